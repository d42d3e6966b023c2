/*
 * Hosts a four-page pager driven by a bottom navigation bar: the three tabs map to pages 0 to 2,
 * and page 3 shows one owner's detail. showUserDetail enters that detail page and closeDetailUser
 * leaves it. The bottom bar's visibility marks detail mode, and back presses and new intents check
 * it to decide whether to close the detail page first. On creation the activity starts the
 * clipboard listener service, reads the pro flag from the shared store, binds the views and loads
 * a banner only for non-pro users. Settings results are forwarded to the settings fragment, which
 * is found by its pager tag.
 */
package com.norvirix.faster

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.norvirix.faster.service.ClipboardListenerService
import com.norvirix.faster.ui.settings.SettingsFragment
import com.norvirix.faster.ui.widget.AppBarStateListener
import com.norvirix.faster.ui.widget.BottomNavigationBehavior
import com.norvirix.faster.ui.widget.SlideDisabledViewPager
import unnamed.AnimationCallbacks
import unnamed.BaseActivity
import unnamed.DefaultMonitorConfig
import unnamed.FadeFragment
import unnamed.MainPagerAdapter
import unnamed.Monitor
import unnamed.Owner
import unnamed.RateHelper
import unnamed.RepostUtils

class MainActivity : BaseActivity() {

    @BindView(R.id.root_layout) internal lateinit var rootLayout: CoordinatorLayout
    @BindView(R.id.app_bar) internal lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.toolbar_container) internal lateinit var toolbarContainer: FrameLayout
    @BindView(R.id.toolbar) internal lateinit var toolbar: Toolbar
    @BindView(R.id.bottom_navigation) internal lateinit var bottomNavigation: BottomNavigationView
    @BindView(R.id.view_pager) internal lateinit var viewPager: SlideDisabledViewPager
    @BindView(R.id.ad_view) internal lateinit var adView: AdView
    private lateinit var adapter: MainPagerAdapter
    /**
     * The page last shown by showPage. It gets fadeOut before the next tab switch.
     */
    private var currentFragment: FadeFragment? = null
    /**
     * Kept current by the offset listener, so expand calls can be skipped when the bar is already
     * expanded.
     */
    private var appBarExpanded: Boolean = false
    /**
     * The bottom bar's layout params, captured in setupViews. Their behavior is cast to
     * BottomNavigationBehavior to toggle auto-hide and hiding, so setupViews must run before any
     * of those calls.
     */
    private lateinit var params: CoordinatorLayout.LayoutParams
    private var isPro: Boolean = false

    private var rateDialog: AlertDialog? = null

    private val navigationListener = object : BottomNavigationView.OnNavigationItemSelectedListener {

        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            // Before the first showPage the field is null, so the adapter's current page is used
            // and the outgoing page can still fade out.
            if (currentFragment == null) {
                currentFragment = adapter.currentFragment
            }
            var selected: Boolean
            // A tap on the tab already shown only calls onReady, and the listener returns
            // false for it.
            if (this@MainActivity.selectedItemId == item.itemId) {
                currentFragment?.onReady()
                selected = false
            } else {
                currentFragment?.fadeOut()
                // Stored before switching, so a second tap on the same tab takes the reselect
                // branch.
                this@MainActivity.selectedItemId = item.itemId
                // For example, tapping Posted while New is shown runs showPage(1) and returns
                // true, so the bar marks Posted as selected. An unknown id returns false.
                when (item.itemId) {
                    R.id.navigation_new -> {
                        showPage(0)
                        selected = true
                    }
                    R.id.navigation_posted -> {
                        showPage(1)
                        selected = true
                    }
                    R.id.navigation_settings -> {
                        showPage(2)
                        selected = true
                    }
                    else -> selected = false
                }
            }

            return selected
        }
    }
    /**
     * Starts at -1, which matches no tab id, so the first tap on any tab, including New, takes the
     * switching branch.
     */
    private var selectedItemId = -1
    /**
     * The last tab page. It is never 3, because showUserDetail switches pages directly, so
     * closeDetailUser can return to this tab.
     */
    private var currentPage = 0
    private var optionsMenu: Menu? = null
    /**
     * Set in onDestroy so that a late ad-loaded callback leaves the view alone.
     */
    private var destroyed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Monitor.init(this, DefaultMonitorConfig())

        // The content view must be set before setupViews, because the view binding reads from it.
        setContentView(R.layout.activity_main)

        startService(Intent(this, ClipboardListenerService::class.java))

        // Read before setupViews, which uses the flag to pick the toolbar title.
        isPro = AndroidApplication.getInstance(this).getStore().isPro
        setupViews()

        RateHelper.init(this)

        if (!isPro) {
            loadAds()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // A new_post intent first closes an open detail page and then selects New, which runs
            // navigationListener like a tap.
            if (intent.hasExtra("new_post")) {
                if (bottomNavigation.visibility != View.VISIBLE) {
                    closeDetailUser()
                }
                bottomNavigation.selectedItemId = R.id.navigation_new
            }
        } catch (t: Throwable) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

    }

    fun setupViews() {
        val unbinder = ButterKnife.bind(this)
        setUnbinder(unbinder)

        params = bottomNavigation.layoutParams as CoordinatorLayout.LayoutParams
        setSupportActionBar(toolbar)
        appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {

            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                appBarExpanded = state == State.EXPANDED
            }
        })

        if (supportActionBar != null && isPro) {
            supportActionBar!!.setTitle(getString(R.string.repost_pro))
        }

        adapter = MainPagerAdapter(supportFragmentManager)
        // With four pages, a limit of three keeps every page alive, so tab switches don't recreate
        // fragments.
        viewPager.setOffscreenPageLimit(3)
        viewPager.setAdapter(adapter)

        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)
    }

    fun showUserDetail(owner: Owner) {
        (params.behavior as BottomNavigationBehavior<View>).setAutoHideEnabled(false)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        toolbar.title = owner.username
        // Safe calls are needed because the menu may not be created yet.
        optionsMenu?.findItem(R.id.action_open_instagram)?.setVisible(false)
        optionsMenu?.findItem(R.id.action_open_user_profile)?.setVisible(true)
        bottomNavigation.visibility = View.INVISIBLE
        viewPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
        // The switch happens before attachOwner, so the owner goes to whatever the adapter reports
        // as current once page 3 is shown.
        viewPager.setCurrentItem(3, false)
        adapter.currentFragment?.attachOwner(owner)
        expandAppBar(true)
    }

    private fun closeDetailUser() {
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
        // Restores the title that setupViews chose, since showUserDetail replaced it with the
        // username.
        toolbar.title = getString(if (isPro) R.string.repost_pro else R.string.app_name)
        optionsMenu?.findItem(R.id.action_open_instagram)?.setVisible(true)
        optionsMenu?.findItem(R.id.action_open_user_profile)?.setVisible(false)
        adapter.currentFragment?.fadeOut()
        bottomNavigation.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val animationListener = AnimationCallbacks()
        // Clearing the finished animation leaves the bar in its plain state.
        animationListener.setOnAnimationEnd {
            bottomNavigation.clearAnimation()
        }
        animation.setAnimationListener(animationListener)
        bottomNavigation.startAnimation(animation)
        // Returns to the last tab, for example page 1 if the user came from Posted.
        showPage(currentPage)
        val behavior = params.behavior as BottomNavigationBehavior<View>
        behavior.setAutoHideEnabled(true)
    }

    @SuppressLint("InflateParams")
    override fun onBackPressed() {
        // A visible bar means a tab page is shown. Otherwise back only closes the detail page.
        if (bottomNavigation.visibility == View.VISIBLE) {
            if (RateHelper.shouldShowRateDialog()) {
                // When the rate dialog shows, leaving waits for the dialog's action, which calls
                // the superclass handler directly and skips this override's checks.
                RateHelper.setOnActionListener(object : RateHelper.Callback {
                    override fun onAction() {
                        super@MainActivity.onBackPressed()
                    }
                })

                // The dialog is kept so onDestroy can dismiss it.
                rateDialog = RateHelper.show(this, LayoutInflater.from(this)
                        .inflate(R.layout.custom_rate_dialog, null), R.id.text_content)
            } else {
                super.onBackPressed()
            }
        } else {
            closeDetailUser()
        }
    }

    /**
     * The parameter is passed as setExpanded's animate flag, and the app bar is always expanded.
     * The bottom bar is also un-hidden through its behavior.
     */
    private fun expandAppBar(expanded: Boolean) {
        if (!appBarExpanded) {
            appBarLayout.setExpanded(true, expanded)
        }
        (params.behavior as BottomNavigationBehavior<View>).setHidden(bottomNavigation, false)
    }

    private fun showPage(page: Int) {
        currentPage = page
        viewPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
        viewPager.setCurrentItem(page, false)
        // Skips the call when the listener already reports the app bar as expanded.
        if (!appBarExpanded) {
            appBarLayout.setExpanded(true, true)
        }
        // Re-read after the switch, so the next tab change fades out this page.
        currentFragment = adapter.currentFragment
        currentFragment?.fadeIn()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Stored so that showUserDetail and closeDetailUser can toggle item visibility later.
        optionsMenu = menu
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is enabled only in detail mode, and routing it through onBackPressed
            // closes that page.
            android.R.id.home -> onBackPressed()
            R.id.action_open_instagram -> RepostUtils.openInstagram(this)
            // In detail mode, where this item is visible, the toolbar title holds the owner's
            // username.
            R.id.action_open_user_profile -> RepostUtils.openInstagramProfile(this, toolbar.title.toString())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun loadAds() {
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                try {
                    // The callback can arrive after onDestroy, so the flag keeps the destroyed
                    // view untouched.
                    if (!destroyed) {
                        adView.setVisibility(View.VISIBLE)
                    }
                } catch (ignored: RuntimeException) {
                }

            }
        })
        // Creating an ad request
        val adRequest = AdRequest.Builder()
        // Loading Ads into the banner
        adView.loadAd(adRequest.build())
    }

    override fun onPause() {
        // The banner is paused before super and resumed after super in onResume.
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onDestroy() {
        // Set before the banner is destroyed, so a pending load callback sees it.
        destroyed = true
        adView.destroy()
        if (rateDialog != null) {
            rateDialog!!.dismiss()
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Tag the pager adapter gives to the settings page
        val switcherTag = "android:switcher:${R.id.view_pager}:2"
        val fragment = supportFragmentManager.findFragmentByTag(switcherTag)
        // The lookup is null until the settings page has been created, and only a SettingsFragment
        // receives the result. Position 2 matches showPage(2) for the settings tab.
        if (fragment != null && fragment is SettingsFragment) {
            fragment.onActivityResult(requestCode, resultCode, intent)
        }
    }
}

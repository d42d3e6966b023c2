/*
 * Shows the settings list and, while the app is not yet purchased, sells the product through the
 * BillingProcessor library. onActivityCreated reads the stored purchased flag, builds the adapter
 * with it and creates the processor only when that flag is false. A tap handled by onAction starts
 * a purchase once onBillingInitialized has set billingReady. Purchase results come back through
 * onActivityResult to the processor. On success, the handler stores the flag and restarts into
 * MainActivity.
 */
package com.norvirix.faster.ui.settings

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.norvirix.faster.AndroidApplication
import com.norvirix.faster.MainActivity
import com.norvirix.faster.R

import unnamed.FadeFragment
import unnamed.SettingsAdapter

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails

class SettingsFragment : FadeFragment(), SettingsAdapter.OnActionSettingsListener {
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    /**
     * These resource strings are filled by ButterKnife.bind in bindViews. PRODUCT_ID is the item
     * bought, and LICENSE_KEY is handed to the processor.
     */
    @BindString(R.string.product_id)
    lateinit var PRODUCT_ID: String

    @BindString(R.string.purchase_token)
    lateinit var PURCHASE_TOKEN: String

    @BindString(R.string.in_app_id)
    lateinit var LICENSE_KEY: String

    /**
     * A snapshot of the store flag taken in onActivityCreated; it decides the adapter mode and
     * whether billing is set up at all.
     */
    private var purchased = false
    /**
     * Stays null when the app is already purchased; it is released in onDestroy.
     */
    private var billingProcessor: BillingProcessor? = null
    /**
     * Only the onBillingInitialized callback turns this on, so taps made before that point show a
     * toast instead.
     */
    private var billingReady: Boolean = false
    private lateinit var adapter: SettingsAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        purchased =
            AndroidApplication.getInstance(activity).getStore().purchased
        adapter = SettingsAdapter(activity, purchased)
        recyclerView.adapter = adapter
        adapter.setOnActionSettingsListener(this)
        // When this branch is skipped, billingReady stays false and onAction never reaches the
        // processor.
        if (!purchased) {
            initBilling()
        }
    }

    override fun onAction() {
        if (!billingReady) {
            Toast.makeText(
                    activity,
                    getString(R.string.billing_not_initialized),
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        billingProcessor?.purchase(activity, PRODUCT_ID)
    }

    private fun bindViews(view: View) {
        setUnbinder(ButterKnife.bind(this, view))
    }

    override fun onDestroy() {
        // Closes any dialog the adapter holds open, then frees the billing connection.
        adapter.dismissDialog()
        billingProcessor?.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The processor gets the result first; only results it does not handle go to the default
        // handling.
        if (billingProcessor != null) {
            if (!billingProcessor!!.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun initBilling() {
        // The availability result is not acted upon
        if (!BillingProcessor.isIabServiceAvailable(activity)) {
        }
        // The handler callbacks run later, after the service connects or a purchase ends, when the
        // fragment may no longer be attached.
        billingProcessor = BillingProcessor(activity, LICENSE_KEY, null,
                object : BillingProcessor.IBillingHandler {

                    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
                        // Any RuntimeException thrown here, such as getString failing on a
                        // detached fragment, is caught and dropped.
                        try {
                            val application = AndroidApplication.getInstance(activity)
                            application.getStore().purchased = true
                            Toast.makeText(activity,
                                    getString(R.string.thanks_for_purchase),
                                    Toast.LENGTH_LONG)
                                    .show()
                            // The current activity is finished and MainActivity is started fresh
                            // after the flag is stored.
                            activity.finish()
                            startActivity(
                                    Intent(activity, MainActivity::class.java))
                        } catch (ignored: RuntimeException) {
                        }
                    }

                    override fun onBillingError(errorCode: Int, error: Throwable?) {
                        try {
                            // Error code 1 shows the billing_canceled text; every other code shows
                            // billing_error.
                            Toast.makeText(activity,
                                    if (errorCode == 1)
                                        getString(R.string.billing_canceled)
                                    else
                                        getString(R.string.billing_error),
                                    Toast.LENGTH_SHORT)
                                    .show()
                        } catch (ignored: RuntimeException) {
                        }
                    }

                    override fun onBillingInitialized() {
                        billingReady = true
                    }

                    override fun onPurchaseHistoryRestored() {
                    }

                })
    }
}

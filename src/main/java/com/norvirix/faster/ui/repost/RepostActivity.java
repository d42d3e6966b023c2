/*
 * Runs the repost screen for one Post passed in the launching intent. It binds the layout and
 * attaches itself to a RepostPresenter as that presenter's view. It then hands the post to a
 * CustomPostMarkerView, which plays the media and performs the repost, save and share actions.
 * Frame tiles and dark/light radio buttons change how the marker view draws the post, and the menu
 * goes back or opens the post's link. The presenter answers through the RepostMvpView methods; for
 * example, showPostInfo opens a caption dialog whose copy action shares the media and asks the
 * presenter to repost. Non-pro users may get a delayed interstitial ad, gated by the stopped flag
 * that the lifecycle methods keep.
 */
package com.norvirix.faster.ui.repost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvirix.faster.AndroidApplication;
import com.norvirix.faster.R;
import com.norvirix.faster.ui.widget.CustomPostMarkerView;
import com.norvirix.faster.ui.widget.TintableImageView;

import java.io.File;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import unnamed.BaseActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Post;
import unnamed.RepostCallback;
import unnamed.RepostMvpView;
import unnamed.RepostPresenter;
import unnamed.RepostUtils;
import com.google.android.exoplayer2.util.Util;

public final class RepostActivity extends BaseActivity implements RepostCallback, RepostMvpView {
    /**
     * Static entry point that other screens use to open this activity; the marker argument of its
     * public constructor is ignored, and that constructor only delegates to the private one.
     */
    public static final RepostActivity.Launcher launcher = new RepostActivity.Launcher(null);
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_container)
    public FrameLayout toolbarContainer;
    @BindView(R.id.root_layout)
    public RelativeLayout rootLayout;
    @BindView(R.id.image_frame_bottom_left)
    public TintableImageView frameBottomLeft;
    @BindView(R.id.linear_marker_layout)
    public LinearLayout linearMarkerLayout;
    @BindView(R.id.layHide)
    public FrameLayout layHide;
    @BindView(R.id.photo_marker_view)
    public CustomPostMarkerView mCustomPostMarkerView;
    /**
     * Filled by the dependency injection in onCreate; every read goes through a check that throws
     * an uninitialized-property exception while it is still null.
     */
    public RepostPresenter presenter;
    /**
     * True from onStop until the next onResume; the delayed ad code reads it so that no ad is
     * loaded or shown while the screen is not in the foreground.
     */
    private boolean stopped;
    private InterstitialAd interstitialAd;

    /**
     * Read from the "post" intent extra in onCreate and treated as non-null from then on.
     */
    private Post post;
    /**
     * Read once from the application's store in onCreate; it decides the toolbar title and whether
     * an ad is scheduled.
     */
    private boolean isPro;
    /**
     * The caption dialog is kept so that a second showPostInfo call cannot open another one while
     * it is showing, and so that onDestroy can dismiss it.
     */
    private Dialog dialog;
    /**
     * Only stored by showError so that onDestroy can dismiss it; this class never shows it.
     */
    private AlertDialog popup;

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The activity, post and image arguments must all be non-null, or the Kotlin check throws
         * before any intent is built; the post travels in the "post" extra that onCreate reads
         * back.
         */
        public final void start(Activity activity, Post post, View image) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(post, "post");
            Intrinsics.checkParameterIsNotNull(image, "image");

            Intent intent = new Intent(activity, RepostActivity.class);
            intent.putExtra("post", post);
            activity.startActivity(intent);

        }
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when injection has not
     * run yet; the caption callback in showPostInfo uses it to reach the presenter.
     */
    public final RepostPresenter getPresenter() {
        RepostPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupViews binds views from it.
        setContentView(R.layout.activity_repost);

        // Must run before the presenter is read below; if injection leaves presenter null, the
        // check that follows throws.
        getComponent().inject(this);

        Parcelable parcelableExtra = this.getIntent().getParcelableExtra("post");
        Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "intent.getParcelableExtra(Consts.EXTRA_POST)");
        // A missing extra fails the not-null check before the cast is reached.
        this.post = (Post) parcelableExtra;

        AndroidApplication app = AndroidApplication.Companion.getInstance(this);
        // isPro has to be known before setupViews, which picks the toolbar title from it.
        this.isPro = app.getStore().isPro();
        this.setupViews();
        RepostPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        presenter.attachView(this);
        this.setupMarkerView();
        // Pro users never schedule the interstitial.
        if (!this.isPro) {
            this.loadInterstitialAd();
        }

    }

    public void setupViews() {
        Unbinder unbinder = ButterKnife.bind(this);
        Intrinsics.checkExpressionValueIsNotNull(unbinder, "ButterKnife.bind(this)");
        this.setUnbinder(unbinder);
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (this.isPro) {
            // Only pro users get the repost_pro title; other users keep whatever title the action
            // bar already has.
            actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(this.getString(R.string.repost_pro));
            }
        }

        TintableImageView frameBottomLeft = this.frameBottomLeft;
        if (frameBottomLeft == null) {
            Intrinsics.throwUninitializedPropertyAccessException("frameBottomLeft");
        }

        frameBottomLeft.setSelected(true);
        CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
        if (mCustomPostMarkerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
        }

        mCustomPostMarkerView.setStyleMarker(false);
    }

    // Above API 23 the player follows start/stop, otherwise resume/pause.
    @Override
    protected void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
            if (mCustomPostMarkerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
            }

            mCustomPostMarkerView.startPlayer();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is in the foreground again, so an ad that loads from now on may be shown.
        this.stopped = false;
        // Mirrors onStart: on API 23 and below the player starts here, and above 23 onStart has
        // already started it.
        if (Util.SDK_INT <= 23) {
            CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
            if (mCustomPostMarkerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
            }

            mCustomPostMarkerView.startPlayer();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This release pairs with the start in onResume on API 23 and below.
        if (Util.SDK_INT <= 23) {
            CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
            if (mCustomPostMarkerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
            }

            mCustomPostMarkerView.releasePlayer();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before the player is released so that the pending ad runnable and onAdLoaded skip
        // their work from now on.
        this.stopped = true;
        if (Util.SDK_INT > 23) {
            CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
            if (mCustomPostMarkerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
            }

            mCustomPostMarkerView.releasePlayer();
        }

    }

    /**
     * Needs both post and the bound view. The activity itself is passed as the RepostCallback.
     */
    private final void setupMarkerView() {
        CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
        if (mCustomPostMarkerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
        }

        Post post = this.post;
        if (post == null) {
            Intrinsics.throwUninitializedPropertyAccessException("post");
        }

        mCustomPostMarkerView.bind(post, this);
    }

    /**
     * The binding wires btnRepost, btnSave and btnShare to this method. Every click pauses
     * playback first, and then the view id picks the marker view action; an id outside those three
     * only pauses.
     */
    @OnClick
    public final void onRepostClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
        if (mCustomPostMarkerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
        }

        mCustomPostMarkerView.pausePlayer();
        switch (view.getId()) {
            case R.id.btnRepost:
                mCustomPostMarkerView.performAction(ActionType.REPOST);
                break;
            case R.id.btnSave:
                mCustomPostMarkerView.performAction(ActionType.SAVE);
                break;
            case R.id.btnShare:
                mCustomPostMarkerView.performAction(ActionType.SHARE);
        }

    }

    /**
     * Receives clicks from the five frame tiles. The tile highlight is updated first, then the
     * marker view is told which frame to draw; both use the same view id.
     */
    @OnClick
    public final void onClickFrame(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        this.selectFrame(v.getId());
        CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
        if (mCustomPostMarkerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
        }

        mCustomPostMarkerView.setSelectedFrame(v.getId());
    }

    /**
     * Makes the layHide overlay visible; showLoading hides it again.
     */
    @Override
    public void showEmpty() {
        FrameLayout layHide = this.layHide;
        if (layHide == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layHide");
        }

        layHide.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        FrameLayout layHide = this.layHide;
        if (layHide == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layHide");
        }

        layHide.setVisibility(View.GONE);
    }

    /**
     * Postpones the activity's enter transition, using the framework call on Lollipop and later
     * and the support-library call before that.
     */
    @Override
    public void hideLoading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.postponeEnterTransition();
        } else {
            this.supportPostponeEnterTransition();
        }
    }

    /**
     * Starts the enter transition that hideLoading postponed, again choosing the framework or
     * support call by API level.
     */
    @Override
    public void hideEmpty() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.startPostponedEnterTransition();
        } else {
            this.supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void showPostInfo(final Post post, final String imagePath, final String videoPath){
        Intrinsics.checkParameterIsNotNull(post, "post");
        try {
            // A dialog is created only when none exists or the previous one is no longer showing,
            // so repeated calls while it is up do nothing.
            if ((dialog == null) || !dialog.isShowing()) {
                dialog = RepostUtils.INSTANCE.showCaptionDialog(this, post,
                        new RepostUtils.CaptionCallback() {
                            @Override
                            public void onCaptionCopied(String caption) {
                                Intrinsics.checkParameterIsNotNull(caption, "caption");
                                RepostUtils.INSTANCE.copyCaption(RepostActivity.this, "repost", caption, post.getOwner().getUsername());
                                if (imagePath != null) {
                                    RepostUtils.INSTANCE.shareFile(RepostActivity.this, new File(imagePath), "image/*");
                                } else if (videoPath == null) {
                                    RepostUtils.INSTANCE.shareMedia(RepostActivity.this, post);
                                } else {
                                    RepostUtils.INSTANCE.shareFile(RepostActivity.this, new File(videoPath), "video/*");
                                }

                                Toast.makeText(RepostActivity.this, RepostActivity.this.getString(R.string.copied_caption), Toast.LENGTH_LONG).show();
                                // Asks the presenter to repost only after the copy and share steps
                                // have run.
                                RepostActivity.this.getPresenter().repost(post);
                            }
                        });
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Exception e){
        }
    }

    /**
     * The dark button sets setStyleMarker(true) and the light button sets it to false.
     */
    @OnClick
    public final void onRadioButtonClicked(RadioButton radioButton) {
        Intrinsics.checkParameterIsNotNull(radioButton, "radioButton");
        boolean isChecked = radioButton.isChecked();
        switch (radioButton.getId()) {
            case R.id.radio_group_dark:
                // A click that leaves its button unchecked returns early, so the style only
                // changes when a button becomes checked.
                if (!isChecked) {
                    return;
                }

                CustomPostMarkerView mCustomPostMarkerView = this.mCustomPostMarkerView;
                if (mCustomPostMarkerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
                }

                mCustomPostMarkerView.setStyleMarker(true);
                break;
            case R.id.radio_group_light:
                if (!isChecked) {
                    return;
                }

                mCustomPostMarkerView = this.mCustomPostMarkerView;
                if (mCustomPostMarkerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCustomPostMarkerView");
                }

                mCustomPostMarkerView.setStyleMarker(false);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_repost_activity, menu);
        return true;
    }

    /**
     * Home finishes the activity with its shared-element return transition, and the Instagram item
     * opens the post's link. Every item, handled or not, is still passed to super, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case android.R.id.home:
                this.supportFinishAfterTransition();
                break;
            case R.id.action_open_media_in_instagram:
                Post post = this.post;
                if (post == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("post");
                }
                RepostUtils.INSTANCE.openLink(RepostActivity.this, post.getLink());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Walks every child of linearMarkerLayout and marks as selected only the TintableImageView
     * whose id equals the given id, clearing all the others. For example, clicking
     * image_frame_top_left deselects the bottom-left tile that setupViews had selected. Children
     * of other types are skipped and keep their state.
     */
    private final void selectFrame(int id) {
        LinearLayout linearMarkerLayout = this.linearMarkerLayout;
        if (linearMarkerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearMarkerLayout");
        }

        int childCount = linearMarkerLayout.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            LinearLayout markerLayout = this.linearMarkerLayout;
            if (markerLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("linearMarkerLayout");
            }

            View child = markerLayout.getChildAt(i);
            if (child instanceof TintableImageView) {
                TintableImageView frameView = (TintableImageView) child;
                markerLayout = this.linearMarkerLayout;
                if (markerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("linearMarkerLayout");
                }

                View childView = markerLayout.getChildAt(i);
                Intrinsics.checkExpressionValueIsNotNull(childView, "linearMarkerLayout.getChildAt(i)");
                frameView.setSelected(childView.getId() == id);
            }
        }

    }

    /**
     * Only keeps the dialog so that onDestroy can dismiss it; this method does not show it.
     */
    @Override
    public void showError(AlertDialog popup) {
        this.popup = popup;
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed so they do not stay attached to the destroyed activity's
        // window. The presenter is then detached before super.onDestroy runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popup != null) {
            popup.dismiss();
        }
        RepostPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

        presenter.detachView();
        super.onDestroy();
    }

    // After two seconds, loads an interstitial with a one-in-ten chance and shows it once loaded,
    // unless the activity has been stopped meanwhile.
    private final void loadInterstitialAd() {
        try {
            (new Handler()).postDelayed((new Runnable() {
                @Override
                public final void run() {
                    // Math.random() returns a value in [0, 1), so a draw of 0.07 passes and 0.4
                    // skips. The stopped check also drops the ad if the user left during the
                    // two-second delay.
                    if (Math.random() <= 0.1 && !RepostActivity.this.stopped) {
                        RepostActivity.this.interstitialAd = new InterstitialAd(RepostActivity.this);
                        // The ad unit id comes from a string resource.
                        RepostActivity.this.interstitialAd.setAdUnitId(RepostActivity.this.getString(R.string.interstitial_id));
                        RepostActivity.this.interstitialAd.loadAd((new AdRequest.Builder()).build());
                        RepostActivity.this.interstitialAd.setAdListener((new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Checked again because loading takes time, and the activity may
                                // have stopped after the request was sent.
                                if (!RepostActivity.this.stopped) {
                                    RepostActivity.this.interstitialAd.show();
                                }
                            }
                        }));
                    }
                }
            }), 2000L);
        } catch (Exception e) {
        }

    }
}

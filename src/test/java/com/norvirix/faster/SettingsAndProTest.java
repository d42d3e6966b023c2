/*
 * Robolectric tests of the settings tab and the paid upgrade. Each scenario builds a fresh
 * MainActivity through start(). The @Before hook makes binding to the billing service fail, so
 * every test begins with no store. One test delivers a purchase by reaching the BillingProcessor's
 * event handler through reflection. Results are read from the first settings row, started intents,
 * toasts, dialogs, the application's store and the action bar title, with the main looper drained
 * so posted work runs first.
 */
package com.norvirix.faster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.norvirix.faster.ui.settings.SettingHolder;
import com.norvirix.faster.ui.settings.SettingsFragment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Owner;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndProTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** This host has no store service: binding to it fails, as on a device without one. */
    @Before
    public void noStore() {
        // Marking this bind action unbindable makes bindService fail for it, so the billing
        // processor finds no service and stays uninitialized.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    }

    /**
     * Creates, starts and resumes a new MainActivity, then drains the main looper. Calling it
     * again replaces both fields, which the restart checks rely on.
     */
    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingsFragment settings() {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
        // position 2 is the settings page; the lookup gives null if that page was never attached.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
    }

    /**
     * The test host does not lay the list out by itself. It is measured and laid out at exactly
     * 720 by 1280 pixels before the holder at adapter position 0 is requested; without that,
     * findViewHolderForAdapterPosition returns null.
     */
    private SettingHolder row() {
        RecyclerView list = settings().getView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return (SettingHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void theSettingsRowShowsTheVersionRatesAndOpensTheChangelog() {
        start();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_settings);
        SettingHolder row = row();
        assertEquals("1.0.2", row.textVersion.getText().toString());

        row.layRateApp.performClick();
        assertEquals("market://details?id=com.norvirix.faster", shadowOf(activity).getNextStartedActivity().getDataString());

        row.getLayChangelog().performClick();
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        // Destroying the activity has to dismiss the changelog dialog, or the next assertion
        // fails.
        controller.pause().stop().destroy();
        assertFalse(changelog.isShowing());
    }

    @Test
    public void withoutAStoreTheUpgradeAnswersUnpaid() {
        start();
        // With no bound service, the upgrade click must answer with the not-initialized toast and
        // leave the store unpaid, the ad shown and the plain title.
        row().getLayUpgrade().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.billing_not_initialized), ShadowToast.getTextOfLatestToast());
        assertFalse(((AndroidApplication) activity.getApplication()).getStore().isPro());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals("Repost", activity.getSupportActionBar().getTitle().toString());
    }

    /** The store's paid answer, brought by the test alone. */
    @Test
    public void aPurchaseStoresProAndTheRestartShowsNoAds() throws Exception {
        start();
        // The handler sits in a private field of BillingProcessor, which the fragment holds in its
        // private billingProcessor field. Calling onProductPurchased with "repost_pro" and no
        // details runs the same path as a paid answer from the store.
        Field handler = BillingProcessor.class.getDeclaredField("eventHandler");
        handler.setAccessible(true);
        Field processor = SettingsFragment.class.getDeclaredField("billingProcessor");
        processor.setAccessible(true);
        ((BillingProcessor.IBillingHandler) handler.get(processor.get(settings()))).onProductPurchased("repost_pro", null);

        // A purchase finishes the activity, shows the thanks toast, starts MainActivity again and
        // records pro in the application's store.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.thanks_for_purchase), ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(((AndroidApplication) activity.getApplication()).getStore().isPro());

        // The second start reads the stored pro state: pro title, no ad view, no upgrade row.
        // Coming back from a user detail must restore the pro title, not the plain one.
        start();
        assertEquals(activity.getString(R.string.repost_pro), activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, row().getLayUpgrade().getVisibility());
        activity.showUserDetail(new Owner());
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.repost_pro), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void backLeavesAtOnceUntilTheRateDialogIsDue() {
        start();
        // With no INSTALL_DATE old enough, back finishes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // An install date four days back in "rate.pref" makes the rate dialog due, so back shows
        // it instead of finishing; the neutral button then lets the activity finish.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate.pref", Context.MODE_PRIVATE).edit()
                .putLong("INSTALL_DATE", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit();
        start();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_dialog_text), ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // After the neutral answer, a third start finishes on back at once, so that answer keeps
        // the dialog from returning.
        start();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}

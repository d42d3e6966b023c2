/*
 * Robolectric tests of MainActivity's starting state and of its bottom bar behavior. The first
 * test checks the application class, the toolbar title, the three tab titles, the pager's first
 * page and the started clipboard service. The second test drives BottomNavigationBehavior directly
 * and lets the main looper run its animations.
 */
package com.norvirix.faster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norvirix.faster.service.ClipboardListenerService;
import com.norvirix.faster.ui.widget.BottomNavigationBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarTabsAndTheNewPageAndStartsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals("Repost", toolbar.getTitle().toString());
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        assertEquals("New", tabs.getMenu().getItem(0).getTitle().toString());
        assertEquals("Posted", tabs.getMenu().getItem(1).getTitle().toString());
        assertEquals("Settings", tabs.getMenu().getItem(2).getTitle().toString());
        // Page 0 of the pager is the New tab.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ClipboardListenerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theBottomBarHidesDownwardAndStaysVisibleUnderASnackbar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // The behavior is read from the bar's CoordinatorLayout params. The cast fails if the
        // layout attaches a different behavior.
        BottomNavigationBehavior<View> behavior = (BottomNavigationBehavior<View>) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        behavior.setHidden(bar, true);
        // One second of looper time lets the hide animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Hidden means moved down by exactly the bar's own height, within a tolerance of 0.5 px.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);

        behavior.setHidden(bar, false);
        // An indefinite Snackbar is still showing when the idle ends, so the bar is checked while
        // it is on screen.
        Snackbar.make(activity.findViewById(R.id.root_layout), "Saved", Snackbar.LENGTH_INDEFINITE).show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bar must stay fully opaque while the Snackbar shows.
        assertEquals(1f, bar.getAlpha(), 0f);
    }
}

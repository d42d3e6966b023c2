/*
 * Robolectric tests of the main screen's four pager pages: New, Posted, Settings and the user
 * detail page opened from a post. The TestPosts rule seeds posts and exposes the repository. Each
 * test adds posts, starts MainActivity and uses await until the lists match the database. The
 * helpers find a page's fragment by the tag FragmentPagerAdapter gives it, force a 720 by 1280
 * layout so rows get bound, advance the main looper's clock, and read the swipe callbacks out of
 * each list's ItemTouchHelper.
 */
package com.norvirix.faster;

import static com.norvirix.faster.TestPosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.ui.detail.adapter.HeaderViewHolder;
import com.norvirix.faster.ui.newpost.adapter.PostHolder;
import com.norvirix.faster.ui.repost.RepostActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import unnamed.Post;
import unnamed.PostAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final TestPosts posts = new TestPosts();
    private MainActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View page(int index) {
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<index>". A page
        // that was never created has no fragment, so this call throws.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index).getView();
    }

    private RecyclerView list(int page) {
        return page(page).findViewById(R.id.recycler_view);
    }

    private int count(int page) {
        return list(page).getAdapter().getItemCount();
    }

    private BottomNavigationView tabs() {
        return activity.findViewById(R.id.bottom_navigation);
    }

    private int currentPage() {
        return ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
    }

    private RecyclerView.ViewHolder row(int page, int position) {
        RecyclerView list = list(page);
        // Measuring and laying out the list at a fixed 720 by 1280 makes it bind the rows that
        // fit, so findViewHolderForAdapterPosition can return them. A position off screen still
        // gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void idle(long millis) {
        // Advancing the main looper's clock runs the delayed work due in that span, such as the
        // undo timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The swipe callback that a page's ItemTouchHelper got, LEFT (delete) or RIGHT (mark). */
    private ItemTouchHelper.Callback swipe(int page, int direction) throws Exception {
        RecyclerView list = list(page);
        // ItemTouchHelper keeps its callback in the private field mCallback, so reflection reads
        // it from each of the list's item decorations.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            ItemTouchHelper.Callback each = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            // A helper is matched by the swipe directions it reports for the first row, so the
            // page must have at least one bound row.
            if (((ItemTouchHelper.SimpleCallback) each).getSwipeDirs(list, row(page, 0)) == direction) {
                return each;
            }
        }
        throw new AssertionError("no swipe helper");
    }

    @Test
    public void tabsSwitchPagesAndReselectingScrollsToTheTop() throws Exception {
        posts.add("TRIP3", false);
        posts.add("FOREST1", false);
        posts.add("WAVE2", false);
        start();
        // With the three seeded links the New page reaches five rows.
        await(() -> count(0) == 5);

        tabs().setSelectedItemId(R.id.navigation_posted);
        assertEquals(1, currentPage());
        tabs().setSelectedItemId(R.id.navigation_settings);
        assertEquals(2, currentPage());
        tabs().setSelectedItemId(R.id.navigation_new);
        assertEquals(0, currentPage());

        // The list is scrolled to the last row and laid out, so the first visible row is past 0
        // before the tab is reselected.
        list(0).scrollToPosition(4);
        row(0, 4);
        LinearLayoutManager layout = (LinearLayoutManager) list(0).getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        tabs().setSelectedItemId(R.id.navigation_new);
        // Reselecting the current tab should scroll its list back to the top. The loop gives the
        // scroll 40 × 50 ms = 2 s of looper time and lays the list out after each step.
        for (int i = 0; i < 40; i++) {
            idle(50);
            row(0, 0);
        }
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void theListsFollowTheDatabaseWithTheirEmptyTextsAndGuide() throws Exception {
        start();
        // With no posts, the New page shows the user guide and the Posted page shows its empty
        // text.
        await(() -> page(0).findViewById(R.id.cardview_user_guide).getVisibility() == View.VISIBLE);
        TextView noPosted = page(1).findViewById(R.id.text_no_post);
        await(() -> noPosted.getVisibility() == View.VISIBLE);
        assertEquals("No reposted post yet", noPosted.getText().toString());

        // Dismissing the guide hides it, reveals the New page's empty text, and stores OPEN_GUIDE
        // as false in repost.pref, the same file that PrefsManager uses.
        page(0).findViewById(R.id.button_got_it).performClick();
        assertEquals(View.GONE, page(0).findViewById(R.id.cardview_user_guide).getVisibility());
        assertEquals(activity.getString(R.string.no_post_yet), ((TextView) page(0).findViewById(R.id.text_no_post)).getText().toString());
        await(() -> !activity.getSharedPreferences("repost.pref", Context.MODE_PRIVATE).getBoolean("OPEN_GUIDE", true));

        List<Post> trip = posts.add("TRIP3", false);
        await(() -> count(0) == 3 && page(0).findViewById(R.id.text_no_post).getVisibility() == View.GONE);
        // Reposting one of the three posts moves it from New (3 to 2) to Posted (0 to 1), which
        // hides Posted's empty text.
        posts.repository.updatePosted(trip.get(0), true).subscribe();
        await(() -> count(0) == 2 && count(1) == 1 && noPosted.getVisibility() == View.GONE);
    }

    @Test
    public void resumingTheNewTabMarksAllReadAndClearsTheNotification() throws Exception {
        posts.add("FOREST1", false);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This notification, posted before the start, must be gone once MainActivity has started
        // on the New tab.
        notifications.notify(2411, new Notification());
        start();
        assertNull(shadowOf(notifications).getNotification(2411));
        // The summary source must end up empty once the start has marked the seeded post as read.
        await(() -> posts.repository.observeSummaries().blockingGet().isEmpty());
    }

    @Test
    public void tappingAPostOpensRepostsFetchesOrDownloadsByItsState() throws Exception {
        // This sets up one post of each state: one added as downloaded, one set to
        // DOWNLOADED_INFO, and one fetched straight from the repository by its link.
        Post done = posts.add("FOREST1", true).get(0);
        Post info = posts.add("WAVE2", false).get(0);
        posts.repository.updateState(info, PostState.DOWNLOADED_INFO.getState()).subscribe();
        Post fresh = posts.repository.getPostsByLink(posts.link("TRIP3")).blockingGet().get(0);
        start();
        await(() -> count(0) == 3);

        // Newest first: TRIP3 (not downloaded), WAVE2 (info only), FOREST1 (done).
        ((PostHolder) row(0, 2)).getLayClick().performClick();
        // Tapping a DONE post opens RepostActivity with that post as the "post" parcelable extra.
        Intent repost = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        assertEquals(done.getId(), ((Post) repost.getParcelableExtra("post")).getId());

        ((PostHolder) row(0, 1)).getLayClick().performClick();
        ((PostHolder) row(0, 0)).getLayClick().performClick();
        // The other two taps start the fetch or the download. The wait ends when the New list
        // holds five posts that are all DONE.
        await(() -> {
            List<Post> all = posts.repository.getNewPosts().blockingFirst();
            return all.size() == 5 && all.stream().allMatch(p -> p.getMedia().getState() == PostState.DONE);
        });

        // After the post is forced to DOWNLOADING, its position is looked up by id, because the
        // order can change. A tap then shows the downloading toast.
        posts.repository.updateState(fresh, PostState.DOWNLOADING.getState()).subscribe();
        PostAdapter adapter = (PostAdapter) list(0).getAdapter();
        await(() -> adapter.getItems().get(adapter.getPositionForId(fresh.getId())).getMedia().getState() == PostState.DOWNLOADING);
        ((PostHolder) row(0, adapter.getPositionForId(fresh.getId()))).getLayClick().performClick();
        assertEquals(activity.getString(R.string.downloading_media), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipesDeleteOrMarkAfterTheUndoDelay() throws Exception {
        List<Post> trip = posts.add("TRIP3", true);
        start();
        await(() -> count(0) == 3);
        // On the New page, LEFT is the delete swipe.
        ItemTouchHelper.Callback delete = swipe(0, ItemTouchHelper.LEFT);

        PostHolder newest = (PostHolder) row(0, 0);
        delete.onSwiped(newest, ItemTouchHelper.LEFT);
        // While the undo is pending, the swiped row reports no movement flags, so it cannot be
        // swiped again.
        assertEquals(0, delete.getMovementFlags(list(0), row(0, 0)));
        assertEquals(View.VISIBLE, ((PostHolder) row(0, 0)).getTvUndo().getVisibility());
        ((PostHolder) row(0, 0)).getTvUndo().performClick();
        // Undo was tapped and 3.5 s then pass. All three posts must remain, which shows the
        // cancelled runnable never ran.
        idle(3500);
        await(() -> posts.repository.getNewPosts().blockingFirst().size() == 3);

        delete.onSwiped(row(0, 0), ItemTouchHelper.LEFT);
        // 3.1 s is longer than the undo delay, so the delete removes the row and its media file on
        // disk.
        idle(3100);
        await(() -> count(0) == 2 && !new java.io.File(trip.get(2).getMedia().getPath()).exists());

        // RIGHT marks the new first row as reposted, which moves it from New to Posted once the
        // delay ends.
        swipe(0, ItemTouchHelper.RIGHT).onSwiped(row(0, 0), ItemTouchHelper.RIGHT);
        idle(3100);
        await(() -> count(0) == 1 && count(1) == 1);
    }

    @Test
    public void theUserDetailListsAnOwnersPostsUnderHeadersAndCloses() throws Exception {
        List<Post> trip = posts.add("TRIP3", true);
        posts.add("WAVE2", true);
        posts.repository.updatePosted(trip.get(0), true).subscribe();
        start();
        await(() -> count(0) == 3);

        // The detail page is opened twice with a back press between, so the second opening follows
        // a return to page 0.
        for (int open = 0; open < 2; open++) {
            ((PostHolder) row(0, 1)).getLayUser().performClick();
            assertEquals(3, currentPage());
            assertEquals("alice", activity.getSupportActionBar().getTitle().toString());
            assertEquals(View.INVISIBLE, tabs().getVisibility());
            // Five rows come from headers at rows 0 and 3: two new posts at rows 1 and 2, and one
            // reposted post at row 4.
            await(() -> count(3) == 5);
            assertEquals(activity.getString(R.string.mark_new), ((HeaderViewHolder) row(3, 0)).tvHeader.getText().toString());
            assertEquals(activity.getString(R.string.mark_reposted), ((HeaderViewHolder) row(3, 3)).tvHeader.getText().toString());
            if (open == 0) {
                // Back from the detail page returns to page 0, shows the tabs again and restores
                // the app title.
                activity.onBackPressed();
                assertEquals(0, currentPage());
                assertEquals(View.VISIBLE, tabs().getVisibility());
                assertEquals("Repost", activity.getSupportActionBar().getTitle().toString());
            }
        }

        // Row 1 is the owner's first new post, and tapping it opens RepostActivity.
        row(3, 1).itemView.performClick();
        assertEquals(RepostActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Marking it from the detail page leaves two reposted posts once the 3.1 s idle passes the
        // delay.
        swipe(3, ItemTouchHelper.RIGHT).onSwiped(row(3, 1), ItemTouchHelper.RIGHT);
        idle(3100);
        await(() -> posts.repository.getRepostedPosts().blockingFirst().size() == 2);

        // The profile menu item sends a view intent for the owner's profile page, addressed to the
        // other app's package.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_user_profile));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://instagram.com/_u/alice", profile.getDataString());
        assertEquals("com.instagram.android", profile.getPackage());
        // The open-app item is expected to show the not-found toast and then start a store-page
        // intent for that package.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_open_instagram));
        assertEquals(activity.getString(R.string.can_not_found_instagram_app), ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

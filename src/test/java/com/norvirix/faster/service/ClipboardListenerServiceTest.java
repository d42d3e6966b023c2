/*
 * Robolectric tests of the clipboard listener service. Before each test the service is created and
 * started, and the TestPosts rule runs a local PostServer whose records the app's repository
 * fetches. A test copies text, then polls with TestPosts.await until the repository's new posts
 * reach the expected count and state. Notifications with id 2411 are checked when the shadow
 * activity manager reports no foreground process. One test covers the boot receiver and the
 * new_post intent extra on MainActivity.
 */
package com.norvirix.faster.service;

import static com.norvirix.faster.TestPosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvirix.faster.TestPosts;
import com.norvirix.faster.MainActivity;
import com.norvirix.faster.R;
import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.receiver.BootCompletedReceiver;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.Owner;
import unnamed.Post;
import unnamed.RepostRepository;

@RunWith(RobolectricTestRunner.class)
public class ClipboardListenerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The rule starts the post server before setUp and stops it after each test, so repository is
     * read from it inside setUp.
     */
    @Rule
    public final TestPosts posts = new TestPosts();
    private RepostRepository repository;
    private ClipboardManager clipboard;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        repository = posts.repository;
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service has to be created and given a start command (flags 0, start id 1) before any
        // copy, or clipboard changes reach no listener.
        Robolectric.buildService(ClipboardListenerService.class).create().startCommand(0, 1);
    }

    private void copy(String text) {
        // The clip label is empty because only the text is read.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    private String link(String code) {
        return posts.link(code);
    }

    private void appInBackground() {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list means no app process reports itself in front, which the service
        // takes as the app being in the background. Without this call, the shadow reports the app
        // in front.
        shadowOf(activityManager).setProcesses(Collections.emptyList());
    }

    /**
     * True when exactly count new posts exist and each is DONE with its media file present. A post
     * still downloading, or a file not yet written, makes await poll again.
     */
    private boolean allDone(int count) {
        List<Post> posts = repository.getNewPosts().blockingFirst();
        if (posts.size() != count) {
            return false;
        }
        for (Post post : posts) {
            if (post.getMedia().getState() != PostState.DONE || !new File(post.getMedia().getPath()).isFile()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void copiedLinksAreStoredAndDownloadedAndNotified() throws Exception {
        appInBackground();
        copy(link("FOREST1"));
        // FOREST1 yields one post and TRIP3 three more, so four in total.
        await(() -> allDone(1));
        copy(link("TRIP3"));
        await(() -> allDone(4));

        // The notification for earlier posts can be shown before later ones are stored, so the
        // wait also requires the title to start with "4".
        await(() -> shadowOf(notifications).getNotification(2411) != null
                && shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle().toString().startsWith("4"));
        Notification notification = shadowOf(notifications).getNotification(2411);
        assertEquals("4 new posts", shadowOf(notification).getContentTitle().toString());
        // The expanded text carries one line per new post as "username: caption"; four posts give
        // four lines.
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(4, lines.length);
        assertEquals("alice: photo", lines[0].toString());
        assertEquals("alice: video", lines[1].toString());
    }

    @Test
    public void noNotificationWhileTheAppIsInFront() throws Exception {
        // Without appInBackground the app counts as in front, so the downloaded post must leave no
        // notification. The extra idle runs anything the service posted before the check.
        copy(link("WAVE2"));
        await(() -> allDone(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(2411));
    }

    @Test
    public void otherTextIsIgnoredAndAFailedPageGoesBackToNotDownloaded() throws Exception {
        // A link on the same server that is not of the post form must create no post. The fixed
        // sleep and idle give the service time to act before the empty check.
        copy("see you at http://127.0.0.1:" + posts.server.getPort() + "/somewhere");
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(repository.getNewPosts().blockingFirst().isEmpty());

        // MISSING has no record on the server, so the post is stored but its download fails and
        // its state goes back to NOT_DOWNLOADED.
        copy(link("MISSING"));
        await(() -> !repository.getNewPosts().blockingFirst().isEmpty()
                && repository.getNewPosts().blockingFirst().get(0).getMedia().getState() == PostState.NOT_DOWNLOADED);
    }

    @Test
    public void bootStartsTheServiceAndTheNotificationOpensTheNewTab() {
        // The boot broadcast must start ClipboardListenerService.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(ClipboardListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // The settings tab and a user detail are shown first. The new_post intent then has to
        // select the new tab, show the bottom bar again and move the pager to page 0.
        tabs.setSelectedItemId(R.id.navigation_settings);
        activity.showUserDetail(new Owner());
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("new_post", true));
        assertEquals(R.id.navigation_new, tabs.getSelectedItemId());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }
}

/*
 * Runs the repost repository under Robolectric against what the TestPosts rule supplies: the
 * repository and a running post server reached through posts.server. Each test turns a post code
 * into a link, lets the repository find or create the post and fetch and parse its page, then
 * reads rows back through getNewPosts, getRepostedPosts, getPostsByOwner or observeSummaries.
 * Downloads are compared byte for byte with the files under MEDIA. Results are read with
 * blockingGet, blockingFirst or blockingAwait where a test needs them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.data.database.model.PostType;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.norvirix.faster.TestPosts;

/** The repository as DaggerAppComponent builds it, over the real Room database and the post server. */
@RunWith(RobolectricTestRunner.class)
public class PostRepositoryTest {
    /**
     * Relative to the working directory, so tests must run from the project root.
     */
    static final File MEDIA = new File("stubs/postserver/posts/media");
    @Rule
    public final TestPosts posts = new TestPosts();
    private RepostRepository repository;

    @Before
    public void setUp() {
        // The rule wraps @Before, so its repository is already built when this runs.
        repository = posts.repository;
    }

    String link(String code) {
        return posts.link(code);
    }

    /** Finds or creates the post for a link, then fetches and parses its page. */
    List<Post> fetch(String code) {
        return posts.add(code, false);
    }

    @Test
    public void aCopiedLinkIsFoundOrCreatedOnce() {
        // The first lookup creates the post in NOT_DOWNLOADED state; the second must return the
        // same row, shown by equal ids.
        Post created = repository.getPostsByLink(link("FOREST1")).blockingGet().get(0);
        assertEquals(PostState.NOT_DOWNLOADED, created.getMedia().getState());
        assertEquals(link("FOREST1"), created.getLink());
        Post found = repository.getPostsByLink(link("FOREST1")).blockingGet().get(0);
        assertEquals(created.getId(), found.getId());
    }

    @Test
    public void aPhotoPageIsParsedAndStored() {
        List<Post> posts = fetch("FOREST1");
        assertEquals(1, posts.size());
        Post post = posts.get(0);
        assertEquals("1001", post.getPostId());
        assertEquals("alice", post.getOwner().getUsername());
        assertEquals("42", post.getOwner().getId());
        assertEquals("#nature #green", post.getHashTags());
        assertEquals(PostType.IMAGE, post.getMedia().getPostType());
        // Only the ending is compared, since the URL starts with the post server's address.
        assertTrue(post.getMedia().getMediaUrl().endsWith("/media/forest.jpg"));
        Post stored = repository.getNewPosts().blockingFirst().get(0);
        assertEquals(post.getId(), stored.getId());
        // The caption keeps the full text while getHashTags held only its tags: "Morning walk in
        // the forest #nature #green" gave "#nature #green".
        assertEquals("Morning walk in the forest #nature #green", stored.getCaption());
    }

    @Test
    public void aVideoPageIsParsedAsVideo() {
        Post post = fetch("WAVE2").get(0);
        assertEquals(PostType.VIDEO, post.getMedia().getPostType());
        assertTrue(post.getMedia().getMediaUrl().endsWith("/media/wave.mp4"));
    }

    @Test
    public void aCarouselGivesOnePostEachChildAndMissingChildrenAreRebuilt() {
        List<Post> posts = fetch("TRIP3");
        assertEquals(3, posts.size());
        assertEquals("2001", posts.get(0).getSidecar().getId());
        assertEquals(PostType.VIDEO, posts.get(1).getMedia().getPostType());
        assertEquals(3, repository.getNewPosts().blockingFirst().size());

        // Deleting the third child's row makes the next lookup rebuild only that child: one post
        // with sidecar id 2003, in DOWNLOADING_MEDIA, bringing the new list back to three.
        repository.deletePost(posts.get(2)).subscribe();
        List<Post> rebuilt = repository.getPostsByLink(link("TRIP3")).blockingGet();
        assertEquals(1, rebuilt.size());
        assertEquals("2003", rebuilt.get(0).getSidecar().getId());
        assertEquals(PostState.DOWNLOADING_MEDIA, rebuilt.get(0).getMedia().getState());
        assertEquals(3, repository.getNewPosts().blockingFirst().size());
    }

    @Test
    public void mediaIsDownloadedUnderTheRepostFolder() throws Exception {
        List<Post> posts = fetch("TRIP3");
        repository.downloadMedia(posts.get(1)).blockingGet();
        Post video = posts.get(1);
        // The video's file name joins two ids, 1003_2002.mp4, while the single photo below is
        // named 1001.jpg after its post id.
        assertTrue(video.getMedia().getPath().endsWith("/RepostInstagram/1003_2002.mp4"));
        assertArrayEquals(Files.readAllBytes(new File(MEDIA, "wave.mp4").toPath()),
                Files.readAllBytes(new File(video.getMedia().getPath()).toPath()));
        // With three rows the middle one is index 1 in either order, so this is the video just
        // downloaded.
        Post stored = repository.getNewPosts().blockingFirst().get(1);
        assertEquals(PostState.DONE, stored.getMedia().getState());

        Post photo = fetch("FOREST1").get(0);
        repository.downloadMedia(photo).blockingGet();
        assertTrue(photo.getMedia().getPath().endsWith("/RepostInstagram/1001.jpg"));
    }

    @Test
    public void listsFollowTheRepostedFlagAndTheOwner() {
        List<Post> trip = fetch("TRIP3");
        Post forest = fetch("FOREST1").get(0);
        repository.updatePosted(trip.get(1), true).subscribe();
        repository.updatePosted(forest, true).subscribe();

        // Reposting trip child 1 and the forest post leaves children 0 and 2 as the new posts.
        assertEquals(2, repository.getNewPosts().blockingFirst().size());
        List<Post> reposted = repository.getRepostedPosts().blockingFirst();
        // The forest post was marked reposted last, so it heads the reposted list.
        assertEquals(forest.getId(), reposted.get(0).getId());
        assertEquals(trip.get(1).getId(), reposted.get(1).getId());

        // TRIP3 has the same owner as FOREST1, so alice's list holds all four posts plus two
        // header rows.
        List<Post> alice = repository.getPostsByOwner(forest.getOwner()).blockingFirst();
        long[] ids = new long[alice.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = alice.get(i).getId();
        }
        // Header "new", the two new posts (newest first), header "reposted", the reposted ones (last reposted first).
        assertArrayEquals(new long[]{-1, trip.get(2).getId(), trip.get(0).getId(), -2, forest.getId(), trip.get(1).getId()}, ids);
        // Header rows carry id -1 or -2 and an owner whose username is "0" for the new header and
        // "1" for the reposted one.
        assertEquals("0", alice.get(0).getOwner().getUsername());
        assertEquals("1", alice.get(3).getOwner().getUsername());

        assertTrue(repository.updatePosted(forest, false).blockingAwait(5, TimeUnit.SECONDS));
        assertEquals(1, repository.getRepostedPosts().blockingFirst().size());
    }

    @Test
    public void anOwnerWithOnlyRepostedPostsGetsOnlyTheRepostedHeader() {
        Post wave = fetch("WAVE2").get(0);
        repository.updatePosted(wave, true).subscribe();
        // Bob owns only WAVE2, now reposted, so the list is the reposted header (-2) and that
        // post, with no -1 header.
        List<Post> bob = repository.getPostsByOwner(wave.getOwner()).blockingFirst();
        assertEquals(2, bob.size());
        assertEquals(-2, bob.get(0).getId());
    }

    @Test
    public void removingAPostDeletesItsRowAndFile() {
        Post photo = fetch("FOREST1").get(0);
        repository.downloadMedia(photo).blockingGet();
        File file = new File(photo.getMedia().getPath());
        assertTrue(file.exists());
        // deletePost removes the downloaded file as well as the row; blockingAwait returns false
        // if that takes over five seconds.
        assertTrue(repository.deletePost(photo).blockingAwait(5, TimeUnit.SECONDS));
        assertFalse(file.exists());
        assertTrue(repository.getNewPosts().blockingFirst().isEmpty());
    }

    @Test
    public void unreadPostsAreSummarisedUntilMarkedRead() {
        fetch("FOREST1");
        fetch("WAVE2");
        // Both fetched posts are unread; the later-fetched WAVE2, bob's video, is listed first.
        List<PostSummary> unread = repository.observeSummaries().blockingGet();
        assertEquals(2, unread.size());
        assertEquals("bob", unread.get(0).getUsername());
        assertTrue(unread.get(0).isVideo());
        assertFalse(unread.get(1).isVideo());
        assertTrue(repository.markAllRead().blockingAwait(5, TimeUnit.SECONDS));
        assertTrue(repository.observeSummaries().blockingGet().isEmpty());
    }

    @Test
    public void queryPageSetsTheStateBack() {
        Post post = fetch("FOREST1").get(0);
        // updateState takes the int code from PostState.getState(), here moving a fetched post
        // back to DOWNLOADED_INFO.
        assertTrue(repository.updateState(post, PostState.DOWNLOADED_INFO.getState()).blockingAwait(5, TimeUnit.SECONDS));
        assertEquals(PostState.DOWNLOADED_INFO, repository.getNewPosts().blockingFirst().get(0).getMedia().getState());
    }

    @Test
    public void aDoneFileThatIsGoneFallsBackToDownloadedInfo() {
        Post photo = fetch("FOREST1").get(0);
        repository.downloadMedia(photo).blockingGet();
        // With its file deleted outside the repository, the DONE post is listed as DOWNLOADED_INFO
        // with an empty path, so a missing file is never shown as downloaded.
        new File(photo.getMedia().getPath()).delete();
        Post listed = repository.getNewPosts().blockingFirst().get(0);
        assertEquals(PostState.DOWNLOADED_INFO, listed.getMedia().getState());
        assertEquals("", listed.getMedia().getPath());
    }

    @Test
    public void dismissingTheGuideIsStored() {
        assertTrue(repository.markGuideOpened().blockingAwait(5, TimeUnit.SECONDS));
        // The default true means a false read here can only come from the value markGuideOpened
        // wrote under GuideStateStore's key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("repost.pref", Context.MODE_PRIVATE)
                .getBoolean(GuideStateStore.getOpenGuideKey(), true));
    }

    @Test(expected = RuntimeException.class)
    public void aPageWithoutThePostScriptFails() {
        // The link names a post only in its query, but PostServer matches /p/<code> in the path,
        // so the fetched response is no post page and holds no post script.
        Post post = repository.getPostsByLink("http://127.0.0.1:" + posts.server.getPort() + "/media/alice.jpg?instagram.com/p/x").blockingGet().get(0);
        repository.fetchPostInfo(post).blockingGet();
    }

    @Test
    public void anUnknownPostOrMediaIsAnError() {
        Post missing = repository.getPostsByLink(link("NOPE")).blockingGet().get(0);
        // No post NOPE is served, so the page request fails with an HTTP error, which
        // toCompletable().blockingGet() returns instead of throwing.
        assertTrue(repository.fetchPostInfo(missing).toCompletable().blockingGet() instanceof retrofit2.HttpException);
        Post photo = fetch("FOREST1").get(0);
        // Pointing the media URL at a file the server lacks makes the download fail.
        photo.getMedia().setMediaUrl("http://127.0.0.1:" + posts.server.getPort() + "/media/none.jpg");
        assertEquals("request failed", repository.downloadMedia(photo).toCompletable().blockingGet().getMessage());
    }
}

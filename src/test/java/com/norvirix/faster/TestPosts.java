package com.norvirix.faster;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import postserver.PostServer;
import unnamed.Post;
import unnamed.RepostRepository;

/** Posts for the tests: the post server's records, fetched and downloaded through the app's repository. */
public final class TestPosts extends ExternalResource {
    public PostServer server;
    public RepostRepository repository;

    @Override
    protected void before() throws Exception {
        server = new PostServer(new File("stubs/postserver/posts"), 0);
        repository = ((AndroidApplication) RuntimeEnvironment.getApplication()).getComponent().getRepository();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public String link(String code) {
        return "http://127.0.0.1:" + server.getPort() + "/instagram.com/p/" + code + "/";
    }

    /** Stored, fetched and, when download is set, downloaded posts of one record. */
    public List<Post> add(String code, boolean download) {
        Post post = repository.getPostsByLink(link(code)).blockingGet().get(0);
        List<Post> posts = repository.fetchPostInfo(post).blockingGet();
        for (Post each : posts) {
            if (download) {
                repository.downloadMedia(each).blockingGet();
            }
        }
        return posts;
    }

    /** Runs the main looper while background work goes on, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}

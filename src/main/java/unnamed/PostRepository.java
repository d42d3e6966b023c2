/*
 * Repository over a local post DAO, a network source and a guide store. Most writes are wrapped in
 * Completable.create or Single.fromCallable, so the DAO work runs only on subscription and on the
 * subscribing thread; the first state update in fetchPostInfo is the exception. Observing methods
 * pass DAO streams through per-list transforms, and getNewPosts and getRepostedPosts also reset
 * posts whose downloaded file has vanished. The media state tracks progress: fetchPostInfo marks
 * DOWNLOADING and stores parsed rows, then downloadMedia marks DOWNLOADING_MEDIA, writes the file
 * to external storage and marks DONE.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.data.database.model.PostType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Response;

public final class PostRepository implements RepostRepository {
    /**
     * Local post storage, used by every method except markGuideOpened.
     */
    private final PostDao postDao;
    /**
     * Network source: observePostByPath yields the post page body, and observeMediaListByPath
     * yields the media bytes as a Retrofit Response.
     */
    private final PostFlowSource appService;
    private final GuideStore preferencesHelper;

    public PostRepository(PostDao postDao, PostFlowSource appService, GuideStore preferencesHelper) {
        Intrinsics.checkParameterIsNotNull(postDao, "postDao");
        Intrinsics.checkParameterIsNotNull(appService, "appService");
        Intrinsics.checkParameterIsNotNull(preferencesHelper, "preferencesHelper");

        this.postDao = postDao;
        this.appService = appService;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Same DAO call as updatePosted(post, true), deferred until subscription. Any exception thrown
     * by the DAO reaches the subscriber as an error through Completable.create.
     */
    @Override
    public Completable markReposted(final Post post) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        Completable completable = Completable.create((new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                PostRepository.this.postDao.updatePosted(post, true);
                it.onComplete();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …ePosted(post, true)\n    }");
        return completable;
    }

    /**
     * Reads the unread posts once per subscription, maps each one to a PostSummary via
     * PostItemMapper, and emits them as one list. If there are no unread posts, the result is an
     * empty list.
     */
    @Override
    public Single<List<PostSummary>> observeSummaries() {
        Single single = Single.fromCallable((new Callable() {
            @Override
            public Object call() {
                return loadAllPosts();
            }

            public final List<Post> loadAllPosts() {
                return postDao.getUnreadPosts();
            }
        })).toObservable().flatMap(PostListToFlowable.INSTANCE).map(PostItemMapper.INSTANCE).toList();
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromCallable {\n  …O)\n            }.toList()");
        return single;
    }

    /**
     * Runs the DAO's bulk update on subscription, and again on every further subscription.
     */
    @Override
    public Completable markAllRead() {
        Completable completable = Completable.create((new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                postDao.markAllRead();
                it.onComplete();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …lPostRead()\n            }");
        return completable;
    }

    /**
     * PinnedPostsSorter rebuilds each list the DAO stream emits, adding header rows. Because the
     * sorter returns Flowable.just, each input list yields exactly one output list.
     */
    @Override
    public Flowable<List<Post>> getPostsByOwner(Owner owner) {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Flowable<List<Post>> it = this.postDao.observePostsByOwner(owner.getId())
                .flatMap(PinnedPostsSorter.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(it, "postDao.getAllPostByOwne….just(list)\n            }");
        return it;
    }

    @Override
    public Completable markGuideOpened() {
        return this.preferencesHelper.markGuideOpened();
    }

    /**
     * Deferred until subscription; subscribing twice repeats the same DAO write.
     */
    @Override
    public Completable updatePosted(final Post post, final boolean posted) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        Completable completable = Completable.create((new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                PostRepository.this.postDao.updatePosted(post, posted);
                it.onComplete();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …tePosted(post, new)\n    }");
        return completable;
    }

    @Override
    public Completable deletePost(final Post post) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        Completable completable = Completable.create((new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The file goes first: if deleteFile throws, the row is kept and the error reaches
                // the subscriber.
                VideoHelper.INSTANCE.deleteFile(post.getMedia().getPath());
                PostRepository.this.postDao.deletePost(post);
                it.onComplete();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …ostDao.delete(post)\n    }");
        return completable;
    }

    /**
     * Each emitted list is checked post by post. A post in DONE state whose file no longer exists
     * is reset, in memory and in the DAO, to DOWNLOADED_INFO with an empty path. The check runs on
     * the thread the DAO stream emits on and makes one filesystem call per DONE post.
     */
    @Override
    public Flowable<List<Post>> getNewPosts() {
        Flowable flowable = this.postDao.observeNotRepostedPosts().flatMap(new Function<List<Post>, Flowable<List<Post>>>() {
            @Override
            public final Flowable<List<Post>> apply(List<Post> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return Flowable.fromIterable(it).map(new Function<Post, Post>() {
                    @Override
                    public final Post apply(Post it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(it.getMedia().getState(), PostState.DONE) && !(new File(it.getMedia().getPath())).exists()) {
                            it.getMedia().setPath("");
                            it.getMedia().setState(PostState.DOWNLOADED_INFO);
                            postDao.updateStateAndPath(it.getId(), PostState.DOWNLOADED_INFO.getState(), "");
                        }

                        return it;
                    }
                }).toList().toFlowable();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(flowable, "postDao.getAllNewPosts()…oFlowable()\n            }");
        return flowable;
    }

    /**
     * Same missing-file repair as getNewPosts, applied to the reposted stream; the two copies must
     * be changed together.
     */
    @Override
    public Flowable<List<Post>> getRepostedPosts() {
        Flowable flowable = this.postDao.observeRepostedPosts().flatMap(new Function<List<Post>, Flowable<List<Post>>>() {
            @Override
            public final Flowable<List<Post>> apply(List<Post> it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                return Flowable.fromIterable(it).map(new Function<Post, Post>() {
                    @Override
                    public final Post apply(Post it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(it.getMedia().getState(), PostState.DONE) && !(new File(it.getMedia().getPath())).exists()) {
                            it.getMedia().setPath("");
                            it.getMedia().setState(PostState.DOWNLOADED_INFO);
                            postDao.updateStateAndPath(it.getId(), PostState.DOWNLOADED_INFO.getState(), "");
                        }

                        return it;
                    }
                }).toList().toFlowable();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(flowable, "postDao.getAllReposted()…oFlowable()\n            }");
        return flowable;
    }

    @Override
    public Single<Unit> downloadMedia(final Post post) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // The outer Single bridges a separately subscribed network call. The inner result drives
        // it through the emitter, and the isDisposed checks drop signals once the outer subscriber
        // has gone. The inner Disposable is not kept, so disposing the returned Single stops
        // neither the download nor the file write.
        Single single = Single.create((new SingleOnSubscribe() {
            @Override
            public final void subscribe(final SingleEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // doOnSubscribe sits above subscribeOn, so the DOWNLOADING_MEDIA update runs on an
                // io scheduler thread just as the request is subscribed.
                PostRepository.this.appService.observeMediaListByPath(post.getMedia().getMediaUrl()).doOnSubscribe((new Consumer() {
                    public final void markDownloading(Disposable d) {
                        postDao.updateStateById(post.getId(), PostState.DOWNLOADING_MEDIA.getState());
                    }

                    @Override
                    public void accept(Object o) {
                        markDownloading((Disposable) o);
                    }
                })).subscribeOn(Schedulers.io()).subscribe(new SingleObserver() {
                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((Response) response);
                    }

                    public void handleResponse(Response response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // A non-2xx response ends in a "request failed" error without touching the
                        // DAO, so the state stays DOWNLOADING_MEDIA.
                        if (response.isSuccessful()) {
                            // Only IMAGE posts get .jpg; every other type is saved as .mp4.
                            String filePath = buildFilePath(post.getPostId(), post.getSidecar().getId(), Intrinsics.areEqual(post.getMedia().getPostType(), PostType.IMAGE));
                            Object body = response.body();
                            if (body == null) {
                                Intrinsics.throwNpe();
                            }
                            // On success the path and DONE state are saved with updatePost before
                            // onSuccess, so subscribers see the stored row already finished. A
                            // failed write leaves the state at DOWNLOADING_MEDIA.
                            if (writeResponseToFile(filePath, (ResponseBody) body)) {
                                post.getMedia().setPath(filePath);
                                post.getMedia().setState(PostState.DONE);

                                postDao.updatePost(post);

                                if (!it.isDisposed()) {
                                    it.onSuccess(Unit.INSTANCE);
                                }

                                Log.wtf("success", "success");
                            } else if (!it.isDisposed()) {
                                it.onError(new Throwable("write file failed"));
                            }
                        } else if (!it.isDisposed()) {
                            it.onError(new Throwable("request failed"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        if (!it.isDisposed()) {
                            it.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                    }
                });
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.create {\n        …     }\n//        })\n    }");
        return single;
    }

    /**
     * Creates the folder on every call; mkdirs returns false when the folder already exists, and
     * that result is ignored. Example: postId p1 with an empty sidecarId and an image gives
     * <external storage>/RepostInstagram/p1.jpg, while sidecarId 7 with a video gives p1_7.mp4.
     */
    private final String buildFilePath(String postId, String sidecarId, boolean isImage) {
        File sdcard = Environment.getExternalStorageDirectory();
        Intrinsics.checkExpressionValueIsNotNull(sdcard, "sdcard");

        String directory = sdcard.getAbsolutePath() + "/RepostInstagram/";

        (new File(directory)).mkdirs();

        return directory + postId + (Intrinsics.areEqual(sidecarId, "") ? "" : "_" + sidecarId) + (isImage ? ".jpg" : ".mp4");
    }

    /**
     * Returns true only when the whole body was written. Any exception is logged, the partial file
     * is deleted and false is returned. An existing file is deleted first, so a failed re-download
     * also loses the earlier copy.
     */
    private final boolean writeResponseToFile(String filePath, ResponseBody responseBody) {
        boolean result = true;
        try {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }

            // The sink is closed even when the write fails. Closing flushes the buffer, so the file
            // holds the full body only once the block ends.
            try (BufferedSink sink = Okio.buffer(Okio.sink(f))) {
                sink.writeAll(responseBody.source());
            }
        } catch (Exception e) {
            Log.wtf("download error", e.toString());
            VideoHelper.INSTANCE.deleteFile(filePath);
            result = false;
        }

        return result;
    }

    /**
     * Fetches the post's page, parses it and writes the results. IOException or JSONException
     * thrown inside flatMap reaches the subscriber as an error.
     */
    @Override
    public Single<List<Post>> fetchPostInfo(final Post post) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // Runs when fetchPostInfo is called, on the caller's thread, not when the Single is
        // subscribed.
        this.postDao.updateStateById(post.getId(), PostState.DOWNLOADING.getState());
        Single single = this.appService.observePostByPath(post.getLink()).flatMap(new Function<ResponseBody, Single<List<Post>>>() {
            @Override
            public final Single<List<Post>> apply(ResponseBody it) throws IOException, JSONException {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The page body is read fully into a String, and the base URI lets Jsoup resolve
                // relative links in the document.
                Document document = Jsoup.parse(it.string(), "https://www.instagram.com");
                PostParser parser = PostParser.INSTANCE;
                Intrinsics.checkExpressionValueIsNotNull(document, "document");
                List<Post> result = parser.parsePosts(post, document);
                if (!result.isEmpty()) {
                    // The first parsed post goes through updatePost, and the returned count
                    // decides whether it stays in the result. The remaining posts are inserted as
                    // new rows and take their generated ids.
                    int success = postDao.updatePost(result.get(0));

                    if (result.size() != 1) {
                        Iterator iterator = result.subList(1, result.size()).iterator();

                        while (iterator.hasNext()) {
                            // This local post shadows the method's post parameter for the rest of
                            // the loop body.
                            Post post = (Post) iterator.next();
                            post.setId(postDao.insertPost(post));
                        }
                    }

                    // Example: with three parsed posts, posts 2 and 3 are inserted; if updatePost
                    // returns 0, only those two are returned, and if it returns 1, all three are.
                    if (success == 0) {
                        result.remove(0);
                        Log.wtf("not success", "0");
                    } else {
                        Log.wtf("success", "0");
                    }
                }
                // An empty parse result writes nothing here, so the DOWNLOADING state set above
                // stays in the DAO.
                return Single.just(result);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(single, "appService.getInfoPostBy…stPost)\n                }");
        return single;
    }

    @Override
    public Completable updateState(final Post post, final int state) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        Completable completable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public final void subscribe(CompletableEmitter it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The state value is stored as given, with no range check.
                postDao.updateStateById(post.getId(), state);
                it.onComplete();
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(completable, "Completable.create {\n   …ate(post.id, state)\n    }");
        return completable;
    }

    /**
     * Resolves a link into the rows to work on, looked up on subscription. An unknown link gets a
     * new row that is returned alone, and a known row still in NOT_DOWNLOADED is returned alone.
     * Otherwise only the sidecar children missing from the DAO are created and returned, so an
     * already complete post yields an empty list.
     */
    @Override
    public Single<List<Post>> getPostsByLink(final String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Single single = Single.fromCallable((new Callable() {
            public final List<Post> loadPostsByUrl() throws JSONException {
                List result;

                Post post = postDao.getPostByLink(url);
                if (post == null) {
                    // Of the constructor arguments, only the url comes from the call; the id comes
                    // from insertPost.
                    Post pos = new Post(0L, null, null, url, null, 0, 0L, 0, null, null, null, 2039, null);

                    pos.setId(postDao.insertPost(pos));
                    result = CollectionsKt.listOf(pos);
                } else if (Intrinsics.areEqual(post.getMedia().getState(), PostState.NOT_DOWNLOADED)) {
                    result = CollectionsKt.listOf(post);
                } else {
                    ArrayList listAdd = new ArrayList();
                    // Children are added only when fewer rows are stored for the link than the
                    // sidecar count says. Example: count 3, stored rows with sidecar ids A and B,
                    // and edges A, B and C, so only C is built, inserted and returned.
                    if (post.getSidecar().getCount() > 0) {
                        List<Post> list = postDao.getPostsByLink(url);

                        if (!list.isEmpty() && post.getSidecar().getCount() > list.size()) {
                            // The first stored row's edges are read as a JSON array whose items
                            // hold a node object with an id. A missing key throws JSONException,
                            // which fromCallable delivers as an error.
                            JSONArray arrChild = new JSONArray(list.get(0).getSidecar().getEdges());

                            for (int i = 0; i < arrChild.length(); ++i) {
                                JSONObject child = arrChild.getJSONObject(i);
                                JSONObject node = child.getJSONObject("node");
                                String id = node.getString("id");
                                boolean check = false;
                                Iterator iterator = list.iterator();

                                while (iterator.hasNext()) {
                                    Post item = (Post) iterator.next();
                                    // Matching is by sidecar id, and each edge scans all stored
                                    // rows, so the cost grows with edges times rows.
                                    if (Intrinsics.areEqual(item.getSidecar().getId(), id)) {
                                        check = true;
                                        break;
                                    }
                                }

                                if (!check) {
                                    Intrinsics.checkExpressionValueIsNotNull(node, "node");
                                    Post newPost = PostRepository.this.buildPostFromNode(node, list.get(0), id);
                                    newPost.setId(postDao.insertPost(newPost));
                                    listAdd.add(newPost);
                                }
                            }
                        }
                    }

                    result = listAdd;
                }

                return result;
            }

            @Override
            public Object call() throws JSONException {
                return loadPostsByUrl();
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(single, "Single.fromCallable {\n  …allable listAdd\n        }");
        return single;
    }

    /**
     * Builds an unsaved child row. Owner, caption, hash tags, post id, link, sidecar count and
     * edges come from source; sidecar id, dimensions, type and URL come from node. This relies on
     * new Post() creating non-null sidecar and media objects. The id is left unset, and the caller
     * assigns the one insertPost returns.
     */
    private final Post buildPostFromNode(JSONObject node, Post source, String id) throws JSONException {
        Post newPost = new Post();
        newPost.setOwner(source.getOwner());
        newPost.setCaption(source.getCaption());
        newPost.setHashTags(source.getHashTags());
        newPost.setPostId(source.getPostId());
        newPost.setLink(source.getLink());
        newPost.getSidecar().setId(id);
        newPost.getSidecar().setCount(source.getSidecar().getCount());
        newPost.getSidecar().setEdges(source.getSidecar().getEdges());
        JSONObject jsonDimens = node.getJSONObject("dimensions");
        newPost.getMedia().setWidth(jsonDimens.getInt("width"));
        newPost.getMedia().setHeight(jsonDimens.getInt("height"));
        // is_video picks both the type and which URL key is read: video_url for videos,
        // display_url otherwise.
        if (node.getBoolean("is_video")) {
            newPost.getMedia().setPostType(PostType.VIDEO);
            Media media = newPost.getMedia();
            String string = node.getString("video_url");
            Intrinsics.checkExpressionValueIsNotNull(string, "node.getString(\"video_url\")");

            media.setMediaUrl(string);
        } else {
            newPost.getMedia().setPostType(PostType.IMAGE);
            Media media = newPost.getMedia();
            String string = node.getString("display_url");
            Intrinsics.checkExpressionValueIsNotNull(string, "node.getString(\"display_url\")");

            media.setMediaUrl(string);
        }

        newPost.getMedia().setState(PostState.DOWNLOADING_MEDIA);

        return newPost;
    }
}

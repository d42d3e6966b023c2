/*
 * Declares the post operations as RxJava types: writes return Completable, one-shot lookups return
 * Single, and continuing queries return Flowable, which can emit more than one list.
 * AppModule.toRepository supplies a PostRepository as its implementation.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import kotlin.Unit;

import java.util.List;

public interface RepostRepository {


  Completable updateState(Post post, int state);

  Completable updatePosted(Post post, boolean posted);

  Flowable<List<Post>> getNewPosts();

  Flowable<List<Post>> getPostsByOwner(Owner owner);

  Single<List<Post>> fetchPostInfo(Post post);

  Single<List<Post>> getPostsByLink(String link);

  Flowable<List<Post>> getRepostedPosts();

  Single<Unit> downloadMedia(Post post);

  Completable markGuideOpened();

  Completable deletePost(Post post);

  Completable markReposted(Post post);

  Single<List<PostSummary>> observeSummaries();

  Completable markAllRead();

}

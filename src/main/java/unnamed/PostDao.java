package unnamed;

import io.reactivex.Flowable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class PostDao {

  public abstract Flowable<List<Post>> observeNotRepostedPosts();

  public abstract List<Post> getUnreadPosts();

  public abstract void markAllRead();

  /**
   * A posted post is flagged reposted and positioned just after the latest update value; otherwise
   * only the flag is cleared. Either way the post is written back through insertPost.
   */
  public final void updatePosted(Post post, boolean posted) {
    Intrinsics.checkParameterIsNotNull(post, "post");
    if (posted) {
      post.setReposted(1);
      // For example, if getLastUpdate returns 500, the post's position becomes 510.
      post.setPositionPosted(getLastUpdate() + 10L);
    } else {
      post.setReposted(0);
    }
    insertPost(post);
  }

  public abstract long getLastUpdate();

  public abstract List<Post> getPostsByLink(String link);

  public abstract Flowable<List<Post>> observePostsByOwner(String ownerId);

  public abstract Flowable<List<Post>> observeRepostedPosts();

  public abstract Post getPostByLink(String link);

  public abstract void updateStateById(long postId, int state);

  public abstract void updateStateAndPath(long postId, int state, String path);

  public abstract long insertPost(Post post);

  public abstract void deletePost(Post post);

  public abstract int updatePost(Post post);
}

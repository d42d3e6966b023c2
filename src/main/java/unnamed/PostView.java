package unnamed;

import java.util.List;

/**
 * View contract; showPosts receives PostSummary items mapped from posts.
 */
public interface PostView extends PresenterView {
    void showPosts(List<PostSummary> posts);
}

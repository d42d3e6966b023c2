package unnamed;

import java.util.List;

/**
 * View contract; showPosts receives Account items mapped from posts.
 */
public interface PostView extends PresenterView {
    void showPosts(List<Account> posts);
}

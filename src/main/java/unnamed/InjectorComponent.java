/*
 * Declares one inject overload for each of the three UI classes whose presenters the feed
 * component fills in.
 */
package unnamed;

import com.norvirix.faster.ui.detail.UserDetailFragment;
import com.norvirix.faster.ui.newpost.NewPostFragment;
import com.norvirix.faster.ui.repost.RepostActivity;

public interface InjectorComponent {
    void inject(UserDetailFragment fragment);
    void inject(NewPostFragment fragment);
    void inject(RepostActivity activity);
}

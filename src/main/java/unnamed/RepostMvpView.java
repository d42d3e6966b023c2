package unnamed;

/**
 * View contract for the repost screen. It adds nothing to PresenterView.
 */
public interface RepostMvpView extends PresenterView {
}

/*
 * Empty view type for UserDetailPresenter, adding nothing to PresenterView.
 */
package unnamed;

public interface UserDetailView extends PresenterView {
}

/*
 * Empty view type for NewPostPresenter, adding nothing to PresenterView.
 */
package unnamed;

public interface NewPostView extends PresenterView {
}

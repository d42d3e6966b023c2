package unnamed;

/**
 * Marker for the views a BasePresenter attaches to.
 */
public interface PresenterView {
}

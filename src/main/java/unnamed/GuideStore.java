/*
 * Abstracts recording that the guide was opened, as a deferred Completable.
 */
package unnamed;

import io.reactivex.Completable;

public interface GuideStore {
    Completable markGuideOpened();
}

/*
 * Dagger members injector that sets RepostActivity.presenter from the provider. A null activity
 * throws NullPointerException before the provider is asked.
 */
package unnamed;

import com.norvirix.faster.ui.repost.RepostActivity;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a RepostActivity from the provider.
 */
public final class RepostActivityMembersInjector implements MembersInjector<RepostActivity> {
    private final Provider<RepostPresenter> presenterProvider;

    public RepostActivityMembersInjector(Provider<RepostPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RepostActivity> create(Provider<RepostPresenter> presenterProvider) {
        return new RepostActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(RepostActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on every call, so whether activities share a presenter
        // depends on what the provider returns.
        instance.presenter = presenterProvider.get();
    }
}

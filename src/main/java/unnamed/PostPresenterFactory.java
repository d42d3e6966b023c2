/*
 * Dagger factory for PostListPresenter. get() constructs a presenter from the three providers'
 * current values and then runs the members injector on it, so field injection happens after the
 * constructor. Each call to get() builds a new presenter, because this class caches nothing.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PostPresenterFactory implements Factory {
    /**
     * Fills the presenter's injectable fields and methods after construction.
     */
    private final MembersInjector<PostListPresenter> membersInjector;
    private final Provider<RepostRepository> repositoryProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    @Override
    public PostListPresenter get() {
        // MembersInjectors.injectMembers returns the same instance it was given, after injecting
        // into it.
        return MembersInjectors.injectMembers(this.membersInjector,
                new PostListPresenter(this.repositoryProvider.get(), this.schedulerProviderProvider.get(), this.compositeDisposableProvider.get()));
    }

    public PostPresenterFactory(MembersInjector<PostListPresenter> membersInjector,
                                Provider<RepostRepository> provider,
                                Provider<SchedulerProvider> schedulerProviderProvider,
                                Provider<CompositeDisposable> compositeDisposableProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider shows up
        // at the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.repositoryProvider = provider;
        assert schedulerProviderProvider != null;
        this.schedulerProviderProvider = schedulerProviderProvider;
        assert compositeDisposableProvider != null;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Same as the constructor, but returns the factory typed as Factory<PostListPresenter>.
     */
    public static Factory<PostListPresenter> create(MembersInjector<PostListPresenter> membersInjector,
                                 Provider<RepostRepository> provider,
                                 Provider<SchedulerProvider> schedulerProviderProvider,
                                 Provider<CompositeDisposable> compositeDisposableProvider) {
        return new PostPresenterFactory(membersInjector, provider, schedulerProviderProvider, compositeDisposableProvider);
    }
}

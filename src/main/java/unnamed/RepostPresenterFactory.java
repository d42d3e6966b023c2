/*
 * Dagger factory for RepostPresenter. get() pulls a repository, a scheduler provider and a
 * CompositeDisposable from the stored providers and passes them to the constructor. It then runs
 * the members injector on the new presenter and returns it. The providers are kept from
 * construction and read afresh on every get(), so each call builds a new presenter.
 */
package unnamed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a RepostPresenter from each provider's current value, then runs member injection on it.
 */
public final class RepostPresenterFactory implements Factory<RepostPresenter> {
    private final MembersInjector<RepostPresenter> membersInjector;
    private final Provider<RepostRepository> repositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public RepostPresenterFactory(MembersInjector<RepostPresenter> membersInjector,
                                  Provider<RepostRepository> repositoryProvider,
                                  Provider<SchedulerProvider> schedulerProvider,
                                  Provider<CompositeDisposable> compositeDisposableProvider) {
        this.membersInjector = membersInjector;
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    @Override
    public RepostPresenter get() {
        // The constructor arguments are read in the order repository, scheduler, disposable.
        // Members injection runs only after the constructor returns, so injected members are not
        // yet set while the constructor runs.
        return MembersInjectors.injectMembers(membersInjector,
                new RepostPresenter(repositoryProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
    }

    /**
     * Static entry point that is the same as calling the constructor, but typed as Factory.
     */
    public static Factory<RepostPresenter> create(MembersInjector<RepostPresenter> membersInjector,
                                                  Provider<RepostRepository> repositoryProvider,
                                                  Provider<SchedulerProvider> schedulerProvider,
                                                  Provider<CompositeDisposable> compositeDisposableProvider) {
        return new RepostPresenterFactory(membersInjector, repositoryProvider, schedulerProvider, compositeDisposableProvider);
    }
}

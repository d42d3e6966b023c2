/*
 * Dagger factory that builds a new NewPostPresenter on each get call. It takes a repository, a
 * scheduler provider and a CompositeDisposable from their providers, then runs the members
 * injector on the result. create is a static shortcut for the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.MembersInjector;
import io.reactivex.disposables.CompositeDisposable;

import dagger.internal.MembersInjectors;

public final class NewPostPresenter_Factory implements Factory<NewPostPresenter> {
  private final MembersInjector<NewPostPresenter> membersInjector;

  private final Provider<RepostRepository> repositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NewPostPresenter_Factory(
      MembersInjector<NewPostPresenter> membersInjector,
      Provider<RepostRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Each assert runs only with Java assertions enabled; otherwise a null provider shows up as a
    // NullPointerException when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert compositeDisposableProvider != null;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public NewPostPresenter get() {
    // MembersInjectors.injectMembers returns the same instance after injecting it, so the caller
    // receives the constructed presenter. Whether the repository or disposable is shared between
    // presenters depends on the providers' scopes.
    return MembersInjectors.injectMembers(
        membersInjector,
        new NewPostPresenter(
            repositoryProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get()));
  }

  public static Factory<NewPostPresenter> create(
      MembersInjector<NewPostPresenter> membersInjector,
      Provider<RepostRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NewPostPresenter_Factory(
        membersInjector, repositoryProvider, schedulerProvider, compositeDisposableProvider);
  }
}

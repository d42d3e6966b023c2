/*
 * Dagger factory binding RepostRepository: each get obtains a PostRepository from its provider and
 * passes it to AppModule.toRepository, which returns that same instance. Whether callers share one
 * repository depends on the provider, and a null result makes checkNotNull throw.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<RepostRepository> {
  private final AppModule module;

  private final Provider<PostRepository> repositoryProvider;

  public RepositoryFactory(AppModule module, Provider<PostRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }


  public RepostRepository get() {
    return Preconditions.checkNotNull(
        module.toRepository(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RepostRepository> create(AppModule module, Provider<PostRepository> repositoryProvider) {
    return new RepositoryFactory(module, repositoryProvider);
  }
}

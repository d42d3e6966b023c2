package unnamed;

public final class RepositoryFactory implements boe<RepostRepository> {
  private final AppModule module;

  private final bvk<PostRepository> repositoryProvider;

  public RepositoryFactory(AppModule module, bvk<PostRepository> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RepostRepository b() {
    return get();
  }

  /**
   * Reads repositoryProvider on each call. toRepository passes the instance through, so the result
   * is the provider's PostRepository typed as RepostRepository.
   */
  public RepostRepository get() {
    return bof.a(
        module.toRepository(repositoryProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<RepostRepository> create(AppModule module, bvk<PostRepository> repositoryProvider) {
    return new RepositoryFactory(module, repositoryProvider);
  }
}

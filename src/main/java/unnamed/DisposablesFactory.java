package unnamed;

public final class DisposablesFactory implements boe<bst> {
  private final ServiceModule module;

  public DisposablesFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public bst b() {
    return get();
  }

  /**
   * Each get creates a fresh bst through the module, so no two callers share one.
   */
  public bst get() {
    return bof.a(
        module.provideDisposables(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<bst> create(ServiceModule module) {
    return new DisposablesFactory(module);
  }
}

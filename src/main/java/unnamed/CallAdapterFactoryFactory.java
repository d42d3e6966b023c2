package unnamed;

public final class CallAdapterFactoryFactory implements boe<cca.a> {
  private final NetworkModule module;

  public CallAdapterFactoryFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public cca.a b() {
    return get();
  }

  /**
   * Calls provideCallAdapterFactory on every get; b() only delegates here.
   */
  public cca.a get() {
    return bof.a(
        module.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<cca.a> create(NetworkModule module) {
    return new CallAdapterFactoryFactory(module);
  }
}

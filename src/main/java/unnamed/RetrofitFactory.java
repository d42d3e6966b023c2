package unnamed;

/**
 * Each get reads the three providers and calls provideRetrofit again; this factory caches nothing.
 */
public final class RetrofitFactory implements boe<cck> {
  private final NetworkModule module;

  private final bvk<String> nameProvider;

  private final bvk<byb> configProvider;

  private final bvk<cca.a> settingsProvider;

  public RetrofitFactory(
      NetworkModule module,
      bvk<String> nameProvider,
      bvk<byb> configProvider,
      bvk<cca.a> settingsProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument is stored as
    // is.
    assert module != null;
    this.module = module;
    assert nameProvider != null;
    this.nameProvider = nameProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public cck b() {
    return get();
  }

  public cck get() {
    // Java evaluates the arguments left to right, so the name provider is read first, then config,
    // then settings.
    return bof.a(
        module.provideRetrofit(
            nameProvider.b(), configProvider.b(), settingsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<cck> create(
      NetworkModule module,
      bvk<String> nameProvider,
      bvk<byb> configProvider,
      bvk<cca.a> settingsProvider) {
    return new RetrofitFactory(module, nameProvider, configProvider, settingsProvider);
  }
}

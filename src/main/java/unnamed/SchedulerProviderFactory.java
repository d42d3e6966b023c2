package unnamed;

public final class SchedulerProviderFactory implements boe<SchedulerProvider> {
  private final ServiceModule module;

  public SchedulerProviderFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider b() {
    return get();
  }

  /**
   * A new AppSchedulerProvider on every get; two calls never yield the same instance.
   */
  public SchedulerProvider get() {
    return bof.a(
        module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<SchedulerProvider> create(ServiceModule module) {
    return new SchedulerProviderFactory(module);
  }
}

package unnamed;

import android.content.Context;

public final class ContextFactory implements boe<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context b() {
    return get();
  }

  /**
   * Yields the module's Application as a Context, the same object ApplicationFactory returns.
   */
  public Context get() {
    return bof.a(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}

package unnamed;

import android.app.Application;

public final class ApplicationFactory implements boe<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application b() {
    return get();
  }

  /**
   * Returns the Application given to the module's constructor, the same object on every call.
   */
  public Application get() {
    return bof.a(
        module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static boe<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}

/*
 * Dagger factory for SchedulerProvider; with the shown ServiceModule each get returns a new
 * AppSchedulerProvider, so callers receive separate instances unless something else caches them.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final ServiceModule module;

  public SchedulerProviderFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }


  public SchedulerProvider get() {
    return Preconditions.checkNotNull(
        module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchedulerProvider> create(ServiceModule module) {
    return new SchedulerProviderFactory(module);
  }
}

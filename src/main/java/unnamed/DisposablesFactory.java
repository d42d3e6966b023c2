package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

public final class DisposablesFactory implements Factory<CompositeDisposable> {
  private final ServiceModule module;

  public DisposablesFactory(ServiceModule module) {
    assert module != null;
    this.module = module;
  }


  /**
   * Each get creates a fresh CompositeDisposable through the module, so no two callers share one.
   */
  public CompositeDisposable get() {
    return Preconditions.checkNotNull(
        module.provideDisposables(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeDisposable> create(ServiceModule module) {
    return new DisposablesFactory(module);
  }
}

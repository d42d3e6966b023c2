/*
 * Dagger factory that supplies Retrofit's CallAdapter.Factory by calling
 * NetworkModule.provideCallAdapterFactory on every get, throwing through checkNotNull if the
 * module returns null; create just wraps the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.CallAdapter;

public final class CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  public CallAdapterFactoryFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }


  public CallAdapter.Factory get() {
    return Preconditions.checkNotNull(
        module.provideCallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallAdapter.Factory> create(NetworkModule module) {
    return new CallAdapterFactoryFactory(module);
  }
}

/*
 * Dagger factory for Retrofit that combines three inputs: a String from nameProvider, the
 * OkHttpClient from configProvider and the CallAdapter.Factory from settingsProvider, all passed
 * to NetworkModule.provideRetrofit. Each get reads all three providers again, so the result
 * follows whatever they return.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import okhttp3.OkHttpClient;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<String> nameProvider;

  private final Provider<OkHttpClient> configProvider;

  private final Provider<CallAdapter.Factory> settingsProvider;

  public RetrofitFactory(
      NetworkModule module,
      Provider<String> nameProvider,
      Provider<OkHttpClient> configProvider,
      Provider<CallAdapter.Factory> settingsProvider) {
    assert module != null;
    this.module = module;
    assert nameProvider != null;
    this.nameProvider = nameProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }


  /**
   * Java evaluates the arguments left to right, so nameProvider is asked first, then
   * configProvider, then settingsProvider; a null Retrofit makes checkNotNull throw.
   */
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(
            nameProvider.get(), configProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module,
      Provider<String> nameProvider,
      Provider<OkHttpClient> configProvider,
      Provider<CallAdapter.Factory> settingsProvider) {
    return new RetrofitFactory(module, nameProvider, configProvider, settingsProvider);
  }
}

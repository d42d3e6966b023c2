/*
 * Produces the PostFlowSource API object by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideService, then null-checking the result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ServiceFactory implements Factory<PostFlowSource> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    @Override
    public PostFlowSource get() {
        return getService();
    }

    public ServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        assert module != null;
        this.module = module;
        
        assert retrofitProvider != null;
        // The raw cast only widens the generic type; the same provider is stored.
        this.retrofitProvider = (Provider) retrofitProvider;
    }

    public PostFlowSource getService() {
        // Makes a new service proxy on every call. DaggerAppComponent caches this factory with
        // DoubleCheck, so the repository gets one service, built on the first get.
        return (PostFlowSource) Preconditions.checkNotNull(this.module.provideService(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostFlowSource> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ServiceFactory(module, retrofitProvider);
    }
}

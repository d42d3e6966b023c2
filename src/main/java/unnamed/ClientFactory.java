/*
 * Builds an OkHttpClient by pulling an Interceptor from its provider and passing it to
 * NetworkModule.provideClient, then null-checks the client that comes back.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Interceptor> interceptorProvider;

    @Override
    public OkHttpClient get() {
        return getClient();
    }

    public ClientFactory(NetworkModule module, Provider<Interceptor> interceptorProvider) {
        assert module != null;
        this.module = module;

        assert interceptorProvider != null;
        // The raw Provider cast only widens the generic type; the same provider object is stored.
        this.interceptorProvider = (Provider) interceptorProvider;
    }

    public OkHttpClient getClient() {
        // The interceptor is fetched on every call. DaggerAppComponent wraps both this factory and
        // the interceptor provider in DoubleCheck, so within that component the client is built
        // once with one interceptor.
        return (OkHttpClient) Preconditions.checkNotNull(this.module.provideClient(this.interceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(NetworkModule module, Provider<Interceptor> interceptorProvider) {
        return new ClientFactory(module, interceptorProvider);
    }
}

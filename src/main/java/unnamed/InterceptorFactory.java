/*
 * Supplies the OkHttp Interceptor from NetworkModule.provideInterceptor, with a null check on the
 * result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class InterceptorFactory implements Factory<Interceptor> {
    private final NetworkModule module;

    @Override
    public Interceptor get() {
        return getInterceptor();
    }

    public InterceptorFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    public Interceptor getInterceptor() {
        // The module returns the shared PassThroughInterceptor.INSTANCE, so every call yields that
        // same object.
        return (Interceptor) Preconditions.checkNotNull(this.module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Interceptor> create(NetworkModule module) {
        return new  InterceptorFactory(module);
    }
}

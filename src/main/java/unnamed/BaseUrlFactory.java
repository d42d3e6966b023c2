/*
 * Supplies the base URL string from NetworkModule.getBaseUrl, null-checked, so the Retrofit
 * factory can take it through a Provider.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
    private final NetworkModule module;

    @Override
    public String get() {
        return getBaseUrl();
    }

    public BaseUrlFactory(NetworkModule module) {
        assert module != null;
        this.module = module;
    }

    public String getBaseUrl() {
        // Not cached here or by DaggerAppComponent, so each request asks the module again; the
        // module returns the same literal each time.
        return (String) Preconditions.checkNotNull(this.module.getBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(NetworkModule module) {
        return new BaseUrlFactory(module);
    }
}

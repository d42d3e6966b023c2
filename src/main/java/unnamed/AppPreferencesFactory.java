/*
 * Dagger factory that yields a GuideStore by asking its provider for a GuideStateStore and passing
 * it through PreferencesModule.asAppPreferences, which returns that same object. A null result
 * makes Preconditions.checkNotNull throw.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<GuideStore> {
    private final PreferencesModule module;

    private final Provider<GuideStateStore> helperProvider;

    public AppPreferencesFactory(PreferencesModule module,
                                 Provider<GuideStateStore> helperProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null argument is
        // stored and fails later in get.
        assert module != null;
        this.module = module;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }


    public GuideStore get() {
        return Preconditions.checkNotNull(
                module.asAppPreferences(helperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GuideStore> create(
            PreferencesModule module, Provider<GuideStateStore> helperProvider) {
        return new AppPreferencesFactory(module, helperProvider);
    }
}

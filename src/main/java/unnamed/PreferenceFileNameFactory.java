/*
 * Dagger factory for the preferences file name String; with the shown PreferencesModule it always
 * yields the literal from getPreferenceFileName, so the checkNotNull guard cannot fire.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferenceFileNameFactory implements Factory<String> {
    private final PreferencesModule module;

    public PreferenceFileNameFactory(PreferencesModule module) {
        assert module != null;
        this.module = module;
    }


    public String get() {
        return Preconditions.checkNotNull(
                module.getPreferenceFileName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(PreferencesModule module) {
        return new PreferenceFileNameFactory(module);
    }
}

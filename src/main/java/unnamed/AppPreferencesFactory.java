package unnamed;

public final class AppPreferencesFactory implements boe<GuideStore> {
    private final PreferencesModule module;

    private final bvk<GuideStateStore> helperProvider;

    public AppPreferencesFactory(PreferencesModule module,
                                 bvk<GuideStateStore> helperProvider) {
        assert module != null;
        this.module = module;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public GuideStore b() {
        return get();
    }

    /**
     * Reads helperProvider on each call. asAppPreferences returns that same instance, so the
     * result is the provider's GuideStateStore typed as GuideStore.
     */
    public GuideStore get() {
        return bof.a(
                module.asAppPreferences(helperProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static boe<GuideStore> create(
            PreferencesModule module, bvk<GuideStateStore> helperProvider) {
        return new AppPreferencesFactory(module, helperProvider);
    }
}

package unnamed;

public final class PreferenceFileNameFactory implements boe<String> {
    private final PreferencesModule module;

    public PreferenceFileNameFactory(PreferencesModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String b() {
        return get();
    }

    /**
     * Returns the module's fixed name; every call yields the same literal, so no provider is
     * needed.
     */
    public String get() {
        return bof.a(
                module.getPreferenceFileName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static boe<String> create(PreferencesModule module) {
        return new PreferenceFileNameFactory(module);
    }
}

package unnamed;

import android.app.Application;

import com.norvirix.faster.data.database.AppDatabase;

public final class DatabaseFactory implements boe<AppDatabase> {
    private final DatabaseModule module;

    private final bvk<Application> applicationProvider;

    /**
     * These asserts check only when assertions are enabled; otherwise null is stored.
     */
    public DatabaseFactory(DatabaseModule module, bvk<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppDatabase b() {
        return get();
    }

    /**
     * Reads the Application provider on every call. Whether the same database comes back is
     * decided by AppDatabase.Companion2.getInstance.
     */
    public AppDatabase get() {
        return bof.a(
                module.provideDatabase(applicationProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static boe<AppDatabase> create(
            DatabaseModule module, bvk<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }
}

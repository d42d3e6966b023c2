/*
 * Dagger factory for AppDatabase that hands the provided Application to
 * DatabaseModule.provideDatabase and throws a NullPointerException through checkNotNull if that
 * yields null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;

import com.norvirix.faster.data.database.AppDatabase;

public final class DatabaseFactory implements Factory<AppDatabase> {
    private final DatabaseModule module;

    private final Provider<Application> applicationProvider;

    public DatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
        // Checked only when assertions are enabled; a null provider otherwise surfaces in get.
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }


    /**
     * Reads the Application provider on every call. Whether the same database comes back is
     * decided by AppDatabase.companion.create.
     */
    public AppDatabase get() {
        return Preconditions.checkNotNull(
                module.provideDatabase(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppDatabase> create(
            DatabaseModule module, Provider<Application> applicationProvider) {
        return new DatabaseFactory(module, applicationProvider);
    }
}

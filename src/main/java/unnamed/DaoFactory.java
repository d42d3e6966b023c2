/*
 * Dagger factory for PostDao: each get pulls an AppDatabase from its provider and hands it to
 * DatabaseModule.provideDao, which returns database.getPostDao(). A null DAO makes checkNotNull
 * throw rather than reach callers.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.norvirix.faster.data.database.AppDatabase;

public final class DaoFactory implements Factory<PostDao> {
    private final DatabaseModule module;

    private final Provider<AppDatabase> databaseProvider;

    public DaoFactory(DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }


    /**
     * The database provider is asked on every call, so whether DAOs are shared follows what that
     * provider returns.
     */
    public PostDao get() {
        return Preconditions.checkNotNull(
                module.provideDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PostDao> create(
            DatabaseModule module, Provider<AppDatabase> databaseProvider) {
        return new DaoFactory(module, databaseProvider);
    }
}

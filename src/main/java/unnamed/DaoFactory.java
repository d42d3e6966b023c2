package unnamed;

import com.norvirix.faster.data.database.AppDatabase;

public final class DaoFactory implements boe<PostDao> {
    private final DatabaseModule module;

    private final bvk<AppDatabase> databaseProvider;

    /**
     * These asserts check only when assertions are enabled; otherwise null is stored.
     */
    public DaoFactory(DatabaseModule module, bvk<AppDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PostDao b() {
        return get();
    }

    /**
     * Each call reads the database provider and asks it for a DAO; this factory caches neither.
     */
    public PostDao get() {
        return bof.a(
                module.provideDao(databaseProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static boe<PostDao> create(
            DatabaseModule module, bvk<AppDatabase> databaseProvider) {
        return new DaoFactory(module, databaseProvider);
    }
}

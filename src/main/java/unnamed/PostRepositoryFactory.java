/*
 * Dagger factory that builds a PostRepository from providers of its DAO, network source and guide
 * store. Each get() reads all three providers and creates a new repository, because this class
 * caches nothing.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostRepositoryFactory implements Factory {
    private final Provider<PostDao> postDaoProvider;
    private final Provider<PostFlowSource> appServiceProvider;
    private final Provider<GuideStore> preferencesHelperProvider;

    public PostRepositoryFactory(Provider<PostDao> postDaoProvider,
                                 Provider<PostFlowSource> appServiceProvider,
                                 Provider<GuideStore> preferencesHelperProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider fails at the first
        // get().
        assert postDaoProvider != null;
        this.postDaoProvider = postDaoProvider;
        assert appServiceProvider != null;
        this.appServiceProvider = appServiceProvider;
        assert preferencesHelperProvider != null;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public PostRepository get() {
        return new PostRepository(postDaoProvider.get(),
                appServiceProvider.get(),
                preferencesHelperProvider.get());
    }

    /**
     * Equivalent to the constructor, but returns the factory typed as Factory<PostRepository>.
     */
    public static Factory<PostRepository> create (
            Provider<PostDao> postDaoProvider,
            Provider<PostFlowSource> appServiceProvider,
            Provider<GuideStore> preferencesHelperProvider) {
        return new PostRepositoryFactory(postDaoProvider, appServiceProvider, preferencesHelperProvider);
    }
}

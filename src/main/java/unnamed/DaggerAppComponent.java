/*
 * Wires the app-wide object graph and hands out a RepostRepository through getRepository. The
 * graph has three branches: the Application feeds the database and its PostDao; the network module
 * feeds the interceptor, OkHttp client, call adapter, Retrofit and the PostFlowSource service; the
 * preferences module feeds the guide store. PostRepository joins the DAO, the service and the
 * guide store, and AppModule turns it into the RepostRepository. Builder collects the modules, and
 * initialize creates the providers in dependency order. Providers wrapped in DoubleCheck build
 * their value on the first get and return that same instance afterwards, so the repository and the
 * cached objects behind it are created lazily and only once per component.
 */
package unnamed;

import dagger.internal.DoubleCheck;

import android.app.Application;
import android.content.Context;

import com.norvirix.faster.data.database.AppDatabase;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppDependencies {
    private Provider<Context> contextProvider;
    private Provider<Application> applicationProvider;
    private Provider<AppDatabase> databaseProvider;
    private Provider<PostDao> postDaoProvider;
    private Provider<String> baseUrlProvider;
    private Provider<Interceptor> interceptorProvider;
    private Provider<OkHttpClient> clientProvider;
    private Provider<CallAdapter.Factory> callAdapterProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<PostFlowSource> serviceProvider;
    private Provider<String> preferencesKeyProvider;
    private Provider<GuideStateStore> guideStoreProvider;
    private Provider<GuideStore> guideStoreInterfaceProvider;
    private Provider<PostRepository> postRepositoryProvider;
    private Provider<RepostRepository> repositoryProvider;

    private DaggerAppComponent(DaggerAppComponent.Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static DaggerAppComponent.Builder builder() {
        return new DaggerAppComponent.Builder();
    }

    /**
     * Order matters: each factory receives providers assigned above it, so moving a line above one
     * of its inputs would hand it a null provider.
     */
    private void initialize(final DaggerAppComponent.Builder builder) {
        this.contextProvider = ContextFactory.create(builder.appModule);
        this.applicationProvider = ApplicationFactory.create(builder.appModule);
        // Most factories are wrapped in DoubleCheck.provider. The context, application, base URL and
        // preferences-key providers are used directly.
        this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(builder.databaseModule, this.applicationProvider));
        // Takes the cached database provider, so the DAO comes from the single AppDatabase
        // instance.
        this.postDaoProvider = DoubleCheck.provider(DaoFactory.create(builder.databaseModule, this.databaseProvider));
        this.baseUrlProvider = BaseUrlFactory.create(builder.networkModule);
        this.interceptorProvider = DoubleCheck.provider(InterceptorFactory.create(builder.networkModule));
        this.clientProvider = DoubleCheck.provider(ClientFactory.create(builder.networkModule, this.interceptorProvider));
        this.callAdapterProvider = DoubleCheck.provider(CallAdapterFactoryFactory.create(builder.networkModule));
        // Combines the base URL, the one cached client and the call adapter factory; because it is
        // cached, one Retrofit backs the service.
        this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, this.baseUrlProvider, this.clientProvider, this.callAdapterProvider));
        this.serviceProvider = DoubleCheck.provider(ServiceFactory.create(builder.networkModule, this.retrofitProvider));
        this.preferencesKeyProvider = PreferenceFileNameFactory.create(builder.preferencesModule);
        // The preferences file name comes from PreferencesModule; the store opens that file
        // through the Application.
        this.guideStoreProvider = DoubleCheck.provider(GuideStateStoreFactory.create(this.applicationProvider, this.preferencesKeyProvider));
        this.guideStoreInterfaceProvider = DoubleCheck.provider(AppPreferencesFactory.create(builder.preferencesModule, this.guideStoreProvider));
        // Joins local storage through PostDao, the remote PostFlowSource and the GuideStore into
        // one cached repository.
        this.postRepositoryProvider = DoubleCheck.provider(PostRepositoryFactory.create(this.postDaoProvider, this.serviceProvider, this.guideStoreInterfaceProvider));
        this.repositoryProvider = DoubleCheck.provider(RepositoryFactory.create(builder.appModule, this.postRepositoryProvider));
    }

    @Override
    public RepostRepository getRepository() {
        // The first call builds the whole cached chain behind the repository; later calls return
        // the same object.
        return (RepostRepository) this.repositoryProvider.get();
    }

    /**
     * Collects modules before construction. Only setAppModule exists, so the database, network and
     * preferences modules are always the defaults that build creates.
     */
    public static final class Builder {
        private AppModule appModule;
        private DatabaseModule databaseModule;
        private NetworkModule networkModule;
        private PreferencesModule preferencesModule;

        public DaggerAppComponent.Builder setAppModule(AppModule appModule) {
            // Rejects null at the call site, so the error shows where the module is passed rather
            // than later in build.
            this.appModule = (AppModule) Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppDependencies build() {
            // Only appModule is required. Database, network and preferences modules fall back to
            // new default instances.
            if(this.appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else {
                if(this.databaseModule == null) {
                    this.databaseModule = new DatabaseModule();
                }

                if(this.networkModule == null) {
                    this.networkModule = new NetworkModule();
                }

                if(this.preferencesModule == null) {
                    this.preferencesModule = new PreferencesModule();
                }

                // The constructor reads the builder's fields only while initialize runs and does
                // not keep the builder.
                return new DaggerAppComponent(this);
            }
        }

        private Builder() {
        }
    }
}

/*
 * Builds the graph that injects a ClipboardListenerService. The repository is borrowed from an
 * app-level AppDependencies, and the scheduler provider and disposables come from ServiceModule.
 * These three providers feed a presenter factory, whose provider the members injector uses to fill
 * the service. Nothing in this class caches a provider's value. Both the module and the app
 * component must be set on the Builder before build.
 */
package unnamed;

import com.norvirix.faster.service.ClipboardListenerService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class DaggerClipboardComponent implements ClipboardComponent {
    private Provider<RepostRepository> repositoryProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<CompositeDisposable> disposablesProvider;
    private Provider<PostListPresenter> presenterProvider;
    private MembersInjector<ClipboardListenerService> clipboardInjector;
    
    private DaggerClipboardComponent(DaggerClipboardComponent.Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static DaggerClipboardComponent.Builder builder() {
        return new DaggerClipboardComponent.Builder();
    }

    private void initialize(final DaggerClipboardComponent.Builder builder) {
        // Adapts the parent component's getRepository into a Provider; the app component is
        // captured once, here, at initialize time.
        this.repositoryProvider = (Provider) (new Factory() {
            private final AppDependencies appComponent = builder.appComponent;

            @Override
            public RepostRepository get() {
                // A null repository throws NullPointerException with this message instead of
                // reaching the presenter.
                return (RepostRepository) Preconditions.checkNotNull(this.appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        });
        this.schedulerProvider = SchedulerProviderFactory.create(builder.clipboardModule);
        this.disposablesProvider = DisposablesFactory.create(builder.clipboardModule);
        // MembersInjectors.noOp gives the presenter no field injection after construction, so it
        // gets its dependencies only through the three providers.
        this.presenterProvider = PostPresenterFactory.create(MembersInjectors.noOp(), this.repositoryProvider, this.schedulerProvider, this.disposablesProvider);
        this.clipboardInjector = ClipboardListenerInjector.create(this.presenterProvider);
    }

    @Override
    public void inject(ClipboardListenerService service) {
        // Fills the service's injectable members from the presenter provider; run it before the
        // service uses its presenter.
        this.clipboardInjector.injectMembers(service);
    }

    public static final class Builder {
        private ServiceModule clipboardModule;
        private AppDependencies appComponent;

        public DaggerClipboardComponent.Builder setClipboardModule(ServiceModule clipBoardModule) {
            this.clipboardModule = (ServiceModule) Preconditions.checkNotNull(clipBoardModule);
            return this;
        }

        public DaggerClipboardComponent.Builder setAppComponent(AppDependencies appComponent) {
            this.appComponent = (AppDependencies) Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Both dependencies are required. The module is checked first, so when both are missing
         * the error names ServiceModule.
         */
        public ClipboardComponent build() {
            if(this.clipboardModule == null) {
                throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
            } else if(this.appComponent == null) {
                throw new IllegalStateException(AppDependencies.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerClipboardComponent(this);
            }
        }

        private Builder() {
        }
    }
}

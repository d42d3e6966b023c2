/*
 * Serves RepostActivity, NewPostFragment and UserDetailFragment, each with its own presenter type.
 * All three presenter factories share the same repository, scheduler and disposables providers.
 * The repository comes from the parent AppDependencies, and the scheduler provider and
 * CompositeDisposable come from ActivityModule. Build requires both the activity module and the
 * app component; then call the inject overload that matches the target.
 */
package unnamed;

import com.norvirix.faster.ui.detail.UserDetailFragment;
import com.norvirix.faster.ui.newpost.NewPostFragment;
import com.norvirix.faster.ui.repost.RepostActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class DaggerFeedComponent implements InjectorComponent {
    private Provider<RepostRepository> repositoryProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<CompositeDisposable> disposablesProvider;
    private Provider<RepostPresenter> repostPresenterProvider;
    private MembersInjector<RepostActivity> repostInjector;
    private Provider<NewPostPresenter> newPostPresenterProvider;
    private MembersInjector<NewPostFragment> newPostInjector;
    private Provider<UserDetailPresenter> userDetailPresenterProvider;
    private MembersInjector<UserDetailFragment> userDetailInjector;

    private DaggerFeedComponent(DaggerFeedComponent.Builder builder) {
        assert builder != null;
        this.initialize(builder);
    }

    public static DaggerFeedComponent.Builder builder() {
        return new DaggerFeedComponent.Builder();
    }

    /**
     * The three presenter and injector pairs do not depend on one another; each needs only the
     * three shared providers assigned first.
     */
    private void initialize(final DaggerFeedComponent.Builder builder) {
        // Wraps the parent component's getRepository as a Provider so the presenter factories can
        // take it like any other dependency.
        this.repositoryProvider = (Provider) (new Factory() {
            private final AppDependencies appComponent = builder.appComponent;

            @Override
            public RepostRepository get() {
                // A null repository fails here with NullPointerException rather than inside a
                // presenter.
                return (RepostRepository) Preconditions.checkNotNull(this.appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
            }
        });
        this.schedulerProvider = ActivitySchedulerProviderFactory.create(builder.activityModule);
        // Every presenter built through these factories receives its own new CompositeDisposable,
        // because ActivityModule.provideDisposables creates one per call and this provider is not
        // cached.
        this.disposablesProvider = ActivityDisposablesFactory.create(builder.activityModule);
        this.repostPresenterProvider = RepostPresenterFactory.create(MembersInjectors.noOp(), this.repositoryProvider, this.schedulerProvider, this.disposablesProvider);
        // The injector is given the presenter provider rather than a presenter, so the presenter
        // is obtained when injection runs.
        this.repostInjector = RepostActivityMembersInjector.create(this.repostPresenterProvider);
        this.newPostPresenterProvider = NewPostPresenter_Factory.create(MembersInjectors.noOp(), this.repositoryProvider, this.schedulerProvider, this.disposablesProvider);
        this.newPostInjector = NewPostFragment_MembersInjector.create(this.newPostPresenterProvider);
        this.userDetailPresenterProvider = UserDetailPresenter_Factory.create(MembersInjectors.noOp(), this.repositoryProvider, this.schedulerProvider, this.disposablesProvider);
        this.userDetailInjector = UserDetailFragment_MembersInjector.create(this.userDetailPresenterProvider);
    }

    @Override
    public void inject(RepostActivity activity) {
        this.repostInjector.injectMembers(activity);
    }

    @Override
    public void inject(NewPostFragment fragment) {
        this.newPostInjector.injectMembers(fragment);
    }

    @Override
    public void inject(UserDetailFragment fragment) {
        this.userDetailInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private AppDependencies appComponent;

        /**
         * Null is rejected at once by Preconditions.checkNotNull, before build runs its own
         * checks.
         */
        public DaggerFeedComponent.Builder setActivityModule(ActivityModule activityModule) {
            this.activityModule = (ActivityModule) Preconditions.checkNotNull(activityModule);
            return this;
        }

        public DaggerFeedComponent.Builder setAppComponent(AppDependencies appComponent) {
            this.appComponent = (AppDependencies) Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The checks run in order, so when both are missing the activity module is reported first.
         */
        public InjectorComponent build() {
            if(this.activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            } else if(this.appComponent == null) {
                throw new IllegalStateException(AppDependencies.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerFeedComponent(this);
            }
        }

        private Builder() {
        }
    }
}

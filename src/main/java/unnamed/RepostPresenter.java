package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter for the repost screen.
 */
public final class RepostPresenter extends BasePresenter<PresenterView> {
    public RepostPresenter(RepostRepository repository, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(repository, schedulerProvider, compositeDisposable);
    }

    /**
     * Marks the post reposted, in the background; detachView ends it if it is still running.
     */
    public final void repost(Post post) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        this.getCompositeDisposable().add(this.getRepository().updatePosted(post, true).subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }
}

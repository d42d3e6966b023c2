package unnamed;

import android.util.Log;

import com.norvirix.faster.data.database.model.PostState;

import java.util.List;

/**
 * Presenter for one owner's posts. Every request goes through the repository, and every
 * subscription is held in the composite disposable.
 */
public final class UserDetailPresenter extends BasePresenter<UserDetailView> {

    public UserDetailPresenter(RepostRepository repository, SchedulerProvider scheduler, CompositeDisposable disposable) {

        super(repository, scheduler, disposable);

        Checks.checkParameterIsNotNull(repository, "repository");
        Checks.checkParameterIsNotNull(scheduler, "schedulerProvider");
        Checks.checkParameterIsNotNull(disposable, "compositeDisposable");
    }

    @Override
    public void detachView(){
        // Disposing the composite ends every subscription this presenter added, including requests
        // still in flight.
        super.detachView();
        this.getCompositeDisposable().dispose();
    }


    public final ObservableQuery<List<Post>> loadPostsByOwner(Owner owner)
    {
        Checks.checkParameterIsNotNull(owner, "owner");
        return this.getRepository().getByFilter(owner);
    }


    public final void updatePostFlag(Post post, boolean status)
    {
        Checks.checkParameterIsNotNull(post, "post");
        this.getCompositeDisposable().a(this.getRepository().updateFlag(post, status).a(this.getSchedulerProvider().io()).B_());
    }

    public final void removePost(Post post)
    {
        Checks.checkParameterIsNotNull(post, "post");
        this.getCompositeDisposable().a(this.getRepository().insert(post).a(this.getSchedulerProvider().io()).B_());
    }


    /**
     * Posts still in NOT_DOWNLOADED fetch info first. Every other state goes straight to the
     * download step.
     */
    public final void handlePostClick(Post post)
    {
        Checks.checkParameterIsNotNull(post, "post");
        if (Checks.areEqual(post.getMedia().getState(), PostState.NOT_DOWNLOADED)) {
            this.fetchPostInfo(post);
        } else {
            this.downloadPost(post);
        }

    }

    private final void fetchPostInfo(Post post) {
        // Each post in the result gets the download step. On failure, the error is logged and
        // queryPage receives the NOT_DOWNLOADED state value.
        this.getRepository().observeById(post).b(this.getSchedulerProvider().io()).a(this.getSchedulerProvider().ui()).a((SingleObserver) (new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                this.processPosts((List)t);
            }

            @Override
            public void onError(Throwable e) {
                Checks.checkParameterIsNotNull(e, "e");
                Log.wtf("getPostsInfo_error", e.toString());
                UserDetailPresenter.this.getCompositeDisposable().a(UserDetailPresenter.this.getRepository().queryPage(post, PostState.NOT_DOWNLOADED.getState()).a(UserDetailPresenter.this.getSchedulerProvider().io()).B_());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Checks.checkParameterIsNotNull(d, "d");
                // Holding the subscription lets detachView cancel the request.
                UserDetailPresenter.this.getCompositeDisposable().a(d);
            }

            public void processPosts(List<Post> list) {
                Checks.checkParameterIsNotNull(list, "list");

                for (Object o : list) {
                    UserDetailPresenter.processPostInfo(UserDetailPresenter.this, (Post) o);
                }

            }
        }));
    }

    private final void downloadPost(final Post post) {
        // The success result is only checked for null. On failure, queryPage receives the
        // DOWNLOADED_INFO state value.
        this.getRepository().observeCount(post).b(this.getSchedulerProvider().io()).a(this.getSchedulerProvider().ui()).a((SingleObserver) (new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                this.handleResult((Result) t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Checks.checkParameterIsNotNull(d, "d");
                UserDetailPresenter.this.getCompositeDisposable().a(d);
            }

            public void handleResult(Result t) {
                Checks.checkParameterIsNotNull(t, "t");
            }

            @Override
            public void onError(Throwable e) {
                Checks.checkParameterIsNotNull(e, "e");
                UserDetailPresenter.this.getCompositeDisposable().a(UserDetailPresenter.this.getRepository().queryPage(post, PostState.DOWNLOADED_INFO.getState()).a(UserDetailPresenter.this.getSchedulerProvider().io()).B_());
            }
        }));
    }

    /**
     * Static bridge that lets the fetch observer reach the private downloadPost.
     */
    public static final void processPostInfo(UserDetailPresenter presenter, Post post) {
        presenter.downloadPost(post);
    }
}

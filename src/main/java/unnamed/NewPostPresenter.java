package unnamed;

import com.norvirix.faster.data.database.model.PostState;

import java.util.Iterator;
import java.util.List;

/**
 * Presenter for the new posts screen, with the same click, fetch and download flow as
 * UserDetailPresenter.
 */
public final class NewPostPresenter extends BasePresenter<NewPostView> {


    public NewPostPresenter(RepostRepository repository, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(repository, schedulerProvider, compositeDisposable);

        Checks.checkParameterIsNotNull(repository, "repository");
        Checks.checkParameterIsNotNull(schedulerProvider, "schedulerProvider");
        Checks.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
    }

    @Override
    public void detachView(){
        // Disposing the composite ends every subscription this presenter added, including requests
        // still in flight.
        super.detachView();
        this.getCompositeDisposable().dispose();
    }

    public final ObservableQuery<List<Post>> loadPosts(boolean all)
    {
        // true selects getAll, false selects observeAll.
        return all ? this.getRepository().getAll() : this.getRepository().observeAll();
    }


    public final void updatePostFlag(Post post, boolean status)
    {
        Checks.checkParameterIsNotNull(post, "post");
        // The result is not observed; the subscription is kept only so detachView can end it.
        this.getCompositeDisposable().a(this.getRepository().updateFlag(post, status).a(this.getSchedulerProvider().io()).B_());
    }

    public final void removePost(Post post)
    {
        Checks.checkParameterIsNotNull(post, "post");
        this.getCompositeDisposable().a(this.getRepository().insert(post).a(this.getSchedulerProvider().io()).B_());
    }

    public final void refreshPosts()
    {
        // Same pattern as updatePostFlag: it runs on the io scheduler and is tracked only for
        // disposal.
        this.getCompositeDisposable().a(this.getRepository().deleteAll().a(this.getSchedulerProvider().io()).B_());
    }

    /**
     * Posts still in NOT_DOWNLOADED fetch info first. Every other state goes straight to the
     * download step.
     */
    public final void handlePostClick(Post post) {
        Checks.checkParameterIsNotNull(post, "post");
        if (Checks.areEqual(post.getMedia().getState(), PostState.NOT_DOWNLOADED)) {
            this.fetchPostInfo(post);
        } else {
            this.downloadPost(post);
        }

    }

    private final void fetchPostInfo(Post post)
    {
        // Each post in the result gets the download step. Failure is not logged here; queryPage
        // receives the NOT_DOWNLOADED state value.
        this.getRepository().observeById(post).b(this.getSchedulerProvider().io()).a(this.getSchedulerProvider().ui()).a((SingleObserver)(new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                this.processPosts((List)t);
            }

            @Override
            public void onError(Throwable e) {
                Checks.checkParameterIsNotNull(e, "e");
                NewPostPresenter.this.getCompositeDisposable().a(NewPostPresenter.this.getRepository().queryPage(post, PostState.NOT_DOWNLOADED.getState()).a(NewPostPresenter.this.getSchedulerProvider().io()).B_());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Checks.checkParameterIsNotNull(d, "d");
                // Holding the subscription lets detachView cancel the request.
                NewPostPresenter.this.getCompositeDisposable().a(d);
            }

            public void processPosts(List<Post> list) {
                Checks.checkParameterIsNotNull(list, "list");
                Iterator iterator = list.iterator();

                while(iterator.hasNext()) {
                    Object o = iterator.next();
                    NewPostPresenter.processPostInfo(NewPostPresenter.this, (Post)o);
                }

            }
        }));
    }

    private final void downloadPost(final Post post)
    {
        // The success result is only checked for null. On failure, queryPage receives the
        // DOWNLOADED_INFO state value.
        this.getRepository().observeCount(post).b(this.getSchedulerProvider().io()).a(this.getSchedulerProvider().ui()).a((SingleObserver)(new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                this.handleResult((Result)t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Checks.checkParameterIsNotNull(d, "d");
                NewPostPresenter.this.getCompositeDisposable().a(d);
            }

            public void handleResult(Result t) {
                Checks.checkParameterIsNotNull(t, "t");
            }

            @Override
            public void onError(Throwable e) {
                Checks.checkParameterIsNotNull(e, "e");
                NewPostPresenter.this.getCompositeDisposable().a(NewPostPresenter.this.getRepository().queryPage(post, PostState.DOWNLOADED_INFO.getState()).a(NewPostPresenter.this.getSchedulerProvider().io()).B_());
            }
        }));
    }

    /**
     * Static bridge that lets the fetch observer reach the private downloadPost.
     */
    public static final void processPostInfo(NewPostPresenter presenter, Post post)
    {
        presenter.downloadPost(post);
    }

    public final void loadRecentPosts() {
        // Same pattern as refreshPosts, but calls clear instead of deleteAll.
        this.getCompositeDisposable().a(this.getRepository().clear().a(this.getSchedulerProvider().io()).B_());
    }
}

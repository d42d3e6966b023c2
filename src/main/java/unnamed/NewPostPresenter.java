/*
 * Presenter for the new-posts screen that turns view actions into repository calls. Writes such as
 * flag updates, deletion and marking run on the io scheduler, and each resulting Disposable goes
 * into the shared CompositeDisposable, which detachView disposes. A post click fetches post info
 * first when the media is NOT_DOWNLOADED and then downloads each returned post; any other state
 * downloads directly. A failed step writes a state back through updateState.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import io.reactivex.Flowable;

import com.norvirix.faster.data.database.model.PostState;

import java.util.Iterator;
import java.util.List;

public final class NewPostPresenter extends BasePresenter<NewPostView> {


    public NewPostPresenter(RepostRepository repository, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(repository, schedulerProvider, compositeDisposable);

        // These checks run after super has already received the arguments; a null argument still
        // throws here.
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        Intrinsics.checkParameterIsNotNull(schedulerProvider, "schedulerProvider");
        Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
    }

    @Override
    public void detachView(){
        super.detachView();
        // Once disposed, the composite also disposes anything added later at once, so work started
        // after detachView is cancelled immediately.
        this.getCompositeDisposable().dispose();
    }

    /**
     * Returns the repository's Flowable as is, with no schedulers applied; the caller subscribes
     * and chooses threads.
     */
    public final Flowable<List<Post>> loadPosts(boolean all)
    {
        // true selects getNewPosts, false selects getRepostedPosts.
        return all ? this.getRepository().getNewPosts() : this.getRepository().getRepostedPosts();
    }


    public final void updatePostFlag(Post post, boolean status)
    {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // Runs the write on the io scheduler with no result handling; the composite holds the
        // subscription so detachView can cancel it.
        this.getCompositeDisposable().add(this.getRepository().updatePosted(post, status).subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }

    public final void removePost(Post post)
    {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // Same pattern as updatePostFlag, for deleting the post.
        this.getCompositeDisposable().add(this.getRepository().deletePost(post).subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }

    public final void markGuideOpened()
    {
        // Marks the guide as opened, on io and tracked by the composite like the other writes.
        this.getCompositeDisposable().add(this.getRepository().markGuideOpened().subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }

    public final void handlePostClick(Post post) {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // areEqual is null-safe, so a null state goes to the download branch. For example,
        // NOT_DOWNLOADED fetches info and then downloads each returned post, while DOWNLOADED_INFO
        // downloads at once.
        if (Intrinsics.areEqual(post.getMedia().getState(), PostState.NOT_DOWNLOADED)) {
            this.fetchPostInfo(post);
        } else {
            this.downloadPost(post);
        }

    }

    private final void fetchPostInfo(Post post)
    {
        // Each post in the result gets the download step. Failure is not logged here; updateState
        // receives the NOT_DOWNLOADED state value.
        this.getRepository().fetchPostInfo(post).subscribeOn(this.getSchedulerProvider().io()).observeOn(this.getSchedulerProvider().ui()).subscribe((SingleObserver)(new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                // Runs on the ui scheduler because of observeOn.
                this.processPosts((List)t);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // onErrorComplete turns a failure of this state write into completion; with
                // NOT_DOWNLOADED stored, the next click fetches info again.
                NewPostPresenter.this.getCompositeDisposable().add(NewPostPresenter.this.getRepository().updateState(post, PostState.NOT_DOWNLOADED.getState()).subscribeOn(NewPostPresenter.this.getSchedulerProvider().io()).onErrorComplete().subscribe());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Adding the request's Disposable lets detachView cancel it while it is in flight.
                NewPostPresenter.this.getCompositeDisposable().add(d);
            }

            // Each post starts its own download; an empty list starts none.
            public void processPosts(List<Post> list) {
                Intrinsics.checkParameterIsNotNull(list, "list");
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
        // The success result is only checked for null. On failure, updateState receives the
        // DOWNLOADED_INFO state value.
        this.getRepository().downloadMedia(post).subscribeOn(this.getSchedulerProvider().io()).observeOn(this.getSchedulerProvider().ui()).subscribe((SingleObserver)(new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                this.handleResult((Unit)t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Tracked like the fetch request, so detachView cancels a running download.
                NewPostPresenter.this.getCompositeDisposable().add(d);
            }

            public void handleResult(Unit t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // With DOWNLOADED_INFO stored, a later click skips fetching and goes straight to
                // downloadPost.
                NewPostPresenter.this.getCompositeDisposable().add(NewPostPresenter.this.getRepository().updateState(post, PostState.DOWNLOADED_INFO.getState()).subscribeOn(NewPostPresenter.this.getSchedulerProvider().io()).onErrorComplete().subscribe());
            }
        }));
    }

    /**
     * Static bridge the fetch observer uses to pass each fetched post to the private downloadPost.
     */
    public static final void processPostInfo(NewPostPresenter presenter, Post post)
    {
        presenter.downloadPost(post);
    }

    public final void markAllRead() {
        // Same pattern as markGuideOpened.
        this.getCompositeDisposable().add(this.getRepository().markAllRead().subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }
}

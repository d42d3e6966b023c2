/*
 * Presenter for one owner's post list that forwards view actions to the repository.
 * loadPostsByOwner hands back the repository's stream unchanged. Flag updates and deletion run on
 * the io scheduler, and their Disposables go into the shared CompositeDisposable, which detachView
 * disposes. A post click fetches info first when the media state is NOT_DOWNLOADED and then
 * downloads each returned post; otherwise it downloads directly. Failures write a state back
 * through updateState.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import io.reactivex.Flowable;

import android.util.Log;

import com.norvirix.faster.data.database.model.PostState;

import java.util.List;

public final class UserDetailPresenter extends BasePresenter<UserDetailView> {

    public UserDetailPresenter(RepostRepository repository, SchedulerProvider scheduler, CompositeDisposable disposable) {

        super(repository, scheduler, disposable);

        // A null argument throws here, after the super constructor has already stored it.
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        Intrinsics.checkParameterIsNotNull(scheduler, "schedulerProvider");
        Intrinsics.checkParameterIsNotNull(disposable, "compositeDisposable");
    }

    @Override
    public void detachView(){
        super.detachView();
        // Later additions to the disposed composite are disposed at once, so nothing started after
        // detachView keeps running.
        this.getCompositeDisposable().dispose();
    }


    public final Flowable<List<Post>> loadPostsByOwner(Owner owner)
    {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        // No schedulers are applied here; threading is left to the subscriber.
        return this.getRepository().getPostsByOwner(owner);
    }


    public final void updatePostFlag(Post post, boolean status)
    {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // Fire-and-forget write on io, tracked by the composite so detachView can cancel it.
        this.getCompositeDisposable().add(this.getRepository().updatePosted(post, status).subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }

    public final void removePost(Post post)
    {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // Same pattern as updatePostFlag, for deleting the post.
        this.getCompositeDisposable().add(this.getRepository().deletePost(post).subscribeOn(this.getSchedulerProvider().io()).subscribe());
    }


    public final void handlePostClick(Post post)
    {
        Intrinsics.checkParameterIsNotNull(post, "post");
        // Null-safe equality means only NOT_DOWNLOADED takes the fetch path; DOWNLOADED_INFO or a
        // null state, for example, goes straight to downloadPost.
        if (Intrinsics.areEqual(post.getMedia().getState(), PostState.NOT_DOWNLOADED)) {
            this.fetchPostInfo(post);
        } else {
            this.downloadPost(post);
        }

    }

    private final void fetchPostInfo(Post post) {
        // Each post in the result gets the download step. On failure, the error is logged and
        // updateState receives the NOT_DOWNLOADED state value.
        this.getRepository().fetchPostInfo(post).subscribeOn(this.getSchedulerProvider().io()).observeOn(this.getSchedulerProvider().ui()).subscribe((SingleObserver) (new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                // Delivered on the ui scheduler through observeOn.
                this.processPosts((List)t);
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // Logs the error's toString under the tag getPostsInfo_error before the state is
                // reset.
                Log.wtf("getPostsInfo_error", e.toString());
                // onErrorComplete keeps a failed reset write silent; with NOT_DOWNLOADED stored,
                // the next click fetches info again.
                UserDetailPresenter.this.getCompositeDisposable().add(UserDetailPresenter.this.getRepository().updateState(post, PostState.NOT_DOWNLOADED.getState()).subscribeOn(UserDetailPresenter.this.getSchedulerProvider().io()).onErrorComplete().subscribe());
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Keeps the request cancellable by detachView.
                UserDetailPresenter.this.getCompositeDisposable().add(d);
            }

            public void processPosts(List<Post> list) {
                Intrinsics.checkParameterIsNotNull(list, "list");

                // Each post is downloaded separately; an empty list does nothing.
                for (Object o : list) {
                    UserDetailPresenter.processPostInfo(UserDetailPresenter.this, (Post) o);
                }

            }
        }));
    }

    private final void downloadPost(final Post post) {
        // The success result is only checked for null. On failure, updateState receives the
        // DOWNLOADED_INFO state value.
        this.getRepository().downloadMedia(post).subscribeOn(this.getSchedulerProvider().io()).observeOn(this.getSchedulerProvider().ui()).subscribe((SingleObserver) (new SingleObserver() {
            @Override
            public void onSuccess(Object t) {
                this.handleResult((Unit) t);
            }

            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkParameterIsNotNull(d, "d");
                // Tracked so that detachView cancels a running download.
                UserDetailPresenter.this.getCompositeDisposable().add(d);
            }

            public void handleResult(Unit t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                // With DOWNLOADED_INFO stored, the next click skips fetching and retries the
                // download.
                UserDetailPresenter.this.getCompositeDisposable().add(UserDetailPresenter.this.getRepository().updateState(post, PostState.DOWNLOADED_INFO.getState()).subscribeOn(UserDetailPresenter.this.getSchedulerProvider().io()).onErrorComplete().subscribe());
            }
        }));
    }

    /**
     * Static bridge the fetch observer uses to reach the private downloadPost for each fetched
     * post.
     */
    public static final void processPostInfo(UserDetailPresenter presenter, Post post) {
        presenter.downloadPost(post);
    }
}

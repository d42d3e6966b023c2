/*
 * Loads posts for a link, fetches missing info for posts not yet downloaded, starts each media
 * download, and shows saved post summaries after the first post is handled. Each subscription's
 * Disposable joins the shared compositeDisposable, which detachView disposes, cancelling all work
 * in flight. Errors are swallowed, except that fetch and download failures write a fallback state
 * back through updateState.
 */
package unnamed

import com.norvirix.faster.data.database.model.PostState
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PostListPresenter(repository: RepostRepository,
                        schedulerProvider: SchedulerProvider,
                        compositeDisposable: CompositeDisposable):
        BasePresenter<PostView>(repository, schedulerProvider, compositeDisposable) {

    override fun detachView() {
        super.detachView()
        // Once disposed, a CompositeDisposable immediately disposes anything added later, so after
        // detach this presenter starts no new work with the same composite.
        compositeDisposable.dispose()
    }

    fun loadPostsFromUrl(url: String) {
        repository.getPostsByLink(url)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<List<Post>> {

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(posts: List<Post>) {

                        // An empty result or an error leaves the view untouched.
                        if (posts.isNotEmpty())
                            processPosts(posts)
                    }

                    override fun onError(t: Throwable) {
                    }
                })
    }

    private fun loadSavedPosts() {
        repository.observeSummaries()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<List<PostSummary>> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(posts: List<PostSummary>) {
                        // Summaries come from a single read of the repository and reach the view
                        // as one list.
                        mvpView.showPosts(posts)
                    }

                    override fun onError(t: Throwable) {
                    }
                })
    }

    /**
     * Posts in NOT_DOWNLOADED first get their info through fetchPostInfo, and every post it
     * returns is downloaded; posts in any other state are downloaded directly.
     */
    private fun processPosts(downloadNeeded: List<Post>) {
        // Saved posts are loaded only once, on the first processed post
        var startLoadAfterFirstPost = 0

        // The counter is a local captured by every callback of this call, so the once-only load
        // holds per processPosts call, not per presenter. Example: for [A not downloaded, B
        // downloaded], B's branch runs during the loop and loads saved posts; when A's fetch later
        // succeeds the counter is 1 and the load is skipped, provided io runs the fetch off this
        // thread.
        downloadNeeded.forEach {
            if (it.media.state == PostState.NOT_DOWNLOADED) {
                repository.fetchPostInfo(it)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(object : SingleObserver<List<Post>> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onSuccess(changedPosts: List<Post>) {
                                if (startLoadAfterFirstPost == 0) {
                                    loadSavedPosts()
                                    startLoadAfterFirstPost++
                                }

                                changedPosts.forEach { post ->
                                    downloadPost(post)
                                }
                            }

                            // Each failure is handled alone; the other posts in the loop carry on.
                            override fun onError(t: Throwable) {
                                // On lookup failure updateState is called with NOT_DOWNLOADED. It
                                // runs in the background on io with no observeOn, and its
                                // Disposable joins the composite so detach cancels it.
                                compositeDisposable.add(repository.updateState(it, PostState.NOT_DOWNLOADED.state)
                                        .subscribeOn(schedulerProvider.io())
                                        .onErrorComplete()
                                        .subscribe()
                                )
                            }
                        })
            } else {
                if (startLoadAfterFirstPost == 0) {
                    loadSavedPosts()
                    startLoadAfterFirstPost++
                }

                downloadPost(it)
            }
        }
    }

    private fun downloadPost(post: Post) {
        // Each post gets its own download subscription, with no limit on how many run at once.
        repository.downloadMedia(post).
                subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(object : SingleObserver<Unit> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(t: Unit) {
                    }

                    // A failed count calls updateState with DOWNLOADED_INFO in the background;
                    // success needs no UI work.
                    override fun onError(t: Throwable) {
                        compositeDisposable.add(repository.updateState(post, PostState.DOWNLOADED_INFO.state)
                                .subscribeOn(schedulerProvider.io())
                                .onErrorComplete()
                                .subscribe()
                        )
                    }
                })
    }
}

/*
 * Shows one owner's posts in a list and forwards the user's actions to UserDetailPresenter. Views
 * are bound in onViewCreated, then onActivityCreated injects and attaches the presenter. After
 * that, attachOwner passes the presenter's loadPostsByOwner result to the inherited bindPosts.
 * Adapter callbacks turn toggles, swipe removals and taps into presenter calls, and fadeOut clears
 * the running load and the adapter before the next owner arrives.
 */
package com.norvirix.faster.ui.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.norvirix.faster.R
import com.norvirix.faster.data.database.model.PostState
import com.norvirix.faster.ui.repost.RepostActivity
import com.norvirix.faster.ui.widget.WrapContentLinearLayoutManager
import javax.inject.Inject
import unnamed.Owner
import unnamed.Post
import unnamed.PostListFragment
import unnamed.PostsAdapter
import unnamed.UserDetailPresenter
import unnamed.UserDetailView

class UserDetailFragment : PostListFragment(), UserDetailView, PostsAdapter.OnPostActionListener {

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.text_empty)
    lateinit var tvEmpty: TextView

    @Inject
    lateinit var presenter: UserDetailPresenter

    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var owner: Owner

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection and attachView happen only when the inherited component is non-null.
        val appComponent = component
        if (appComponent != null) {
            appComponent.inject(this)
            presenter.attachView(this)
        }

        // The presenter's disposable, to which attachOwner adds the owner's post load.
        startDisposable = presenter.compositeDisposable
    }

    fun setupViews(view: View) {
        val unbinder = ButterKnife.bind(this, view)
        // The superclass holds the unbinder.
        setUnbinder(unbinder)

        // The layout manager is kept in a field so that onItemCountChanged can smooth-scroll with
        // it.
        layoutManager = WrapContentLinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager

        adapter = PostsAdapter(activity)
        recyclerView.adapter = adapter
        (adapter as PostsAdapter).setListener(this)

        // Two swipe helpers share this RecyclerView: one for deletion and one for marking.
        createDeleteSwipeHelper().attachToRecyclerView(recyclerView)

        createMarkSwipeHelper(true).attachToRecyclerView(recyclerView)
    }

    override fun onItemCountChanged(position: Int) {
        layoutManager.smoothScrollToPosition(recyclerView, null, position)
    }

    override fun onPostToggled(post: Post, checked: Boolean) {
        presenter.updatePostFlag(post, checked)
    }

    override fun onPostRemoved(post: Post) {
        presenter.removePost(post)
    }

    override fun onPostDownload(post: Post, image: View) {
        // A tap on DONE media opens RepostActivity with the tapped image view, NOT_DOWNLOADED or
        // DOWNLOADED_INFO hands the post to the presenter, and any other state only shows a
        // downloading toast.
        when (post.media.state) {
            PostState.DONE -> RepostActivity.launcher.start(activity, post, image)
            PostState.NOT_DOWNLOADED, PostState.DOWNLOADED_INFO -> presenter.handlePostClick(post)
            else -> Toast.makeText(activity, getString(R.string.downloading_media), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPostCountChanged(count: Int) {
        // With zero posts the empty text becomes visible; INVISIBLE keeps its layout space when it
        // is hidden.
        tvEmpty.visibility = if (count > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun attachOwner(owner: Owner) {
        // The owner is stored before its posts are bound.
        this.owner = owner
        bindPosts(presenter.loadPostsByOwner(owner))
    }

    /**
     * Ends the owner's post load, keeping startDisposable usable for the next owner, then empties
     * the adapter.
     */
    override fun fadeOut() {
        super.fadeOut()
        startDisposable.clear()
        (adapter as PostsAdapter).clearAll()
    }

    override fun onDestroy() {
        // The presenter is detached before the superclass tears down.
        presenter.detachView()
        super.onDestroy()
    }


}

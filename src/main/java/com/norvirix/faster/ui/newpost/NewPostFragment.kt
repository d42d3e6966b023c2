/*
 * Shows a scrollable list of posts in one of two modes, new posts or already posted ones, chosen
 * by the "new" argument that newInstance stores and onCreate reads. onActivityCreated injects and
 * attaches the presenter, binds the posts it loads and attaches the mark and delete swipe helpers.
 * Adapter callbacks such as dismiss, remove, menu and user taps are passed to the presenter or the
 * hosting MainActivity. onPostCountChanged swaps between the list, a "no posts" text and, in new
 * mode only, a user guide card.
 */
package com.norvirix.faster.ui.newpost

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.norvirix.faster.MainActivity
import com.norvirix.faster.R
import com.norvirix.faster.data.database.model.PostState
import com.norvirix.faster.ui.repost.RepostActivity

import javax.inject.Inject

import unnamed.Owner
import unnamed.Post
import unnamed.PostAdapter
import unnamed.PostListFragment
import unnamed.NewPostPresenter
import unnamed.NewPostView

class NewPostFragment : PostListFragment(), NewPostView, PostAdapter.OnActionsPostListener {
    @Inject
    lateinit var presenter: NewPostPresenter

    /**
     * Defaults to true when the argument is absent; it sets the adapter mode, the mark swipe
     * helper, the resume behaviour and which empty-state text is shown.
     */
    private var isNewPost = true

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.cardview_user_guide)
    lateinit var cardUserGuide: CardView

    @BindView(R.id.text_no_post)
    lateinit var tvNoPost: TextView

    @BindView(R.id.button_got_it)
    lateinit var btnGotIt: LinearLayout

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set to true on every onActivityCreated and cleared by the "got it" button; only an empty
     * new-post list reads it.
     */
    private var showUserGuide = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the arguments Bundle that newInstance sets.
        isNewPost = arguments.getBoolean("new", true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_newpost, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection must happen before the presenter is read on the next lines.
        component?.let {
            it.inject(this)
            presenter.attachView(this)
        }

        startDisposable = presenter.compositeDisposable
        showUserGuide = true
        bindPosts(presenter.loadPosts(isNewPost))

        // Both swipe helpers attach to the same RecyclerView; only the mark helper depends on the
        // mode.
        createMarkSwipeHelper(isNewPost).attachToRecyclerView(recyclerView)
        createDeleteSwipeHelper().attachToRecyclerView(recyclerView)
    }

    private fun bindViews(view: View) {
        // ButterKnife must bind before any bound view is touched; the base class keeps the
        // unbinder.
        setUnbinder(ButterKnife.bind(this, view))

        layoutManager = LinearLayoutManager(activity)
        adapter = PostAdapter(activity, isNewPost)
        recyclerView.layoutManager = layoutManager
        // The adapter field comes from the base class, so it is cast back to PostAdapter to
        // register this fragment as its listener.
        recyclerView.adapter = adapter
        (adapter as PostAdapter).setActionsListener(this)

        // The guide card is only visible while the list is empty, so dismissing it swaps in the
        // "no post yet" text, and the presenter records that the guide was seen.
        btnGotIt.setOnClickListener {
            showUserGuide = false
            cardUserGuide.visibility = View.GONE
            tvNoPost.text = getString(R.string.no_post_yet)
            tvNoPost.visibility = View.VISIBLE
            presenter.markGuideOpened()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume in new mode, so posts are marked read each time the screen comes
        // back.
        if (isNewPost) {
            presenter.markAllRead()
            // Dismiss the pending new-post notification
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(2411)
        }
    }

    override fun onItemCountChanged(newCount: Int) {
        // Scrolls to the index equal to the new count, for example position 5 when the count
        // becomes 5.
        layoutManager.smoothScrollToPosition(recyclerView, null, newCount)
    }

    override fun onPostDismissed(post: Post, new: Boolean) {
        presenter.updatePostFlag(post, new)
    }

    override fun onPostRemoved(post: Post) {
        presenter.removePost(post)
    }

    override fun showUserDetail(owner: Owner) {
        (activity as MainActivity).showUserDetail(owner)
    }

    /**
     * DONE opens the repost screen and passes the image view; not downloaded and info-only states
     * go to the presenter; any other state shows a "downloading" toast.
     */
    override fun onPostMenu(post: Post, image: View) {
        when (post.media.state) {
            PostState.DONE -> RepostActivity.launcher.start(activity, post, image)
            PostState.NOT_DOWNLOADED, PostState.DOWNLOADED_INFO -> presenter.handlePostClick(post)
            else -> Toast.makeText(activity, getString(R.string.downloading_media),
                    Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * In posted mode, only the text is toggled. In new mode, a count of 0 shows the guide while
     * showUserGuide is true and the text otherwise, and any count above 0 hides both.
     */
    override fun onPostCountChanged(newCount: Int) {
        if (!isNewPost) {
            tvNoPost.text = getString(R.string.no_posted_yet)
            tvNoPost.visibility = if (newCount == 0) View.VISIBLE else View.GONE
        } else {
            if (newCount == 0) {
                if (showUserGuide) {
                    cardUserGuide.visibility = View.VISIBLE
                } else {
                    tvNoPost.text = getString(R.string.no_post_yet)
                    tvNoPost.visibility = View.VISIBLE
                }
            } else {
                tvNoPost.visibility = View.GONE
                cardUserGuide.visibility = View.GONE
            }
        }
    }

    override fun onReady() {
        // Scrolls back to the first item.
        layoutManager.smoothScrollToPosition(recyclerView, null, 0)
    }

    override fun fadeOut() {
        super.fadeOut()
        // Halts any running scroll while the view fades.
        recyclerView.stopScroll()
    }

    override fun onDestroy() {
        // Detaches the presenter before the base class tears down.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Stores the mode under the "new" key that onCreate reads.
         */
        fun newInstance(isNew: Boolean): NewPostFragment {
            val newPostFragment = NewPostFragment()
            val args = Bundle()
            args.putBoolean("new", isNew)
            newPostFragment.arguments = args
            return newPostFragment
        }
    }
}

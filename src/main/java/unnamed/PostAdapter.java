/*
 * Binds the post list that DelayedItemAdapter holds into PostHolder rows, and turns that base
 * class's pending-delay bookkeeping into row states. If a row's post id is in the adding set, it
 * shows the delete undo. If the id is in the removing set, it shows the mark undo. Any other row
 * binds normally with its tap listeners. Tapping undo cancels the queued runnable and drops the
 * id, so the row rebinds normally. The timeout callbacks drop the id and report the post to the
 * listener. Post ids serve as stable ids, and getPositionForId maps an id back to its position.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.norvirix.faster.ui.newpost.adapter.PostHolder;
import java.util.List;
import java.util.Map;

/**
 * Adapter of the New and Posted lists: one PostHolder row a post. A row with a pending add
 * (delete) or remove (mark) shows an undo control until the delay ends.
 */
public final class PostAdapter extends DelayedItemAdapter<Post> {
    private final Context context;
    private final boolean isNew;
    /**
     * Optional. Every use checks it for null, so events that arrive before setActionsListener are
     * dropped.
     */
    private PostAdapter.OnActionsPostListener listener;

    public interface OnActionsPostListener {
        void onPostDismissed(Post post, boolean isNew);

        void onPostRemoved(Post post);

        void showUserDetail(Owner owner);

        void onPostMenu(Post post, View image);

        void onPostCountChanged(int count);
    }

    /**
     * The New list holds no reposted post, so its rows hide the "reposted" badge.
     */
    public PostAdapter(Context context, boolean isNew) {
        this.context = context;
        this.isNew = isNew;
        // With stable ids, RecyclerView keeps each row's identity across updates; getItemId
        // supplies the post id for this.
        this.setHasStableIds(true);
    }

    public final void setActionsListener(PostAdapter.OnActionsPostListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostHolder(context, parent, isNew);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Post post = getItems().get(position);
        final PostHolder holder = (PostHolder) viewHolder;
        // The adding set is checked first, so a post listed in both sets shows the delete undo.
        if (getAddingIds().contains(post.getId())) {
            holder.showDeleteAction();
            // The add-side handler, runnable map and id list are passed, so this undo cancels only
            // the pending delete.
            holder.getTvUndo().setOnClickListener(v -> cancel(post, getAddHandler(), getAddRunnables(), getAddingIds()));
        } else if (getRemovingIds().contains(post.getId())) {
            holder.showMarkAsAction();
            holder.getTvUndo().setOnClickListener(v -> cancel(post, getRemoveHandler(), getRemoveRunnables(), getRemovingIds()));
        } else {
            holder.getTvUndo().setVisibility(View.INVISIBLE);
            // Set before bindPost, which drops it again while the post has no owner yet.
            holder.getLayUser().setOnClickListener(v -> {
                if (listener != null) {
                    listener.showUserDetail(post.getOwner());
                }
            });
            holder.getLayClick().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPostMenu(post, holder.getIvMedia());
                }
            });
            holder.bindPost(post);
        }
    }

    /**
     * Takes the runnable out of the map and off the handler so its timeout never fires. It then
     * drops the id, so the rebind at the post's index shows the normal row.
     */
    private void cancel(Post post, Handler handler, Map<Long, Runnable> runnables, List<Long> ids) {
        Runnable runnable = runnables.remove(post.getId());
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        ids.remove(post.getId());
        notifyItemChanged(getItems().indexOf(post));
    }

    @Override
    public boolean areContentsEqual(List<? extends Post> old, List<? extends Post> updated, int oldPos, int newPos) {
        Post before = old.get(oldPos);
        Post after = updated.get(newPos);
        return before.getId() == after.getId() && before.getMedia().getState() == after.getMedia().getState()
                && before.getReposted() == after.getReposted();
    }

    @Override
    public long getItemId(int position) {
        return getItems().get(position).getId();
    }

    @Override
    public int getPositionForId(long id) {
        // Linear scan by id. It returns -1 when no item has the id, and both timeout handlers test
        // for that.
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onItemCountChanged(int count) {
        if (listener != null) {
            listener.onPostCountChanged(count);
        }
    }

    @Override
    public void onAddTimeout(long id) {
        // The id leaves the adding set whether or not the post is still listed.
        getAddingIds().remove(id);
        int position = getPositionForId(id);
        if (position != -1 && listener != null) {
            listener.onPostRemoved(getItems().get(position));
        }
    }

    @Override
    public void onRemoveTimeout(long id) {
        getRemovingIds().remove(id);
        int position = getPositionForId(id);
        if (position != -1) {
            // The row is rebound first, so it leaves the mark-undo state before the listener hears
            // about it.
            notifyItemChanged(position);
            Post post = getItems().get(position);
            if (listener != null) {
                // The second argument is true only when reposted is 0. For example, reposted 0
                // gives true and reposted 1 gives false.
                listener.onPostDismissed(post, post.getReposted() == 0);
            }
        }
    }
}

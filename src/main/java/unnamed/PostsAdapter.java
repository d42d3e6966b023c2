/*
 * Concrete adapter for Post rows built on DelayedItemAdapter. Posts with a negative id are drawn
 * as header rows showing the owner's username, and all others as media rows; post ids also serve
 * as stable item ids. A media row pending in addingIds or removingIds shows a swipe state with an
 * undo control that cancels the timed callback. When the callback fires, the adapter reports the
 * post to an OnPostActionListener as removed (adding path) or toggled (removing path). It also
 * forwards click downloads and item counts to the listener.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvirix.faster.ui.detail.adapter.HeaderViewHolder;
import com.norvirix.faster.ui.detail.adapter.MediaHolder;

import java.util.Iterator;
import java.util.List;

public final class PostsAdapter extends DelayedItemAdapter<Post> {

    private final Context context;
    private final int headerType;
    private final int mediaType;

    public PostsAdapter(final Context context)
    {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // View type values are 1 for headers and 2 for media rows; getItemViewType returns one of
        // them, and onCreateViewHolder accepts only these.
        this.headerType = 1;
        this.mediaType = 2;
        // Stable ids come from getItemId, so post ids must be unique within the list.
        this.setHasStableIds(true);
    }

    /**
     * Static helpers the click listeners below call to reach the private listener and cancel
     * methods.
     */
    public static final PostsAdapter.OnPostActionListener getListener(PostsAdapter adapter) {
        return adapter.listener;
    }

    public static final void cancelAddingPost(PostsAdapter adapter, Post post) {
        adapter.cancelAdding(post);
    }

    public static final void cancelRemovingPost(PostsAdapter adapter, Post post) {
        adapter.cancelRemoving(post);
    }

    @Override
    public boolean areContentsEqual(List old, List updated, int oldPos, int newPos) {
        Intrinsics.checkParameterIsNotNull(old, "old");
        Intrinsics.checkParameterIsNotNull(updated, "new");

        // A row counts as unchanged only when id, media state value and reposted flag all match; a
        // change in any other field does not rebind the row during a diff.
        return ((Post)old.get(oldPos)).getId() == ((Post)updated.get(newPos)).getId() && ((Post)old.get(oldPos)).getMedia().getState().getState() == ((Post)updated.get(newPos)).getMedia().getState().getState() && ((Post)old.get(oldPos)).getReposted() == ((Post)updated.get(newPos)).getReposted();
    }

    /**
     * Null until setListener is called; every use checks for null, so events are dropped until a
     * listener is set.
     */
    private PostsAdapter.OnPostActionListener listener;
    public interface OnPostActionListener {
        void onPostDownload(Post post, View view);
        void onPostToggled(Post post, boolean status);
        void onPostRemoved(Post post);
        void onPostCountChanged(int count);
    }

    public final void setListener(final PostsAdapter.OnPostActionListener onActionPostUserListener)
    {
        Intrinsics.checkParameterIsNotNull(onActionPostUserListener, "onActionPostUserListener");
        this.listener = onActionPostUserListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        Intrinsics.checkParameterIsNotNull(parent, "parent");
        if (viewType == this.headerType) {
            return (RecyclerView.ViewHolder) (new HeaderViewHolder(context, parent));
        }
        // Any other type throws. sneakyThrow raises the checked Exception without a throws clause,
        // and the outer throw only lets the method end without a return.
        if (viewType != this.mediaType) {
            throw sneakyThrow(new Exception("wrong type"));
        }
        return (RecyclerView.ViewHolder) (new MediaHolder(context, parent));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // Branches on the holder's view type, which getItemViewType set from the post id at the
        // same position.
        int type = viewHolder.getItemViewType();
        if (type == this.headerType) {
            ((HeaderViewHolder)viewHolder).bindTitle(this.getItems().get(position).getOwner().getUsername());
        } else if (type == this.mediaType) {
            final Post post = getItems().get(position);
            final MediaHolder holder = (MediaHolder)viewHolder;
            // Adding is checked first, so an id in both lists shows the delete swipe.
            if (getAddingIds().contains(post.getId())) {
                holder.showDeleteSwipe();
                // Undo cancels the pending add callback and redraws the row in its normal state.
                holder.getTvUndo().setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        PostsAdapter.cancelAddingPost(PostsAdapter.this, post);
                    }
                }));
            } else if (getRemovingIds().contains(post.getId()))
            {
                holder.showMarkAsSwipe();
                holder.getTvUndo().setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        PostsAdapter.cancelRemovingPost(PostsAdapter.this, post);
                    }
                }));
            } else {
                // For a row that isn't pending, undo is hidden, a click reports the post and its
                // image view for download, and the post's data is bound.
                holder.getTvUndo().setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        PostsAdapter.OnPostActionListener listener = PostsAdapter.getListener(PostsAdapter.this);
                        if (listener != null) {
                            listener.onPostDownload(post, holder.getIvMedia());
                        }
                    }
                }));
                holder.bind(post);
            }
        }
    }


    @Override
    public long getItemId(int position) {
        return getItems().get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: id -5 gives headerType 1, while id 12 and id 0 both give mediaType 2.
        return getItems().get(position).getId() < 0L ? this.headerType : this.mediaType;
    }

    @Override
    public int getPositionForId(long id) {
        // Linear scan by id: for ids [-1, 5, 9], id 9 gives 2, and an absent id gives -1.
        int i = 0;
        for (Post item : this.getItems()) {
            if (item.getId() == id) {
                return i;
            }
            i++;
        }

        return -1;
    }

    @Override
    public void onItemCountChanged(int count) {
        PostsAdapter.OnPostActionListener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onPostCountChanged(count);
        }
    }

    private final void cancelAdding(Post post) {
        // The callback is read before its map entry is dropped, then taken off the handler so it
        // cannot fire after undo.
        Runnable runnable = this.getAddRunnables().get(post.getId());
        this.getAddRunnables().remove(post.getId());
        if (runnable != null) {
            this.getAddHandler().removeCallbacks(runnable);
        }

        this.getAddingIds().remove(post.getId());
        // indexOf finds the row by equality, so notifyItemChanged redraws it without the pending
        // state.
        super.notifyItemChanged(this.getItems().indexOf(post));
    }

    @Override
    public void onAddTimeout(long id) {
        // The long parameter is boxed to Long, so remove deletes by value rather than by index.
        if (this.getAddingIds().contains(id)) {
            this.getAddingIds().remove(id);
        }

        // Only the first post with the id is reported; the item list itself is not changed here.
        Iterator iterator = this.getItems().iterator();

        while(iterator.hasNext()) {
            Post post = (Post)iterator.next();
            if (post.getId() == id) {
                PostsAdapter.OnPostActionListener currentListener;
                if ((currentListener = this.listener) != null) {
                    // An add timeout reaches the listener as a removal of the post.
                    currentListener.onPostRemoved(post);
                    break;
                }
                break;
            }
        }

    }

    private final void cancelRemoving(Post post) {
        Runnable runnable = this.getRemoveRunnables().get(post.getId());
        this.getRemoveRunnables().remove(post.getId());
        if (runnable != null) {
            this.getRemoveHandler().removeCallbacks(runnable);
        }

        this.getRemovingIds().remove(post.getId());
        super.notifyItemChanged(this.getItems().indexOf(post));
    }

    @Override
    public void onRemoveTimeout(long id) {
        if (this.getRemovingIds().contains(id)) {
            this.getRemovingIds().remove(id);
        }

        Iterator iterator = this.getItems().iterator();

        while(iterator.hasNext()) {
            Post post = (Post)iterator.next();
            if (post.getId() == id) {
                // Redraws the row without its pending state before the listener is called.
                super.notifyItemChanged(this.getItems().indexOf(post));
                PostsAdapter.OnPostActionListener currentListener;
                if ((currentListener = this.listener) != null) {
                    // The new status is the opposite of the current flag: reposted 0 gives true,
                    // and any other value gives false.
                    currentListener.onPostToggled(post, post.getReposted() == 0);
                    break;
                }
                break;
            }
        }

    }

    /**
     * Clears the held list in place, which is the mutable copy from subscribeItems or the initial
     * ArrayList, and redraws every row.
     */
    public final void clearAll(){
        this.getItems().clear();
        this.notifyDataSetChanged();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}

/*
 * Base RecyclerView adapter that keeps its rows in step with a stream of lists and can hold rows
 * in a pending state for a fixed delay before acting on them. subscribeItems folds each new list
 * against the previous one into a DataWithDiff, then on the main thread stores a mutable copy and
 * dispatches the diff. scheduleAdd and scheduleRemove record an id, redraw its row and post a
 * timed callback that calls the subclass's onAddTimeout or onRemoveTimeout. The id lists and
 * runnable maps are exposed so subclasses can draw pending rows and cancel callbacks.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.support.v7.util.DiffUtil;
import io.reactivex.Flowable;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class DelayedItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts as an empty ArrayList and is replaced by a mutable copy of each applied stream
     * result, so getItemCount and position lookups read the latest applied list.
     */
    private List<T> items = new ArrayList<T>();

    public final void setItems(List<T> items) {
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.items = items;
    }


    public final List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shared delay before either pending callback fires: 3000 ms after scheduling.
     */
    private final long delayMillis = 3000;

    public final List<Long> getAddingIds() {
        return addingIds;
    }

    public final List<Long> getRemovingIds() {
        return removingIds;
    }


    public final Handler getAddHandler() {
        return addHandler;
    }

    public final Handler getRemoveHandler() {
        return removeHandler;
    }

    public final HashMap<Long, Runnable> getAddRunnables() {
        return addRunnables;
    }

    public final HashMap<Long, Runnable> getRemoveRunnables() {
        return removeRunnables;
    }

    public final Disposable subscribeItems(Flowable<List<T>> source)
    {
        Intrinsics.checkParameterIsNotNull(source, "source");
        // scan emits its seed first, so the first result applied is an empty list with no diff,
        // which takes the notifyDataSetChanged branch; each later result carries a diff against
        // the previous list.
        Disposable disposable = source
                .scan(new DataWithDiff(CollectionsKt.emptyList(), null), new BiFunction() {
                    @Override
                    public Object apply(Object previous, Object items) {
                        return combine((DataWithDiff) previous, (List<T>) items);
                    }

                    public final DataWithDiff combine(DataWithDiff old, List newItems)
                    {
                        Intrinsics.checkParameterIsNotNull(old, "<name for destructuring parameter 0>");
                        Intrinsics.checkParameterIsNotNull(newItems, "new");

                        // The old side of the diff is the list from the previous emission rather
                        // than the adapter's own copy.
                        List oldItems = old.getPostsList();
                        return new DataWithDiff(newItems, DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems)));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer() {
                            @Override
                            public void accept(Object o) {
                                applyResult((DataWithDiff) o);
                            }

                            public final void applyResult(DataWithDiff result) {
                                // A mutable copy is stored so that clearAll can clear it in place.
                                setItems(CollectionsKt.toMutableList((Collection) result.getPosts()));
                                if (result.getDiff() != null) {
                                    // Receives the new item count before the
                                    // updates are dispatched.
                                    onItemCountChanged(getItems().size());
                                    result.getDiff().dispatchUpdatesTo(DelayedItemAdapter.this);
                                } else {
                                    // Reached for the seed result, whose diff is null; every row
                                    // is redrawn.
                                    DelayedItemAdapter.this.notifyDataSetChanged();
                                }
                            }
                        },
                        IgnoreErrorConsumer.INSTANCE);
       // Errors go to IgnoreErrorConsumer and are dropped, which ends the stream without another
       // update; the caller disposes the returned Disposable to stop updates.
       return disposable;
    }

    /**
     * Both handlers are created with the adapter, so they use the Looper of the constructing
     * thread and run the pending callbacks on it.
     */
    private final Handler addHandler = new Handler();
    private final Handler removeHandler = new Handler();
    /**
     * Runnables are keyed by item id so a pending callback can be taken off its handler when the
     * user cancels.
     */
    private final HashMap<Long, Runnable> addRunnables = new HashMap();
    private final HashMap<Long, Runnable> removeRunnables = new HashMap();


    // Marks the item as pending and calls onAddTimeout once the delay has passed
    public final void scheduleAdd(final int position, final long id)
    {
        // An id that is already pending is ignored, so repeated calls never post a second
        // callback; the id stays in addingIds until the subclass removes it.
        if (!addingIds.contains(id)) {
            addingIds.add(id);
            // Rebinds the row so the subclass can draw it as pending.
            DelayedItemAdapter.this.notifyItemChanged(position);
            final Runnable runnable =  new Runnable() {
                @Override
                public final void run() {
                    DelayedItemAdapter.this.onAddTimeout(id);
                }
            };
            addHandler.postDelayed(runnable,delayMillis);
            addRunnables.put(id, runnable);
        }
    }

    // Marks the item as pending and calls onRemoveTimeout once the delay has passed
    public final void scheduleRemove(final int position, final long id){
        // Same rule as scheduleAdd, using removingIds, removeHandler and onRemoveTimeout.
        if (!removingIds.contains(id)) {
            removingIds.add(id);
            DelayedItemAdapter.this.notifyItemChanged(position);

            final Runnable runnable =  new Runnable() {
                @Override
                public final void run() {
                    DelayedItemAdapter.this.onRemoveTimeout(id);
                }
            };
            removeHandler.postDelayed(runnable,delayMillis);
            removeRunnables.put(id, runnable);

        }
    }

    /**
     * Linear lookup; the long is boxed to Long for the comparison.
     */
    public final boolean isRemoving(long id){
        return removingIds.contains(id);
    }

    public final boolean isAdding(long id){
        return addingIds.contains(id);
    }

    /**
     * Hooks for subclasses: the count after each diffed update, the two timeouts, content equality
     * for DiffCallback, and a position lookup by id.
     */
    public abstract void onItemCountChanged(int count);
    public abstract void onAddTimeout(long id);
    public abstract void onRemoveTimeout(long id);
    public abstract boolean areContentsEqual(List<? extends T> oldItems, List<? extends T> newItems, int oldPosition, int newPosition);
    public abstract int getPositionForId(long id);

    private final List<Long> addingIds = new ArrayList();
    private final List<Long> removingIds = new ArrayList<>();


    /**
     * Items count as the same when Intrinsics.areEqual holds on the whole items. Contents are compared
     * by the subclass's areContentsEqual.
     */
    public final class DiffCallback extends DiffUtil.Callback {

        private final List<T> oldItems;
        private final List<T> newItems;

        @Override
        public int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldPos, int newPos) {
            return Intrinsics.areEqual(oldItems.get(oldPos), newItems.get(newPos));
        }

        @Override
        public boolean areContentsTheSame(int oldPos, int newPos) {
            // Passes both whole lists and the two positions to the subclass, so it can compare any
            // fields it needs.
            return DelayedItemAdapter.this.areContentsEqual(this.oldItems, this.newItems, oldPos, newPos);
        }

        /**
         * Keeps references to the given lists; they must not change while DiffUtil runs.
         */
        public DiffCallback(List<? extends T> old, List<? extends T> updated) {
            super();
            Intrinsics.checkParameterIsNotNull(old, "old");
            Intrinsics.checkParameterIsNotNull(updated, "new");
            oldItems = (List<T>) old;
            newItems = (List<T>) updated;

        }
    }


}

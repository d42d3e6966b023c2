/*
 * Base fragment for post lists that feeds a post stream into a DelayedItemAdapter and builds swipe
 * helpers for it. bindPosts subscribes the stream twice: once for the adapter, and once to find
 * newly appeared post ids, whose adapter position goes to onItemCountChanged on the main thread.
 * The delete helper passes swiped rows to scheduleAdd and the mark helper to scheduleRemove, and
 * both block swipes on rows with a change pending or on headers. Both lateinit fields must be set
 * before bindPosts or any helper callback runs.
 */
package unnamed

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.support.v4.content.ContextCompat
import com.norvirix.faster.R
import com.norvirix.faster.ui.detail.adapter.HeaderViewHolder
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class PostListFragment : FadeFragment() {

    lateinit var startDisposable: CompositeDisposable
    lateinit var adapter: DelayedItemAdapter<Post>

    abstract fun onItemCountChanged(count: Int)

    /**
     * Example: ids {1,2} then {1,2,3} give added {3}, whose position is reported; the first
     * emission only seeds the scan. debounce keeps just the last change within 100 ms and by
     * default emits on the computation scheduler, so getPositionForId is called there, not on
     * main.
     */
    fun bindPosts(flowData: Flowable<List<Post>>) {
        startDisposable.add(adapter.subscribeItems(flowData))
        // Reports the position of the first newly added item
        startDisposable.add(flowData
                .map(PostIdsMapper)
                .distinctUntilChanged()
                .scan(ItemIdChanges(setOf(), setOf()), ItemIdChangesCombiner)
                .filter(NonEmptyAddedFilter)
                .map(FirstItemIdMapper)
                .debounce(100, TimeUnit.MILLISECONDS)
                .map { adapter.getPositionForId(it) }
                .filter(ValidPositionFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onItemCountChanged(it) })
    }


    fun createDeleteSwipeHelper(): ItemTouchHelper {
        val ctx: Context = activity

        val callback = object : SwipeLabelCallback(ctx, ItemTouchHelper.ACTION_STATE_IDLE,
                ItemTouchHelper.LEFT) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.scheduleAdd(viewHolder.adapterPosition, viewHolder.itemId)
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Returning 0 disables swiping for a row whose id already has an add or remove
                // pending, and for header rows, so one row cannot be scheduled twice.
                return when {
                    viewHolder?.adapterPosition != RecyclerView.NO_POSITION
                            && (adapter.isAdding(viewHolder!!.itemId) || adapter.isRemoving(viewHolder.itemId)) -> 0
                    viewHolder is HeaderViewHolder -> 0
                    else -> super.getMovementFlags(recyclerView, viewHolder)
                }
            }
        }

        // The label is the delete string uppercased; uppercase() uses the invariant locale.
        val delImg = getString(R.string.delete).uppercase()
        callback.setSwipeLabel(delImg)
        callback.setColor(ContextCompat.getColor(activity, R.color.swipebg_delete))

        return ItemTouchHelper(callback)
    }

    fun createMarkSwipeHelper(markNew: Boolean): ItemTouchHelper {
        val ctx: Context = activity

        val callback = object : SwipeMarkCallback(ctx, ItemTouchHelper.ACTION_STATE_IDLE,
                ItemTouchHelper.RIGHT) {

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.scheduleRemove(viewHolder.adapterPosition, viewHolder.itemId)
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return when {
                    viewHolder?.adapterPosition != RecyclerView.NO_POSITION
                            && (adapter.isRemoving(viewHolder!!.itemId) || adapter.isAdding(viewHolder.itemId)) -> 0
                    viewHolder is HeaderViewHolder -> 0
                    else -> super.getMovementFlags(recyclerView, viewHolder)
                }
            }
        }

        // markNew true labels the swipe mark_reposted; false labels it mark_new.
        val markImg = if (markNew) R.string.mark_reposted else R.string.mark_new
        callback.swipeLabel = getString(markImg)
        callback.backgroundColor = ContextCompat.getColor(activity, R.color.swipebg_mark_as)

        return ItemTouchHelper(callback)
    }


    /**
     * Reduces a post list to its id set; toSet keeps list order, which later decides which added
     * id counts as first.
     */
    private object PostIdsMapper : Function<List<Post>, Set<Long>> {
        override fun apply(it: List<Post>): Set<Long> {
            return it.map { it.id }.toSet()
        }
    }

    data class ItemIdChanges(val itemIds: Set<Long>, val addedItemIds: Set<Long>)

    private object ItemIdChangesCombiner : BiFunction<ItemIdChanges, Set<Long>, ItemIdChanges> {
        override fun apply(previous: ItemIdChanges, itemIds: Set<Long>): ItemIdChanges {
            val lastItemIds = previous.itemIds

            // An empty previous set, as in the seed or after the list was empty, reports nothing
            // added, so a first load or a refill after emptying is not treated as new posts.
            if (lastItemIds.isEmpty()) {
                return ItemIdChanges(itemIds, emptySet())
            }

            // toMutableSet copies in order, so removing the old ids leaves the new ones in list
            // order.
            val addedItemIds = itemIds.toMutableSet()
            addedItemIds.removeAll(lastItemIds)
            return ItemIdChanges(itemIds, addedItemIds)
        }
    }

    private object NonEmptyAddedFilter : Predicate<ItemIdChanges> {
        override fun test(it: ItemIdChanges): Boolean {
            return it.addedItemIds.isNotEmpty()
        }
    }

    private object FirstItemIdMapper : Function<ItemIdChanges, Long> {
        override fun apply(it: ItemIdChanges): Long {
            // Relies on NonEmptyAddedFilter upstream to guarantee at least one element; takes the
            // earliest added id in list order.
            return it.addedItemIds.toList()[0]
        }
    }

    private object ValidPositionFilter : Predicate<Int> {
        override fun test(it: Int): Boolean {
            return it != RecyclerView.NO_POSITION
        }
    }

}

/*
 * Reshapes a post list for display. A header row goes in front when the first post's reposted
 * value is 0, and another goes before the first post whose reposted value is 1. The posts after
 * that second header are then sorted by PostOrderComparator, and the result is wrapped in a
 * one-item Flowable for use in flatMap.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

final class PinnedPostsSorter<T, R> implements Function<List<Post>, Flowable<List<Post>>> {
    public static final PinnedPostsSorter INSTANCE = new PinnedPostsSorter();

    @Override
    public final Flowable<List<Post>> apply(List<Post> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Copied so that the inserts and the in-place sort leave the caller's list untouched.
        final List<Post> list = CollectionsKt.toMutableList(it);

        // Header entry in front of the group 0 posts
        if (!list.isEmpty() && list.get(0).getReposted() == 0) {
            list.add(0, new Post(-1L, null, null, null, null, 0, 0L, 0, new Owner(null, null, "0", null, 11, null), null, null, 1790, null));
        }

        int indexPinned = -1;

        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i).getReposted() == 1) {
                indexPinned = i;
                break;
            }
        }

        // Header entry in front of the group 1 posts, which are then sorted newest first
        if (indexPinned >= 0) {
            list.add(indexPinned, new Post(-2L, null, null, null, null, 0, 0L, 0, new Owner(null, null, "1", null, 11, null), null, null, 1790, null));
            // Sorting the subList reorders the backing list in place. Everything from indexPinned
            // + 1 to the end is sorted, so this relies on group 1 posts following all other posts
            // in the input. Example: reposted values [1, 1] give no first header, so indexPinned
            // is 0, the header goes in at index 0, and positions 1 to 2 are sorted.
            Collections.sort(list.subList(indexPinned + 1, list.size()), PostOrderComparator.INSTANCE);
        }

        return Flowable.just(list);
    }
}

/*
 * Comparator that puts Posts in descending order of positionPosted.
 */
package unnamed;

import java.util.Comparator;

final class PostOrderComparator<T> implements Comparator<T> {
    public static final PostOrderComparator INSTANCE = new PostOrderComparator();

    @Override
    public int compare(Object first, Object second) {
        return this.compareByPosition((Post) first, (Post) second);
    }

    // Newest first: larger timestamps sort before smaller ones
    public final int compareByPosition(Post prev, Post next) {
        // Example: positions 5 and 9 give 1, so the post at 9 comes first, and equal positions
        // give 0. Comparing instead of subtracting avoids overflow.
        return prev.getPositionPosted() < next.getPositionPosted() ? 1 : (prev.getPositionPosted() > next.getPositionPosted() ? -1 : 0);
    }
}

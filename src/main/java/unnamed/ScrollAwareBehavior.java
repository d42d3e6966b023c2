/*
 * Base CoordinatorLayout behavior that reduces nested scroll and fling events to a signed
 * direction for its subclasses. It accepts only nested scrolls that include the vertical axis. It
 * forwards each non-zero pre-scroll dy to onPreScrollDirected, and forwards a non-zero vertical
 * fling velocity to onFlingDirected, whose result becomes the fling's return value.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Turns vertical nested scrolls and flings into a direction: 1 while the content scrolls down,
 * -1 while it scrolls up.
 */
public abstract class ScrollAwareBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ScrollAwareBehavior() {
    }

    public ScrollAwareBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Returning false for horizontal-only scrolls keeps the pre-scroll and fling hooks from
        // being called for them.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        if (dy != 0) {
            // For example, dy 12 gives direction 1 and dy -5 gives -1. A zero dy never reaches the
            // subclass.
            onPreScrollDirected(coordinatorLayout, child, target, dx, dy, consumed, dy > 0 ? 1 : -1);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        // Because of short-circuiting, a zero velocityY returns false without calling the
        // subclass.
        return velocityY != 0 && onFlingDirected(coordinatorLayout, child, target, velocityX, velocityY, velocityY > 0 ? 1 : -1);
    }

    public abstract void onPreScrollDirected(CoordinatorLayout coordinatorLayout, V child, View directTarget, int dx, int dy, int[] consumed, int scrollDirection);

    protected abstract boolean onFlingDirected(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection);
}

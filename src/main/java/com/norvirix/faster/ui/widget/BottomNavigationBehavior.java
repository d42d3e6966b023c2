/*
 * A CoordinatorLayout behavior that slides its child view out of sight when content scrolls one
 * way and back when it scrolls the other way. It also moves snackbars so they sit clear of the
 * child. Scroll and fling callbacks pass a direction to slideOnScroll; direction 1 hides and -1
 * shows. Snackbar changes and removals go through animateSnackbarOffset, which also switches
 * auto-hide off while a snackbar changes and back on when it goes. The hidden, autoHideEnabled and
 * translationReset flags are shared by these paths, and a single animator is reused for every
 * slide.
 */
package com.norvirix.faster.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import unnamed.ScrollAwareBehavior;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewCompat;

public final class BottomNavigationBehavior<V extends View> extends ScrollAwareBehavior<V> {
    /**
     * Static, so every instance shares one interpolator.
     */
    private static final Interpolator interpolator = new LinearOutSlowInInterpolator();
    /**
     * From API 21 the snackbar gets extra bottom padding; below that its bottom margin is changed
     * instead.
     */
    private final OffsetStrategy offsetStrategy = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ? new PaddingOffsetStrategy()
            : new MarginOffsetStrategy();
    private boolean autoHideEnabled;
    private ViewPropertyAnimatorCompat animator;
    private boolean hidden;
    private boolean isSnackbarShown;
    /**
     * -1 means not measured yet. The first snackbar's height is cached and reused for later
     * offsets.
     */
    private int snackbarHeight;
    int[] attrs = new int[]{android.R.attr.id};
    private boolean translationReset;

    /**
     * Bottom padding is the cached snackbar height plus the other view's measured height. For
     * example, a 48 px snackbar and a 56 px view give 104 px of padding.
     */
    class PaddingOffsetStrategy implements OffsetStrategy {
        @Override
        public void offsetSnackbar(CoordinatorLayout parent, View snackbarLayout, View dependency) {
            if (!isSnackbarShown && (snackbarLayout instanceof Snackbar.SnackbarLayout)) {
                if (snackbarHeight == -1) {
                    snackbarHeight = snackbarLayout.getHeight();
                }
                int finalPadding = snackbarHeight + dependency.getMeasuredHeight();
                snackbarLayout.setPadding(snackbarLayout.getPaddingLeft(), snackbarLayout.getPaddingTop(), snackbarLayout.getPaddingRight(), finalPadding);
            }
        }
    }

    class MarginOffsetStrategy implements OffsetStrategy {
        @Override
        public void offsetSnackbar(CoordinatorLayout parent, View snackbarLayout, View dependency) {
            if (!isSnackbarShown && (snackbarLayout instanceof Snackbar.SnackbarLayout)) {
                if (snackbarHeight == -1) {
                    snackbarHeight = snackbarLayout.getHeight();
                }
                // The view's height minus its translation. A 56 px view slid down by 56 gives 0;
                // an unmoved one gives 56.
                int offset = dependency.getMeasuredHeight() - ((int) ViewCompat.getTranslationY(dependency));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();
                layoutParams.bottomMargin = offset;
                // This raises the view in its parent's drawing order, so it is drawn above the
                // snackbar.
                dependency.bringToFront();
                // Below KitKat the parent's layout and redraw are requested explicitly so that the
                // margin change shows.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    dependency.getParent().requestLayout();
                    ((View) dependency.getParent()).invalidate();
                }
            }
        }
    }

    // Keeps a snackbar clear of the view this behavior is attached to.
    interface OffsetStrategy {
        void offsetSnackbar(CoordinatorLayout coordinatorLayout, View view, View view2);
    }

    {
        // Defaults: the child is shown, auto-hide is on, and the snackbar height is not yet
        // measured.
        hidden = false;
        snackbarHeight = -1;
        autoHideEnabled = true;
        translationReset = false;
    }

    public BottomNavigationBehavior() {

    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // CoordinatorLayout asks this for each sibling. Every candidate runs through the offset
        // strategy with the arguments swapped, so the sibling is treated as the snackbar and the
        // child as the view to clear. Only snackbar layouts are reported as dependencies.
        offsetStrategy.offsetSnackbar(parent, dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        // Passing reset true turns auto-hide back on once the snackbar is gone.
        animateSnackbarOffset(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    private void animateSnackbarOffset(final View snackbar, final V child, final boolean reset) {
        if (!isSnackbarShown && (snackbar instanceof Snackbar.SnackbarLayout)) {
            // While a snackbar is changing, reset is false, so scrolling no longer moves the
            // child.
            autoHideEnabled = reset;
            // The first call moves the child back to translation 0 and sets translationReset.
            // Every later call slides it to minus its height instead.
            if (translationReset) {
                hidden = true;
                // A negative translationY moves the view upward, unlike the positive value used
                // when scrolling hides it.
                animateTranslation(child, -child.getHeight());
                return;
            }
            ViewCompat.setTranslationY(child, 0f);
            hidden = false;
            translationReset = true;
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Each change of the snackbar runs the same logic with reset false.
        animateSnackbarOffset(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onPreScrollDirected(CoordinatorLayout coordinatorLayout, V child, View directTarget, int dx, int dy, int[] consumed, int scrollDirection) {
        // consumed is left untouched, so this behavior takes none of the scroll.
        slideOnScroll(child, scrollDirection);
    }

    private void slideOnScroll(V child, int scrollDirection) {
        if (autoHideEnabled) {
            // The hidden flag keeps repeated events in the same direction from restarting the
            // animation.
            if (scrollDirection == -1 && hidden) {
                hidden = false;
                animateTranslation(child, 0);
            } else if (scrollDirection == 1 && !hidden) {
                hidden = true;
                animateTranslation(child, child.getHeight());
            }
        }
    }

    @Override
    protected boolean onFlingDirected(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int scrollDirection) {
        slideOnScroll(child, scrollDirection);
        return true;
    }

    private void animateTranslation(V child, int translation) {
        ensureAnimator(child);
        animator.translationY(translation).start();
    }

    /**
     * The animator is created once with a 200 ms duration. Later calls cancel the running
     * animation so that the new target starts from the current position.
     */
    private void ensureAnimator(V child) {
        if (animator == null) {
            animator = ViewCompat.animate(child);
            animator.setDuration(200L);
            animator.setInterpolator(interpolator);
            return;
        }
        animator.cancel();
    }

    public void setAutoHideEnabled(boolean enabled) {
        // This affects only scroll and fling sliding, and the next snackbar callback overwrites
        // it.
        autoHideEnabled = enabled;
    }

    public void setHidden(V target, boolean hidden) {
        // Animates only when the requested state differs. Hiding here moves the view down by its
        // height, as scrolling does.
        if (!hidden && this.hidden) {
            animateTranslation(target, 0);
        } else if (hidden && !this.hidden) {
            animateTranslation(target, target.getHeight());
        }
        // The flag is stored even when no animation was needed.
        this.hidden = hidden;
    }
}

/*
 * Plays one ValueAnimator for the first registered state spec that matches a view's state set.
 * addState registers specs in order. setState picks the first matching entry, cancels the running
 * animator and starts the new entry's animator. currentAnimator is cleared when its animation
 * ends, and jumpToCurrentState ends it at once.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;

import java.util.ArrayList;

final class StateListAnimatorSelector {
    private final ArrayList<StateEntry> stateEntries = new ArrayList<>();
    private StateEntry currentEntry = null;
    ValueAnimator currentAnimator = null;
    private final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The identity check keeps a late end event from an older animator from clearing a
            // newer one.
            if (currentAnimator == animation) {
                currentAnimator = null;
            }
        }
    };

    public void addState(int[] specs, ValueAnimator animator) {
        StateEntry entry = new StateEntry(specs, animator);
        // The order of addState calls sets priority, since setState takes the first match.
        entry.animator.addListener(animatorListener);
        stateEntries.add(entry);
    }

    void setState(int[] state) {
        StateEntry entry = null;
        for (int i = 0, count = stateEntries.size(); i < count; i++) {
            StateEntry e = stateEntries.get(i);
            if (StateSet.stateSetMatches(e.states, state)) {
                entry = e;
                break;
            }
        }
        // The same entry, including no match twice in a row, leaves a running animation alone
        // instead of restarting it.
        if (entry == currentEntry) {
            return;
        }
        if (currentEntry != null) {
            cancelCurrent();
        }
        currentEntry = entry;
        // With no match, the previous animator is cancelled and nothing new starts.
        if (entry != null) {
            startAnimator(entry);
        }
    }

    private void startAnimator(StateEntry entry) {
        currentAnimator = entry.animator;
        currentAnimator.start();
    }

    private void cancelCurrent() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    public void jumpToCurrentState() {
        if (currentAnimator != null) {
            // end() moves the animator to its final value instead of stopping it where it is.
            currentAnimator.end();
            currentAnimator = null;
        }
    }

    static class StateEntry {
        final int[] states;
        final ValueAnimator animator;

        StateEntry(int[] states, ValueAnimator animator) {
            this.states = states;
            this.animator = animator;
        }
    }
}

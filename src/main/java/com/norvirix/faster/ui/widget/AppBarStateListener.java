/*
 * Turns the continuous offset callbacks of an AppBarLayout into three states. It calls
 * onStateChanged only when the state differs from the last one seen. Subclasses decide what to do
 * with each transition.
 */
package com.norvirix.faster.ui.widget;

import android.support.design.widget.AppBarLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first callback at a partial offset reports nothing.
     */
    private State state = State.IDLE;

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offSet) {
        Intrinsics.checkParameterIsNotNull(appBarLayout, "appBarLayout");
        // Offset 0 is fully expanded. With a total scroll range of 300, an offset of -300 gives
        // abs 300 >= 300, which is collapsed. An offset of -150 falls through to IDLE.
        if (offSet == 0) {
            if (!Intrinsics.areEqual(this.state, State.EXPANDED)) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            this.state = State.EXPANDED;
        } else if (Math.abs(offSet) >= appBarLayout.getTotalScrollRange()) {
            if (!Intrinsics.areEqual(this.state, State.COLLAPSED)) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            this.state = State.COLLAPSED;
        } else {
            if (!Intrinsics.areEqual(this.state, State.IDLE)) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            this.state = State.IDLE;
        }
    }
}

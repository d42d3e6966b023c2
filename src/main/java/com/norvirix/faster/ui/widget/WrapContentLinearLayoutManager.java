/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and logs it instead of
 * letting it propagate.
 */
package com.norvirix.faster.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.wtf("probe", "meet a IOOBE in RecyclerView");
        }
    }
}

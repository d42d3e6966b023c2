/*
 * Binds UserDetailFragment's recycler view and its empty-state text to views of the inflated
 * layout. unbind clears both fields and may succeed only once.
 */
package com.norvirix.faster.ui.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  public UserDetailFragment_ViewBinding(UserDetailFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Both ids must exist with matching view types, or construction throws before the binding is
    // usable.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}

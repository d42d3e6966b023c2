/*
 * Assigns HeaderViewHolder's tvHeader from the row view by id and clears it on unbind. A second
 * unbind throws because the target is nulled first.
 */
package com.norvirix.faster.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if text_header is missing from the row or is not a TextView.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.text_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}

/*
 * Holds a RecyclerView row that shows one header text, picked from two string resources. The
 * constructor inflates item_header without attaching it and binds tvHeader through ButterKnife.
 * bindTitle then chooses the text for the row.
 */
package com.norvirix.faster.ui.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirix.faster.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.text_header)
  public TextView tvHeader;

  private final Context context;

  public final void bindTitle(String title) {
    Intrinsics.checkParameterIsNotNull(title, "title");
    TextView tvHeader = this.tvHeader;
    // Turns a binding that never ran into a named error rather than a bare null dereference.
    if (tvHeader == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvHeader");
    }
    // Only the exact title "0" selects mark_new; any other string, such as "1", selects
    // mark_reposted.
    tvHeader.setText((CharSequence)this.context.getString(
        Intrinsics.areEqual(title, "0") ? R.string.mark_new: R.string.mark_reposted));
  }

  public HeaderViewHolder(Context context,
      ViewGroup parent) {
    super(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false));
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    this.context = context;
    // Binding has to follow super, because itemView exists only after the parent constructor has
    // run.
    ButterKnife.bind(this, this.itemView);
  }
}

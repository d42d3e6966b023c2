/*
 * Looks up the fragment's list, its user-guide card with that card's confirm button, and its
 * empty-list label in a root view by resource id, then assigns them to the fragment's fields;
 * unbind sets them back to null.
 */
package com.norvirix.faster.ui.newpost;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class NewPostFragment_ViewBinding implements Unbinder {
  private NewPostFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all four views.
   */
  public NewPostFragment_ViewBinding(NewPostFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cardUserGuide = Utils.findRequiredViewAsType(source, R.id.cardview_user_guide, "field 'cardUserGuide'", CardView.class);
    target.btnGotIt = Utils.findRequiredViewAsType(source, R.id.button_got_it, "field 'btnGotIt'", LinearLayout.class);
    target.tvNoPost = Utils.findRequiredViewAsType(source, R.id.text_no_post, "field 'tvNoPost'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPostFragment target = this.target;
    // A second unbind throws, because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.cardUserGuide = null;
    target.btnGotIt = null;
    target.tvNoPost = null;
  }
}

/*
 * Looks up MediaHolder's six view fields by id in the row view and assigns them, then nulls them
 * again on unbind. A missing or wrongly typed view makes construction throw. A second unbind
 * throws because the target is cleared first.
 */
package com.norvirix.faster.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import butterknife.internal.Utils;

public final class MediaHolder_ViewBinding implements Unbinder {
  private MediaHolder target;

  /**
   * Runs when MediaHolder's constructor calls ButterKnife.bind with its itemView, so every field
   * is set before bind or the swipe methods use them.
   */
  public MediaHolder_ViewBinding(MediaHolder target, View source) {
    this.target = target;

    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.image_media, "field 'ivMedia'", ImageView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'tvCaption'", TextView.class);
    target.layReposted = Utils.findRequiredViewAsType(source, R.id.layReposted, "field 'layReposted'", LinearLayout.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, R.id.image_retry, "field 'ivRetry'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'ivVideo'", ImageView.class);
    target.tvUndo = Utils.findRequiredViewAsType(source, R.id.text_undo, "field 'tvUndo'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedia = null;
    target.tvCaption = null;
    target.layReposted = null;
    target.ivRetry = null;
    target.ivVideo = null;
    target.tvUndo = null;
  }
}

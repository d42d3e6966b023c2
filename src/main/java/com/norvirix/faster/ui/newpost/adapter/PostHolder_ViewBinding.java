/*
 * Fills the ten ButterKnife-bound view fields of a post row holder from its item view by resource
 * id. On unbind it nulls all of them and drops the holder reference. PostHolder checks these
 * fields for null before use, so after unbind reading any of them through the holder throws.
 */
package com.norvirix.faster.ui.newpost.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvirix.faster.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

public final class PostHolder_ViewBinding implements Unbinder {
  private PostHolder target;

  /**
   * Each lookup throws if its id is absent from the item layout or the view has another type, so a
   * successful bind never leaves a null field.
   */
  public PostHolder_ViewBinding(PostHolder target, View source) {
    this.target = target;

    target.ivMedia = Utils.findRequiredViewAsType(source, R.id.image_media, "field 'ivMedia'", ImageView.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'ivProfile'", CircleImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'tvUsername'", TextView.class);
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.text_caption, "field 'tvCaption'", TextView.class);
    target.layReposted = Utils.findRequiredViewAsType(source, R.id.layReposted, "field 'layReposted'", LinearLayout.class);
    target.layUser = Utils.findRequiredViewAsType(source, R.id.layUser, "field 'layUser'", LinearLayout.class);
    target.layClick = Utils.findRequiredViewAsType(source, R.id.layClick, "field 'layClick'", LinearLayout.class);
    target.ivRetry = Utils.findRequiredViewAsType(source, R.id.image_retry, "field 'ivRetry'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'ivVideo'", ImageView.class);
    target.tvUndo = Utils.findRequiredViewAsType(source, R.id.text_undo, "field 'tvUndo'", TextView.class);
  }

  @Override
  public void unbind() {
    PostHolder target = this.target;
    // Only the first unbind clears the fields; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedia = null;
    target.ivProfile = null;
    target.tvUsername = null;
    target.tvCaption = null;
    target.layReposted = null;
    target.layUser = null;
    target.layClick = null;
    target.ivRetry = null;
    target.ivVideo = null;
    target.tvUndo = null;
  }
}

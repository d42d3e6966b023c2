/*
 * Holds one RecyclerView row for a post's media: a thumbnail, caption, reposted marker, retry and
 * video icons, and a swipe background. bind stores the post and sets every view from it, choosing
 * the icons from the media state. It then either blanks the image or loads the media path with
 * Glide. showDeleteSwipe and showMarkAsSwipe recolor and realign the undo text for the two swipe
 * actions. All views come from ButterKnife in the constructor, so bind and the getters depend on
 * that binding having run.
 */
package com.norvirix.faster.ui.detail.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirix.faster.R;
import com.norvirix.faster.data.database.model.PostType;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;
import unnamed.Post;
import com.bumptech.glide.request.RequestOptions;

public final class MediaHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.image_media)
  public ImageView ivMedia;

  @BindView(R.id.text_caption)
  public TextView tvCaption;

  @BindView(R.id.layReposted)
  public LinearLayout layReposted;

  @BindView(R.id.image_retry)
  public ImageView ivRetry;

  @BindView(R.id.image_video)
  public ImageView ivVideo;

  @BindView(R.id.text_undo)
  public TextView tvUndo;

  /**
   * Set by bind; getPost throws until bind has been called at least once.
   */
  public Post post;

  private final Context context;

  /**
   * Built once per holder and reused as both the loading placeholder and the error image.
   */
  private final ColorDrawable placeholder;

  public final Post getPost() {
    Post post = this.post;
    if (post == null) {
      Intrinsics.throwUninitializedPropertyAccessException("post");
    }

    return post;
  }

  public final ImageView getIvMedia() {
    ImageView ivMedia = this.ivMedia;
    if (ivMedia == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ivMedia");
    }

    return ivMedia;
  }

  public final TextView getTvUndo() {
    TextView tvUndo = this.tvUndo;
    if (tvUndo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvUndo");
    }

    return tvUndo;
  }

  public final void bind(Post post) {
    Intrinsics.checkParameterIsNotNull(post, "post");
    this.post = post;
    ImageView ivVideo = this.ivVideo;
    if (ivVideo == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ivVideo");
    }

    // Both icons are hidden first so that a recycled holder does not keep icons from its previous
    // post; the switch then shows only what the state requires.
    ivVideo.setVisibility(View.GONE);
    ImageView ivRetry = this.ivRetry;
    if (ivRetry == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ivRetry");
    }

    ivRetry.setVisibility(View.GONE);
    // Example: a video in DOWNLOADED_INFO shows both the retry and video icons, an image in DONE
    // shows neither, and DOWNLOADING falls to default and shows none.
    switch(post.getMedia().getState()) {
    case DONE:
    case DOWNLOADING_MEDIA:
      ivVideo.setVisibility( post.getMedia().getPostType().getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
      break;
    case DOWNLOADED_INFO:
      ivRetry.setVisibility(View.VISIBLE);
      ivVideo.setVisibility( post.getMedia().getPostType().getType() == PostType.VIDEO.getType() ? View.VISIBLE : View.GONE);
      break;
    case NOT_DOWNLOADED:
      ivRetry.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }

    LinearLayout layReposted = this.layReposted;
    if (layReposted == null) {
      Intrinsics.throwUninitializedPropertyAccessException("layReposted");
    }

    // The marker is shown only when reposted is exactly 1; any other value hides it.
    layReposted.setVisibility(post.getReposted() == 1 ? View.VISIBLE : View.GONE);
    TextView tvCaption = this.tvCaption;
    if (tvCaption == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvCaption");
    }

    tvCaption.setText(post.getCaption());
    int backgroundColor;
    // With an empty owner id no image is loaded: the view is cleared to transparent and the
    // caption gets the placeholder color. Otherwise the caption background is transparent and the
    // media is loaded.
    if (Intrinsics.areEqual(post.getOwner().getId(), "")) {
      ImageView ivMedia = getIvMedia();
      // A load still pending from the holder's earlier post would replace the blank image.
      Glide.with(this.context).clear(ivMedia);
      ivMedia.setImageResource(android.R.color.transparent);
      backgroundColor = ContextCompat.getColor(this.context, R.color.placeHolderMedia);
      this.setCaptionBackgroundColor(backgroundColor);
    } else {
      backgroundColor = ContextCompat.getColor(this.context, android.R.color.transparent);
      this.setCaptionBackgroundColor(backgroundColor);
      // videos are loaded from the local file, images from their path
      Object source;
      if( post.getMedia().getPostType().getType() == PostType.VIDEO.getType()) {
        // The path is not checked here; a file that cannot be read ends with Glide showing the
        // error drawable.
        File file = new File(post.getMedia().getPath());
        source = Uri.fromFile(file);
      } else {
        source = post.getMedia().getPath();
      }

      Intrinsics.checkExpressionValueIsNotNull(source, "if (post.media.postType.…th)) else post.media.path");
      loadImage(getIvMedia(), source);
    }
  }

  private final void setCaptionBackgroundColor(int color) {
    TextView tvCaption = this.tvCaption;
    if (tvCaption == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvCaption");
    }

    tvCaption.setBackgroundColor(color);
  }

  private final void loadImage(ImageView imageView, Object model) {
    // Loading into imageView makes Glide cancel any earlier request on the same view, which
    // matters when a recycled holder is rebound.
    Glide.with(this.context).load(model).apply((new RequestOptions()).centerCrop().placeholder(this.placeholder).error(this.placeholder).fitCenter()).into(imageView);
  }

  /**
   * The two swipe styles differ only in color and alignment: delete pushes the undo text to the
   * end edge, mark-as to the start edge, and both make it visible.
   */
  public final void showDeleteSwipe() {
    TextView tvUndo = getTvUndo();
    tvUndo.setBackgroundColor(ContextCompat.getColor(this.context, R.color.swipebg_delete));
    tvUndo.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    tvUndo.setVisibility(View.VISIBLE);
  }

  public final void showMarkAsSwipe() {
    TextView tvUndo = getTvUndo();
    tvUndo.setBackgroundColor(ContextCompat.getColor(this.context, R.color.swipebg_mark_as));
    tvUndo.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    tvUndo.setVisibility(View.VISIBLE);
  }

  public MediaHolder(Context context,
      ViewGroup parent) {
    // attachToRoot is false because the RecyclerView attaches rows itself.
    super(LayoutInflater.from(context).inflate(R.layout.item_media_user, parent, false));
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    this.context = context;
    ButterKnife.bind(this, this.itemView);
    // Built after context is assigned, because the color lookup reads this.context.
    this.placeholder = new ColorDrawable(ContextCompat.getColor(this.context, R.color.placeHolderMedia));
  }
}

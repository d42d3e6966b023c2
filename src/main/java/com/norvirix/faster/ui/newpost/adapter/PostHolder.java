/*
 * Holds one post row of a RecyclerView list. The constructor inflates the item layout, binds its
 * child views through ButterKnife and fixes the reposted strip's visibility for the holder's whole
 * life. bindPost then fills the row from a Post: it picks which status icons show from the media
 * state and loads the profile picture and the media through Glide with a colour placeholder.
 * showDeleteAction and showMarkAsAction restyle and show the undo label. Each view field is filled
 * by the binding step, and every getter or read of one throws if it is still null, the same way
 * Kotlin lateinit access does.
 */
package com.norvirix.faster.ui.newpost.adapter;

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
import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.data.database.model.PostType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import android.support.v4.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.Post;

public final class PostHolder extends RecyclerView.ViewHolder {
    /**
     * One colour drawable, built in the constructor and shared by every Glide request from this
     * holder as both the placeholder and the error image.
     */
    private final ColorDrawable placeholderDrawable;
    private final Context context;
    /**
     * Read only in the constructor, so the reposted strip is not touched again when a new post is
     * bound.
     */
    private final boolean hideReposted;
    /**
     * Public and non-final so the generated binding can assign it; the getter below throws
     * UninitializedPropertyAccessException rather than return null.
     */
    @BindView(R.id.image_media)
    public ImageView ivMedia;
    @BindView(R.id.layUser)
    public LinearLayout layUser;
    @BindView(R.id.layClick)
    public LinearLayout layClick;
    @BindView(R.id.text_undo)
    public TextView tvUndo;

    public final ImageView getIvMedia() {
        ImageView ivMedia = this.ivMedia;
        if (ivMedia == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivMedia");
        }
        return ivMedia;
    }

    public final LinearLayout getLayUser() {
        LinearLayout layUser = this.layUser;
        if (layUser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layUser");
        }
        return layUser;
    }

    public final LinearLayout getLayClick() {
        LinearLayout layClick = this.layClick;
        if (layClick == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layClick");
        }
        return layClick;
    }

    public final TextView getTvUndo() {
        TextView tvUndo = this.tvUndo;
        if (tvUndo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvUndo");
        }
        return tvUndo;
    }

    @BindView(R.id.image_profile)
    public CircleImageView ivProfile;

    @BindView(R.id.text_username)
    public TextView tvUsername;
    @BindView(R.id.text_caption)
    public TextView tvCaption;
    @BindView(R.id.image_video)
    public ImageView ivVideo;

    @BindView(R.id.image_retry)
    public ImageView ivRetry;
    private Post post;
    @BindView(R.id.layReposted)
    public LinearLayout layReposted;

    /**
     * Rows are recycled, so both status icons are hidden first. Each state then turns back on only
     * what it needs, so nothing carries over from the previous post.
     */
    public final void bindPost(Post post) {
        // Throws on a null post before any view is changed.
        Intrinsics.checkParameterIsNotNull(post, "post");
        this.post = post;
        ImageView ivVideo = this.ivVideo;
        if (ivVideo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivVideo");
        }
        ivVideo.setVisibility(View.GONE);
        ImageView ivRetry = this.ivRetry;
        if (ivRetry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivRetry");
        }
        ivRetry.setVisibility(View.GONE);
        int visibility;

        // Only DOWNLOADING and NOT_DOWNLOADED clear the user-area click listener; the other states
        // leave whatever listener was set. States not listed fall to default and keep both icons
        // hidden. Example: a VIDEO post in DOWNLOADED_INFO shows both the retry icon and the video
        // icon, while an IMAGE post in DONE shows neither.
        PostState state = post.getMedia().getState();
        switch (state) {
            case DOWNLOADING:
                getLayUser().setOnClickListener(null);
                break;
            case DOWNLOADING_MEDIA:
                visibility = View.GONE;

                // Type codes are compared through getType(), so any PostType with the same code as
                // VIDEO counts as a video here.
                if (post.getMedia().getPostType().getType() == PostType.VIDEO.getType()) {
                    visibility = View.VISIBLE;
                }

                ivVideo.setVisibility(visibility);
                break;
            default:
                break;
            case NOT_DOWNLOADED:
                getLayUser().setOnClickListener(null);
                ivRetry.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADED_INFO:
                ivRetry.setVisibility(View.VISIBLE);
                visibility = View.GONE;

                if (post.getMedia().getPostType().getType() == PostType.VIDEO.getType()) {
                    visibility = View.VISIBLE;
                }

                ivVideo.setVisibility(visibility);
                break;
            case DONE:
                visibility = View.GONE;

                if (post.getMedia().getPostType().getType() == PostType.VIDEO.getType()) {
                    visibility = View.VISIBLE;
                }

                ivVideo.setVisibility(visibility);
                break;
        }

        TextView textView = this.tvUsername;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvUsername");
        }

        textView.setText(post.getOwner().getUsername());
        textView = this.tvCaption;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCaption");
        }

        textView.setText(post.getCaption());
        CircleImageView profileView = this.ivProfile;
        if (profileView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivProfile");
        }

        // The profile picture loads whatever the username check below decides.
        this.loadImage(profileView, post.getOwner().getProfilePicUrl());
        // Without a username, show placeholder colors instead of the media
        if (Intrinsics.areEqual(post.getOwner().getUsername(), "")) {
            // Replaces any image left from the recycled row's previous post, since this branch
            // starts no Glide load.
            getIvMedia().setImageResource(android.R.color.transparent);
            this.setTextBackgroundColor(ContextCompat.getColor(this.context, R.color.placeHolderMedia));
        } else {
            this.setTextBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent));
            Object mediaSource;
            // Video paths are wrapped as a file Uri for Glide; other media paths go to Glide as
            // the plain string.
            if (post.getMedia().getPostType().getType() == PostType.VIDEO.getType()) {
                mediaSource = Uri.fromFile(new File(post.getMedia().getPath()));
            } else {
                mediaSource = post.getMedia().getPath();
            }

            // Kotlin runtime check that the chosen source is not null; a null path on a non-video
            // post throws here.
            Intrinsics.checkExpressionValueIsNotNull(mediaSource, "if (post.media.postType.…th)) else post.media.path");
            this.loadImage(getIvMedia(), mediaSource);
        }

    }

    /**
     * Restyles and shows the undo label with the delete colour, its text at the end edge and
     * vertically centred.
     */
    public final void showDeleteAction() {
        TextView undoView = getTvUndo();
        undoView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.swipebg_delete));
        undoView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        undoView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as showDeleteAction, but with the mark-as colour and the text at the start edge.
     */
    public final void showMarkAsAction() {
        TextView undoView = getTvUndo();
        undoView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.swipebg_mark_as));
        undoView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        undoView.setVisibility(View.VISIBLE);
    }

    /**
     * Username and caption always share one background colour: the placeholder colour when the
     * owner has no username, transparent otherwise.
     */
    private final void setTextBackgroundColor(int color) {
        TextView textView = this.tvUsername;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvUsername");
        }

        textView.setBackgroundColor(color);
        textView = this.tvCaption;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCaption");
        }

        textView.setBackgroundColor(color);
    }

    /**
     * Center-crops into the view, shows the shared colour drawable while loading and on failure,
     * and skips any transition animation; the source is whatever bindPost passes, a String or a
     * Uri.
     */
    private final void loadImage(ImageView view, Object source) {
        Glide.with(this.context).load(source).apply(new RequestOptions().centerCrop().placeholder(this.placeholderDrawable).error(this.placeholderDrawable).dontAnimate()).into(view);
    }

    /**
     * Inflation happens in the static helper because the super constructor must receive the item
     * view before any field is set.
     */
    public PostHolder(Context context, ViewGroup parent, boolean hideReposted) {
        super(inflateItemView(context, parent));
        this.context = context;
        this.hideReposted = hideReposted;
        // Binding must come before layReposted is read below; otherwise that field is still null
        // and the check throws.
        ButterKnife.bind(this, this.itemView);
        this.placeholderDrawable = new ColorDrawable(ContextCompat.getColor(this.context, R.color.placeHolderMedia));
        LinearLayout repostedLayout = this.layReposted;
        if (repostedLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layReposted");
        }

        // hideReposted true gives GONE, false gives VISIBLE.
        repostedLayout.setVisibility(this.hideReposted ? View.GONE : View.VISIBLE);
    }

    // Checks the arguments before the item view is inflated for the super constructor.
    private static View inflateItemView(Context context, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false, so RecyclerView attaches the view itself while the parent still
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
    }
}

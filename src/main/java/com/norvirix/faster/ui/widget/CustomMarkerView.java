/*
 * Draws a small marker that holds a circular profile picture, an icon and a username inside a
 * LinearLayout with one rounded corner, and places it in a corner of a FrameLayout parent.
 * initViews inflates and binds the child views and caches the base pixel sizes. setOwner fills in
 * the picture and name. setStyle picks the colours, the rounded corner, the gravity and the enter
 * and exit animations for one of four positions, and show and hide play those animations.
 * applyScaledLayout and applyDefaultLayout resize the children from the cached sizes and reuse the
 * one background drawable, so the colour from setStyle is kept. setStyle must run before show or
 * hide, because only setStyle sets the animation resources.
 */
package com.norvirix.faster.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirix.faster.R;

import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import unnamed.RepostUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CustomMarkerView extends LinearLayout {
    /**
     * One drawable is shared by setStyle and both layout methods. setStyle sets its colour and
     * radii, while the layout methods change only the radii, so the colour survives resizing.
     */
    private final GradientDrawable background = new GradientDrawable();
    private Context mContext;
    private int cornerRadius;
    /**
     * Animation resource ids stay 0 until setStyle handles a position from 1 to 4. show and hide
     * load whichever ids are stored at that time.
     */
    private int enterAnimRes;
    private int exitAnimRes;
    /**
     * Together with exitAnimRes, this records the last applied style so that setStyle can skip
     * repeated calls.
     */
    private boolean isSelected;
    private int marginEnd;
    @BindView(R.id.image_profile)
    public ImageView mImageProfile;
    @BindView(R.id.image_marker_repost)
    public ImageView mImageRepost;
    @BindView(R.id.marker_layout)
    public LinearLayout mMarkerLayout;
    @BindView(R.id.textview_username)
    public CustomTextView mTextUsername;
    /**
     * This field, together with cornerRadius, marginEnd, repostSize, profileRepostSize and
     * textMarginStart, is set once in initViews and not changed afterwards. These are the unscaled
     * bases: applyScaledLayout multiplies them and applyDefaultLayout uses them as they are.
     */
    private int paddingStart;
    private int profileRepostSize;
    private int repostSize;
    private int textMarginStart;

    /**
     * Each getter throws instead of returning null when its field is unset. That happens before
     * ButterKnife has bound the view, or after the binding's unbind has cleared the field.
     */
    public final ImageView getMImageRepost() {
        ImageView imageView = this.mImageRepost;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageRepost");
        }
        return imageView;
    }

    /**
     * The setters reject null. The binding class writes the public fields directly, so only its
     * unbind can leave them null.
     */
    public final void setMImageRepost(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.mImageRepost = imageView;
    }

    public final ImageView getMImageProfile() {
        ImageView imageView = this.mImageProfile;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageProfile");
        }
        return imageView;
    }

    public final void setMImageProfile(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.mImageProfile = imageView;
    }

    public final CustomTextView getMTextUsername() {
        CustomTextView customTextView = this.mTextUsername;
        if (customTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        return customTextView;
    }

    public final void setMTextUsername(CustomTextView customTextView) {
        Intrinsics.checkParameterIsNotNull(customTextView, "<set-?>");
        this.mTextUsername = customTextView;
    }

    public final LinearLayout getMMarkerLayout() {
        LinearLayout linearLayout = this.mMarkerLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }
        return linearLayout;
    }

    public final void setMMarkerLayout(LinearLayout linearLayout) {
        Intrinsics.checkParameterIsNotNull(linearLayout, "<set-?>");
        this.mMarkerLayout = linearLayout;
    }

    /**
     * Every constructor runs initViews, so the child views and cached sizes exist before any other
     * method is called.
     */
    public CustomMarkerView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initViews(context);
    }

    public CustomMarkerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initViews(context);
    }

    public CustomMarkerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initViews(context);
    }

    private final void initViews(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches the layout's views as its children. bind then
        // looks them up in that tree and fills the four @BindView fields.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_marker_photo, this);
        ButterKnife.bind(this, inflate);
        this.repostSize = getResources().getDimensionPixelSize(R.dimen.image_marker_repost);
        this.profileRepostSize = getResources().getDimensionPixelSize(R.dimen.image_marker_profile_repost);
        // Each size is truncated to whole pixels by the int cast.
        this.paddingStart = (int) RepostUtils.INSTANCE.dpToPx(3.0f, context);
        this.cornerRadius = (int) RepostUtils.INSTANCE.dpToPx(4.0f, context);
        this.marginEnd = (int) RepostUtils.INSTANCE.dpToPx(5.0f, context);
        this.textMarginStart = (int) RepostUtils.INSTANCE.dpToPx(6.0f, context);
    }

    /**
     * The name is shown at once, but the picture arrives later. Glide decodes pathOwner as a
     * bitmap, crops it to a circle and, on success, calls onResourceReady, which puts the bitmap
     * into mImageProfile.
     */
    public final void setOwner(String pathOwner, String nameOwner) {
        Intrinsics.checkParameterIsNotNull(pathOwner, "pathOwner");
        Intrinsics.checkParameterIsNotNull(nameOwner, "nameOwner");
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.placeHolderMedia));
        Glide.with(this.mContext).asBitmap().load(pathOwner).apply(new RequestOptions().circleCrop().placeholder(colorDrawable).error(colorDrawable)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intrinsics.checkParameterIsNotNull(resource, "resource");
                CustomMarkerView.this.getMImageProfile().setImageBitmap(resource);
            }
        });
        getMTextUsername().setText(nameOwner);
    }

    // position: 1 top start, 2 top end, 3 bottom start, 4 bottom end
    public final void setStyle(boolean selected, int position) {
        // The body runs on the first call, while no position has set exitAnimRes, or when the
        // selection flips. A call with the same selection and a new position is skipped. Example:
        // setStyle(false, 1) applies even though isSelected starts false, then setStyle(false, 3)
        // does nothing, and setStyle(true, 3) applies position 3.
        if (this.isSelected != selected || this.exitAnimRes == 0) {
            this.isSelected = selected;
            this.background.setShape(GradientDrawable.RECTANGLE);
            // The radius is recomputed from dp here instead of reusing cornerRadius, so it is not
            // truncated to a whole pixel.
            float radius = RepostUtils.INSTANCE.dpToPx(4.0f, this.mContext);
            int backgroundColor;
            if (selected) {
                getMTextUsername().setTextColor(ContextCompat.getColor(this.mContext, android.R.color.white));
                getMImageRepost().setColorFilter(ContextCompat.getColor(this.mContext, android.R.color.white));
                backgroundColor = Color.BLACK;
            } else {
                getMTextUsername().setTextColor(ContextCompat.getColor(this.mContext, R.color.text_username));
                getMImageRepost().setColorFilter(ContextCompat.getColor(this.mContext, android.R.color.black));
                backgroundColor = Color.WHITE;
            }
            // These are FrameLayout params, so the gravity takes effect only when the parent is a
            // FrameLayout. The new instance replaces any params the view had before.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Radii are four x,y pairs for top-left, top-right, bottom-right and bottom-left. Each
            // case rounds only the corner diagonally opposite its anchored corner; for example,
            // position 1 sits at the top and rounds bottom-right. A position outside 1 to 4 leaves
            // the radii and animations as they were and uses default gravity.
            switch (position) {
                case 1:
                    this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, 0.0f, 0.0f});
                    layoutParams.gravity = Gravity.TOP;
                    this.exitAnimRes = R.anim.anim_out_top;
                    this.enterAnimRes = R.anim.anim_in_top;
                    break;
                case 2:
                    this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius});
                    layoutParams.gravity = Gravity.END;
                    this.exitAnimRes = R.anim.anim_out_top;
                    this.enterAnimRes = R.anim.anim_in_top;
                    break;
                case 3:
                    this.background.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
                    layoutParams.gravity = Gravity.BOTTOM;
                    this.exitAnimRes = R.anim.anim_out_bottom;
                    this.enterAnimRes = R.anim.anim_in_bottom;
                    break;
                case 4:
                    this.background.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    this.exitAnimRes = R.anim.anim_out_bottom;
                    this.enterAnimRes = R.anim.anim_in_bottom;
                    break;
            }
            setLayoutParams(layoutParams);
            this.background.setColor(backgroundColor);
            getMMarkerLayout().setBackground(this.background);
        }
    }

    /**
     * The visibility check stops repeated calls from replaying the animation. enterAnimRes must
     * already have been set by setStyle.
     */
    public final void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            startAnimation(AnimationUtils.loadAnimation(this.mContext, this.enterAnimRes));
        }
    }

    public final void hide() {
        if (getVisibility() != GONE) {
            // The exit animation starts before the view becomes GONE, using the id that setStyle
            // chose.
            startAnimation(AnimationUtils.loadAnimation(this.mContext, this.exitAnimRes));
            setVisibility(GONE);
        }
    }

    /**
     * Each cached size is scaled by width/baseWidth horizontally and height/baseHeight vertically,
     * then truncated to whole pixels. Example: width 540 and baseWidth 1080 give scaleX 0.5, so a
     * paddingStart of 9 becomes 4.
     */
    public final void applyScaledLayout(int width, int height, int baseWidth, int baseHeight, int position) {
        float scaleX = (float) width / baseWidth;
        float scaleY = (float) height / baseHeight;
        int scaledPadding = (int) (this.paddingStart * scaleX);
        int scaledVerticalPadding = (int) (this.paddingStart * scaleY);
        // The value is truncated to an int before it is used as a float radius, so the rounded
        // corner is a whole number of pixels.
        float scaledCornerRadius = (int) (this.cornerRadius * scaleX);
        int scaledMarginEnd = (int) (this.marginEnd * scaleX);
        int scaledTextMarginStart = (int) (this.textMarginStart * scaleX);
        switch (position) {
            case 1:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, scaledCornerRadius, scaledCornerRadius, 0.0f, 0.0f});
                break;
            case 2:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, scaledCornerRadius, scaledCornerRadius});
                break;
            case 3:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, scaledCornerRadius, scaledCornerRadius, 0.0f, 0.0f, 0.0f, 0.0f});
                break;
            case 4:
                this.background.setCornerRadii(new float[]{scaledCornerRadius, scaledCornerRadius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                break;
        }
        // Only the radii change here, so the colour set by setStyle stays.
        getMMarkerLayout().setBackground(this.background);
        getMMarkerLayout().setPadding(scaledPadding, scaledVerticalPadding, scaledPadding, scaledVerticalPadding);
        LayoutParams layoutParams = new LayoutParams((int) (this.repostSize * scaleX), (int) (this.repostSize * scaleY));
        layoutParams.setMargins(scaledPadding, 0, scaledMarginEnd, 0);
        getMImageRepost().setLayoutParams(layoutParams);
        LayoutParams layoutParams2 = new LayoutParams((int) (this.profileRepostSize * scaleX), (int) (this.profileRepostSize * scaleY));
        layoutParams2.setMargins(0, 0, 0, 0);
        getMImageProfile().setLayoutParams(layoutParams2);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(scaledTextMarginStart, 0, (int) scaledCornerRadius, 0);
        getMTextUsername().setLayoutParams(layoutParams3);
        String text = getMTextUsername().getText().toString();
        // The target width is the text's current width from the last layout, multiplied by scaleX,
        // because the new params apply only at the next layout. If the text has never been laid
        // out, its width is 0 and fitTextToWidth leaves the size unchanged.
        getMTextUsername().fitTextToWidth(text, (int) (scaleX * getMTextUsername().getWidth()));
        invalidate();
    }

    /**
     * Undoes applyScaledLayout. It restores the unscaled sizes, uses equal padding on all four
     * sides and sets a fixed text size of 13sp.
     */
    public final void applyDefaultLayout(int position) {
        int padding = this.paddingStart;
        getMMarkerLayout().setPadding(padding, padding, padding, padding);
        // cornerRadius is the int cached in initViews, while setStyle uses an untruncated dp
        // value, so the two radii can differ by less than a pixel.
        float radius = this.cornerRadius;
        switch (position) {
            case 1:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, 0.0f, 0.0f});
                break;
            case 2:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius});
                break;
            case 3:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
                break;
            case 4:
                this.background.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                break;
        }
        getMMarkerLayout().setBackground(this.background);
        LayoutParams layoutParams = new LayoutParams(this.repostSize, this.repostSize);
        layoutParams.setMargins(padding, 0, this.marginEnd, 0);
        getMImageRepost().setLayoutParams(layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(this.profileRepostSize, this.profileRepostSize);
        layoutParams2.setMargins(0, 0, 0, 0);
        getMImageProfile().setLayoutParams(layoutParams2);
        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(this.textMarginStart, 0, this.cornerRadius, 0);
        getMTextUsername().setLayoutParams(layoutParams3);
        // This replaces any pixel size that fitTextToWidth set during scaling.
        getMTextUsername().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        invalidate();
    }
}

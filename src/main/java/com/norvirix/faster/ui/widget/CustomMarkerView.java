package com.norvirix.faster.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirix.faster.R;

import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.bumptech.glide.Glide;
import unnamed.RepostUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Corner marker showing an owner's avatar, name and a repost icon on one rounded background.
 * setStyle picks the corner and the animations; applyDefaultLayout and applyScaledLayout resize
 * it, and each of them rewrites the same background's corner radii.
 */
public final class CustomMarkerView extends LinearLayout {
    public static final Companion companion = new Companion(null);
    /**
     * One drawable is reused by every styling call. It is changed in place and then set again on
     * mMarkerLayout after each change.
     */
    private final GradientDrawable background = new GradientDrawable();
    private Context mContext;
    private int cornerRadius;
    /**
     * Both stay 0 until setStyle runs with a position from 1 to 4. show and hide load these ids,
     * so they depend on that call having happened first.
     */
    private int enterAnimRes;
    private int exitAnimRes;
    private boolean isSelected;
    private int marginEnd;
    /**
     * Filled by ButterKnife.bind in initViews and set back to null by unbind. While a field is
     * null, its getter reports an uninitialised property.
     */
    @BindView(R.id.image_profile)
    public ImageView mImageProfile;
    @BindView(R.id.image_marker_repost)
    public ImageView mImageRepost;
    @BindView(R.id.marker_layout)
    public LinearLayout mMarkerLayout;
    @BindView(R.id.textview_username)
    public CustomTextView mTextUsername;
    private int paddingStart;
    private int profileRepostSize;
    private int repostSize;
    private int textMarginStart;

    public final ImageView getMImageRepost() {
        ImageView imageView = this.mImageRepost;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageRepost");
        }
        return imageView;
    }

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

    public CustomMarkerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initViews(context);
    }

    private final void initViews(Context context) {
        this.mContext = context;
        Context context1 = this.mContext;
        if (context1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        // With this as root, the layout's children are attached to this view, and bind then
        // searches the returned view for the fields.
        View inflate = LayoutInflater.from(context1).inflate(R.layout.layout_marker_photo, (ViewGroup) this);
        ButterKnife.bind(this, inflate);
        // Sizes are read once, in pixels. The int casts below drop any fraction, so a 4.5px result
        // becomes 4.
        this.repostSize = getResources().getDimensionPixelSize(R.dimen.image_marker_repost);
        this.profileRepostSize = getResources().getDimensionPixelSize(R.dimen.image_marker_profile_repost);
        RepostUtils repostUtils = RepostUtils.INSTANCE;
        Context context2 = this.mContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        this.paddingStart = (int) repostUtils.dpToPx(3.0f, context2);
        RepostUtils repostUtils2 = RepostUtils.INSTANCE;
        Context context3 = this.mContext;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        this.cornerRadius = (int) repostUtils2.dpToPx(4.0f, context3);
        RepostUtils repostUtils3 = RepostUtils.INSTANCE;
        Context context4 = this.mContext;
        if (context4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        this.marginEnd = (int) repostUtils3.dpToPx(5.0f, context4);
        RepostUtils repostUtils4 = RepostUtils.INSTANCE;
        Context context5 = this.mContext;
        if (context5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        this.textMarginStart = (int) repostUtils4.dpToPx(6.0f, context5);
    }

    public final void setOwner(String pathOwner, String nameOwner) {
        Intrinsics.checkParameterIsNotNull(pathOwner, "pathOwner");
        Intrinsics.checkParameterIsNotNull(nameOwner, "nameOwner");
        // Placeholder and error use the same colour, so a failed load looks the same as one still
        // in progress.
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.placeHolderMedia));
        Context context = this.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }
        // The bitmap arrives in a callback. The name below is set at once, before the avatar
        // appears.
        Glide.with(context).asBitmap().load(pathOwner).apply(new RequestOptions().circleCrop().placeholder((Drawable) colorDrawable).error((Drawable) colorDrawable)).into((Target) new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Intrinsics.checkParameterIsNotNull(resource, "resource");
                CustomMarkerView.this.getMImageProfile().setImageBitmap(resource);
            }
        });
        CustomTextView customTextView = this.mTextUsername;
        if (customTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        customTextView.setText((CharSequence) nameOwner);
    }

    // position: 1 top start, 2 top end, 3 bottom start, 4 bottom end
    public final void setStyle(boolean selected, int i) {
        // Restyles only when the selection flips, or while exitAnimRes is still 0 because no
        // position has been applied. A call that changes only the position of an already styled
        // marker does nothing.
        if (this.isSelected != selected || this.exitAnimRes == 0) {
            this.isSelected = selected;
            this.background.setShape(0);
            RepostUtils repostUtils = RepostUtils.INSTANCE;
            Context context = this.mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            // This 4dp radius is computed afresh and kept as a float, unlike the truncated
            // cornerRadius.
            float dpToPx = repostUtils.dpToPx(4.0f, context);
            int backgroundColor;
            if (selected) {
                CustomTextView customTextView = this.mTextUsername;
                if (customTextView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
                }
                Context context2 = this.mContext;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                }
                customTextView.setTextColor(ContextCompat.getColor(context2, 17170443));
                ImageView imageView = this.mImageRepost;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mImageRepost");
                }
                Context context3 = this.mContext;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                }
                imageView.setColorFilter(ContextCompat.getColor(context3, 17170443));
                backgroundColor = -16777216;
            } else {
                CustomTextView customTextView2 = this.mTextUsername;
                if (customTextView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
                }
                Context context4 = this.mContext;
                if (context4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                }
                customTextView2.setTextColor(ContextCompat.getColor(context4, R.color.text_username));
                ImageView imageView2 = this.mImageRepost;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mImageRepost");
                }
                Context context5 = this.mContext;
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mContext");
                }
                imageView2.setColorFilter(ContextCompat.getColor(context5, 17170444));
                backgroundColor = -1;
            }
            // These are FrameLayout params, so the gravity takes effect only inside a FrameLayout
            // parent. A position outside 1–4 keeps the default gravity and the previous radii, and
            // leaves the animation ids unchanged.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            switch (i) {
                case 1:
                    // Radii come as (x, y) pairs for top-left, top-right, bottom-right and
                    // bottom-left. Only one corner is rounded: bottom-right for 1, bottom-left for
                    // 2, top-right for 3, top-left for 4.
                    this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, dpToPx, dpToPx, 0.0f, 0.0f});
                    layoutParams.gravity = 48;
                    this.exitAnimRes = R.anim.anim_out_top;
                    this.enterAnimRes = R.anim.anim_in_top;
                    break;
                case 2:
                    this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, dpToPx, dpToPx});
                    layoutParams.gravity = 8388613;
                    this.exitAnimRes = R.anim.anim_out_top;
                    this.enterAnimRes = R.anim.anim_in_top;
                    break;
                case 3:
                    this.background.setCornerRadii(new float[]{0.0f, 0.0f, dpToPx, dpToPx, 0.0f, 0.0f, 0.0f, 0.0f});
                    layoutParams.gravity = 80;
                    this.exitAnimRes = R.anim.anim_out_bottom;
                    this.enterAnimRes = R.anim.anim_in_bottom;
                    break;
                case 4:
                    this.background.setCornerRadii(new float[]{dpToPx, dpToPx, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                    layoutParams.gravity = 8388693;
                    this.exitAnimRes = R.anim.anim_out_bottom;
                    this.enterAnimRes = R.anim.anim_in_bottom;
                    break;
            }
            setLayoutParams(layoutParams);
            this.background.setColor(backgroundColor);
            LinearLayout linearLayout = this.mMarkerLayout;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
            }
            linearLayout.setBackground(this.background);
        }
    }

    /**
     * Needs enterAnimRes from setStyle. Nothing happens when the view is already in the target
     * visibility, so repeated calls do not restart the animation.
     */
    public final void show() {
        if (getVisibility() != 0) {
            setVisibility(0);
            Context context = this.mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            startAnimation(AnimationUtils.loadAnimation(context, this.enterAnimRes));
        }
    }

    /**
     * Same guard as show. The exit animation is started before the visibility change.
     */
    public final void hide() {
        if (getVisibility() != 8) {
            Context context = this.mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }
            startAnimation(AnimationUtils.loadAnimation(context, this.exitAnimRes));
            setVisibility(8);
        }
    }

    /**
     * Scales the default paddings, margins, icon sizes and corner radius by width/baseWidth and
     * height/baseHeight. Example: width 540 and baseWidth 1080 give scaleX 0.5, so a 6px padding
     * becomes 3. A zero base gives Infinity or NaN, which the int casts turn into
     * Integer.MAX_VALUE or 0.
     */
    public final void applyScaledLayout(int width, int height, int baseWidth, int baseHeight, int position) {
        float scaleX = ((float) width) / ((float) baseWidth);
        float scaleY = ((float) height) / ((float) baseHeight);
        int scaledPadding = (int) (((float) this.paddingStart) * scaleX);
        int scaledVerticalPadding = (int) (((float) this.paddingStart) * scaleY);
        // Truncated to whole pixels before use. The same value also serves as the text's end
        // margin.
        float scaledCornerRadius = (float) ((int) (((float) this.cornerRadius) * scaleX));
        int scaledMarginEnd = (int) (((float) this.marginEnd) * scaleX);
        int scaledTextMarginStart = (int) (((float) this.textMarginStart) * scaleX);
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
        LinearLayout linearLayout = this.mMarkerLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }
        linearLayout.setBackground(this.background);
        LinearLayout linearLayout2 = this.mMarkerLayout;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }
        linearLayout2.setPadding(scaledPadding, scaledVerticalPadding, scaledPadding, scaledVerticalPadding);
        LayoutParams layoutParams = new LayoutParams((int) (((float) this.repostSize) * scaleX), (int) (((float) this.repostSize) * scaleY));
        layoutParams.setMargins(scaledPadding, 0, scaledMarginEnd, 0);
        ImageView imageView = this.mImageRepost;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageRepost");
        }
        imageView.setLayoutParams(layoutParams);
        LayoutParams layoutParams2 = new LayoutParams((int) (((float) this.profileRepostSize) * scaleX), (int) (((float) this.profileRepostSize) * scaleY));
        layoutParams2.setMargins(0, 0, 0, 0);
        ImageView imageView2 = this.mImageProfile;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageProfile");
        }
        imageView2.setLayoutParams(layoutParams2);
        LayoutParams layoutParams3 = new LayoutParams(-2, -2);
        layoutParams3.setMargins(scaledTextMarginStart, 0, (int) scaledCornerRadius, 0);
        CustomTextView customTextView = this.mTextUsername;
        if (customTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        customTextView.setLayoutParams(layoutParams3);
        CustomTextView customTextView2 = this.mTextUsername;
        if (customTextView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        CustomTextView customTextView3 = this.mTextUsername;
        if (customTextView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        String text = customTextView3.getText().toString();
        CustomTextView customTextView4 = this.mTextUsername;
        if (customTextView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        // Uses the text view's current width. Before layout that width is 0, and fitTextToWidth
        // then leaves the text size unchanged.
        customTextView2.fitTextToWidth(text, (int) (scaleX * ((float) customTextView4.getWidth())));
        invalidate();
    }

    /**
     * Undoes applyScaledLayout. It restores the unscaled sizes, uses equal padding on all four
     * sides and sets a fixed text size of 13 (unit 2).
     */
    public final void applyDefaultLayout(int i) {
        int i2 = this.paddingStart;
        LinearLayout linearLayout = this.mMarkerLayout;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }
        linearLayout.setPadding(i2, i2, i2, i2);
        float f = (float) this.cornerRadius;
        switch (i) {
            case 1:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, f, f, 0.0f, 0.0f});
                break;
            case 2:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f, f});
                break;
            case 3:
                this.background.setCornerRadii(new float[]{0.0f, 0.0f, f, f, 0.0f, 0.0f, 0.0f, 0.0f});
                break;
            case 4:
                this.background.setCornerRadii(new float[]{f, f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                break;
        }
        LinearLayout linearLayout2 = this.mMarkerLayout;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMarkerLayout");
        }
        linearLayout2.setBackground(this.background);
        LayoutParams layoutParams = new LayoutParams(this.repostSize, this.repostSize);
        layoutParams.setMargins(i2, 0, this.marginEnd, 0);
        ImageView imageView = this.mImageRepost;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageRepost");
        }
        imageView.setLayoutParams(layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(this.profileRepostSize, this.profileRepostSize);
        layoutParams2.setMargins(0, 0, 0, 0);
        ImageView imageView2 = this.mImageProfile;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageProfile");
        }
        imageView2.setLayoutParams(layoutParams2);
        LayoutParams layoutParams3 = new LayoutParams(-2, -2);
        layoutParams3.setMargins(this.textMarginStart, 0, this.cornerRadius, 0);
        CustomTextView customTextView = this.mTextUsername;
        if (customTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        customTextView.setLayoutParams(layoutParams3);
        CustomTextView customTextView2 = this.mTextUsername;
        if (customTextView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextUsername");
        }
        customTextView2.setTextSize(2, 13.0f);
        invalidate();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

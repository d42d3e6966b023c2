package com.norvirix.faster.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatImageView;
import kotlin.jvm.internal.Intrinsics;
import com.norvirix.faster.R;

/**
 * Applies a colour-state-list tint as a colour filter and applies it again as the drawable state
 * changes.
 */
public final class TintableImageView extends AppCompatImageView {
    private ColorStateList tintList;

    public TintableImageView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public TintableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        initAttributes(context, attributeSet, 0);
    }

    public TintableImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        initAttributes(context, attributeSet, defStyleAttr);
    }

    private final void initAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TintableImageView, defStyleAttr, 0);
        // The result is null when the attribute is absent, and always null from the one-argument
        // constructor.
        this.tintList = typedArray.getColorStateList(R.styleable.TintableImageView_tint);
        typedArray.recycle();
        // The state changes during construction came before the tint was read, so it is applied
        // here once; a stateful list is applied again on each later change.
        if (this.tintList != null) {
            applyTint();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A non-stateful list gives one colour in every state, so it is not reapplied here;
        // initAttributes or setColorFilter applies it once.
        if (this.tintList != null && this.tintList.isStateful()) {
            applyTint();
        }
    }

    public final void setColorFilter(ColorStateList colorStateList) {
        Intrinsics.checkParameterIsNotNull(colorStateList, "tint");
        this.tintList = colorStateList;
        // 0 is used for any state the list does not cover.
        setColorFilter(colorStateList.getColorForState(getDrawableState(), 0));
    }

    private final void applyTint() {
        ColorStateList colorStateList = this.tintList;
        if (colorStateList == null) {
            Intrinsics.throwNpe();
        }
        setColorFilter(colorStateList.getColorForState(getDrawableState(), 0));
    }
}

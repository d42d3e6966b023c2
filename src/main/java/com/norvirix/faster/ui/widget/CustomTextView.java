/*
 * A text view that loads its typeface from an app asset and can shrink or grow its text so that a
 * string fits a given pixel width. initPaint creates a private Paint copied from the view's own
 * paint. fitTextToWidth copies it again and uses it to measure trial sizes, so the displayed text
 * is not touched until the final setTextSize. onTextChanged and onSizeChanged do nothing, and
 * onMeasure only calls the superclass.
 */
package com.norvirix.faster.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import android.support.v7.widget.AppCompatTextView;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTextView extends AppCompatTextView {
    private Paint paint;

    public CustomTextView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
        initPaint();
    }

    private final void initPaint() {
        this.paint = new Paint();
        this.paint.set(getPaint());
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeue.otf"));
    }

    // Binary search for the text size at which the text just fits the given width.
    public final void fitTextToWidth(String text, int width) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        if (width > 0) {
            // Padding is subtracted because measureText returns only the width of the glyphs. For
            // example, width 200 with 10 px padding on each side is searched against 180.
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            float maxSize = 100.0f;
            float minSize = 2.0f;
            // The paint is copied again on each call so the measuring paint has the current
            // typeface and other settings; only its text size is varied afterwards.
            this.paint.set(getPaint());
            // Halving the 98 px range until it is at most 0.5 takes eight steps. A size whose
            // measured width equals the limit counts as too wide, so minSize is only ever raised
            // to a size that fitted.
            while (maxSize - minSize > 0.5f) {
                float midSize = (maxSize + minSize) / 2;
                this.paint.setTextSize(midSize);
                if (this.paint.measureText(text) >= availableWidth) {
                    maxSize = midSize;
                } else {
                    minSize = midSize;
                }
            }
            // Stays at 2 when even small sizes do not fit, including when the padding is wider
            // than width. Empty text ends just under 100.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        Intrinsics.checkParameterIsNotNull(text, "text");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}

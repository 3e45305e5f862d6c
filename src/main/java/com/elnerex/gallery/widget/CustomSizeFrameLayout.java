/*
 * Replaces the height spec with an exact height of width divided by mRate, then lets the normal
 * frame measuring run.
 */
package com.elnerex.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width by mRate (width / height); a rate of 0 or less leaves the
 * measured size as it is.
 */
public class CustomSizeFrameLayout extends FrameLayout {
    public float mRate = 1f;

    public CustomSizeFrameLayout(Context context) {
        super(context);
    }

    public CustomSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMRate() {
        return mRate;
    }

    public void setMRate(float rate) {
        // Lays out again only on a real change, because the new rate takes effect only in the next
        // measure.
        if (mRate != rate) {
            mRate = rate;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width spec carries no usable size, so it is left alone. For width 1080
        // and rate 1.5 the height becomes 720; the cast truncates, so 1000 / 3 gives 333.
        if (mRate > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mRate), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

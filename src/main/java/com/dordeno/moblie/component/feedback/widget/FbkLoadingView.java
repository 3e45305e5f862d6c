/*
 * Builds its only child, a default ProgressBar, in code rather than from a layout resource.
 */
package com.dordeno.moblie.component.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loading indicator of the feedback screens: a centred spinner over the content.
 */
public class FbkLoadingView extends FrameLayout {

    public FbkLoadingView(@NonNull Context context) {
        // The shorter constructors chain into the three-argument one, so the spinner is added
        // exactly once, whichever constructor the inflater or a caller uses.
        this(context, null);
    }

    public FbkLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FbkLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its natural size, in the middle of
        // whatever area the view fills.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

/*
 * Extends Lottie's view with one call that sets an animation from an asset name, a repeat count (0
 * plays once, -1 repeats forever) and whether to start now.
 */
package com.selterel.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class CamdyLottieView extends LottieAnimationView {

    public CamdyLottieView(Context context) {
        super(context);
    }

    public CamdyLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CamdyLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAnimation(String json, int loop, boolean start) {
        setAnimation(json);
        setRepeatCount(loop);
        if (start) {
            playAnimation();
        }
    }
}

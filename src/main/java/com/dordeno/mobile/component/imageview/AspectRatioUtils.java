/*
 * Rewrites a view's measure specs so it keeps a width-to-height ratio. When the height is
 * wrap-content, the height is derived from the measured width. Otherwise a wrap-content width is
 * derived from the height. Padding stays outside the ratio in both cases.
 */
package com.dordeno.mobile.component.imageview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class AspectRatioUtils {
    public static void applyAspectRatio(MeasureSpecHolder measureSpec, float aspectRatio, @Nullable ViewGroup.LayoutParams params, int horizontalPadding, int verticalPadding) {
        // A ratio of zero or less, or missing layout params, leaves both specs as they came in.
        if (aspectRatio <= 0.0f || params == null) {
            return;
        }
        if (isWrapContent(params.height)) {
            // adjust measured height to match width according to desired ratio
            int height = (int) (((((float) (View.MeasureSpec.getSize(measureSpec.width) - horizontalPadding))) / aspectRatio) + verticalPadding);
            // Example: width size 300, horizontal padding 20, ratio 2 and vertical padding 10 give
            // 280 / 2 + 10 = 150. resolveSize then reconciles that with the incoming height spec,
            // and the result is forced to EXACTLY.
            measureSpec.height = View.MeasureSpec.makeMeasureSpec(View.resolveSize(height, measureSpec.height), View.MeasureSpec.EXACTLY);
        } else if (isWrapContent(params.width)) {
            // adjust measured width to match height according to desired ratio
            int width = (int) (((((float) (View.MeasureSpec.getSize(measureSpec.height) - verticalPadding))) * aspectRatio) + horizontalPadding);
            measureSpec.width = View.MeasureSpec.makeMeasureSpec(View.resolveSize(width, measureSpec.width), View.MeasureSpec.EXACTLY);
        }
    }

    public static boolean isWrapContent(int layoutDimension) {
        // A layout dimension of 0 counts as wrap-content as well.
        return layoutDimension == ViewGroup.LayoutParams.WRAP_CONTENT || layoutDimension == 0;
    }

    public static class MeasureSpecHolder {
        public int width;
        public int height;
    }
}

/*
 * Supplies a SmartRefreshLayout header that shows a Lottie animation inside a colored circle that
 * slides down as the user pulls. The layout drives it through callbacks. onInitialized loads the
 * pull animation and hides the circle. onMoving scrubs that animation by the pull percent and
 * moves and fades the circle. onReleased and onStartAnimator play the release and looping
 * animations. onFinish plays the finish animation and sets finished, so the pull animation is
 * reloaded once the header is back at offset 0.
 */
package com.selterel.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.util.SmartUtil;

public class VidRefreshHeader extends InternalAbstract implements RefreshHeader {

    public VidRefreshCircleView circleView;
    public CamdyLottieView lottieView;

    public String tag = "VidRefreshHeader";
    /**
     * Set by onFinish; onMoving reads it to reload the pull animation at rest.
     */
    public boolean finished;
    /**
     * Starts in dp, but the constructor replaces it with pixels, and every later use treats it as
     * pixels.
     */
    public int heightDp = 44;
    public int backgroundColor = 0xFFFAFAFA;

    public VidRefreshHeader(Context context) {
        this(context, null);
    }

    public VidRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VidRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            mSpinnerStyle = SpinnerStyle.MatchLayout;
            setMinimumHeight(heightDp = SmartUtil.dp2px(heightDp));

            lottieView = new CamdyLottieView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            lottieView.setLayoutParams(layoutParams);

            circleView = new VidRefreshCircleView(context, backgroundColor);
            circleView.addView(lottieView);

            addView(circleView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        new StringBuilder().append("onMoving percent = ").append(percent).append("; offset = ").append(offset)
                .append(";height = ").append(height).append("; maxDragHeight = ").append(maxDragHeight);

        if (isDragging) {
            // Percent can go past 1 on an over-pull; progress is capped so the animation holds its
            // last frame.
            float progress = percent > 1 ? 1 : percent;
            lottieView.setProgress(progress);
        }
        if (finished && offset == 0) {
            lottieView.loadAnimation("loading_pull.json", 0, false);
        }
        // The circle sits above the header's top edge (see onLayout), so translating by the offset
        // brings it into view as the pull grows.
        circleView.setTranslationY(offset);
        // Fades in over the first quarter of the header height. With heightDp at 88 px, offset 11
        // gives alpha 0.5 and 22 or more gives 1.
        circleView.setAlpha(Math.min(1, offset * 4f / heightDp));
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        lottieView.loadAnimation("loading_finish.json", 0, true);
        finished = true;
        return super.onFinish(layout, success);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        new StringBuilder().append("onInitialized height = ").append(height).append("; maxDragHeight = ").append(maxDragHeight);

        kernel.requestDefaultTranslationContentFor(this, false);
        lottieView.setAnimation("loading_pull.json");
        // Hidden until onMoving raises the alpha.
        circleView.setAlpha(0f);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        new StringBuilder().append("onReleased height = ").append(height).append("; maxDragHeight = ").append(maxDragHeight);

        lottieView.loadAnimation("loading_release.json", 0, true);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        new StringBuilder().append("onStartAnimator height = ").append(height).append("; maxDragHeight = ").append(maxDragHeight);

        lottieView.loadAnimation("loading_loop.json", -1, true);
    }

    @Override
    public void onLayout(boolean changed, int leftTop, int topne, int right, int bottom) {
        if (getChildCount() == 0) { //没有孩子节点直接就跳过吧
            return;
        }
        // 居中布局
        final View vHeader = circleView;
        int widthHeader = vHeader.getMeasuredWidth();
        int heightHeader = vHeader.getMeasuredHeight();
        int widthParent = getMeasuredWidth();
        // Centers the circle horizontally with its bottom edge at the header's top. For a 1080 px
        // header and an 88 px circle, it spans 496 to 584 across and -88 to 0 down.
        vHeader.layout(widthParent / 2 - widthHeader / 2, - heightHeader, widthParent / 2 + widthHeader / 2, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // The circle is forced to a square heightDp pixels wide, while the header takes whatever
        // size its parent offers.
        circleView.measure(MeasureSpec.makeMeasureSpec(heightDp, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightDp, MeasureSpec.EXACTLY));
    }
}

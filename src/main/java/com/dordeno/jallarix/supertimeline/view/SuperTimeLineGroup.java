/*
 * Container holding a single SuperTimeLine, created in initView from each constructor after the
 * background is set. Measuring passes the group's own measure specs straight to the child, and
 * layout places the child at 0,0 over the group's full width and height, so the timeline fills the
 * group.
 */
package com.dordeno.jallarix.supertimeline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dordeno.jallarix.component.timeline.R;

public class SuperTimeLineGroup extends ViewGroup {
    public SuperTimeLine superTimeLine;

    public SuperTimeLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SuperTimeLineGroup(Context context) {
        super(context);
        initView();
    }

    public SuperTimeLineGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * final, so a subclass cannot replace it while the constructors call it.
     */
    public final void initView() {
        setBackgroundResource(R.color.day_night_bg_f4f6f8_0f0f10);
        superTimeLine = new SuperTimeLine(getContext());
        addView(superTimeLine);
    }

    public SuperTimeLine getSuperTimeLine() {
        return superTimeLine;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        superTimeLine.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        superTimeLine.measure(widthMeasureSpec, heightMeasureSpec);
    }
}

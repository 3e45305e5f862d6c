/*
 * Stacks the timeline view and its overlay, each at the group's full size. The overlay is added
 * second, so it draws on top. The timeline is given the overlay so it can forward touch blocking
 * and button dimming to it.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 轨道组
 */
public class SuperTimeLineGroup extends ViewGroup {

    public SuperTimeLine timeLine;
    public SuperTimeLineFloat floatView;

    public SuperTimeLineGroup(Context context) {
        super(context);
        initViews();
    }

    public SuperTimeLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SuperTimeLineGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Opaque background colour behind both layers.
        setBackgroundColor(0xFF141414);
        timeLine = new SuperTimeLine(getContext());
        addView(timeLine);
        floatView = new SuperTimeLineFloat(getContext());
        addView(floatView);
        timeLine.setFloatView(floatView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children fill the group exactly and overlap, so their coordinates line up.
        timeLine.layout(0, 0, getWidth(), getHeight());
        floatView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with the group's own specs, matching the full-size layout.
        timeLine.measure(widthMeasureSpec, heightMeasureSpec);
        floatView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public SuperTimeLine getSuperTimeLine() {
        return timeLine;
    }

    public SuperTimeLineFloat getSuperTimeLineFloat() {
        return floatView;
    }

    public void setTypeFace(Typeface font) {
        timeLine.setTypeFace(font);
        // The font goes to both layers so they stay in step.
        floatView.setTypeFace(font);
    }
}

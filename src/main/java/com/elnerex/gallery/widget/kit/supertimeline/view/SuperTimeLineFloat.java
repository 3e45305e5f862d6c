/*
 * Overlay layer that sits above the timeline. It holds an add button, left and right seek buttons
 * and a time readout, all created in code and placed by hand in onLayout. Every click goes to one
 * ButtonListener and is dropped while touchBlock is set or no listener is attached. The layout
 * depends on state and sortingValue. Their setters only store the value, so a change shows on the
 * next layout pass.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnerex.gallery.R;
import com.velmetix.egm_editor.widget.CurTimeView;

import app.timeline3.ResourceBitmapCache;

import app.ui.DisplayUtils;

import app.thumbnail.ThumbnailManager;

/**
 * 游标等等上层子View
 */
public class SuperTimeLineFloat extends ViewGroup {
    public BaseSuperTimeLine.State state = BaseSuperTimeLine.State.Clip;
    public Typeface typeface = Typeface.DEFAULT;
    public ImageView addButton;
    public ImageView leftButton;
    public ImageView rightButton;
    public CurTimeView curTimeView;
    public ButtonListener listener;
    public float sortingValue = 0f;

    /**
     * These sizes are converted from dp once, when the view is built. Field initializers run
     * before the constructor calls initViews, so sideButtonPadding is ready when it is used there.
     */
    public int addButtonSize = (int) DisplayUtils.dpToPx(getContext(), 48);
    public int addButtonMarginEnd = (int) DisplayUtils.dpToPx(getContext(), 7);
    public int addButtonTop = (int) DisplayUtils.dpToPx(getContext(), 49);
    public int sideButtonWidth = (int) DisplayUtils.dpToPx(getContext(), 32);
    public int sideButtonHeight = (int) DisplayUtils.dpToPx(getContext(), 16);
    public int sideButtonPadding = (int) DisplayUtils.dpToPx(getContext(), 8);
    public int timeViewHeight = (int) DisplayUtils.dpToPx(getContext(), 16);
    public boolean touchBlock = false;

    public SuperTimeLineFloat(Context context) {
        super(context);
        // Every constructor builds the children, so all three paths give the same four views.
        initViews();
    }

    public SuperTimeLineFloat(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SuperTimeLineFloat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        addButton = new ImageView(getContext());
        addButton.setImageResource(R.drawable.gallery_kit_super_timeline_add_n);
        // Each button's click checks touchBlock and listener at click time, not when it was
        // created, so later setter calls take effect.
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!touchBlock && listener != null) {
                    listener.onAddClick();
                }
            }
        });
        addView(addButton);
        leftButton = new ImageView(getContext());
        leftButton.setBackgroundResource(R.drawable.gallery_kit_timeline_left);
        leftButton.setImageResource(R.drawable.gallery_kit_super_timeline_time_left_seek);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!touchBlock && listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        // The left button's padding is on its right edge and the right button's on its left edge.
        // This pushes each icon toward the outer side.
        leftButton.setPadding(0, 0, sideButtonPadding, 0);
        addView(leftButton);
        rightButton = new ImageView(getContext());
        rightButton.setBackgroundResource(R.drawable.gallery_kit_timeline_right);
        rightButton.setImageResource(R.drawable.gallery_kit_super_timeline_time_right_seek);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!touchBlock && listener != null) {
                    listener.onRightClick();
                }
            }
        });
        rightButton.setPadding(sideButtonPadding, 0, 0, 0);
        addView(rightButton);
        curTimeView = new CurTimeView(getContext());
        // curTimeView is added last, so it is drawn over the side buttons it overlaps at the top.
        addView(curTimeView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any nonzero sortingValue collapses all four children to zero size at the origin, which
        // hides them during sorting.
        if (sortingValue != 0) {
            addButton.layout(0, 0, 0, 0);
            leftButton.layout(0, 0, 0, 0);
            rightButton.layout(0, 0, 0, 0);
            curTimeView.layout(0, 0, 0, 0);
        } else {
            if (state == BaseSuperTimeLine.State.Clip) {
                // The add button is placed against the right edge. Example: width 1080 at density
                // 3 gives size 144 and margin 21, so the box is left 915, top 147, right 1059,
                // bottom 291.
                addButton.layout(getWidth() - addButtonMarginEnd - addButtonSize,
                        addButtonTop,
                        getWidth() - addButtonMarginEnd,
                        addButtonTop + addButtonSize);
            } else {
                // In any state other than Clip, the add button is collapsed.
                addButton.layout(0,
                        0,
                        0,
                        0);
            }
            leftButton.layout(0,
                    0,
                    sideButtonWidth,
                    sideButtonHeight);
            rightButton.layout(getWidth() - sideButtonWidth,
                    0,
                    getWidth(),
                    sideButtonHeight);
            // The time readout covers the full width of the top strip, the same height band as the
            // side buttons.
            curTimeView.layout(0, 0, getWidth(), timeViewHeight);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three overlay buttons. They are only called when touchBlock is false.
     */
    public interface ButtonListener {
        void onLeftClick();

        void onRightClick();

        void onAddClick();
    }

    public void setState(BaseSuperTimeLine.State state) {
        this.state = state;
    }


    public void setTypeFace(Typeface font) {
        typeface = font;
    }

    public void setLeftBtnDisable(boolean disable) {
        if (disable) {
            // Disabling only dims the button to alpha 0.3. Its click handler still reaches the
            // listener.
            leftButton.setAlpha(0.3f);
        } else {
            leftButton.setAlpha(1f);
        }
    }

    public void setRightBtnDisable(boolean disable) {
        if (disable) {
            rightButton.setAlpha(0.3f);
        } else {
            rightButton.setAlpha(1f);
        }
    }

    /**
     * Returns the screen coordinates of the add button's center. Before layout, or when the button
     * is collapsed, the width and height are 0, so this is just its corner.
     */
    public int[] getAddLocationForGuide() {
        int[] location = new int[2];
        addButton.getLocationOnScreen(location);
        location[0] += addButton.getWidth() / 2;
        location[1] += addButton.getHeight() / 2;
        // A new two-element array is returned instead of the buffer used above.
        return new int[]{location[0], location[1]};
    }


    public void setSortingValue(float v) {
        this.sortingValue = v;
    }

    public void setTouchBlock(boolean touchBlock) {
        this.touchBlock = touchBlock;
    }

    /**
     * Passes the current time and total straight to the readout.
     */
    public void updateTime(long n, long total) {
        curTimeView.updateTime(n, total);
    }

    public void setIsTotalRed(boolean red) {
        curTimeView.setIsTotalRed(red);
    }
}

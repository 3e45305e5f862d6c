/*
 * Bottom toolbar of the editor that inflates its item views, routes each tap to a TabListener and
 * records it with the analytics loggers. Canvas and face swap taps open a board through
 * onBoardSelected, while split, delete and add request an edit action through onTargetSelected.
 * Focus highlighting is set from outside through setFocusTabState. setListener must be called
 * before taps have any effect.
 */
package com.velmetix.egm_editor.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.widget.NavigationItemView;
import com.welvilio.face.base.module.edit.bean.BoardType;

import app.media.BehaviorEventNames;
import app.export3.VideoEditLogger;

import java.util.HashMap;

public class NavigationView extends ConstraintLayout implements View.OnClickListener {

    public NavigationItemView addItem;
    public NavigationItemView splitItem;
    public NavigationItemView canvasItem;
    public NavigationItemView deleteItem;
    public TabListener tabListener;

    public NavigationItemView galbeRioItem;

    public enum Target {
        SPLIT,
        COPY,
        DELETE,
        ADD,
    }

    public interface TabListener {
        void onTargetSelected(Target target);

        void onBoardSelected(BoardType type);
    }

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Measures how far the first child overflows this view's width, floored at 0. A 900-wide child
     * in a 600-wide view gives 300, a narrower child gives 0, and with no children the range is 0.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (this.getChildCount() > 0) {
            scrollRange = this.getChildAt(0).getWidth()
                    - (this.getWidth());
            scrollRange = Math.max(0, scrollRange);
        }
        return scrollRange;
    }

    /**
     * Covers the canvas, split, delete and face swap items; the add item is never given focus
     * here.
     */
    public final void setItemsFocus(boolean isFocus) {
        canvasItem.updateFocus(isFocus);
        splitItem.updateFocus(isFocus);
        deleteItem.updateFocus(isFocus);
        galbeRioItem.updateFocus(isFocus);
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.edit_navigation_layout, this, true);
        addItem = findViewById(R.id.cl_add_navigation);
        canvasItem = findViewById(R.id.cl_canvas_navigation);
        splitItem = findViewById(R.id.cl_split_navigation);
        deleteItem = findViewById(R.id.cl_delete_navigation);
        galbeRioItem = findViewById(R.id.cl_face_swap_navigation);

        addItem.setOnClickListener(this);
        canvasItem.setOnClickListener(this);
        splitItem.setOnClickListener(this);
        deleteItem.setOnClickListener(this);

        galbeRioItem.setOnClickListener(this);
        galbeRioItem.setBackground(R.drawable.icon_face_replace);
    }


    /**
     * Sends a Preview_Tools_Click event with a single name parameter holding the given label.
     */
    public void trackClick(String name) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("name", name);
        BehaviorEventNames.logEvent("Preview_Tools_Click", params);
    }


    /**
     * Target x is the overflow, which is the end of the content; a range of 300 in a
     * 600-wide view scrolls to 300.
     */
    public void scrollToEnd() {
        scrollTo(getScrollRange(), 0);
    }

    @Override
    public void onClick(View v) {
        // With no listener the tap is dropped entirely, including its analytics, not only the
        // callback.
        if (tabListener == null) {
            return;
        }

        if (v == canvasItem) {
            trackClick("canvas");
            tabListener.onBoardSelected(BoardType.CANVAS);
            VideoEditLogger.logMainToolsClick("canvas");
        } else if (v == galbeRioItem) {
            trackClick("face swap");
            tabListener.onBoardSelected(BoardType.FACE_SWAP);
        } else if (v == splitItem) {
            tabListener.onTargetSelected(Target.SPLIT);
            trackClick("spilt");
            VideoEditLogger.logMainToolsClick("split");
        } else if (v == deleteItem) {
            trackClick("delete");
            tabListener.onTargetSelected(Target.DELETE);
            VideoEditLogger.logMainToolsClick("delete");
        } else if (v == addItem) {
            trackClick("add");
            tabListener.onTargetSelected(Target.ADD);
            VideoEditLogger.logMainToolsClick("add");
        }
    }

    public void setFocusTabState(BoardType boardType) {

        // Only turns focus on for the chosen board and does not clear the other items. BLANK
        // clears focus on all four focusable items, and any other board type changes nothing.
        if (boardType == BoardType.CANVAS) {
            canvasItem.updateFocus(true);
        } else if (boardType == BoardType.FACE_SWAP) {
            galbeRioItem.updateFocus(true);
        } else if (boardType == BoardType.BLANK) {
            setItemsFocus(false);
        }
    }

    public void setListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }
}

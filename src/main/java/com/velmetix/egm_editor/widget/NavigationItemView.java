/*
 * A navigation entry that inflates a layout holding an icon, a title and a small point view into
 * itself, then switches the icon between normal, disabled and focused drawables. The constructors
 * that take attributes read the title and the three drawables from the NavigationItemView
 * styleable. The single-argument constructor reads none, so there all three drawables stay null.
 * updateFocus and setEnable choose which stored drawable the icon shows.
 */
package com.velmetix.egm_editor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmetix.egm_editor.R;

/**
 * 导航条目视图：图标、文字和提示点
 */
public class NavigationItemView extends ConstraintLayout {
    public ImageView iconView;
    public TextView titleView;
    public View pointView;

    /**
     * Each is null when its attribute is absent or when the view was built without attributes.
     */
    public Drawable focusDrawable, disableDrawable, normalDrawable;

    public NavigationItemView(Context context) {
        super(context);
        inflateView(context);
    }

    /**
     * 根据焦点状态切换图标
     */
    public void updateFocus(boolean focus) {
        // A null drawable leaves the current icon unchanged instead of clearing it.
        if (focus) {
            if (focusDrawable != null) {
                iconView.setImageDrawable(focusDrawable);
            }
        } else {
            if (normalDrawable != null) {
                iconView.setImageDrawable(normalDrawable);
            }
        }
    }

    public final void inflateView(Context context) {
        // Attaching to this view makes the layout's views children of this ConstraintLayout. This
        // must run before readAttributes, which writes into the views found here.
        LayoutInflater.from(context).inflate(R.layout.edit_layout_navigation_item, this, true);
        iconView = findViewById(R.id.imageView);
        titleView = findViewById(R.id.textView);
        pointView = findViewById(R.id.viewPoint);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        // Without attributes nothing is set and the drawables remain null.
        if (attributeSet == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NavigationItemView);
        String viewTitle = typedArray.getString(R.styleable.NavigationItemView_navi_text);
        normalDrawable = typedArray.getDrawable(R.styleable.NavigationItemView_navi_drawable);
        disableDrawable = typedArray.getDrawable(R.styleable.NavigationItemView_navi_drawable_disable);
        focusDrawable = typedArray.getDrawable(R.styleable.NavigationItemView_navi_drawable_focus);
        titleView.setText(viewTitle);
        iconView.setImageDrawable(normalDrawable);
        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();
    }

    public NavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
        readAttributes(context, attrs);
    }

    public NavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
        readAttributes(context, attrs);
    }

    /**
     * Despite its name, this changes only the icon's image resource, not the view's own
     * background.
     */
    public void setBackground(int drawable) {
        iconView.setImageResource(drawable);
    }

    /**
     * Unlike updateFocus there is no null check, so a missing drawable clears the icon. Focus is
     * not consulted either, so enabling shows the normal icon even on a focused item.
     */
    public void setEnable(boolean enable) {
        setEnabled(enable);
        if (enable) {
            iconView.setImageDrawable(normalDrawable);
        } else {
            iconView.setImageDrawable(disableDrawable);
        }
    }
}

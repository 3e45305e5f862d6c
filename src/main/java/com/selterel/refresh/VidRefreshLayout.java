/*
 * Sets up a SmartRefreshLayout with a fixed header drag limit at construction.
 */
package com.selterel.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VidRefreshLayout extends SmartRefreshLayout {

    public int maxDragHeight = 400;

    public VidRefreshLayout(Context context) {
        this(context, null);
    }

    public VidRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VidRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // maxDragHeight is passed as the header's maximum drag rate, overriding the rate set
        // during the superclass constructor.
        setHeaderMaxDragRate(maxDragHeight);
    }
}

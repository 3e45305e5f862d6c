/*
 * Adds no behavior: each constructor forwards to ImageViewEx, which reads the aspect ratio and
 * corner attributes and handles measuring and clipping.
 */
package com.dordeno.mobile.component.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class XYImageView extends ImageViewEx {

    public XYImageView(Context context) {
        super(context);
    }

    public XYImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XYImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}

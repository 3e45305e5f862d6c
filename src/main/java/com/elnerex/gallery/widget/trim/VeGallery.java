/*
 * A plain subclass of the platform Gallery that offers only the two-argument constructor, so it
 * can be inflated from layout XML.
 */
package com.elnerex.gallery.widget.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The trim screen's thumbnail strip ({@code app.gallery3.BitmapStripAdapter} fills it); its children are laid out
 * as {@link Gallery}'s.
 */
public class VeGallery extends Gallery {
    public VeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

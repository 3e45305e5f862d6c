/*
 * Contract for a host that supplies timeline state, bitmap and thumbnail sources, whether editing
 * is allowed, and a typeface.
 */
package com.elnerex.gallery.widget.kit.supertimeline.view;

import android.graphics.Typeface;

import app.timeline3.ResourceBitmapCache;

import app.thumbnail.ThumbnailManager;

public interface TimeLineHost {
    BaseSuperTimeLine.State getState();
    ResourceBitmapCache getTimeApi();
    ThumbnailManager getLineApi();

    boolean isEditable();

    Typeface getTypeface();
}

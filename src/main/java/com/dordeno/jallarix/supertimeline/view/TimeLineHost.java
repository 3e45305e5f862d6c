/*
 * Services a plug view reads from its timeline: bitmap drawer, typeface, thumbnail manager, state
 * and lock flag.
 */
package com.dordeno.jallarix.supertimeline.view;

import android.graphics.Typeface;

import app.timeline2.ResourceBitmapCache;

import thumbnail.TimelineClip;

public interface TimeLineHost {
    ResourceBitmapCache getDrawer();

    Typeface getTypeface();

    TimelineClip getThumbnailManager();

    BaseSuperTimeLine.State getState();

    boolean isLocked();
}

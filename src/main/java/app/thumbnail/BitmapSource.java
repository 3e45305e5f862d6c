/*
 * Declares how thumbnail bitmaps are looked up by index or by timeline time, with a default bitmap
 * and removal by key.
 */
package app.thumbnail;

import android.graphics.Bitmap;

import clip.TimeLineBeanData;

public interface BitmapSource {
    Bitmap getBitmapByIndex(int index);

    Bitmap getBitmapAtTime(TimeLineBeanData timeLineData, long timeStamp);
    long findFrameTime(TimeLineBeanData timeLineData,long targetTime);
    Bitmap getDefaultBitmap();

    void removeByKey(String key);
}

/*
 * Gives callers a thin entry point whose static and instance methods each forward straight to the
 * ThumbnailManager2 singleton, holding no state of its own. It also declares the ThumbnailRequest
 * contract for timeline thumbnail requests and the BitmapCallback that receives a finished bitmap.
 */
package app.thumbnail;

import android.graphics.Bitmap;

import clip.TimeLineBeanData;

public class ThumbnailManager {

    public static void addRequest(BitmapSource request) {
        ThumbnailManager2.getInstance().setProvider(request);
    }

    public Bitmap getBitmap(final ThumbnailRequest key, long timelineTime) {
        Bitmap mSrc = ThumbnailManager2.getInstance().getBitmap(key, timelineTime);
        return mSrc;
    }

    public void requestBitmap(final TimeLineBeanData bean, final BitmapCallback originalCallBack, long timelineTime) {
        ThumbnailManager2.getInstance().requestBitmap(bean, originalCallBack, timelineTime);
    }

    public void removeTask(ThumbnailRequest key) {
        ThumbnailManager2.getInstance().register(key);
    }

    public void releaseTask(ThumbnailRequest key,boolean isRleaseNow) {
        ThumbnailManager2.getInstance().unregister(key,isRleaseNow);
    }

    public static void addTask(PrioritizedTask runnable) {
        ThumbnailManager2.getInstance().submitTask(runnable);
    }

    public static void cancelAll() {
        ThumbnailManager2.getInstance().clear();
    }

    /**
     * ThumbnailExecutor.hasTask compares a load task's key against objects of this type by
     * reference.
     */
    public interface ThumbnailRequest {
        void execute();

        TimeLineBeanData getTimeLineBeanData();

        long getTotalTime();
    }


    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}

/*
 * Turns media files into Android bitmaps through the engine. createBitmap renders one frame into a
 * size-capped QBitmap and converts it, and createAnimatedFrameBitmap first asks the engine for
 * frame dimensions at the size calculateThumbnailSize picks. getVideoThumbnail runs storyboard
 * preparation, thumbnail clip, thumbnail manager and getThumbnailFromClip in that order, then
 * destroys the manager and uninitializes the storyboard. getVideoThumbnailPath saves that result
 * as a JPEG, and failures come back as null or an empty path.
 */
package app.storyboard2;

import android.graphics.Bitmap;

import app.engine.EngineHelper;
import app.storyboard4.ImageSize;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.util.StoryboardSizeUtil;
import com.dordeno.mobile.engine.composite.log.CLogger;

import engine.utils.CompositeImageUtil;

import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QSize;

public class FrameExtractor {

    public static final String TAG = "_BitmapUtil";

    /**
     * 根据文件路径和指定时间获取图片
     */
    public static Bitmap createBitmap(String inputMediaPath, int timestamp, int width, int height) {
        // Zero or negative sizes are rejected before any engine work.
        if (width <= 0 || height <= 0) {
            return null;
        }

        //尺寸限制在720x1280以内
        if (width * height > 720 * 1280) {
            _LocalSize originSize = new _LocalSize(width, height);
            _LocalSize limitSize = new _LocalSize(720, 1280);
            _LocalSize fitSize = StoryboardSizeUtil.fitInRect(originSize, limitSize);
            width = fitSize.width;
            height = fitSize.height;
        }

        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(StoryboardSizeUtil.alignValue(width, 4), StoryboardSizeUtil.alignValue(height, 4), QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap != null) {
            try {
                int iRes = QUtils.getAnimatedFrameBitmap(EngineHelper.getQEngine(), inputMediaPath, timestamp, qBitmap);
                if (iRes != 0) {
                    CLogger.logInfo(TAG, "createBitmap getAnimatedFrameBitmap fail: iRes = " + iRes);
                    return null;
                }
                // The Android bitmap is built while qBitmap is still alive; the finally block
                // recycles qBitmap after this return value is computed, on every path.
                return QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
            } catch (Throwable e) {
                CLogger.logInfo(TAG, "createBitmap exception:" + e.getMessage());
            } finally {
                // Errors from recycling are swallowed so they cannot replace the result or an
                // exception already being handled.
                try {
                    if (!qBitmap.isRecycled()) {
                        qBitmap.recycle();
                    }
                } catch (Throwable e) {
                }
            }
        } else {
            CLogger.logInfo(TAG, "createBitmap createQBitmapBlank fail:qBitmap is null");
        }
        return null;
    }

    public static Bitmap createAnimatedFrameBitmap(String inputMediaPath, ImageSize videoInfo) {
        QStyle.QAnimatedFrameTemplateInfo frameInfo = null;
        try {
            frameInfo = QUtils.getAnimatedFrameInfo(EngineHelper.getQEngine(), inputMediaPath, calculateThumbnailSize(videoInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (frameInfo == null) {
            return null;
        }
        // The frame is rendered at time 0 using the frame width and height the engine reported.
        return createBitmap(inputMediaPath, 0, frameInfo.frameWidth, frameInfo.frameHeight);
    }

    public static QSize calculateThumbnailSize(ImageSize videoInfo) {
        QSize result = null;
        if (videoInfo == null) {
            return null;
        }

        // Media whose longer side is at most 480 keeps its size. Otherwise the longer side becomes
        // 480 and the other scales with truncation, so 1920x1080 gives 480x270, and a square over
        // 480 keeps the 480x480 defaults.
        if (Math.max(videoInfo.width, videoInfo.height) <= 480) {
            result = new QSize(videoInfo.width, videoInfo.height);
        } else {
            int limitSize = 480;
            int width = limitSize;
            int height = limitSize;

            if ((videoInfo.width > videoInfo.height)) {
                width = limitSize;
                height = (int) (videoInfo.height * limitSize * 1.0 / videoInfo.width);
            } else if ((videoInfo.width < videoInfo.height)) {
                width = (int) (videoInfo.width * limitSize * 1.0 / videoInfo.height);
                height = limitSize;
            }
            result = new QSize(width, height);
        }
        return result;
    }

    public static Bitmap getVideoThumbnail(String sourcePath, int timestamp) {
        QStoryboard qStoryboard = EffectAccess.prepareStoryboard(sourcePath);
        QClip qClip = ClipUtils.createThumbnailClip(qStoryboard);
        if (qClip != null) {
            ImageSize videoInfo = AudioDurationUtils.loadVideoInfo(sourcePath);
            // videoInfo is null when the engine cannot read the file; no thumbnail is made then.
            if (videoInfo == null) {
                // The storyboard is uninitialized on each early return once a thumbnail clip
                // exists.
                qStoryboard.unInit();
                return null;
            }
            // The manager is created at the media's own width and height, with the primal flag
            // set.
            int iRes = ClipThumbnailInitializer.createThumbnailManager(qClip, videoInfo.width, videoInfo.height, true);
            if (iRes != 0) {
                qStoryboard.unInit();
                return null;
            }
            Bitmap bitmap = getThumbnailFromClip(videoInfo, qClip, timestamp);
            // The manager is destroyed before the storyboard is uninitialized, whether or not a
            // bitmap was produced.
            qClip.destroyThumbnailManager();
            qStoryboard.unInit();
            return bitmap;
        }
        return null;
    }

    public static Bitmap getThumbnailFromClip(ImageSize videoInfo, QClip qClip, int timeZero) {
        QSize dstSize = calculateThumbnailSize(videoInfo);
        if (dstSize == null) {
            return null;
        }

        // The bitmap is sized by calculateThumbnailSize, so its longer side is at most 480.
        QBitmap qBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(dstSize.mWidth, dstSize.mHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            return null;
        }
        int iRes = ClipThumbnailInitializer.getClipThumbnail(qClip, qBitmap, timeZero, false);
        if (iRes != 0) {
            CLogger.logInfo(TAG, "getVideoThumbnail fail: iRes=" + iRes + ",offset = " + timeZero);
            return null;
        }
        return QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
    }

    public static String getVideoThumbnailPath(String videoPath, int offset) {
        Bitmap bitmap = getVideoThumbnail(videoPath, offset);
        if (bitmap != null) {
            // The name is the current time in milliseconds plus .jpg, appended to getCompositeDir
            // with no separator added.
            String createPath = EngineHelper.getCompositeDir() + System.currentTimeMillis() + ".jpg";
            CompositeImageUtil.saveBitmap(createPath, bitmap);
            CLogger.logInfo(TAG, "outputPath = " + createPath);
            return createPath;
        } else {
            // Failure gives an empty string, not null.
            return "";
        }
    }
}

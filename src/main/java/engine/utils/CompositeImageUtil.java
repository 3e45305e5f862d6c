/*
 * Produces thumbnails from engine clips and storyboards and sizes them for display. In
 * getClipBitmap, initThumbnailManager sizes and creates the clip's thumbnail manager, and
 * getThumbnail fills an engine bitmap at a timestamp. That bitmap is turned into an Android Bitmap
 * after the manager is destroyed, and then it is recycled. getStoryboardThumbnail chooses a size
 * with computeThumbnailSize and fitSize before taking that path, and saveBitmap writes a Bitmap to
 * disk. The helper math rounds sizes to multiples of 4 and scales one aspect ratio against
 * another.
 */
package engine.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.log.CLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class CompositeImageUtil {
    public final static String logTag = "CompositeExportImageUtil";

    /**
     * Pixel budget for computeThumbnailSize: 400 * 1024 = 409600 pixels.
     */
    public final static int maxPixelCount = 400 * 1024;
    /**
     * Returned by fitSize when either size has a zero side.
     */
    public final static _LocalSize defaultSize = new _LocalSize(640, 480);

    /**
     * Rounds to the nearest multiple of iAlign, with halves rounding up: 641 with align 4 gives
     * (641 + 2) / 4 * 4 = 640, and 642 gives 644. A non-positive align returns the input
     * unchanged.
     */
    public static int roundToAlign(int iSrc, int iAlign) {
        if (iAlign <= 0)
            return iSrc;

        int x = (iSrc + iAlign / 2) / iAlign * iAlign;
        return x;
    }

    /**
     * Returns 2 for a null clip, a non-positive display size or a missing rotation property;
     * otherwise returns the engine's createThumbnailManager result, which getClipBitmap requires
     * to be 0.
     */
    public static int initThumbnailManager(QClip clip, int displayWidth, int displayHeight, int resamplemode, boolean reverse, boolean mode) {

        if (clip == null || displayWidth <= 0 || displayHeight <= 0)
            return 2;

        // 12289: clip rotation property
        Integer iRotate = (Integer) clip.getProperty(12289);
        if (iRotate == null)
            return 2;
        // Only rotation value 2 takes the capped sizing below; every other value uses the video
        // size directly.
        boolean isRotated = (iRotate == 2) ? true : false;

        // 12291: clip video info property
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);

        Rect vrect = new Rect(0, 0, videoInfo.get(3), videoInfo.get(4));
        Rect trect = new Rect(0, 0, displayWidth, displayHeight);

        trect = fitRect(vrect, trect);

        // For a rotated clip each side is capped by the covering rect; in the 1920x1080 source
        // into 640x640 case, this gives min(1920, 1138) = 1138 and min(1080, 640) = 640, which
        // aligns to 1140x640.
        int tRealWidth = isRotated ? Math.min(vrect.width(), trect.width()) : videoInfo.get(3);
        int tRealHeight = isRotated ? Math.min(vrect.height(), trect.height()) : videoInfo.get(4);

        tRealWidth = roundToAlign(tRealWidth, 4);
        tRealHeight = roundToAlign(tRealHeight, 4);

        // getClipBitmap always passes reverse as false, so it uses the shorter overload.
        if (reverse) {
            return clip.createThumbnailManager(tRealWidth, tRealHeight, resamplemode, true, mode);
        } else {
            return clip.createThumbnailManager(tRealWidth, tRealHeight, resamplemode, mode);
        }
    }

    /**
     * Returns null on any failure, including thrown errors, which are caught and printed.
     */
    public static Bitmap getStoryboardThumbnail(QStoryboard storyboard, int timestampMS, int streamWidth, int streamHeight) {
        Bitmap bitmap = null;
        try {
            QClip dataClip = storyboard.getDataClip();
            streamWidth = roundToAlign(streamWidth, 4);
            streamHeight = roundToAlign(streamHeight, 4);
            _LocalSize resultSize = computeThumbnailSize(streamWidth, streamHeight);
            int width = resultSize.width;
            int height = resultSize.height;
            final _LocalSize fullScreenSize = new _LocalSize(720, 1280);
            // Results with fewer pixels than 720x1280 are scaled to fit that size, keeping the
            // aspect ratio; e.g. a 1920x1080 stream reduces to 640x360 and is then fitted to
            // 720x405.
            if (width * height < fullScreenSize.width * fullScreenSize.height) {
                _LocalSize thumbnailSize = new _LocalSize(width, height);
                _LocalSize dstSize = fitSize(thumbnailSize, fullScreenSize);
                width = dstSize.width;
                height = dstSize.height;
            }

            // isVideoReverse true reaches only getThumbnail; the thumbnail manager itself is
            // created without the reverse flag.
            bitmap = getClipBitmap(dataClip, timestampMS, width, height, false, true, false);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns 2 for null arguments and maps an IllegalArgumentException from the engine to an
     * engine error code; otherwise returns the engine's own result, where getClipBitmap treats
     * only 0 as success.
     */
    public static int getThumbnail(QClip qClip, QBitmap bitmap, int position, boolean isVideoReverse) {
        if (qClip == null || bitmap == null)
            return 2;

        int ret = 0;
        try {
            ret = qClip.getThumbnail(bitmap, position, isVideoReverse);
        } catch (IllegalArgumentException e) {
            ret = 0x000FF002;
        }
        return ret;
    }

    /**
     * Scales srcSize to fit inside dstSize, keeping its aspect ratio, so one side equals dstSize
     * and the other is no larger. E.g. 640x360 into 720x1280: 640 * 1280 / 360 = 2275 > 720, so
     * height becomes 360 * 720 / 640 = 405, giving 720x405. A zero side in either size yields the
     * 640x480 default, and a null argument returns srcSize unchanged.
     */
    public static _LocalSize fitSize(_LocalSize srcSize, _LocalSize dstSize) {
        if (srcSize != null && dstSize != null) {
            if (srcSize.width == 0 || srcSize.height == 0 || dstSize.width == 0 || dstSize.height == 0) {
                srcSize = new _LocalSize(defaultSize.width, defaultSize.height);
            } else {
                int width = dstSize.width;
                int height = dstSize.height;
                int tempWidth = srcSize.width * dstSize.height / srcSize.height;
                if (tempWidth > dstSize.width) {
                    height = srcSize.height * dstSize.width / srcSize.width;
                } else {
                    width = tempWidth;
                }
                srcSize = new _LocalSize(width, height);
            }
        }
        return srcSize;
    }

    /**
     * Scales srcR to cover dstR, keeping its aspect ratio, and centers it, so one side matches
     * dstR and the other may overhang. E.g. 1920x1080 onto 640x640: 1920 * 640 > 640 * 1080, so
     * width becomes 1920 * 640 / 1080 = 1137, left shifts by (640 - 1137) / 2 = -248, and the odd
     * width is bumped to 1138. A side under 2 sets right or bottom to 2, and odd sides gain one
     * pixel. An invalid srcR is returned as is.
     */
    public static Rect fitRect(Rect srcR, Rect dstR) {
        if (srcR == null || srcR.width() <= 0 || srcR.height() <= 0) {
            return srcR;
        }

        Rect resultRect = new Rect(0, 0, dstR.width(), dstR.height());
        if (srcR.width() * dstR.height() > dstR.width() * srcR.height()) {
            resultRect.right = srcR.width() * dstR.height() / srcR.height();
        } else {
            resultRect.bottom = srcR.height() * dstR.width() / srcR.width();
        }

        int marginW = dstR.width() - resultRect.width();
        int marginH = dstR.height() - resultRect.height();

        resultRect.left += marginW / 2;
        resultRect.right += marginW / 2;

        resultRect.top += marginH / 2;
        resultRect.bottom += marginH / 2;

        if (resultRect.width() < 2) {
            resultRect.right = 2;
        }

        if (resultRect.height() < 2) {
            resultRect.bottom = 2;
        }

        if (resultRect.width() % 2 != 0) {
            resultRect.right++;
        }

        if (resultRect.height() % 2 != 0) {
            resultRect.bottom++;
        }

        return resultRect;
    }

    /**
     * Returns null if the clip is null, the manager cannot be created, the engine bitmap cannot be
     * allocated or the frame cannot be read. The engine bitmap is allocated at iWidth x iHeight,
     * while the manager is sized by initThumbnailManager.
     */
    public static Bitmap getClipBitmap(QClip qClip, int timestampMS, int iWidth, int iHeight, boolean bShowShort, boolean isVideoReverse, boolean initThumbnail) {
        Bitmap bitmap = null;

        if (qClip == null) {
            return bitmap;
        }

        // 65538: fit-out resample mode, 65537: fit-in resample mode
        int resampleMode = bShowShort ? 65538 : 65537;
        QBitmap theBitmap = null;

        int res = initThumbnailManager(qClip, iWidth, iHeight, resampleMode, false, initThumbnail);
        if (res != 0) {
            return bitmap;
        }

        theBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (theBitmap == null) {
            return bitmap;
        }

        res = getThumbnail(qClip, theBitmap, timestampMS, isVideoReverse);
        if (res != 0) {
            // The bitmap and the manager are both released here, as on the success path below.
            if (!theBitmap.isRecycled()) theBitmap.recycle();
            qClip.destroyThumbnailManager();
            return bitmap;
        }

        qClip.destroyThumbnailManager();

        // The Android Bitmap is created from the engine bitmap before that bitmap is recycled, and
        // it is what the caller receives.
        bitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(theBitmap, false);
        if (!theBitmap.isRecycled()) theBitmap.recycle();

        return bitmap;
    }

    /**
     * Increments an integer divisor until (w/f) * (h/f) is at most maxPixelCount, then rounds each
     * side down to a multiple of 4 with >> 2 << 2. E.g. 1920x1080: f=1 gives 2073600, f=2 gives
     * 518400, and f=3 gives 640x360 = 230400, which fits.
     */
    public static _LocalSize computeThumbnailSize(int streamWidth, int streamHeight) {
        int factor = 1;
        int temp = streamWidth / factor * (streamHeight / factor);
        while (temp > maxPixelCount) {
            factor++;
            temp = streamWidth / factor * (streamHeight / factor);
        }

        _LocalSize size = new _LocalSize(streamWidth / factor >> 2 << 2, streamHeight / factor >> 2 << 2);
        return size;
    }

    /**
     * Replaces any existing file, then compresses at quality 85, as PNG when the path ends in .png
     * in any letter case and as JPEG otherwise. Returns false for null input or when the file
     * cannot be created or opened; errors from flush or close are printed, and the method still
     * returns true.
     */
    public static boolean saveBitmap(String filePath, Bitmap bitmap) {
        if (filePath == null || bitmap == null) {
            return false;
        }

        File file = new File(filePath);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            CLogger.logInfo(logTag, "Save bitmap failed!" + e.getMessage());
            return false;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        bitmap.compress(filePath.toUpperCase(Locale.US).endsWith(".PNG") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG, 85, out);
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }
}

/*
 * Builds a storyboard holding one clip made from a media file. It checks that the file exists and
 * has a positive duration, then creates the clip. It applies the optional thumbnail,
 * region-of-interest and source-range settings, then enables pan and zoom and sets the trim.
 * Finally it inserts the clip at index 0 of a newly initialized QStoryboard. Each failed step
 * returns null, so the caller gets either the built board or null.
 */
package app.storyboard2;

import android.graphics.RectF;

import app.engine.EngineHelper;

import com.dordeno.mobile.engine.composite.local.util.FileUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

public class EffectAccess {

    public static final String TAG = "_XYSDKUtil";

    public static QStoryboard prepareStoryboard(String strInFile) {
        // Uses the whole file, treated as not an image, with no region of interest.
        return prepareStoryboardFromFile(strInFile, null, false, false, null);
    }

    public static QStoryboard prepareStoryboardFromFile(String strInFile, QRange qRange, boolean isImage, boolean needROI, RectF cropRegion) {
        CLogger.logDebug(TAG, "prepareStoryBoardFromFile");
        if (!FileUtils.isFileExists(strInFile)) {
            return null;
        }

        // This duration becomes the trim end unless a source range replaces it.
        int topeLen = AudioDurationUtils.getDuration(strInFile);
        if (topeLen <= 0) {
            CLogger.logInfo(TAG, "prepareStoryBoardFromFile duration is 0");
            return null;
        }

        QClip clip = ClipUtils.createClip(strInFile);
        if (clip == null) {
            CLogger.logInfo(TAG, "prepareStoryBoardFromFile clip is null");
            return null;
        }

        if (isImage) {
            ClipUtils.setClipThumbnailRange(clip, -1);
        }

        // The region is applied only when it is requested and a crop rectangle is given.
        if (needROI && cropRegion != null) {
            // 12314: region of interest
            clip.setProperty(12314,
                    new QRect((int) cropRegion.left, (int) cropRegion.top, (int) cropRegion.right, (int) cropRegion.bottom));
        }

        if (qRange != null) {
            // 12318: source range
            int nRet = clip.setProperty(12318, qRange);
            // A failed property call releases the clip with unInit before returning null.
            if (nRet != 0) {
                CLogger.logInfo(TAG, "prepareStoryBoardFromFile setSrc Fail:" + nRet);
                clip.unInit();
                return null;
            }
            //使用自己指定的长度，而不是原始点长度值。
            topeLen = qRange.get(1);
        }

        // 12321: automatic pan and zoom
        int nRet = clip.setProperty(12321, true);

        if (nRet != 0) {
            CLogger.logInfo(TAG, "prepareStoryBoardFromFile setPanZoom Fail:" + nRet);
            clip.unInit();
            return null;
        }

        QStoryboard board = new QStoryboard();
        nRet = board.init(EngineHelper.getQEngine(), null);
        if (nRet != 0) {
            CLogger.logInfo(TAG, "prepareStoryBoardFromFile storyboard.init Fail:" + nRet);
            // From this point, failure paths call board.unInit() rather than clip.unInit().
            board.unInit();
            return null;
        }

        // Both margins are zero, so the trim runs from 0 to topeLen. A duration of 8000 gives (0,
        // 8000), and a source range whose index 1 holds 5000 gives (0, 5000).
        int trimStart = 0;
        int trimEnd = 0;
        QRange qTrimRange = new QRange();
        qTrimRange.set(0, trimStart);
        qTrimRange.set(1, topeLen - trimEnd);

        // 12292: trim range
        nRet = clip.setProperty(12292, qTrimRange);
        if (nRet != 0) {
            CLogger.logInfo(TAG, "prepareStoryBoardFromFile setTrim Fail:" + nRet);
            board.unInit();
            return null;
        }

        // Position 0 puts the clip first in the new, empty storyboard.
        nRet = ClipUtils.insertClip(board, clip, 0);
        if (nRet != 0) {
            CLogger.logInfo(TAG, "prepareStoryBoardFromFile insertClip Fail:" + nRet);
            board.unInit();
            return null;
        }

        return board;
    }
}

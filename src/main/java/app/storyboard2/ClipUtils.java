/*
 * Wraps engine calls that create a clip from a path, insert it, resize a storyboard before taking
 * its data clip for thumbnails, and set a clip's thumbnail time range. Failures show as null or
 * the status 2.
 */
package app.storyboard2;

import app.engine.EngineHelper;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.util.StoryboardSizeUtil;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;

public class ClipUtils {
    public static final String TAG = "_ClipUtil";
    public static final int DEFAULT_DURATION = 3000;

    //创建片段
    public static QClip createClip(String source) {
        QClip clip = new QClip();
        QMediaSource mediaSource = new QMediaSource(0, false, source);
        int iRes = clip.init(EngineHelper.getQEngine(), mediaSource);
        // Any non-zero init status drops the clip and yields null.
        if (iRes != 0) {
            return null;
        }
        return clip;
    }

    public static int insertClip(QStoryboard streamboard, QClip qClip, int iInsertIdx) {
        if (streamboard == null || qClip == null) {
            return 2;
        }

        return streamboard.insertClip(qClip, iInsertIdx);
    }

    public static QClip createThumbnailClip(QStoryboard storyboard) {
        if (storyboard == null) {
            CLogger.logInfo(TAG, "newThumbnailClip fail:QStoryboard is null");
            return null;
        }
        _LocalSize clipSize = StoryboardUtils.getClipResolution(storyboard, 0);
        // Each side of the first clip's resolution gets 8 added before alignValue with 4.
        int width = StoryboardSizeUtil.alignValue(clipSize.width + 2 * 4, 4);
        int height = StoryboardSizeUtil.alignValue(clipSize.height + 2 * 4, 4);
        // If either side reaches 2000, both are halved once with integer division, so a width of
        // 4200 would end at 2100, still above the limit.
        if (width >= 2000 || height >= 2000) {
            width /= 2;
            height /= 2;
        }
        StoryboardUtils.setStoryboardResolution(storyboard, new _LocalSize(width, height));
        QClip qClip = storyboard.getDataClip();
        // A null data clip is only logged and is still returned, so callers must check for null.
        if (qClip == null) {
            CLogger.logInfo(TAG, "newThumbnailClip fail:QClip is null");
        }
        return qClip;
    }

    public static int setClipThumbnailRange(QClip qClip, int duration) {
        if (qClip == null) {
            return 2;
        }

        qClip.setProperty(12295, 65537);

        QRange range = new QRange();
        range.set(0, 0);
        // A zero or negative duration falls back to DEFAULT_DURATION, 3000; the range's first
        // value is always 0.
        range.set(1, duration <= 0 ? DEFAULT_DURATION : duration);
        int iRes = qClip.setProperty(12292, range);
        return iRes;
    }
}

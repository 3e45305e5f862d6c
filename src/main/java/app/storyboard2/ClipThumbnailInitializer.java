/*
 * Sets up and reads clip thumbnails through engine clips. createThumbnailManager sizes the manager
 * from the clip's source size, capped for scene-type clips, while getClipThumbnail fills a
 * caller's QBitmap at a time offset. Both return engine status codes, with 2 for null or invalid
 * input.
 */
package app.storyboard2;

import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.util.StoryboardSizeUtil;
import com.dordeno.mobile.engine.composite.log.CLogger;

import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.utils.QBitmap;

public class ClipThumbnailInitializer {
    public static final String TAG = "_ThumbUtil";

    /**
     * 创建片段预览管理器
     *
     * @param iWidth  宽
     * @param iHeight 高
     */
    public static int createThumbnailManager(QClip qClip, int iWidth, int iHeight, boolean bPrimal) {
        if (qClip == null || iWidth <= 0 || iHeight <= 0) {
            CLogger.logInfo(TAG, "createClipThumbnailManager fail: clip is null or iWidth and iHeight is 0");
            return 2;
        }

        // The clip-type property must be present; the value 2 selects the scene case that clamps
        // the size below.
        Integer mFlag = (Integer) qClip.getProperty(12289);
        if (mFlag == null) {
            CLogger.logInfo(TAG, "createClipThumbnailManager fail: iClipType is null");
            return 2;
        }

        boolean bSceneFlag = false;
        if (2 == mFlag) {
            bSceneFlag = true;
        }
        QVideoInfo videoInfo = (QVideoInfo) qClip.getProperty(12291);
        Rect rectSourceRawSize = new Rect(0, 0, videoInfo.get(3), videoInfo.get(4));

        Rect targetDisplayRect = new Rect(0, 0, iWidth, iHeight);
        Rect clipDisplayRect = fitRectInside(rectSourceRawSize, targetDisplayRect);

        // Example: a 1920x1080 source with a 640x640 request fits to 1138x640, so a scene clip
        // uses 1138x640 while any other clip keeps 1920x1080. Both then pass through alignValue
        // with 4.
        int actualWidth = bSceneFlag ? Math.min(rectSourceRawSize.width(), clipDisplayRect.width()) : videoInfo.get(3);
        int actualHeight = bSceneFlag ? Math.min(rectSourceRawSize.height(), clipDisplayRect.height()) : videoInfo.get(4);
        int width = StoryboardSizeUtil.alignValue(actualWidth, 4);
        int height = StoryboardSizeUtil.alignValue(actualHeight, 4);
        int iRetCode = qClip.createThumbnailManager(width, height, 65538, bPrimal, false);
        return iRetCode;
    }

    public static int getClipThumbnail(QClip qClip, QBitmap qBitmap, int time, boolean skipBlackFrame) {
        if (qClip == null || qBitmap == null) {
            CLogger.logInfo(TAG, "getClipThumbnailByTime fail: clip or bitmap is null");
            return 2;
        }

        int iRes;
        try {
            if (qClip instanceof QSceneClip) {
                iRes = qClip.getKeyframe(qBitmap, time, skipBlackFrame, 2);
            } else {
                iRes = qClip.getThumbnail(qBitmap, time, skipBlackFrame);
            }
        } catch (Throwable throwable) {
            CLogger.logInfo(TAG, "exception:" + throwable.getMessage());
            return 1044482;
        }

        return iRes;
    }

    public static Rect fitRectInside(Rect rectOuter, Rect rectInner) {
        if (rectOuter == null || rectOuter.width() <= 0 || rectOuter.height() <= 0) {
            return rectOuter;
        }

        Rect rectRet = new Rect(0, 0, rectInner.width(), rectInner.height());
        // Cross-multiplying compares aspect ratios without division. The result keeps one side of
        // rectInner and stretches the other to rectOuter's ratio, so it covers rectInner:
        // 1920x1080 into 640x640 keeps height 640 and gets width 1920 * 640 / 1080 = 1137.
        if (rectOuter.width() * rectInner.height() > rectInner.width() * rectOuter.height()) {
            rectRet.right = rectOuter.width() * rectInner.height() / rectOuter.height();
        } else {
            rectRet.bottom = rectOuter.height() * rectInner.width() / rectOuter.width();
        }

        // Center the result within rectInner.
        int dw = rectInner.width() - rectRet.width();
        int dh = rectInner.height() - rectRet.height();
        rectRet.left += dw / 2;
        rectRet.right += dw / 2;
        rectRet.top += dh / 2;
        rectRet.bottom += dh / 2;

        if (rectRet.width() < 2) {
            rectRet.right = 2;
        }
        if (rectRet.height() < 2) {
            rectRet.bottom = 2;
        }

        // Odd sizes grow by one on the right or bottom, turning the 1137 width into 1138.
        if (rectRet.width() % 2 != 0) {
            rectRet.right++;
        }
        if (rectRet.height() % 2 != 0) {
            rectRet.bottom++;
        }

        return rectRet;
    }
}

/*
 * Converts engine video info into the app's VideoInfo model and reads the import format, using 2
 * when no format object is given.
 */
package app.clip2;

import com.dordeno.mobile.engine.model.VideoInfo;

import app.engine2.AppContextHolder;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;

/**
 * 视频信息帮助类
 */
public class VideoInfoHelper {

    public static int getVideoFormat(QUtils.QVideoImportFormat videoImportFormat) {
        return videoImportFormat != null ? videoImportFormat.mVideoFormat : 2;
    }

    public static VideoInfo loadVideoInfo(String path) {
        QVideoInfo qVideoInfo = QUtils.getVideoInfo(AppContextHolder.getEngine(), path);
        if (qVideoInfo != null) {
            // Fields 3 and 4 are the ones ClipThumbnailHelper treats as width and height; field 5
            // is passed as the third argument.
            return new VideoInfo(
                    qVideoInfo.get(3),
                    qVideoInfo.get(4),
                    qVideoInfo.get(5)
            );
        } else {
            return new VideoInfo();
        }
    }
}

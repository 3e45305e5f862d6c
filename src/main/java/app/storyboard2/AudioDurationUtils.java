/*
 * Reads media metadata through QUtils.getVideoInfo on the shared engine; getDuration builds on
 * loadVideoInfo. Every method falls back when the engine returns no info: rotation -1, size null,
 * duration 0.
 */
package app.storyboard2;

import app.engine.EngineHelper;
import app.storyboard4.ImageSize;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;

public class AudioDurationUtils {

    public static int getVideoRotation(String sourcePath) {
        int rotation = -1;
        QVideoInfo info = QUtils.getVideoInfo(EngineHelper.getQEngine(), sourcePath);
        if (info != null) {
            rotation = info.get(6);
        }
        return rotation;
    }

    /**
     * 获取视频信息
     */
    public static ImageSize loadVideoInfo(String inputMediaPath) {
        ImageSize size = null;
        QVideoInfo videoInfo = QUtils.getVideoInfo(EngineHelper.getQEngine(), inputMediaPath);
        if (videoInfo != null) {
            // Each call queries the engine afresh, and the wrapped ImageSize also records the
            // input path.
            size = new ImageSize(
                    videoInfo.get(3),
                    videoInfo.get(4),
                    videoInfo.get(5),
                    videoInfo.get(9),
                    videoInfo.get(10),
                    inputMediaPath);
        }
        return size;
    }

    /** The media's duration in ms, 0 when the engine cannot read the file. */
    public static int getDuration(String inputMediaPath) {
        ImageSize size = loadVideoInfo(inputMediaPath);
        return size == null ? 0 : size.duration;
    }
}

/*
 * Decodes one frame of a media file into an RGB_565 bitmap at the given size, first wrapping a
 * non-zero timestamp into the file's animation length.
 */
package timeline2;

import android.graphics.Bitmap;

import app.engine2.AppContextHolder;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.utils.QSize;

import app.storyboard2.FrameExtractor;

public class ThumbnailLoader {
    public static Bitmap loadFrameBitmap(String filePath, float width, float height, int timeStamp) {
        long startTime = System.currentTimeMillis();
        boolean animateGroup = false;
        // A zero timestamp skips the animation lookup and decodes frame 0 directly.
        if (timeStamp != 0) {
            QStyle.QAnimatedFrameTemplateInfo animatedFrameTemplateInfo = null;
            try {
                // A StackOverflowError from the lookup is swallowed and treated like missing
                // animation info.
                animatedFrameTemplateInfo = QUtils.getAnimatedFrameInfo(
                        AppContextHolder.getEngine(), filePath, new QSize(480, 480));
            } catch (StackOverflowError e) {
            }
            if (animatedFrameTemplateInfo != null) {
                // The timestamp wraps by the animation duration, so 2500 with a duration of 1000
                // becomes 500.
                timeStamp %= animatedFrameTemplateInfo.duration;
            } else {
                // Without animation info, a non-zero timestamp returns null instead of a frame.
                animateGroup = true;
            }
        }
        if (animateGroup) {
            return null;
        }
        Bitmap bitmap = FrameExtractor.createBitmap(filePath, timeStamp, (int) width, (int) height);
        long copyTime = System.currentTimeMillis();
        Bitmap bitmapResult = null;
        if (bitmap != null) {
            // Returns an independent RGB_565 copy, or null when frame extraction gives nothing.
            bitmapResult = bitmap.copy(Bitmap.Config.RGB_565, true);
        }
        new StringBuilder().append("Dorin decode pic time = ").append(System.currentTimeMillis() - startTime)
                .append("ms,copy=").append(System.currentTimeMillis() - copyTime).append("ms");

        return bitmapResult;
    }
}

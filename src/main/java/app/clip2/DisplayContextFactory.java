/*
 * Builds a QDisplayContext covering width by height from the origin, passing that rectangle for
 * both rectangle arguments and attaching the given surface holder. createDisplayContext is the
 * shortcut with preserve mode on.
 */
package app.clip2;

import jallarix.engine.base.QDisplayContext;
import jallarix.utils.QRect;

/**
 * 播放布局工厂类
 */
@SuppressWarnings("ALL")
public class DisplayContextFactory {

    public static QDisplayContext createDisplayContext(int width, int height, int rotation, Object surfaceHolder) {
        return createDisplayContextWithMode(width, height, rotation, surfaceHolder, true);
    }

    public static QDisplayContext createDisplayContextWithMode(int width, int height, int rotation, Object surfaceHolder, boolean isPreserveMode) {
        QDisplayContext context = null;
        // A non-positive width or height yields null, so callers must check the result.
        if(width>0 && height>0){
            QRect wholeRect = new QRect(0, 0, width, height);
            int layoutMode = isPreserveMode
                    ? 65537
                    : 65538;

            context = new QDisplayContext(wholeRect,
                    wholeRect,
                    0, 0, 0,
                    layoutMode,
                    rotation);
            context.setSurfaceHolder(surfaceHolder);
        }
        return context;
    }
}

/*
 * Draws a filled downward arrow scaled to its bounds, building the path once and reusing it until
 * the width or height changes. The outline starts at the bottom-centre tip and runs out to the
 * left mid-edge. It then goes up the shaft's left side to the top and down its right side, out to
 * the right mid-edge, and back to the tip. The shaft width and the arm thickness both come from
 * notch.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * @Desc 向下的箭头图形
 */
public class ArrowDrawable extends BasePaintDrawable {

    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public Path path;

    public ArrowDrawable() {
        path = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (cachedWidth != width || cachedHeight != height) {
            // 尺寸变化的时候，重建路径
            int notch = 30 * width / 225;
            path.reset();
            // These are the offsets of a 45-degree step of length notch; for a notch of 30,
            // angleHeight is about 21.2 and angleWidth about 42.4.
            float angleHeight = (float) (notch * Math.sin(Math.PI / 4));
            float angleWidth = (float) (notch / Math.sin(Math.PI / 4));
            path.moveTo(width / 2, height);
            path.lineTo(0, height / 2);
            path.lineTo(angleHeight, height / 2 - angleHeight);
            path.lineTo(width / 2 - notch / 2, height - angleWidth - notch / 2);
            path.lineTo(width / 2 - notch / 2, 0);
            path.lineTo(width / 2 + notch / 2, 0);
            path.lineTo(width / 2 + notch / 2, height - angleWidth - notch / 2);
            path.lineTo(width - angleHeight, height / 2 - angleHeight);
            path.lineTo(width, height / 2);
            path.close();
            // The size is recorded only after a rebuild, so the initial 0x0 forces a build on the
            // first draw with non-empty bounds.
            cachedWidth = width;
            cachedHeight = height;
        }
        canvas.drawPath(path, paint);
    }

}

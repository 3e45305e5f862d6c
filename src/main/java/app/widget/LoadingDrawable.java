/*
 * Draws a spinner of 12 capsule-shaped spokes around the centre, with alpha rising from spoke to
 * spoke. It turns in 30-degree steps driven by a looping ValueAnimator. start registers this
 * drawable as the update listener; each update snaps the animated value to a multiple of 30,
 * stores it in rotation and invalidates, so draw repaints at the new angle. stop removes the
 * listeners and cancels the animator.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * @Desc 旋转的加载圆圈
 */
public class LoadingDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public Path path;
    public ValueAnimator animator;
    public int rotation = 0;

    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public LoadingDrawable() {
        path = new Path();
        // Going linearly from 30 to 3600 over 10 seconds is about 357 degrees per second, nearly
        // ten turns per cycle, restarting forever.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds =getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // This is the spoke radius, at least 1 px: a width of 200 gives 10.
        int notch = Math.max(1, width / 20);

        if (cachedWidth != width || cachedHeight != height) {
            // 尺寸变化的时候，重建路径
            path.reset();
            // One spoke is a horizontal capsule at mid height spanning x from width-6*notch to
            // width; rotating the canvas places the other copies around the centre.
            path.addCircle(width - notch, height / 2, notch, Path.Direction.CW);
            path.addRect(width - notch * 5, height / 2 - notch, width - notch, height / 2 + notch, Path.Direction.CW);
            path.addCircle(width - notch * 5, height / 2, notch, Path.Direction.CW);
            cachedWidth = width;
            cachedHeight = height;
        }
        // Saving here and restoring after the loop keeps the cumulative rotations from affecting
        // anything drawn on this canvas afterwards.
        canvas.save();
        // 先按动画角度旋转，再每次旋转30度绘制一个，共12个
        canvas.rotate(rotation, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 and rises by 17 per spoke, capped at 255, giving a fading tail.
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            // Rotating before each draw puts the first, faintest spoke 30 degrees past rotation
            // and the last, fully opaque one at rotation plus 360.
            canvas.rotate(30, width / 2, height / 2);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        // The running check keeps the listener from being added twice when start is called
        // repeatedly.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Listeners are removed before cancel, so no further updates arrive, and a later start
            // adds the listener again.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();

            animator.cancel();
        }
    }

    // ValueAnimator.AnimatorUpdateListener
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotation = (Integer) animation.getAnimatedValue();
        // Integer division snaps the value to a 30-degree step: 1000 becomes 990, so the spinner
        // jumps one spoke at a time rather than turning smoothly.
        rotation = rotation / 30 * 30;
        invalidateSelf();
    }
}

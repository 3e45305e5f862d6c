package interpolator;

import android.view.animation.Interpolator;

/**
 * Small working replacement for the player view's easing interpolator (outside code no registry here
 * serves): a smooth start and end (smoothstep).
 */
public class SmoothInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return input * input * (3 - 2 * input);
    }
}

package crop;

/**
 * Small working replacement for the easing helper of the uCrop library (CubicEasing.easeOut), which no
 * registry here serves: the value at time t of a move from start by change over duration, cubic ease-out.
 */
public final class AnimationMath {

    public static float value(float time, float start, float change, float duration) {
        float t = time / duration - 1.0f;
        return change * (t * t * t + 1.0f) + start;
    }
}

package animation;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Small working replacement for the matrix TypeEvaluator the player view animates with (outside code no
 * registry here serves): interpolates the nine values of two matrices.
 */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    private final float[] start = new float[9];
    private final float[] end = new float[9];
    private final Matrix result = new Matrix();

    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(start);
        endValue.getValues(end);
        for (int i = 0; i < 9; i++) {
            end[i] = start[i] + (end[i] - start[i]) * fraction;
        }
        result.setValues(end);
        return new Matrix(result);
    }
}

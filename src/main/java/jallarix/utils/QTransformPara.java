/*
 * Plain holder of transform settings, with public mutable fields, no logic, and every field
 * starting at zero.
 */
package jallarix.utils;

public class QTransformPara
{
    public int mTransformType   = 0;

    public int  mBlurLenH       = 0;
    public int  mBlurLenV       = 0;

    /**
     * Scale starts at zero, not one.
     */
    public float mScaleX        = 0f;
    public float mScaleY        = 0f;
    public float mScaleZ        = 0f;

    /**
     * Angles are whole-number ints, unlike the float scale and shift values.
     */
    public int  mAngleX         = 0;
    public int  mAngleY         = 0;
    public int  mAngleZ         = 0;

    public float mShiftX        = 0f;
    public float mShiftY        = 0f;
    public float mShiftZ        = 0f;

    public float mRectL        = 0f;
    public float mRectT        = 0f;
    public float mRectR        = 0f;
    public float mRectB        = 0f;

    public int  mClearR         = 0;
    public int  mClearG         = 0;
    public int  mClearB         = 0;
    public int  mClearA         = 0;
}

package app.garvira;

public class GarviraViewLayoutParams {
  public GarviraViewLayoutParams() {
  }

  /**
   * X position.
   */
  public int x;

  /**
   * Y position.
   */
  public int y;

  /**
   * Width, or one of {@link #MATCH_PARENT} and {@link #WRAP_CONTENT}.
   */
  public int width;

  /**
   * Height, or one of {@link #MATCH_PARENT} and {@link #WRAP_CONTENT}.
   */
  public int height;

  @Override
  public String toString() {
    // Prints every public field, including flags and gravity, which are declared below this
    // method.
    return "GarviraViewLayoutParams{" +
            "flags=" + flags +
            ", gravity=" + gravity +
            ", x=" + x +
            ", y=" + y +
            ", width=" + width +
            ", height=" + height +
            '}';
  }

  /**
   * Bit flags, built from the FLAG_* constants.
   */
  public int flags;

  /**
   * Gravity for the view.
   */
  public int gravity;

  /**
   * Flag values are plain ints and are combined with bitwise OR into flags.
   */
  public static int FLAG_LAYOUT_NO_LIMITS = 0x00000200;

  public static int FLAG_NOT_TOUCHABLE = 0x00000010;

  public static int FLAG_NOT_FOCUSABLE = 0x00000008;

  /**
   * {@link #FLAG_NOT_TOUCHABLE} and {@link #FLAG_NOT_FOCUSABLE} together.
   */
  public static int FLAGS_FOCUS_MASK = 0x00000018;

  /**
   * Special value for {@link #width} or {@link #height}.
   */
  public static int WRAP_CONTENT = -2;

  /**
   * Special value for {@link #width} or {@link #height}.
   */
  public static int MATCH_PARENT = -1;
}

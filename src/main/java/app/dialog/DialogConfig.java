/*
 * Holds dialog settings (three click listeners, texts, gravity, tag and an optional icon view).
 * STYLE_NORMAL and STYLE_WARNING are mutable static ints, not compile-time constants.
 */
package app.dialog;

import android.view.View;

public class DialogConfig {
    public static int STYLE_NORMAL = 1;
    public static int STYLE_WARNING = 2;
    public View.OnClickListener positiveListener;
    public View.OnClickListener negativeListener;
    public View.OnClickListener neutralListener;
    public String title;
    public String message;
    public int gravity;
    public String hint;
    public String confirmText;
    public String cancelText;
    public String tag;
    public View iconView;
}

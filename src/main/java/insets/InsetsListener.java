/*
 * Receives a view's window insets and returns the insets to pass on.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;
import android.view.View;

public interface InsetsListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insetsCompat);
}

/*
 * Converts dp to whole pixels using the app's display density, rounding half up for non-negative
 * values.
 */
package ui.bitmap;

import app.filter.AppContextHolder;

public class DisplayUtils {

    public static int dpToPx(float dp){
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5);
    }
}

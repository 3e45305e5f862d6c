/*
 * Sets the status bar color and lays window content out beneath the bar, choosing flags by API
 * level.
 */
package app.media3;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class StatusBarUtil {

    public static void setTransparentStatusBar( @NonNull Window window )
    {
        // 0 is a fully transparent ARGB color.
        setStatusBarColor( window, 0 );
    }


    public static void setStatusBarColor( Window window, int color )
    {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
            // setStatusBarColor takes effect only while the window draws system bar backgrounds
            // and is not translucent.
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
            window.setStatusBarColor( color );
        }
        else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
        {
            // API 19 and 20 have no status bar color, so only translucency is set and the color is
            // ignored.
            window.addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        }
        View decorView = window.getDecorView();
        // This replaces any earlier system UI visibility flags. The light flag asks for dark
        // status bar icons.
        decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
    }
}

/*
 * Saves what a view tree draws as a PNG under target/screens, relative to the working directory.
 * The Activity and Dialog overloads pass on their window's decor view, and the sized overload lays
 * a detached view out at exact pixels. All of them end in the plain View overload, which draws
 * into an ARGB_8888 bitmap.
 */
package screens;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Writes a screen to target/screens/&lt;name&gt;.png (app/target/screens/ from the repo) the way
 * StartProgram does: decorView.draw into a Bitmap. The calling test runs with
 * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}.
 */
public final class ScreenPng {

    private ScreenPng() {
    }

    public static void write(Activity activity, String name) {
        write(activity.getWindow().getDecorView(), name);
    }

    public static void write(Dialog dialog, String name) {
        write(dialog.getWindow().getDecorView(), name);
    }

    /** A view in no window is laid out first at width x height pixels. */
    public static void write(View view, String name, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        write(view, name);
    }

    /** A view never laid out is laid out first at the screen's width. */
    public static void write(View decor, String name) {
        // Zero in either size means no layout has run. The width is forced to the display's, while
        // AT_MOST lets the height stop short of the display's, so a short view gives a short
        // picture.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // createBitmap rejects a zero size, so a view that lays out empty still gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

package com.velmetix.egm_home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes what a window shows to target/screens/&lt;name&gt;.png, as StartProgram does, so that a
 * test's screen can be looked at. It draws only in a test class run with
 * {@code @GraphicsMode(GraphicsMode.Mode.NATIVE)}.
 */
public final class Screens {

    private static final File SCREENS = new File("target/screens");

    private Screens() {
    }

    public static void write(String name, Activity activity) {
        write(name, activity.getWindow().getDecorView());
    }

    public static void write(String name, Dialog dialog) {
        write(name, dialog.getWindow().getDecorView());
    }

    /** Draws the view; one never laid out is measured first at the screen's width. */
    public static void write(String name, View root) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            int height = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

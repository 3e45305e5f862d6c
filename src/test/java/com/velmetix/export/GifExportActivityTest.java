/*
 * Checks the GIF export page against a project saved in the project database. The page reads the
 * project id, output path and ExportIntentModel from its intent, and loads the storyboard only
 * after its player surface reports created. It then shows the picked range's length and estimated
 * size, and on export starts the export page with a GifExpModel holding that range. The drag
 * helper sends touches to the range bar, and the bar's drawn pixels are sampled to check where the
 * picked part is painted. await polls the main looper for up to 8 s.
 */
package com.velmetix.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordeno.mobile.engine.QEInitData;
import com.dordeno.mobile.engine.model.GifExpModel;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.velmetix.egm_editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.engine2.AppContextHolder;
import app.media3.ApplicationHolder;
import app.storyboard.project.ProjectDatabase;
import app.storyboard.project.ProjectStoryboardHelper;
import app.storyboard.project.StoryboardResult;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

@RunWith(RobolectricTestRunner.class)
public class GifExportActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationHolder.setApplication(app);
        // Emptying the database means the only project is the one a test saves. Project "1" in the
        // second test therefore finds nothing.
        ProjectDatabase.getInstance().deleteAll();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The limit is 8 s. On timeout await returns quietly, so callers assert their condition
        // again.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Searches depth-first, checking the view itself first, and returns the first SurfaceView
     * found, or null if there is none.
     */
    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurface(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedProjectOpensAndTheDraggedRangeIsExported() throws Exception {
        // a saved 8 s project in the project database
        StoryboardResult result = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine());
        QClip clip = new QClip();
        clip.init(AppContextHolder.getEngine(), new QMediaSource(0, false, "/sdcard/clip.mp4"));
        clip.setProperty(12292, new QRange(0, 8000));
        result.storyboard.insertClip(clip, 0);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "projects/gif");
        DBProject project = new DBProject();
        project.prjUrl = new File(dir, "gif.prj").getPath();
        project.modifyTime = "2026-01-01 00:00:00";
        // The record is inserted first for its id, then saveProject writes the 8 s storyboard for
        // it.
        long id = ProjectDatabase.getInstance().insertProject(project);
        ProjectStoryboardHelper.saveProject(project, result.storyboard, false, false);
        // Saving stores the storyboard's 8000 ms length on the project record.
        assertEquals(8000, ProjectDatabase.getInstance().getProject(id).duration);

        // The project id travels as a String under "project", next to the output path and an empty
        // ExportIntentModel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifExportActivity.class)
                .putExtra("project", String.valueOf(id))
                .putExtra("filepath", new File(dir, "export.mp4").getPath())
                .putExtra("exportIntentModel", new ExportIntentModel());
        ActivityController<GifExportActivity> controller =
                Robolectric.buildActivity(GifExportActivity.class, intent).setup();
        GifExportActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        // the player surface comes up: the project is loaded and the range shown
        SurfaceView surface = findSurface(activity.findViewById(R.id.player_demo_player_vew));
        assertNotNull(surface);
        // Robolectric creates no surface, so the registered callbacks are fired by hand. The
        // storyboard appears only after that.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        await(() -> activity.getStoryboard() != null);
        assertEquals(8000, activity.getStoryboard().getDuration());

        // the whole 8 s is picked at first: 8000*256/60000*10/15*320/480 = 15.17 MB
        TextView size = activity.findViewById(R.id.tv_gif_size);
        // For 8 s the estimate is 8000×256/60000 = 34.13, then ×10/15 = 22.76, then ×320/480 =
        // 15.17.
        assertEquals("Selected 8.00s, File size: 15.17M", size.getText().toString());

        // the range bar spans the 8 s: its end is dragged to 4 s, then its start to 1 s
        View bar = activity.findViewById(R.id.gif_range_bar);
        // The bar's width stays 0 until layout, and the drag positions depend on it.
        await(() -> bar.getWidth() > 0);
        float w = bar.getWidth();
        // Dragging the end from 95 % to half the width sets the end at 4 s, half of 8.
        drag(bar, w * 0.95f, w / 2);
        // Dragging the start from 5 % to an eighth of the width sets it at 1 s. The 3 s selection
        // gives 3000×256/60000×10/15×320/480 = 5.69.
        drag(bar, w * 0.05f, w / 8);
        assertEquals("Selected 3.00s, File size: 5.69M", size.getText().toString());
        // the bar draws the picked 1 s to 4 s in the theme colour between its two white ends
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int y = bar.getHeight() / 2;
        // One pixel after the start position and two before the end position lie on the white
        // ends.
        assertEquals(Color.WHITE, drawn.getPixel((int) (w / 8) + 1, y));
        assertEquals(Color.WHITE, drawn.getPixel((int) (w / 2) - 2, y));
        // 5/16 of the width is midway between 1/8 and 1/2, so it lies inside the range. 3/4 lies
        // past the end and must show fr_color_bg_2.
        assertEquals(activity.getColor(R.color.fr_color_theme), drawn.getPixel((int) (w * 5 / 16), y));
        assertEquals(activity.getColor(R.color.fr_color_bg_2), drawn.getPixel((int) (w * 3 / 4), y));

        activity.findViewById(R.id.tvExportGif).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent export = shadowOf(activity).getNextStartedActivity();
        assertNotNull("editor/export was not started", export);
        // The range handed on is in milliseconds: position 1000 and length 3000, matching the
        // dragged 1 s to 4 s.
        GifExpModel gif = (GifExpModel) export.getSerializableExtra("EXPORT_INTENT_GIF_DATA");
        assertEquals(1000, gif.mExpVeRange.getPosition());
        assertEquals(3000, gif.mExpVeRange.getLength());
        // The activity is taken through pause, stop and destroy before the screen is written.
        controller.pause().stop().destroy();
        ScreenPng.write(activity, "gif-export");
    }

    @Test
    public void exportTappedBeforeTheProjectLoadsStartsNothing() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "projects/gif");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifExportActivity.class)
                .putExtra("project", "1")
                .putExtra("filepath", new File(dir, "export.mp4").getPath())
                .putExtra("exportIntentModel", new ExportIntentModel());
        ActivityController<GifExportActivity> controller =
                Robolectric.buildActivity(GifExportActivity.class, intent).setup();
        GifExportActivity activity = controller.get();

        // no surface yet, so no storyboard and no range: the tap must not crash the page
        shadowOf(activity).clearNextStartedActivities();
        // Intents started during setup were cleared, so a null next intent means the tap itself
        // started nothing.
        activity.findViewById(R.id.tvExportGif).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    private static void drag(View view, float from, float to) {
        // The drag is a down, one move at the midpoint and an up, 50 ms apart with one down time,
        // all at the view's vertical middle.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        for (MotionEvent event : new MotionEvent[]{
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0),
                MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0)}) {
            view.dispatchTouchEvent(event);
            // Each event goes back to the pool after it has been dispatched.
            event.recycle();
        }
    }
}

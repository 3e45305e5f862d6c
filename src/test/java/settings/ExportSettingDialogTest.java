/*
 * Shows ExportSettingDialog on a bare activity and checks what its listener hears. The first test
 * clicks options in turn and checks that picks equal to the current values stay silent. The second
 * test re-creates the activity while the dialog is open and checks that no fragment survives under
 * the dialog's tag.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.velmetix.egm_editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.GraphicsMode;
import screens.ScreenPng;

/**
 * The editor's export settings, opened as the editor's title bar opens them: a new pick is told
 * once, picking the current value again is not.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportSettingDialogTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onlyAChangedPickReachesTheEditor() {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> told = new ArrayList<>();
        // Starts at resolution 1 and 30 fps; the clicks below show that esiv720 is resolution 1
        // and esiv1080 is 2.
        ExportSettingDialog dialog = new ExportSettingDialog(1, 30);
        dialog.setListener(new ExportSettingDialog.Listener() {
            @Override public void onResolutionChanged(int resolution) { told.add("resolution " + resolution); }
            @Override public void onFpsChanged(int fps) { told.add("fps " + fps); }
        });
        dialog.show(editor.getSupportFragmentManager());
        // refresh and an idle both run before any click.
        dialog.refresh();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.esiv720).performClick();
        dialog.requireView().findViewById(R.id.esiv30).performClick();
        dialog.requireView().findViewById(R.id.esiv1080).performClick();
        dialog.requireView().findViewById(R.id.esiv60).performClick();
        // Tracing the clicks: 720 and 30 equal the starting values and are not reported, while
        // 1080 gives "resolution 2" and 60 gives "fps 60", each exactly once.
        assertEquals(List.of("resolution 2", "fps 60"), told);
        ScreenPng.write(dialog.requireDialog().getWindow().getDecorView(), "export-setting-dialog");
    }

    /** Open when the editor is re-created (a turn), the dialog has no listener left, so it closes instead of crashing. */
    @Test
    public void dialogClosesWhenTheEditorIsRecreated() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> editor =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        ExportSettingDialog dialog = new ExportSettingDialog(1, 30);
        dialog.setListener(new ExportSettingDialog.Listener() {
            @Override public void onResolutionChanged(int resolution) { }
            @Override public void onFpsChanged(int fps) { }
        });
        dialog.show(editor.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.requireDialog().isShowing());
        // recreate tears down the activity and builds it again, restoring its fragments from saved
        // state.
        editor.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After the re-created editor settles, no fragment is left under the dialog's tag.
        assertNull(editor.get().getSupportFragmentManager().findFragmentByTag("ExportSettingDialog"));
    }
}

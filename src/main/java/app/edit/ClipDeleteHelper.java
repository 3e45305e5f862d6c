/*
 * Deletes a clip through an undoable workspace operate.
 */
package app.edit;

import android.app.Activity;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.velmetix.egm_editor.R;

import app.editor.operate.ClipDeleteOperate;
import app.media.ToastUtil;
import app.timeline.ClipFinder;
import editor.EditorHost;

/**
 * Deletes one clip of the project for the blank board. The last clip of a project is kept (a
 * toast says so); the delete operate gets a copy of the clip so that it can be undone.
 */
public class ClipDeleteHelper {

    public static void delete(IQEWorkSpace workSpace, Activity activity, ClipFinder.ClipInfo clipInfo, EditorHost host) {
        // The clip count is checked first, so a single-clip project is never emptied.
        if (workSpace.getClipManager().getClipList().size() == 1) {
            ToastUtil.show(activity.getString(R.string.face_str_cant_delete_clip));
            return;
        }
        ClipModelV2 originClipModel = null;
        try {
            // A clone that fails is ignored, and the delete goes ahead with a null origin model.
            originClipModel = clipInfo.clip.clone();
        } catch (Throwable t) {
        }
        // The host's current selection is cleared before the clip is removed by the operate.
        host.clearCurrent();
        workSpace.executeOperate(new ClipDeleteOperate(clipInfo.index, originClipModel));
    }
}

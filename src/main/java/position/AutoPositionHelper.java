/*
 * Answers one question about a workspace's clip list: true only when the list is non-empty and
 * every clip reports isbMute. A missing workspace, clip manager or list, or an empty list, gives
 * false, and so does the first unmuted clip found.
 */
package position;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import java.util.List;

/**
 * Whether clips added to the editor's project come in muted (the last argument of ClipAddOperate):
 * so they do when every clip the project already holds is muted, so that adding a clip does not
 * bring back sound the user switched off.
 */
public final class AutoPositionHelper {
    private AutoPositionHelper() {
    }

    public static boolean isAutoPosition(IQEWorkSpace workSpace) {
        if (workSpace == null || workSpace.getClipManager() == null) {
            return false;
        }
        List<ClipModelV2> clips = workSpace.getClipManager().getClipList();
        if (clips == null || clips.isEmpty()) {
            return false;
        }
        for (ClipModelV2 clip : clips) {
            if (!clip.isbMute()) {
                return false;
            }
        }
        return true;
    }
}

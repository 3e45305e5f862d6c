/*
 * A static helper: parse checks the serializable extra of the result Intent and hands the list,
 * with the workspace, to ClipModelConverter.
 */
package gallery;

import android.content.Intent;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import java.io.Serializable;
import java.util.List;

import converter.ClipModelConverter;

/**
 * Reads the clips that the gallery hands back to the editor ("extra_editor_data": the picked and
 * trimmed items) as engine clips of the open workspace. No clips in the result gives null.
 */
public final class ClipResultParser {
    private ClipResultParser() {
    }

    @SuppressWarnings("unchecked")
    public static List<ClipModelV2> parse(Intent data, IQEWorkSpace workSpace) {
        if (data == null) {
            return null;
        }
        Serializable extra = data.getSerializableExtra("extra_editor_data");
        // A missing extra and anything that is not a non-empty List both return null before any
        // conversion.
        if (!(extra instanceof List) || ((List<?>) extra).isEmpty()) {
            return null;
        }
        // The cast is unchecked: element types are not verified here, so the list is taken to hold
        // TrimedClipItemDataModel items.
        return ClipModelConverter.convert((List<TrimedClipItemDataModel>) extra, workSpace);
    }
}

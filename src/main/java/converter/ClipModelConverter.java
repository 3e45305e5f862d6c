/*
 * Builds one ClipModelV2 per non-null input item, keeps the input order and skips null items, so
 * the output can be shorter than the input. A null list gives an empty list rather than null.
 * Every clip is typed NORMAL and keeps the item's rotation.
 */
package converter;

import com.dordeno.jallarix.base.bean.engine.TrimedClipItemDataModel;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.project.IQEWorkSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the trimmed clips that the gallery hands the editor ("extra_editor_data") into engine clip
 * models, in the same order, for the first ClipAddOperate of a new project.
 */
public class ClipModelConverter {

    public static List<ClipModelV2> convert(List<TrimedClipItemDataModel> items, IQEWorkSpace workSpace) {
        List<ClipModelV2> list = new ArrayList<>();
        if (items == null) {
            return list;
        }
        for (TrimedClipItemDataModel item : items) {
            if (item == null) {
                continue;
            }
            ClipModelV2 clip = new ClipModelV2();
            clip.setClipFilePath(item.rawFilePath);
            // bImage true gives a still clip and false a video clip.
            clip.setbVideo(!item.bImage);
            clip.setmRotateAngle(item.degree);
            clip.setType(ClipModelV2.ClipType.NORMAL);
            // The range picked in the trimmer is the part of the source that the clip plays.
            if (item.rangeInRawVideo != null) {
                // For a range at position 2000 with length 5000, both the source window and the
                // scene trim start at 2000 and run for 5000. Without a range, these four values
                // stay at ClipModelV2's defaults.
                clip.setmSrcStart(item.rangeInRawVideo.getPosition());
                clip.setmSrcLength(item.rangeInRawVideo.getLength());
                clip.setmSceneTrimStart(item.rangeInRawVideo.getPosition());
                clip.setmSceneTrimLength(item.rangeInRawVideo.getLength());
            }
            list.add(clip);
        }
        return list;
    }
}

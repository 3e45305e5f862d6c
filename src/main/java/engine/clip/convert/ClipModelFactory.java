/*
 * Turns an engine clip into a ClipModel. A null clip gives null; otherwise the model gets the
 * given index and ClipPropertyMapper copies the clip's other properties.
 */
package engine.clip.convert;

import com.dordeno.mobile.engine.model.ClipModel;

import jallarix.engine.clip.QClip;

/**
 * 
 * clip对象转换为ClipModel
 */
public class ClipModelFactory {

    public static ClipModel toClipModel(QClip clip, int index) {
        if (clip == null) {
            return null;
        }
        ClipModel clipModel = new ClipModel();
        clipModel.setmClipIndex(index);
        ClipPropertyMapper.fillClipModel(clip, clipModel);
        return clipModel;
    }
}

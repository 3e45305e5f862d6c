/*
 * Holds what probing one video file found: the opened clip and its model, whether it needs
 * transcoding, its import format, its duration and its stream size.
 */
package app.clip3;

import com.dordeno.mobile.engine.model.ClipModel;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;

public class ClipInfo {
    public QClip clip;
    public ClipModel clipModel;
    public volatile boolean transcodeNeeded = false;

    public QUtils.QVideoImportFormat importFormat = null;

    public int duration = 0;
    public VeMSize streamSize = null;

}

/*
 * Builds a timeline ClipBean from an engine ClipModelV2, or returns null for a null model. It
 * copies id, trim range, path and lock state, chooses the clip type and wraps the crossfade data
 * in a ClipInfoBean. It then derives speed, file type, reversal and mute.
 */
package timeline2;

import android.text.TextUtils;

import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;

import clip.TimeLineBeanData;
import jallarix.engine.base.QUtils;

public class ClipBeanConverter {
    public static ClipBean toClipBean(ClipModelV2 clipModelV2) {
        if (clipModelV2 == null) {
            return null;
        }
        ClipBean clipBean = new ClipBean();
        clipBean.engineId = (clipModelV2.getmUniqueId());
        clipBean.trimStart = (clipModelV2.getmSceneTrimStart());
        clipBean.length = (clipModelV2.getmSceneTrimLength());
        // The source length is converted with the time scale but never falls below the trimmed
        // length. For example, a converted 800 with length 1000 gives sourceDuration 1000.
        clipBean.sourceDuration = (Math.max(QUtils.convertPosition(clipModelV2.getmSrcLength(), clipModelV2.getmTimeScale(), false), clipBean.length));
        clipBean.path = (clipModelV2.getClipFilePath());

        clipBean.locked = (clipModelV2.getmKitClipAttribute().isLock());

        // Theme clips replace the engine id with a fixed tag. NORMAL clips are tested as ending
        // first, then picture-in-picture scene, then plain normal. Other types leave clipType as
        // constructed.
        switch (clipModelV2.getType()) {
            case THEME_START:
                clipBean.engineId = ("THEME_START");
                clipBean.clipType = (ClipBean.ClipType.THEME_START);
                break;
            case THEME_END:
                clipBean.engineId = ("THEME_END");
                clipBean.clipType = (ClipBean.ClipType.THEME_END);
                break;
            case NORMAL:
                if (clipModelV2.isEndClipFilm()) {
                    clipBean.clipType = (ClipBean.ClipType.ENDING);
                } else if (clipModelV2.isbPipScene()) {
                    clipBean.clipType = (ClipBean.ClipType.PIP_SCENE);
                } else {
                    clipBean.clipType = (ClipBean.ClipType.NORMAL);
                }
        }

        ClipInfoBean item = new ClipInfoBean();

        TransInfo transInfo = clipModelV2.getmCrossInfo();


        item.trimStart = (transInfo.engineLeftDuration);// 左边转场时长
        item.length = (transInfo.engineRightDuration);// 右边转场时长

        // A transition counts only when its path is non-empty and is not the one built-in path
        // compared here.
        item.hasCross = (!TextUtils.isEmpty(transInfo.crossPath) && !transInfo.crossPath.equals("assets_android://egm/transition/0300000000000000.xyt"));// 有转场

        if (item.hasCross) {
            TellaVio.getXytInfo(transInfo.crossPath);
        } else {
            item.name = ("");
        }


        clipBean.emptyTransition = (item);

        // Speed is the inverse of the time scale, so a time scale of 0.5 gives speed 2. A time
        // scale of 0 is treated as normal speed 1.
        clipBean.speed = clipModelV2.getmTimeScale() == 0 ? 1 : 1.0f / clipModelV2.getmTimeScale();

        clipBean.fileType = ((clipModelV2.isbVideo()) ? ClipBean.FileType.Video : ClipBean.FileType.Pic);

        // Only clips already marked as video are checked: a ".gif" extension, in any letter case,
        // turns them into Gif.
        if (clipBean.fileType == ClipBean.FileType.Video) {
            String suffix = TimeLineBeanData.getFileExtension(clipModelV2.getClipFilePath());
            if (!TextUtils.isEmpty(suffix) && suffix.equalsIgnoreCase(".gif")) {
                clipBean.fileType = (ClipBean.FileType.Gif);
            }
        }

        clipBean.reversed = (clipModelV2.isReversed());

        // A clip counts as muted when it is flagged mute or its volume is exactly 0.
        clipBean.muted = (clipModelV2.isbMute() || clipModelV2.getmAudioVolume() == 0);// 静音
        return clipBean;
    }
}

/*
 * Static helpers that address clips of a QStoryboard by index and hand them to ClipUtils and
 * EffectPropertyUtils for the engine work. getClipAt is the shared lookup: it returns null for a
 * null storyboard or an index outside 0 to clip count minus 1, and most helpers pass that result
 * on without checking. When StoryboardThemeHelper.getThemeSubCover returns a clip, the index used
 * for clip models and transition data is shifted up by one. Return codes from ClipUtils are passed
 * through, with 0 as success.
 */
package app.storyboard3;

import android.text.TextUtils;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.model.effect.EffectPropData;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import androidx.annotation.Nullable;

import app.clip.StoryboardClipBuilder;
import app.clip2.ClipUtils;
import app.clip2.EffectPropertyUtils;
import app.clip2.StoryboardThemeHelper;
import app.facedata.ClipLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

public class ClipListUtils {
    /**
     * Uses the ClipUtils simple name, so log lines from insertClipModel carry the ClipUtils tag.
     */
    public static final String TAG = app.clip2.ClipUtils.class.getSimpleName();

    /**
     * Ensures the clip has a type-43 effect at position 0, adding it from the bundled asset when
     * missing, and returns the add error code if that fails. With an empty or null filePath it
     * returns 0 whether the effect existed or was just added; otherwise it returns the result of
     * setting the external source at param.
     */
    public static int setImageEffectParam(QStoryboard stream, int index, int param, String filePath) {
        QClip clip = getClipAt(stream, index);
        QEffect cExtractForSetBase = EffectPropertyUtils.getEffectAt(clip, 43, 0);
        int iRes = 0;
        // iRes is assigned only when no effect exists; when one does, short-circuit skips the add
        // and iRes stays 0.
        if (cExtractForSetBase == null && (iRes = ClipUtils.addEffect(clip, "assets_android://egm/imageeffect/0x04000000000007CF.xyt", 43)) != 0) {
            return iRes;
        }
        // When the effect was just added, it is looked up again so the source goes on the new one.
        if (cExtractForSetBase == null) {
            cExtractForSetBase = EffectPropertyUtils.getEffectAt(clip, 43, 0);
        }
        return !TextUtils.isEmpty(filePath) ? EffectPropertyUtils.setExternalSourceAt(cExtractForSetBase, param, filePath) : iRes;
    }

    /**
     * The check uses effectType, but a missing effect is replaced by the type-43 asset effect, and
     * the props are then applied to effectType; for any effectType other than 43 the added effect
     * differs from the checked one.
     */
    public static int setEffectProps(QStoryboard stream, int index, int effectType, EffectPropData[] propDatas) {
        QClip clip = getClipAt(stream, index);
        if (EffectPropertyUtils.getEffectAt(clip, effectType, 0) == null) {
            int ret = ClipUtils.addEffect(clip, "assets_android://egm/imageeffect/0x04000000000007CF.xyt", 43);
            if (ret != 0) {
                return ret;
            }
        }
        return ClipUtils.applyEffectProps(clip, effectType, propDatas);
    }

    public static void setClipValue(QClip clip, int param, int value) {
        ClipUtils.setSrcRange(clip, param, value);
    }

    public static void resetClipValue(QClip clip, int param, int value) {
        ClipUtils.setSceneTrimRange(clip, param, value);
    }

    public static boolean applySceneBackground(QStoryboard stream, int clipIndex, ClipModelV2 clipModel, SceneBgData bgData, EffectPropData[] props) {
        return ClipUtils.applySceneBackground(getClipAt(stream, clipIndex), clipModel, bgData, props);
    }

    public static boolean setClipFlag(QStoryboard stream, int index, boolean flag) {
        return ClipUtils.setEnableEffect(getClipAt(stream, index), flag);
    }

    /**
     * Same call as setEffectProps with param as the effect type, but no effect is added first.
     */
    public static int getEffectProps(QStoryboard stream, int index, int param, EffectPropData[] propDatas) {
        return ClipUtils.applyEffectProps(getClipAt(stream, index), param, propDatas);
    }

    /**
     * Applies the face asset effect as type 42; getGalbeRioParam and getEffectIndex work on the
     * same type.
     */
    public static int setGalbeRioParam(QStoryboard stream, int index, QEffect.QGalbeRioParam qGalbeRioParam) {
        return ClipUtils.setEffectWithGalbeRio(getClipAt(stream, index), "assets_android://egm/face/0x0400000000000285.xyt", 42, qGalbeRioParam);
    }

    public static boolean setTransition(QStoryboard stream, int index, TransInfo cTransInfo) {
        return ClipUtils.setTransition(getClipAt(stream, index), cTransInfo);
    }

    public static QClip getBaseClip(QClip qClip) {
        return ClipUtils.duplicateClip(qClip);
    }

    /**
     * Duplicates the clip at index and inserts the copy right after it at index + 1, so the
     * storyboard gains a clip; true when insertClipAt returns 0.
     */
    public static boolean removeClip(QStoryboard stream, int index) {
        return ClipUtils.insertClipAt(stream, getBaseClip(getClipAt(stream, index)), index + 1) == 0;
    }

    /**
     * Same duplicate-and-insert as removeClip, then gives the copy a unique id from clipModel;
     * false when either step returns nonzero.
     */
    public static boolean moveClip(QStoryboard stream, int index, ClipModelV2 clipModel) {
        QClip baseClip = getBaseClip(getClipAt(stream, index));
        if (ClipUtils.insertClipAt(stream, baseClip, index + 1) != 0) {
            return false;
        }
        return ClipUtils.assignUniqueId(baseClip, clipModel) == 0;
    }

    public static QClip loadClip(String filePath) {
        return ClipUtils.createClip(filePath);
    }

    /**
     * Returns the result of removing the type-42 effect from the clip at index.
     */
    public static int getEffectIndex(QStoryboard stream, int index) {
        return ClipUtils.removeEffectOfType(getClipAt(stream, index), 42);
    }

    public static QEffect.QGalbeRioParam getGalbeRioParam(QStoryboard stream, int index) {
        return ClipUtils.getGalbeRioParam(getClipAt(stream, index), 42);
    }

    public static EffectPropData[] getEffectPropsAt(QClip qClip, int index, long currentTime) {
        return ClipUtils.getEffectPropDatas(qClip, index, currentTime);
    }

    public static EffectPropData[] getEffectPropsByTime(QClip qClip, int index, long currentTime) {
        return ClipUtils.getScaledEffectPropDatas(qClip, index, currentTime);
    }

    @Nullable
    public static QClip getClipAt(QStoryboard stream, int index) {
        // An index equal to the count is out of range: with 3 clips, only 0, 1 and 2 return a
        // clip.
        if (stream == null || index >= stream.getClipCount() || index < 0) {
            return null;
        }
        return stream.getClip(index);
    }

    public static int getClipCount(QStoryboard stream) {
        if (stream != null) {
            return stream.getClipCount();
        }
        return 0;
    }

    public static TransInfo getTransInfo(QClip qClip) {
        return ClipUtils.getTransInfo(qClip);
    }

    /**
     * An out-of-range index still reaches buildClipModel with a null clip; with a sub-cover, index
     * 2 is passed as 3.
     */
    public static ClipModelV2 getClipModel(QStoryboard stream, int index) {
        if (stream == null) {
            return null;
        }
        QClip clipAt = getClipAt(stream, index);
        int temp = index;
        if (StoryboardThemeHelper.getThemeSubCover(stream) != null) {
            temp = index + 1;
        }
        return ClipUtils.buildClipModel(stream, clipAt, temp);
    }

    /**
     * Null models are skipped, so positions in the list can differ from storyboard indexes.
     */
    public static LinkedList<ClipModelV2> getAllClipModels(QStoryboard stream) {
        LinkedList<ClipModelV2> list = new LinkedList<>();
        int count = getClipCount(stream);
        for (int i = 0; i < count; i++) {
            ClipModelV2 clipModel = getClipModel(stream, i);
            if (clipModel != null) {
                list.add(clipModel);
            }
        }
        return list;
    }

    public static VeMSize getClipSize(QStoryboard stream, int index) {
        return ClipUtils.getDisplaySize(getClipAt(stream, index));
    }

    /**
     * Builds the list as buildClipWithoutCover result, every clip model, then buildClipWithCover
     * result, and finds the first entry whose unique id equals clipId; returns 0 when none
     * matches.
     */
    public static int getClipPositionById(QStoryboard stream, String clipId) {
        ClipModelV2 cover = StoryboardClipBuilder.buildClipWithoutCover(stream);
        ClipModelV2 helper = StoryboardClipBuilder.buildClipWithCover(stream);
        List<ClipModelV2> allClipModels = getAllClipModels(stream);
        List clipList = new ArrayList();
        if (cover != null) {
            clipList.add(cover);
        }
        clipList.addAll(allClipModels);
        if (helper != null) {
            clipList.add(helper);
        }
        int temp = 0;
        for (int i = 0; i < clipList.size(); i++) {
            if (((ClipModelV2) clipList.get(i)).getmUniqueId().equals(clipId)) {
                // The time is the start at that list position plus half the previous entry's
                // transition plus 2: start 3000 after a 500 transition gives 3000 + 250 + 2 =
                // 3252, and the first entry gives its start plus 2.
                return ClipUtils.getClipStartTime(stream, i) + (temp / 2) + 2;
            }
            // Holds the transition duration of the entry just checked, so each match uses its
            // predecessor's value.
            temp = ((ClipModelV2) clipList.get(i)).getmCrossInfo().getTransRealDuration();
        }
        return 0;
    }

    public static int getClipStart(QStoryboard stream, int index) {
        return ClipUtils.getTimeByIndex(stream, index);
    }

    public static int getClipEnd(QStoryboard stream, int index) {
        return ClipUtils.getClipEndTime(stream, index);
    }

    /**
     * Returns 2 for a null model, otherwise the insert code. Transition info is filled only when a
     * clip was created and the code is 0, at insertIndex shifted up by one when a sub-cover
     * exists.
     */
    public static int insertClipModel(QStoryboard stream, ClipModelV2 clipModel, int insertIndex) {
        if (clipModel == null) {
            return 2;
        }
        ClipUtils.ClipResult clipResult = ClipUtils.insertClipFromModel(stream, clipModel, insertIndex);
        // A null clip returns its code here, before the log line.
        if (clipResult.clip == null) {
            return clipResult.code;
        }
        if (clipResult.code == 0) {
            int cPosition = insertIndex;
            if (StoryboardThemeHelper.getThemeSubCover(stream) != null) {
                cPosition = insertIndex + 1;
            }
            ClipUtils.fillTransInfo(clipModel.getmCrossInfo(), stream, cPosition);
        }
        ClipLog.log(TAG, "insertClip iRes=" + clipResult.code);
        return clipResult.code;
    }

    /**
     * Inserts models in order from startIndex and advances the position only after a success, so
     * null or failed models leave no gap: A, B, C at 2 with B failing puts A at 2 and C at 3.
     * Returns only the inserted models.
     */
    public static List<ClipModelV2> insertClipModels(QStoryboard stream, List<ClipModelV2> clipModels, int startIndex) {
        ArrayList<ClipModelV2> insertedClips = new ArrayList<>();
        if (clipModels == null || stream == null) {
            return insertedClips;
        }
        int cPos = startIndex;
        for (ClipModelV2 model : clipModels) {
            if (model != null) {
                int newPos = cPos + 1;
                if (insertClipModel(stream, model, cPos) == 0) {
                    insertedClips.add(model);
                } else {
                    newPos = cPos;
                }
                cPos = newPos;
            }
        }
        return insertedClips;
    }

    public static boolean hasClips(QStoryboard stream) {
        return ClipUtils.hasUniformSize(stream);
    }

    public static boolean isClipSpecial(QStoryboard stream, int index) {
        return ClipUtils.isDisabled(getClipAt(stream, index));
    }

    /**
     * Passes value as the target of moveClipTo for the clip at index.
     */
    public static int setClipVolume(QStoryboard stream, int index, int value) {
        return ClipUtils.moveClipTo(stream, getClipAt(stream, index), value);
    }

    /**
     * Removes the clip at index when tag is empty or equals its property 12348 string; otherwise
     * returns 7 and leaves the clip in place.
     */
    public static int getClipIndexByTag(QStoryboard stream, int index, String tag) {
        QClip clipAt = getClipAt(stream, index);
        if (TextUtils.isEmpty(tag)) {
            return ClipUtils.removeClip(stream, clipAt);
        }
        if (tag.equals((String) clipAt.getProperty(12348))) {
            return ClipUtils.removeClip(stream, clipAt);
        }
        return 7;
    }

    /**
     * Returns 2 for a null model, as insertClipModel does, but fills no transition info
     * afterwards.
     */
    public static int addClipModel(QStoryboard stream, ClipModelV2 clipModel, int targetIndex) {
        if (clipModel == null) {
            return 2;
        }
        return ClipUtils.appendClipFromModel(stream, clipModel, targetIndex).code;
    }

    /**
     * False for a null storyboard, because getClipCount gives 0 then.
     */
    public static boolean hasNextClip(QStoryboard stream, int index) {
        return index + 1 < getClipCount(stream);
    }

    /**
     * Duration of the transition at the end of the clip at index; 0 without one.
     */
    public static int getClipTransitionTime(QStoryboard stream, int index) {
        TransInfo transInfo = getTransInfo(getClipAt(stream, index));
        return transInfo == null ? 0 : transInfo.duration;
    }
}

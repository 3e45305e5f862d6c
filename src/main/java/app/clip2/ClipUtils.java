/*
 * Static helpers that read and write properties of engine clips, effects and transitions in a
 * QStoryboard, and translate between a QClip and the ClipModelV2 data model. buildClipModel reads
 * a clip's ranges, audio, transition, crop and effect parameters into a model. insertClipFromModel
 * and appendClipFromModel push a model back: they create or reuse a clip, set its ranges, then
 * apply transition, audio, speed, and the group -10 scene/background and group 105 adjust effects.
 * Effect edits go through setEffectInternal, which finds or creates the first effect of a group
 * and sets its template path, and applyEffectProps, which writes EffectPropData entries into that
 * effect. Engine calls report status codes where 0 means success, and several helpers return 2 for
 * null input.
 */
package app.clip2;

import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.mobile.engine.model.clip.ScenePosition;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.model.effect.EffectPropData;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import app.engine2.AppContextHolder;
import app.engine2.BubbleTemplateUtils;
import app.config4.EffectTypeTable;
import app.storyboard3.ClipListUtils;
import app.template2.StyleFileUtils;
import app.facedata.ClipLog;
import app.facedata.MediaTypeCheck;
import app.facedata.RandomIndex;
import app.facedata.RectCodec;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonElement;

import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.clip.QTransition;
import jallarix.engine.clip.QUserData;
import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QClipPosition;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class ClipUtils {
    /**
     * Log tag passed to ClipLog.debug when a model is inserted or appended.
     */
    public static final String TAG = "QEClipUtils";

    /**
     * Pairs an engine status code with the clip it produced. The insert and append methods return
     * code 0 with a clip, or a non-zero code with a null clip: 2 for a null model or a file
     * PathCheck rejects, 4 when the clip can't be created, inserted, found or re-sourced.
     */
    public static class ClipResult {
        public int code;
        public QClip clip;

        public ClipResult(int code, QClip qClip) {
            this.code = code;
            this.clip = qClip;
        }
    }

    /**
     * Start time of the clip at storyboard index i, found by turning the index into a
     * QClipPosition and asking the storyboard for that position's time. A null storyboard or an
     * index without a position gives 0, the same value a clip starting at 0 gives.
     */
    public static int getTimeByIndex(QStoryboard qStoryboard, int i) {
        if (qStoryboard == null) {
            return 0;
        }
        QClipPosition clipPosition = qStoryboard.GetClipPositionByIndex(i);
        if (clipPosition == null) {
            return 0;
        }
        return qStoryboard.GetTimeByClipPosition(clipPosition);
    }

    /**
     * A ScenePosition is built even when no clip position exists at that time, and then its index
     * keeps whatever the constructor sets; with a position the index is looked up from the
     * storyboard.
     */
    public static ScenePosition getScenePositionByTime(QStoryboard qStoryboard, int time) {
        if (qStoryboard == null) {
            return null;
        }
        QClipPosition clipPosition = qStoryboard.GetClipPositionByTime(time);
        ScenePosition scenePosition = new ScenePosition(clipPosition);
        if (clipPosition != null) {
            scenePosition.index = qStoryboard.GetIndexByClipPosition(clipPosition);
        }
        return scenePosition;
    }

    /**
     * Several clips can be reported at one time, so each position found becomes its storyboard
     * index in array order. A null storyboard or no positions gives an empty list, never null.
     */
    public static List<Integer> getClipIndexesByTime(QStoryboard qStoryboard, int time) {
        List<Integer> arrayList = new ArrayList<>();
        if (qStoryboard == null) {
            return arrayList;
        }
        QClipPosition[] clipPositions = qStoryboard.GetClipPositionArrayByTime(time);
        if (clipPositions != null && clipPositions.length > 0) {
            for (QClipPosition clipPosition : clipPositions) {
                arrayList.add(Integer.valueOf(qStoryboard.GetIndexByClipPosition(clipPosition)));
            }
        }
        return arrayList;
    }

    /**
     * Element 0 of the clip's storyboard time range, or 0 for a null storyboard or range.
     */
    public static int getClipStartTime(QStoryboard qStoryboard, int i) {
        if (qStoryboard == null) {
            return 0;
        }
        QRange clipTimeRange = qStoryboard.getClipTimeRange(i);
        if (clipTimeRange != null) {
            return clipTimeRange.get(0);
        }
        return 0;
    }

    /**
     * Exclusive end of the clip's time range, start plus length: start 1000 and length 2000 give
     * 3000. fillTransInfo uses this to measure how far a clip reaches past the next clip's start.
     */
    public static int getClipEndTimeRaw(QStoryboard qStoryboard, int i) {
        if (qStoryboard == null) {
            return 0;
        }
        QRange clipTimeRange = qStoryboard.getClipTimeRange(i);
        if (clipTimeRange != null) {
            return clipTimeRange.get(0) + clipTimeRange.get(1);
        }
        return 0;
    }

    /**
     * Inclusive end, start plus length minus one, unless the transition at the same index cuts it
     * short. Example: range 1000/2000 gives 2999; a transition at 2500 lasting 500 gives 2500; a
     * zero-length transition leaves 2999.
     */
    public static int getClipEndTime(QStoryboard qStoryboard, int i) {
        if (qStoryboard == null) {
            return 0;
        }
        QRange clipTimeRange = qStoryboard.getClipTimeRange(i);
        QRange transitionTimeRange = qStoryboard.getTransitionTimeRange(i);
        if (clipTimeRange == null) {
            return 0;
        }
        int start = clipTimeRange.get(0);
        int end = (clipTimeRange.get(1) + start) - 1;
        if (transitionTimeRange == null) {
            return end;
        }
        int transStart = transitionTimeRange.get(0);
        int transLength = transitionTimeRange.get(1);
        // A transition starting inside this clip ends the clip at the transition start.
        if (transStart >= start && transLength > 0) {
            return transStart;
        }
        return end;
    }

    /**
     * Template id of the first effect in group -10, found by taking that effect's path and handing
     * it to BubbleTemplateUtils.getTemplateIdByUrl. getEffectTypeByCode turns this id into the
     * type codes the beauty methods switch on.
     */
    public static long getEffectTypeId(QClip qClip) {
        if (isDisabled(qClip)) {
            return -1L;
        }
        return BubbleTemplateUtils.getTemplateIdByUrl(EffectPropertyUtils.getEffectPath(EffectPropertyUtils.getEffectAt(qClip, -10, 0)));
    }

    /**
     * Returns property 4396 of the group's first effect only when it holds a QGalbeRioParam. A
     * null clip, a missing effect or any other property type gives null. setEffectInternal writes
     * the same property for group 42.
     */
    public static QEffect.QGalbeRioParam getGalbeRioParam(QClip qClip, int groupId) {
        if (qClip == null) {
            return null;
        }
        QEffect effect = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
        if (effect == null) {
            return null;
        }
        Object property = effect.getProperty(4396);
        if (property instanceof QEffect.QGalbeRioParam) {
            return (QEffect.QGalbeRioParam) property;
        }
        return null;
    }

    /**
     * Builds one EffectPropData per property the engine lists for templateId. With an effect in
     * the group, values come from that effect; without one, each entry takes the info's cur_value.
     * Entries whose data comes back null are skipped, and count packs filled entries at the front,
     * so unfilled slots stay null at the end. No property info for the template gives null.
     */
    public static EffectPropData[] getEffectPropDatas(QClip qClip, int groupId, long templateId) {
        QStyle.QEffectPropertyInfo[] propertyInfos = QStyle.getIEPropertyInfo(AppContextHolder.getEngine(), templateId);
        if (propertyInfos == null || propertyInfos.length <= 0) {
            return null;
        }
        EffectPropData[] effectPropDataArr = new EffectPropData[propertyInfos.length];
        int count = 0;
        for (QStyle.QEffectPropertyInfo qEffectPropertyInfo : propertyInfos) {
            // The same first effect of the group is fetched on every pass; only the property id
            // changes.
            QEffect effect = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
            QStyle.QEffectPropertyData qEffectPropertyData = null;
            if (effect != null) {
                qEffectPropertyData = effect.getEffectPropData(qEffectPropertyInfo.id);
            } else {
                qEffectPropertyData = new QStyle.QEffectPropertyData();
                qEffectPropertyData.mID = qEffectPropertyInfo.id;
                qEffectPropertyData.mValue = qEffectPropertyInfo.cur_value;
            }
            if (qEffectPropertyData != null) {
                effectPropDataArr[count] = new EffectPropData(qEffectPropertyData.mID, qEffectPropertyData.mValue);
                count++;
            }
        }
        return effectPropDataArr;
    }

    /**
     * Same walk as getEffectPropDatas, with one change for template 5404319552844595213: its
     * property named angleZ is multiplied by 100, so 3 is reported as 300. buildClipModel and
     * applyAdjustParams call this for group 105 with template 5404319552845119489, where the
     * angleZ rule does not apply.
     */
    public static EffectPropData[] getScaledEffectPropDatas(QClip qClip, int groupId, long templateId) {
        QStyle.QEffectPropertyInfo[] propertyInfos = QStyle.getIEPropertyInfo(AppContextHolder.getEngine(), templateId);
        if (propertyInfos == null || propertyInfos.length <= 0) {
            return null;
        }
        EffectPropData[] effectPropDataArr = new EffectPropData[propertyInfos.length];
        int count = 0;
        for (QStyle.QEffectPropertyInfo qEffectPropertyInfo : propertyInfos) {
            QEffect effect = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
            QStyle.QEffectPropertyData qEffectPropertyData = null;
            if (effect != null) {
                qEffectPropertyData = effect.getEffectPropData(qEffectPropertyInfo.id);
            } else {
                qEffectPropertyData = new QStyle.QEffectPropertyData();
                qEffectPropertyData.mID = qEffectPropertyInfo.id;
                qEffectPropertyData.mValue = qEffectPropertyInfo.cur_value;
            }
            if (templateId == 5404319552844595213L && qEffectPropertyInfo.name.equals("angleZ")) {
                qEffectPropertyData.mValue *= 100;
            }
            if (qEffectPropertyData != null) {
                effectPropDataArr[count] = new EffectPropData(qEffectPropertyData.mID, qEffectPropertyData.mValue);
                count++;
            }
        }
        return effectPropDataArr;
    }

    /**
     * A beauty switch counts as on when its slot holds more than 50. The slot depends on the type
     * code of the group -10 template: slot 12 for type 9, slot 7 for types 6, 7, 8 and -1. An
     * array too short for the slot gives false. Example: type 7 with slot 7 at 100 gives true, at
     * 50 gives false. setBeautyEnabled writes 100 or 0 into the same slots.
     */
    public static boolean isFaceBeautyEnabled(QClip qClip, EffectPropData[] effectPropDataArr) {
        if (qClip == null || effectPropDataArr == null) {
            return false;
        }
        int effectTypeByCode = getEffectTypeByCode(getEffectTypeId(qClip));
        if (effectTypeByCode == 9) {
            if (effectPropDataArr.length < 13 || effectPropDataArr[12].mValue <= 50) {
                return false;
            }
        } else if (effectTypeByCode == 6 || effectTypeByCode == 7 || effectTypeByCode == 8) {
            if (effectPropDataArr.length < 8 || effectPropDataArr[7].mValue <= 50) {
                return false;
            }
        } else if (effectTypeByCode != -1 || effectPropDataArr.length < 8 || effectPropDataArr[7] == null || effectPropDataArr[7].mValue <= 50) {
            return false;
        }
        return true;
    }

    /**
     * Maps four background template ids to type codes: 5404319552844595213 to 8,
     * 5404319552844595212 to 9, 5404319552844595214 to 6 and 5404319552844595215 to 7. Any other
     * id, including -1, gives -1.
     */
    public static int getEffectTypeByCode(long templateId) {
        if (5404319552844595213L == templateId) {
            return 8;
        }
        if (5404319552844595212L == templateId) {
            return 9;
        }
        if (5404319552844595214L == templateId) {
            return 6;
        }
        if (5404319552844595215L == templateId) {
            return 7;
        }
        return -1;
    }

    /**
     * Removes and destroys the first effect in the group. A null clip returns 1 and a group
     * without an effect returns 0. A failed removal returns the engine code and leaves the effect
     * undestroyed, because destory runs only after the clip has let go of it.
     */
    public static int removeEffectOfType(QClip qClip, int groupId) {
        if (qClip == null) {
            return 1;
        }
        QEffect effect = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
        if (effect == null) {
            return 0;
        }
        int removeEffect = qClip.removeEffect(effect);
        if (removeEffect != 0) {
            return removeEffect;
        }
        effect.destory();
        return 0;
    }

    /**
     * Sets or replaces the group's effect template with config index 0 and no QGalbeRioParam. See
     * setEffectInternal for the steps and for the removal case when the path is empty.
     */
    public static int addEffect(QClip qClip, String path, int groupId) {
        return setEffectInternal(qClip, path, 0, groupId, null);
    }

    /**
     * Unlike addEffect, this always creates and inserts a new effect, even when the group already
     * has one. The steps run in order: create, insert, set the path (4103), reset the range. If
     * setting the path fails, the effect is removed from the clip before the code is returned. A
     * null clip or empty path returns 1.
     */
    public static int addTemplateEffect(QClip qClip, String path, int groupId) {
        if (qClip == null || TextUtils.isEmpty(path)) {
            return 1;
        }
        QEffect qEffect = new QEffect();
        int create = qEffect.create(AppContextHolder.getEngine(), 1, EffectTypeTable.getCategory(groupId), groupId, EffectTypeTable.getScaleForType(groupId));
        if (create != 0) {
            return create;
        }
        int insertEffect = qClip.insertEffect(qEffect);
        if (insertEffect != 0) {
            return insertEffect;
        }
        int property = qEffect.setProperty(4103, path);
        if (property != 0) {
            qClip.removeEffect(qEffect);
            return property;
        }
        return resetEffectRange(qEffect);
    }

    public static int setEffectUserData(QEffect qEffect) {
        // Wraps a one-element QUserData whose first element is 1 and writes it to property 4101 of
        // the effect.
        QUserData qUserData = new QUserData(1);
        qUserData.getUserData()[0] = 1;
        return qEffect.setProperty(4101, qUserData);
    }

    /**
     * Same as addEffect, but passes a QGalbeRioParam, which setEffectInternal writes to property
     * 4396 only when groupId is 42.
     */
    public static int setEffectWithGalbeRio(QClip qClip, String path, int groupId, QEffect.QGalbeRioParam qGalbeRioParam) {
        return setEffectInternal(qClip, path, 0, groupId, qGalbeRioParam);
    }

    /**
     * Writes the range (0, -1) to property 4315. Both paths in this file that set a new template
     * call it right after the path succeeds.
     */
    public static int resetEffectRange(QEffect qEffect) {
        return qEffect.setProperty(4315, new QRange(0, -1));
    }

    /**
     * Finds or creates the first effect of groupId and points it at a template path. The order of
     * steps matters: the group 2 cleanup runs before the lookup; the QGalbeRioParam and property
     * 4128 are set before the path; the range reset and config index are set only after the path
     * succeeds. Each step returns the first non-zero engine code, and a null clip gives 2.
     * addEffect and setEffectWithGalbeRio both pass configIndex 0.
     */
    public static int setEffectInternal(QClip qClip, String path, int configIndex, int groupId, QEffect.QGalbeRioParam qGalbeRioParam) {
        if (qClip == null) {
            return 2;
        }
        QEffect qEffect = null;
        // An empty path means removal: the group's first effect is removed and destroyed, and the
        // removal code is returned. A group with no effect counts as success.
        if (TextUtils.isEmpty(path)) {
            QEffect existing = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
            if (existing == null) {
                return 0;
            }
            int removeEffect = qClip.removeEffect(existing);
            existing.destory();
            return removeEffect;
        }
        // For groups 60 and 2, a group 2 effect whose property 4100 reads -2.0 is removed and
        // destroyed first, so the lookup below may find nothing and create a new effect. The cast
        // expects property 4100 to be a Float.
        if (60 == groupId || 2 == groupId) {
            QEffect groupTwoEffect = EffectPropertyUtils.getEffectAt(qClip, 2, 0);
            if (groupTwoEffect != null && -2.0f == ((Float) groupTwoEffect.getProperty(4100)).floatValue()) {
                qClip.removeEffect(groupTwoEffect);
                groupTwoEffect.destory();
            }
        }
        // An existing effect is reused. Only a newly created one sets created, so a failed path
        // set removes what this call inserted and leaves an older effect in the clip.
        QEffect current = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
        boolean created = false;
        if (current == null) {
            qEffect = new QEffect();
            int create = qEffect.create(AppContextHolder.getEngine(), 1, EffectTypeTable.getCategory(groupId), groupId, EffectTypeTable.getScaleForType(groupId));
            if (create != 0) {
                return create;
            }
            int insertEffect = qClip.insertEffect(qEffect);
            if (insertEffect != 0) {
                return insertEffect;
            }
            created = true;
        } else {
            qEffect = current;
        }
        if (42 == groupId && qGalbeRioParam != null) {
            int property = qEffect.setProperty(4396, qGalbeRioParam);
            if (property != 0) {
                return property;
            }
        }
        int property2 = qEffect.setProperty(4128, false);
        if (property2 != 0) {
            return property2;
        }
        int property3 = qEffect.setProperty(4103, path);
        if (property3 != 0) {
            if (created) {
                qClip.removeEffect(qEffect);
            }
            return property3;
        }
        int resetEffectRange = resetEffectRange(qEffect);
        if (resetEffectRange != 0) {
            return resetEffectRange;
        }
        // Only a negative configIndex reaches the random choice; an index of 0 or more is written
        // to property 4120 unchanged.
        if (configIndex < 0) {
            configIndex = getStringSlotIndex(path);
        }
        return qEffect.setProperty(4120, configIndex);
    }

    /**
     * Picks a configuration slot of a style file. It returns 0 when StyleFileUtils reports one
     * configuration or fewer, otherwise RandomIndex.nextInRange(0, count - 1); a style with 3
     * configurations passes the bounds 0 and 2.
     */
    public static int getStringSlotIndex(String stylePath) {
        int styleConfigureCount = StyleFileUtils.getStyleConfigureCount(stylePath);
        if (styleConfigureCount <= 1) {
            return 0;
        }
        return RandomIndex.nextInRange(0, styleConfigureCount - 1);
    }

    /**
     * Reads the clip's property 12338 as JSON text, parses it with Gson and returns the named
     * member as a string. A null clip, an empty key, an empty property or an absent member gives
     * an empty string rather than null.
     */
    public static String getJsonValue(QClip qClip, String key) {
        if (qClip == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String json = (String) qClip.getProperty(12338);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        if (jsonObject == null) {
            return "";
        }
        JsonElement value = jsonObject.get(key);
        return value != null ? value.getAsString() : "";
    }

    /**
     * Scans clips from index 0 and stops at the first one whose JSON holds a non-empty
     * xy_digital_watermark_code_key, so the list has at most one entry. No storyboard, no clips or
     * no match gives null instead of an empty list.
     */
    public static List<String> getWatermarkCode(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return null;
        }
        int clipCount = qStoryboard.getClipCount();
        if (clipCount <= 0) {
            return null;
        }
        List<String> arrayList = new ArrayList<>();
        boolean found = false;
        int i = 0;
        while (true) {
            if (i >= clipCount) {
                break;
            }
            String jsonValue = getJsonValue(qStoryboard.getClip(i), "xy_digital_watermark_code_key");
            if (!TextUtils.isEmpty(jsonValue)) {
                arrayList.add(jsonValue);
                found = true;
                break;
            }
            i++;
        }
        if (found) {
            return arrayList;
        }
        return null;
    }

    /**
     * Length (element 1) of the clip's trim range, property 12292, or 0 when it is unset. The clip
     * must be non-null.
     */
    public static int getSceneTrimLength(QClip qClip) {
        QRange qRange = (QRange) qClip.getProperty(12292);
        return qRange != null ? qRange.get(1) : 0;
    }

    /**
     * Property 12350 read as a string, or empty when missing. buildClipModel stores it as the
     * source path of a reversed clip.
     */
    public static String getClipTag(QClip qClip) {
        if (qClip == null) {
            return "";
        }
        Object property = qClip.getProperty(12350);
        return property != null ? (String) property : "";
    }

    /**
     * True only when property 12326 and property 12325 both read as Boolean true. A missing or
     * non-Boolean value on either gives false.
     */
    public static boolean isReversedPlayback(QClip qClip) {
        if (qClip == null) {
            return false;
        }
        Object property = qClip.getProperty(12326);
        if ((property instanceof Boolean) && ((Boolean) property).booleanValue()) {
            Object property2 = qClip.getProperty(12325);
            if (property2 instanceof Boolean) {
                return ((Boolean) property2).booleanValue();
            }
        }
        return false;
    }

    /**
     * A tone within 1e-6 of zero turns the tone flag (property 12332) off; any other tone turns it
     * on. The tone itself is then written to 12331 either way. The flag is written first, and a
     * failure there skips the value. Example: 0.0000001 clears the flag but still stores that
     * value.
     */
    public static boolean setSoundToneValue(QClip qClip, float tone) {
        if (qClip == null) {
            return false;
        }
        boolean toneEnabled = true;
        if (Math.abs(tone - 0.0f) < 1.0E-6f) {
            toneEnabled = false;
        }
        if (qClip.setProperty(12332, toneEnabled) != 0) {
            return false;
        }
        if (qClip.setProperty(12331, Float.valueOf(tone)) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Parses property 12331 through its string form, so a Float and a numeric string both work. A
     * missing property or unparsable text is caught and gives 0.
     */
    public static float getSoundToneValue(QClip qClip) {
        if (qClip == null) {
            return 0.0f;
        }
        float tone = 0.0f;
        try {
            tone = Float.parseFloat(qClip.getProperty(12331).toString());
        } catch (Throwable unused) {
        }
        return tone;
    }

    /**
     * Builds a new QTransition and writes it as property 12294. An empty crossPath or a negative
     * duration clears the template and sets duration 0, and a cfgIndex of 0 or below becomes 0.
     * The animated config is always 4, so getTransInfo, which passes getAnimatedCfg() == 0 into
     * TransInfo, passes false for it. Returns true when the engine accepts the property.
     */
    public static boolean setTransition(QClip qClip, TransInfo transInfo) {
        if (qClip == null) {
            return false;
        }
        if (transInfo == null) {
            return false;
        }
        QTransition qTransition = new QTransition();
        if (TextUtils.isEmpty(transInfo.crossPath) || transInfo.duration < 0) {
            qTransition.setTemplate((String) null);
            qTransition.setDuration(0);
        } else {
            qTransition.setTemplate(transInfo.crossPath);
            qTransition.setDuration(transInfo.duration);
        }
        if (transInfo.cfgIndex > 0) {
            qTransition.setCfgIndex(transInfo.cfgIndex);
        } else {
            qTransition.setCfgIndex(0);
        }
        qTransition.setAnimatedCfg(4);
        return qClip.setProperty(12294, qTransition) == 0;
    }

    /**
     * Volume as a truncated percentage of the first gain value: gain 0.5 gives 50 and 0.999 gives
     * 99. A clip without property 12347, or with an empty gain array, reports 100; a null clip
     * reports 0.
     */
    public static int getAudioVolume(QClip qClip) {
        if (qClip == null) {
            return 0;
        }
        int volume = 100;
        QAudioGain qAudioGain = (QAudioGain) qClip.getProperty(12347);
        if (qAudioGain == null) {
            return 100;
        }
        float[] fArr = qAudioGain.gain;
        if (!(fArr == null || fArr.length == 0)) {
            volume = (int) (qAudioGain.gain[0] * 100.0f);
        }
        return volume;
    }

    /**
     * Writes one gain value, volume / 100, for both time positions 0 and -1. Example: 50 gives
     * gain 0.5, which getAudioVolume reads back as 50.
     */
    public static int setAudioVolume(QClip qClip, int volume) {
        if (qClip == null) {
            return 2;
        }
        QAudioGain qAudioGain = new QAudioGain();
        float gain = ((float) volume) / 100.0f;
        qAudioGain.timePos = new int[]{0, -1};
        qAudioGain.gain = new float[]{gain, gain};
        return qClip.setProperty(12347, qAudioGain);
    }

    /**
     * Property 12300 read as a Boolean, where true means muted. setAudioEnabled writes the inverse
     * of its enabled flag to the same property.
     */
    public static boolean isMuted(QClip qClip) {
        if (qClip == null) {
            return false;
        }
        Object property = qClip.getProperty(12300);
        if (property != null && ((Boolean) property).booleanValue()) {
            return true;
        }
        return false;
    }

    /**
     * Property 12293 as a float, or 1.0 for a null clip or an unset property.
     */
    public static float getTimeScale(QClip qClip) {
        if (qClip == null) {
            return 1.0f;
        }
        Object property = qClip.getProperty(12293);
        if (property == null) {
            return 1.0f;
        }
        return ((Float) property).floatValue();
    }

    public static boolean hasUniformSize(QStoryboard qStoryboard) {
        VeMSize veMSize;
        if (qStoryboard == null) {
            return false;
        }
        int clipCount = qStoryboard.getClipCount();
        // No clips gives false and one clip gives true, without reading any size.
        if (clipCount <= 1) {
            return clipCount == 1;
        }
        QClip clip = qStoryboard.getClip(0);
        if (clip != null) {
            veMSize = getDisplaySize(clip);
        } else {
            veMSize = null;
        }
        for (int i = 1; i < clipCount; i++) {
            QClip clip2 = qStoryboard.getClip(i);
            if (clip2 != null) {
                // Every non-null clip after index 0 is compared with clip 0. A null size on
                // either side counts as not uniform.
                VeMSize veMSize2 = getDisplaySize(clip2);
                if (veMSize2 == null || !veMSize2.equals(veMSize)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Display size of a clip: the source width and height from QVideoInfo (elements 3 and 4),
     * scaled by the crop rect in units of 1/10000, then swapped when the rotation is 90 or 270.
     * Scene clips and covers skip the rotation read. Example: 1920x1080 with crop left 0, right
     * 5000, top 0, bottom 10000 and rotation -90 becomes 960x1080, then 1080x960.
     */
    @Nullable
    public static VeMSize getDisplaySize(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        int rotation = 0;
        if (!(qClip instanceof QSceneClip) && !(qClip instanceof QCover)) {
            try {
                rotation = ((Integer) qClip.getProperty(12315)).intValue();
                // Negative angles wrap into range, so -90 becomes 270; angles over 360 are
                // reduced, so 450 becomes 90. A failed read or cast is printed and leaves the
                // rotation at 0.
                if (rotation < 0) {
                    rotation = (rotation % 360) + 360;
                } else if (rotation > 360) {
                    rotation %= 360;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        VeMSize veMSize = null;
        QVideoInfo qVideoInfo = (QVideoInfo) qClip.getProperty(12291);
        if (qVideoInfo != null) {
            int width = qVideoInfo.get(3);
            int height = qVideoInfo.get(4);
            QRect qRect = (QRect) qClip.getProperty(12314);
            if (qRect != null) {
                width = (width * (qRect.right - qRect.left)) / 10000;
                height = (height * (qRect.bottom - qRect.top)) / 10000;
            }
            veMSize = new VeMSize(width, height);
        }
        if (veMSize != null && (rotation == 90 || rotation == 270)) {
            int oldHeight = veMSize.mHeight;
            veMSize.mHeight = veMSize.mWidth;
            veMSize.mWidth = oldHeight;
        }
        return veMSize;
    }

    /**
     * Reads a clip into a new ClipModelV2: identity, type, source size, rotation, speed, mirror,
     * source and trim ranges, audio, transition, crop, reverse state, group 105 adjust parameters
     * and group -10 scene and background parameters. i is the display index that fillTransInfo
     * uses to lay out the transition. A null clip gives null.
     */
    public static ClipModelV2 buildClipModel(QStoryboard qStoryboard, QClip qClip, int i) {
        if (qClip == null) {
            return null;
        }
        ClipModelV2 clipModelV2 = new ClipModelV2();
        clipModelV2.setbPipScene(qClip instanceof QSceneClip);
        clipModelV2.setmUniqueId((String) qClip.getProperty(12348));
        clipModelV2.setmCreateTime(EffectIdGenerator.parseClipId(clipModelV2.getmUniqueId()));
        Object property = qClip.getProperty(12289);
        boolean colorEffect = false;
        if (property != null) {
            // A property 12289 value of 2 marks the model as not video; any other value marks it
            // as video, and an absent value leaves the model's default.
            clipModelV2.setbVideo(((Integer) property).intValue() != 2);
        }
        Object property2 = qClip.getProperty(12313);
        if (property2 != null) {
            // A property 12313 value of 1 or 2 gives THEME_START or THEME_END; any other value, or
            // none, gives NORMAL.
            int intValue = ((Integer) property2).intValue();
            if (1 == intValue) {
                clipModelV2.setType(ClipModelV2.ClipType.THEME_START);
            } else if (2 == intValue) {
                clipModelV2.setType(ClipModelV2.ClipType.THEME_END);
            } else {
                clipModelV2.setType(ClipModelV2.ClipType.NORMAL);
            }
        } else {
            clipModelV2.setType(ClipModelV2.ClipType.NORMAL);
        }
        Object property3 = qClip.getProperty(12291);
        if (property3 != null) {
            QVideoInfo qVideoInfo = (QVideoInfo) property3;
            clipModelV2.mSourceSize = new VeMSize(qVideoInfo.get(3), qVideoInfo.get(4));
        }
        clipModelV2.setmRotateAngle(qClip.getProperty(12315) == null ? 0 : ((Integer) qClip.getProperty(12315)).intValue());
        clipModelV2.setmTimeScale(getTimeScale(qClip));
        // Mirroring is on for any non-zero property 12342; the cast expects the property to be
        // set.
        clipModelV2.setmMirrorValue(((Integer) qClip.getProperty(12342)).intValue() != 0);
        QRange srcRange = (QRange) qClip.getProperty(12318);
        QRange trimRange = (QRange) qClip.getProperty(12292);
        if (trimRange != null) {
            clipModelV2.setmSceneTrimStart(trimRange.get(0));
            clipModelV2.setmSceneTrimLength(trimRange.get(1));
        }
        int srcStart = srcRange != null ? srcRange.get(0) : 0;
        // The source length covers whichever end reaches further: the stored source range end, or
        // the trim end converted through the time scale by QUtils.convertPosition. Example: a
        // source at 1000 lasting 4000 ends at 5000; a converted trim end of 6000 makes the length
        // 5000, otherwise it stays 4000.
        int max = Math.max(srcStart + (srcRange != null ? srcRange.get(1) : 0), QUtils.convertPosition(clipModelV2.getmSceneTrimStart() + clipModelV2.getmSceneTrimLength(), clipModelV2.getmTimeScale(), true)) - srcStart;
        clipModelV2.setmSrcStart(srcStart);
        clipModelV2.setmSrcLength(max);
        clipModelV2.setClipFilePath(getSourcePath(qClip));
        clipModelV2.setbMute(isMuted(qClip));
        clipModelV2.setmAudioVolume(getAudioVolume(qClip));
        clipModelV2.setmSoundTone(getSoundToneValue(qClip));
        clipModelV2.setmCrossInfo(getTransInfo(qClip));
        Object property4 = qClip.getProperty(12314);
        if (property4 != null) {
            QRect qRect = (QRect) property4;
            clipModelV2.mCropRect = new RectF((float) qRect.left, (float) qRect.top, (float) qRect.right, (float) qRect.bottom);
        }
        // Runs after setmCrossInfo because it fills in the TransInfo read just above; a clip
        // without a transition passes null and nothing is filled.
        fillTransInfo(clipModelV2.getmCrossInfo(), qStoryboard, i);
        clipModelV2.setbReversed(isReversedPlayback(qClip));
        // A reversed clip keeps its tag (property 12350) as the source path that
        // insertClipFromModel rebuilds it from.
        if (clipModelV2.isReversed()) {
            clipModelV2.mClipSourceFilePath = getClipTag(qClip);
        }
        clipModelV2.setmAdjustParamData(getScaledEffectPropDatas(qClip, 105, 5404319552845119489L));
        long bgTemplateId = 5404319552844595213L;
        // Scene parameters are always read against template 5404319552844595213, while the
        // background parameters below use the template that matches the group -10 effect path.
        clipModelV2.setmSceneParamData(getEffectPropDatas(qClip, -10, 5404319552844595213L));
        String templatePath = EffectPropertyUtils.getEffectPath(EffectPropertyUtils.getEffectAt(qClip, -10, 0));
        // The group -10 path picks the background template. The path ending 0D keeps
        // 5404319552844595213, 0E gives 5404319552844595214, 0F gives 5404319552844595215, and any
        // other path gives 5404319552844595212, which is the only case flagged as a color effect.
        if (!templatePath.equals("assets_android://egm/imageeffect/0x4B0000000000000D.xyt")) {
            if (templatePath.equals("assets_android://egm/imageeffect/0x4B0000000000000E.xyt")) {
                bgTemplateId = 5404319552844595214L;
            } else if (templatePath.equals("assets_android://egm/imageeffect/0x4B0000000000000F.xyt")) {
                bgTemplateId = 5404319552844595215L;
            } else {
                bgTemplateId = 5404319552844595212L;
            }
        }
        if (bgTemplateId == 5404319552844595212L) {
            colorEffect = true;
        }
        clipModelV2.setbColorEffect(colorEffect);
        clipModelV2.setmSceneBgParamData(getEffectPropDatas(qClip, -10, bgTemplateId));
        clipModelV2.setClipImgBgPath(getImageBgPath(qClip));
        return clipModelV2;
    }

    /**
     * Fills in the transition layout at index i from the surrounding clips, taking theme start
     * and end clips into account.
     */
    public static void fillTransInfo(TransInfo transInfo, QStoryboard qStoryboard, int i) {
        if (transInfo != null && qStoryboard != null) {
            int duration = transInfo.duration;
            if (duration == 0) {
                transInfo.updateTransInfo(0, 0, 0);
                return;
            }
            QClip qClip = StoryboardThemeHelper.getThemeCover(qStoryboard);
            QClip qClip2 = StoryboardThemeHelper.getThemeSubCover(qStoryboard);
            // Slots here count the theme cover and the sub cover: a cover shifts storyboard
            // indexes by startOffset 1, and lastIndex is the last slot, including a sub cover.
            // Example: 4 storyboard clips with both covers give startOffset 1 and lastIndex 5.
            int startOffset = qClip != null ? 1 : 0;
            int lastIndex = qStoryboard.getClipCount() + startOffset - 1;
            if (qClip2 != null) {
                lastIndex++;
            }
            boolean isLast = false;
            // The last slot has no following clip unless a sub cover exists. In that case the pair
            // becomes the clip in the slot before it and the sub cover, with i stepped back one.
            if (i == lastIndex) {
                if (qClip2 == null) {
                    transInfo.updateTransInfo(0, 0, 0);
                    return;
                }
                isLast = true;
            }
            if (isLast) {
                i--;
                qClip = qStoryboard.getClip(i - startOffset);
            } else {
                // At slot 0 with a cover, the cover itself is the first clip; every other slot
                // maps to storyboard index i - startOffset. When the next slot is the sub cover,
                // the layout is cleared.
                if (qClip == null || i != 0) {
                    qClip = qStoryboard.getClip(i - startOffset);
                }
                if (qClip2 != null && lastIndex == i + 1) {
                    transInfo.updateTransInfo(0, 0, 0);
                    return;
                }
                qClip2 = qStoryboard.getClip(i - startOffset + 1);
            }
            // max is how far clip i's time range runs past its trim length. nextGap is the same
            // for the next clip, but only when that clip is in the last slot. overlap runs from
            // clip i's raw end back to the next clip's start, and half is overlap / 2. Example:
            // clip i from 0 to a raw end of 3000 with trim 3000 gives max 0; a next start of 2500
            // gives overlap 500 and half 250; a transition time of 100 gives transStart 2650.
            if (qClip != null && qClip2 != null) {
                int sceneTrimLength = getSceneTrimLength(qClip);
                int clipStartTime = getClipStartTime(qStoryboard, i);
                int clipEndTimeRaw = getClipEndTimeRaw(qStoryboard, i);
                int sceneTrimLength2 = getSceneTrimLength(qClip2);
                int nextIndex = i + 1;
                int clipStartTime2 = getClipStartTime(qStoryboard, nextIndex);
                int clipEndTimeRaw2 = getClipEndTimeRaw(qStoryboard, nextIndex);
                int max = Math.max(clipEndTimeRaw - clipStartTime - sceneTrimLength, 0);
                int nextGap = lastIndex == nextIndex ? Math.max(clipEndTimeRaw2 - clipStartTime2 - sceneTrimLength2, 0) : 0;
                int overlap = clipEndTimeRaw - clipStartTime2;
                int half = overlap / 2;
                int transStart = clipEndTimeRaw - half - ClipListUtils.getClipTransitionTime(qStoryboard, i);
                transInfo.updateTransInfo(overlap, half - max, half - nextGap, transStart, transInfo.duration - transStart);
                return;
            }
            transInfo.updateTransInfo(0, 0, 0);
        }
    }

    /**
     * Returns null for a null clip, a property 12294 that isn't a QTransition, or a transition
     * with an empty template. Otherwise the template path goes through resolveTemplatePath before
     * the TransInfo is built.
     */
    public static TransInfo getTransInfo(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        Object property = qClip.getProperty(12294);
        if (!(property instanceof QTransition)) {
            return null;
        }
        QTransition qTransition = (QTransition) property;
        if (TextUtils.isEmpty(qTransition.getTemplate())) {
            return null;
        }
        return new TransInfo(resolveTemplatePath(qTransition.getTemplate()), qTransition.getDuration(), qTransition.getCfgIndex(), qTransition.getAnimatedCfg() == 0, qTransition.isAutomatizm());
    }

    /**
     * Asks the engine for the path's template id. Three particular ids are redirected to the file
     * of template 216172782113783821; any other path is returned as given.
     */
    public static String resolveTemplatePath(String path) {
        long templateID = AppContextHolder.getEngine().GetTemplateID(path);
        if (templateID == 4827858800541171724L || templateID == 4827858800541171726L || templateID == 4827858800541171727L) {
            return AppContextHolder.getEngine().GetTemplateFile(216172782113783821L);
        }
        return path;
    }

    /**
     * Only a media source of type 0, the type that createClip and replaceSource build, yields a
     * path. Other types, a missing source or a null clip give an empty string. The cast expects
     * the source object to be a String.
     */
    public static String getSourcePath(QClip qClip) {
        if (qClip == null) {
            return "";
        }
        QMediaSource qMediaSource = (QMediaSource) qClip.getProperty(12290);
        if (qMediaSource != null && qMediaSource.getSourceType() == 0) {
            Object source = qMediaSource.getSource();
            if (source != null) {
                return (String) source;
            }
        }
        return "";
    }

    /**
     * External source path of the group -10 effect, the value that applyBackground sets for image
     * backgrounds.
     */
    public static String getImageBgPath(QClip qClip) {
        return EffectPropertyUtils.getExternalPath(EffectPropertyUtils.getEffectAt(qClip, -10, 0));
    }

    /**
     * Chooses the group -10 template. With an image path it uses the 0E file when blurLen is 10 or
     * more and the 0F file otherwise; without one it uses 0C for a color effect and 0D for the
     * rest. Once addEffect succeeds, an image path is also attached as the effect's external
     * source. Example: an image with blurLen 12 uses 0E, and with blurLen 4 uses 0F.
     */
    public static int applyBackground(QClip qClip, boolean colorEffect, String imagePath, int blurLen) {
        String templatePath;
        if (!TextUtils.isEmpty(imagePath)) {
            templatePath = blurLen >= 10 ? "assets_android://egm/imageeffect/0x4B0000000000000E.xyt" : "assets_android://egm/imageeffect/0x4B0000000000000F.xyt";
        } else if (colorEffect) {
            templatePath = "assets_android://egm/imageeffect/0x4B0000000000000C.xyt";
        } else {
            templatePath = "assets_android://egm/imageeffect/0x4B0000000000000D.xyt";
        }
        int addEffect = addEffect(qClip, templatePath, -10);
        if (addEffect != 0) {
            return addEffect;
        }
        if (TextUtils.isEmpty(imagePath)) {
            return addEffect;
        }
        return EffectPropertyUtils.setExternalSourcePath(EffectPropertyUtils.getEffectAt(qClip, -10, 0), imagePath);
    }

    /**
     * Sets property 12295 to 65537, then a trim range from 0 for a duration. For an animated file,
     * a duration of 0 or less is taken from the engine's frame info, queried at 480x480, and a
     * StackOverflowError there is swallowed. A duration still not positive becomes 3000. Returns
     * the length written: 1200 for frame info of 1200, or 3000 for a still image with no duration.
     */
    public static int setAnimatedFrame(QClip qClip, String path, int duration) {
        if (qClip == null) {
            return 0;
        }
        qClip.setProperty(12295, 65537);
        QRange qRange = new QRange();
        qRange.set(0, 0);
        if (duration <= 0 && MediaTypeCheck.isAnimatedFile(path)) {
            QStyle.QAnimatedFrameTemplateInfo qAnimatedFrameTemplateInfo = null;
            try {
                qAnimatedFrameTemplateInfo = QUtils.getAnimatedFrameInfo(AppContextHolder.getEngine(), path, new QSize(480, 480));
            } catch (StackOverflowError unused) {
            }
            if (qAnimatedFrameTemplateInfo != null) {
                duration = qAnimatedFrameTemplateInfo.duration;
            }
        }
        if (duration <= 0) {
            duration = 3000;
        }
        qRange.set(1, duration);
        qClip.setProperty(12292, qRange);
        return qRange.get(1);
    }

    public static void setSrcRange(QClip qClip, int start, int length) {
        if (qClip != null) {
            QRange qRange = new QRange();
            qRange.set(0, start);
            qRange.set(1, length);
            qClip.setProperty(12318, qRange);
        }
    }

    public static void setSceneTrimRange(QClip qClip, int start, int length) {
        if (qClip != null) {
            qClip.setProperty(12292, new QRange(start, length));
        }
    }

    public static boolean isDisabled(QClip qClip) {
        return false;
    }

    /**
     * Puts the 0C template on group -10 and reads its defaults for template 5404319552844595212.
     * Entries 0 to 4 are overridden from the caller's array when it has more than four entries,
     * and the result is written through applyEffectProps.
     */
    public static int applySceneEffect(QClip qClip, EffectPropData[] effectPropDataArr) {
        addEffect(qClip, "assets_android://egm/imageeffect/0x4B0000000000000C.xyt", -10);
        EffectPropData[] effectPropDatas = getEffectPropDatas(qClip, -10, 5404319552844595212L);
        if (!(effectPropDatas == null || effectPropDataArr == null || effectPropDataArr.length <= 4)) {
            effectPropDatas[0].mValue = effectPropDataArr[0].mValue;
            effectPropDatas[1].mValue = effectPropDataArr[1].mValue;
            effectPropDatas[2].mValue = effectPropDataArr[2].mValue;
            effectPropDatas[3].mValue = effectPropDataArr[3].mValue;
            effectPropDatas[4].mValue = effectPropDataArr[4].mValue;
        }
        return applyEffectProps(qClip, -10, effectPropDatas);
    }

    /**
     * Copies each non-null entry into a QEffectPropertyData and writes it as property 4129 on the
     * group's first effect. Only the code of the last write is returned, so earlier non-zero codes
     * are not reported. Null or empty input, or a group without an effect, gives 2 before anything
     * is written.
     */
    public static int applyEffectProps(QClip qClip, int groupId, EffectPropData[] effectPropDataArr) {
        if (qClip == null || effectPropDataArr == null || effectPropDataArr.length == 0) {
            return 2;
        }
        QEffect effect = EffectPropertyUtils.getEffectAt(qClip, groupId, 0);
        if (effect == null) {
            return 2;
        }
        int result = 0;
        for (EffectPropData effectPropData : effectPropDataArr) {
            if (effectPropData != null) {
                QStyle.QEffectPropertyData qEffectPropertyData = new QStyle.QEffectPropertyData();
                qEffectPropertyData.mID = effectPropData.mID;
                qEffectPropertyData.mValue = effectPropData.mValue;
                result = effect.setProperty(4129, qEffectPropertyData);
            }
        }
        return result;
    }

    /**
     * Writes 100 to turn the beauty slot on or 0 to turn it off, using the same type-to-slot rule
     * as isFaceBeautyEnabled, then writes the whole array to group -10. An array too short for its
     * slot is written unchanged. Example: type 9, enabled false and 13 entries set slot 12 to 0.
     */
    public static int setBeautyEnabled(QClip qClip, EffectPropData[] effectPropDataArr, boolean enabled) {
        if (qClip == null || effectPropDataArr == null) {
            return 2;
        }
        int effectTypeByCode = getEffectTypeByCode(getEffectTypeId(qClip));
        int value = 100;
        if (effectTypeByCode == 9) {
            if (effectPropDataArr.length >= 13) {
                if (!enabled) {
                    value = 0;
                }
                effectPropDataArr[12].mValue = value;
            }
        } else if (effectTypeByCode == 6 || effectTypeByCode == 7 || effectTypeByCode == 8) {
            if (effectPropDataArr.length >= 8) {
                if (!enabled) {
                    value = 0;
                }
                effectPropDataArr[7].mValue = value;
            }
        } else if (effectTypeByCode == -1 && effectPropDataArr.length >= 8) {
            if (!enabled) {
                value = 0;
            }
            effectPropDataArr[7].mValue = value;
        }
        return applyEffectProps(qClip, -10, effectPropDataArr);
    }

    /**
     * Routes by the background source: no external path goes to applyColorBg and a path goes to
     * applyImageBg. sceneBgData must be non-null here.
     */
    public static boolean applySceneBackground(QClip qClip, ClipModelV2 clipModelV2, SceneBgData sceneBgData, EffectPropData[] effectPropDataArr) {
        if (TextUtils.isEmpty(sceneBgData.externalSourcePath)) {
            return applyColorBg(qClip, clipModelV2, sceneBgData, effectPropDataArr);
        }
        return applyImageBg(qClip, clipModelV2, sceneBgData, effectPropDataArr);
    }

    /**
     * Reads background parameters for the matching template and copies entries 0, 1, 3 and 4 from
     * the caller's scene array when it has more than four. It then fills the color or blur slots,
     * installs the template, writes the parameters and stores them on the model. applyBackground
     * runs before applySceneParams so that the group -10 effect exists when applyEffectProps looks
     * it up.
     */
    public static boolean applyColorBg(QClip qClip, ClipModelV2 clipModelV2, SceneBgData sceneBgData, EffectPropData[] effectPropDataArr) {
        long templateId;
        if (qClip == null || clipModelV2 == null || sceneBgData == null) {
            return false;
        }
        if (!TextUtils.isEmpty(sceneBgData.externalSourcePath)) {
            if (sceneBgData.blurLen >= 10) {
                templateId = 5404319552844595214L;
            } else {
                templateId = 5404319552844595215L;
            }
        } else {
            templateId = 5404319552844595212L;
        }
        EffectPropData[] bgPropDatas = getEffectPropDatas(qClip, -10, templateId);
        if (!(effectPropDataArr == null || effectPropDataArr.length <= 4)) {
            bgPropDatas[0].mValue = effectPropDataArr[0].mValue;
            bgPropDatas[1].mValue = effectPropDataArr[1].mValue;
            bgPropDatas[3].mValue = effectPropDataArr[3].mValue;
            bgPropDatas[4].mValue = effectPropDataArr[4].mValue;
        }
        // Gradient slots: 5 to 7 take the first color's red, green and blue, 8 to 10 the last
        // color's, and 13 to 15 the middle color's. Slot 11 takes the angle, slot 12 the animation
        // flag as 100 or 0, and slot 16 the number of colors. Unused channel slots get -1.
        // Example: colors 0x123456 and 0xABCDEF give start 18, 52, 86, end 171, 205, 239, middle
        // -1 and count 2.
        if (TextUtils.isEmpty(sceneBgData.externalSourcePath) && sceneBgData.isColorEffect) {
            int[] iArr = sceneBgData.colorArray;
            // Each channel is one byte of the packed int: bits 16 to 23 for red, 8 to 15 for green
            // and 0 to 7 for blue. The top byte is ignored.
            int startRed = (iArr[0] & 16711680) >> 16;
            int startGreen = (iArr[0] & 65280) >> 8;
            int startBlue = iArr[0] & 255;
            int midRed;
            int midGreen;
            int midBlue;
            int endRed;
            int endGreen;
            int endBlue;
            if (iArr.length > 2) {
                endRed = (iArr[2] & 16711680) >> 16;
                endGreen = (iArr[2] & 65280) >> 8;
                endBlue = iArr[2] & 255;
                midRed = (iArr[1] & 16711680) >> 16;
                midGreen = (iArr[1] & 65280) >> 8;
                midBlue = iArr[1] & 255;
                bgPropDatas[16].mValue = 3;
            } else {
                if (iArr.length > 1) {
                    endRed = (iArr[1] & 16711680) >> 16;
                    endGreen = (iArr[1] & 65280) >> 8;
                    endBlue = iArr[1] & 255;
                    bgPropDatas[16].mValue = 2;
                } else {
                    bgPropDatas[16].mValue = 1;
                    endRed = -1;
                    endGreen = -1;
                    endBlue = -1;
                }
                midGreen = -1;
                midBlue = -1;
                midRed = -1;
            }
            bgPropDatas[5].mValue = startRed;
            bgPropDatas[6].mValue = startGreen;
            bgPropDatas[7].mValue = startBlue;
            bgPropDatas[8].mValue = endRed;
            bgPropDatas[9].mValue = endGreen;
            bgPropDatas[10].mValue = endBlue;
            bgPropDatas[11].mValue = sceneBgData.colorAngle;
            bgPropDatas[12].mValue = sceneBgData.isAnimEnable ? 100 : 0;
            bgPropDatas[13].mValue = midRed;
            bgPropDatas[14].mValue = midGreen;
            bgPropDatas[15].mValue = midBlue;
        } else {
            // Without a color gradient, slots 5 and 6 both take blurLen and slot 7 takes the
            // animation flag.
            int blurLen = bgPropDatas[5].mValue = sceneBgData.blurLen;
            bgPropDatas[6].mValue = blurLen;
            bgPropDatas[7].mValue = sceneBgData.isAnimEnable ? 100 : 0;
        }
        // A null image path makes applyBackground pick the 0C or 0D template from isColorEffect
        // alone.
        applyBackground(qClip, sceneBgData.isColorEffect, null, sceneBgData.blurLen);
        applySceneParams(qClip, bgPropDatas, effectPropDataArr);
        setEnableEffect(qClip, true);
        clipModelV2.setmSceneBgParamData(bgPropDatas);
        clipModelV2.setbColorEffect(sceneBgData.isColorEffect);
        clipModelV2.setClipImgBgPath(sceneBgData.externalSourcePath);
        return true;
    }

    /**
     * Picks template 5404319552844595214 when blurLen is 10 or more and 5404319552844595215
     * otherwise, the same threshold applyBackground uses to choose between the 0E and 0F files.
     * Slots 5 and 6 take blurLen and slot 7 takes the animation flag, and the model is marked as
     * not a color effect.
     */
    public static boolean applyImageBg(QClip qClip, ClipModelV2 clipModelV2, SceneBgData sceneBgData, EffectPropData[] effectPropDataArr) {
        long templateId;
        if (qClip == null || clipModelV2 == null || sceneBgData == null) {
            return false;
        }
        if (sceneBgData.blurLen >= 10) {
            templateId = 5404319552844595214L;
        } else {
            templateId = 5404319552844595215L;
        }
        EffectPropData[] bgPropDatas = getEffectPropDatas(qClip, -10, templateId);
        int blurLen = sceneBgData.blurLen;
        bgPropDatas[5].mValue = blurLen;
        bgPropDatas[6].mValue = blurLen;
        bgPropDatas[7].mValue = sceneBgData.isAnimEnable ? 100 : 0;
        applyBackground(qClip, false, sceneBgData.externalSourcePath, blurLen);
        applySceneParams(qClip, bgPropDatas, effectPropDataArr);
        setEnableEffect(qClip, true);
        clipModelV2.setmSceneBgParamData(bgPropDatas);
        clipModelV2.setbColorEffect(false);
        clipModelV2.setClipImgBgPath(sceneBgData.externalSourcePath);
        return true;
    }

    /**
     * A model without adjust parameters pulls the clip's current group 105 values into the model
     * and writes nothing. Otherwise the group 105 template effect is added when the group is
     * empty, and the model's values are written into it.
     */
    public static int applyAdjustParams(QClip qClip, ClipModelV2 clipModelV2) {
        if (clipModelV2 == null) {
            return 2;
        }
        if (clipModelV2.getAdjustParams() == null) {
            clipModelV2.setmAdjustParamData(getScaledEffectPropDatas(qClip, 105, 5404319552845119489L));
            return 0;
        }
        if (EffectPropertyUtils.getEffectCount(qClip, 105) == 0) {
            addTemplateEffect(qClip, "assets_android://egm/imageeffect/0x4B00000000080001.xyt", 105);
        }
        return applyEffectProps(qClip, 105, clipModelV2.getAdjustParams());
    }

    /**
     * Builds values for template 5404319552844595212 on group -10 and writes them. Entries 0, 1, 3
     * and 4 come from the second array when it has more than four; entry 2 keeps its default. The
     * first array is copied in tiers by length: 8 or more copies 5 to 7 and zeroes 8, 9, 10 and
     * 12; 13 or more then copies 8 to 11; 17 or more then copies 12 to 16. A null first array
     * zeroes 5 to 10 and 12 when the base has at least 13 entries.
     */
    public static int applySceneParams(QClip qClip, EffectPropData[] effectPropDataArr, EffectPropData[] effectPropDataArr2) {
        if (qClip == null) {
            return 2;
        }
        EffectPropData[] effectPropDatas = getEffectPropDatas(qClip, -10, 5404319552844595212L);
        if (!(effectPropDatas == null || effectPropDataArr2 == null || effectPropDataArr2.length <= 4)) {
            effectPropDatas[0].mValue = effectPropDataArr2[0].mValue;
            effectPropDatas[1].mValue = effectPropDataArr2[1].mValue;
            effectPropDatas[3].mValue = effectPropDataArr2[3].mValue;
            effectPropDatas[4].mValue = effectPropDataArr2[4].mValue;
        }
        if (effectPropDataArr != null) {
            if (!(effectPropDatas == null || effectPropDataArr.length < 8 || effectPropDatas.length < 8)) {
                effectPropDatas[5].mValue = effectPropDataArr[5].mValue;
                effectPropDatas[6].mValue = effectPropDataArr[6].mValue;
                effectPropDatas[7].mValue = effectPropDataArr[7].mValue;
                effectPropDatas[8].mValue = 0;
                effectPropDatas[9].mValue = 0;
                effectPropDatas[10].mValue = 0;
                effectPropDatas[12].mValue = 0;
            }
            if (!(effectPropDatas == null || effectPropDataArr.length < 13 || effectPropDatas.length < 13)) {
                effectPropDatas[8].mValue = effectPropDataArr[8].mValue;
                effectPropDatas[9].mValue = effectPropDataArr[9].mValue;
                effectPropDatas[10].mValue = effectPropDataArr[10].mValue;
                effectPropDatas[11].mValue = effectPropDataArr[11].mValue;
            }
            if (effectPropDatas != null && effectPropDataArr.length >= 17 && effectPropDatas.length >= 17) {
                effectPropDatas[12].mValue = effectPropDataArr[12].mValue;
                effectPropDatas[13].mValue = effectPropDataArr[13].mValue;
                effectPropDatas[14].mValue = effectPropDataArr[14].mValue;
                effectPropDatas[15].mValue = effectPropDataArr[15].mValue;
                effectPropDatas[16].mValue = effectPropDataArr[16].mValue;
            }
        } else if (effectPropDatas != null && effectPropDatas.length >= 13) {
            effectPropDatas[5].mValue = 0;
            effectPropDatas[6].mValue = 0;
            effectPropDatas[7].mValue = 0;
            effectPropDatas[8].mValue = 0;
            effectPropDatas[9].mValue = 0;
            effectPropDatas[10].mValue = 0;
            effectPropDatas[12].mValue = 0;
        }
        return applyEffectProps(qClip, -10, effectPropDatas);
    }

    public static boolean setEnableEffect(QClip qClip, boolean enable) {
        return qClip != null;
    }

    /**
     * With keepTone true, the pitch delta stays 0 and the tone flag is turned on. With keepTone
     * false, the delta comes from QUtils.getAudioDeltaPitch(speed), and the flag is on only when
     * speed differs from 1. Example: speed 2.0 with keepTone false turns the flag on and stores
     * the delta; speed 1.0 with keepTone false turns it off. The flag (12332) is written before
     * the value (12331).
     */
    public static int setSpeed(QClip qClip, float speed, boolean keepTone) {
        if (qClip == null) {
            return 2;
        }
        boolean toneEnabled = keepTone;
        float audioDeltaPitch = !keepTone ? QUtils.getAudioDeltaPitch(speed) : 0.0f;
        if (!PathCheck.floatEquals(speed, 1.0f)) {
            toneEnabled = true;
        }
        int property = qClip.setProperty(12332, toneEnabled);
        if (property != 0) {
            return property;
        }
        return qClip.setProperty(12331, audioDeltaPitch);
    }

    /**
     * Turns the tone flag on, then stores pitch as the tone value. The clip must be non-null.
     */
    public static int setPitchShift(QClip qClip, float pitch) {
        int property = qClip.setProperty(12332, true);
        if (property != 0) {
            return property;
        }
        return qClip.setProperty(12331, pitch);
    }

    /**
     * Removes the clip from the storyboard, then releases it with unInit, so the caller must not
     * use the clip afterwards. Returns 0 whenever the clip is non-null.
     */
    public static int removeClip(QStoryboard qStoryboard, QClip qClip) {
        if (qClip == null) {
            return 2;
        }
        qStoryboard.removeClip(qClip);
        qClip.unInit();
        return 0;
    }

    public static int moveClipTo(QStoryboard qStoryboard, QClip qClip, int i) {
        if (qClip == null) {
            return 2;
        }
        return qStoryboard.moveClip(qClip, i);
    }

    public static int insertClipAt(QStoryboard qStoryboard, QClip qClip, int i) {
        if (qStoryboard == null || qClip == null) {
            return 2;
        }
        return qStoryboard.insertClip(qClip, i);
    }

    /**
     * Copies into a fresh QClip with duplicate. On a non-zero result the copy is released and null
     * is returned, so the caller owns any clip that comes back.
     */
    public static QClip duplicateClip(QClip qClip) {
        if (qClip == null) {
            return null;
        }
        QClip copy = new QClip();
        if (qClip.duplicate(copy) == 0) {
            return copy;
        }
        copy.unInit();
        return null;
    }

    public static QClip copyClip(QClip qClip, boolean copyTrim) {
        if (qClip == null) {
            return null;
        }
        // A scene clip is duplicated whole, then its trim range is reset to (0, -1). Either
        // failure releases the copy and returns null.
        if (qClip instanceof QSceneClip) {
            QSceneClip qSceneClip = new QSceneClip();
            if (qClip.duplicate(qSceneClip) != 0) {
                qSceneClip.unInit();
                return null;
            } else if (qSceneClip.setProperty(12292, new QRange(0, -1)) == 0) {
                return qSceneClip;
            } else {
                qSceneClip.unInit();
                return null;
            }
        } else {
            // A plain clip is rebuilt from its media source and copies speed, source range, trim
            // or reverse state (when copyTrim is set), and rotation. Any failed step releases the new
            // clip and returns null. The casts assume the source range is present and that 12339
            // holds a Boolean.
            QMediaSource qMediaSource = (QMediaSource) qClip.getProperty(12290);
            QRange qRange = (QRange) qClip.getProperty(12318);
            if (qMediaSource != null) {
                QClip copy = new QClip();
                if (copy.init(AppContextHolder.getEngine(), qMediaSource) != 0) {
                    copy.unInit();
                    return null;
                } else if (copy.setProperty(12293, qClip.getProperty(12293)) != 0) {
                    copy.unInit();
                    return null;
                } else if (copy.setProperty(12318, new QRange(qRange)) != 0) {
                    copy.unInit();
                    return null;
                } else {
                    // When property 12339 is true, the reverse flag and property 12340 are copied
                    // instead of the trim range; otherwise only the trim range is copied.
                    if (copyTrim) {
                        if ((Boolean) qClip.getProperty(12339)) {
                            if (copy.setProperty(12339, true) != 0) {
                                copy.unInit();
                                return null;
                            }
                            if (copy.setProperty(12340, qClip.getProperty(12340)) != 0) {
                                copy.unInit();
                                return null;
                            }
                        } else if (copy.setProperty(12292, (QRange) qClip.getProperty(12292)) != 0) {
                            copy.unInit();
                            return null;
                        }
                    }
                    if (copy.setProperty(12315, qClip.getProperty(12315)) != 0) {
                        copy.unInit();
                        return null;
                    }
                    return copy;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * When the last clip's transition has a positive duration, it is replaced by a TransInfo built
     * from the 0300000000000000 template path and zero arguments. setTransition keeps a non-empty
     * path with duration 0.
     */
    public static void clearLastTransition(QStoryboard qStoryboard) {
        if (qStoryboard != null) {
            int clipCount = qStoryboard.getClipCount();
            if (clipCount > 0) {
                QClip clip = qStoryboard.getClip(clipCount - 1);
                TransInfo transInfo = getTransInfo(clip);
                if (transInfo != null && transInfo.duration > 0) {
                    setTransition(clip, new TransInfo("assets_android://egm/transition/0300000000000000.xyt", 0, 0));
                }
            }
        }
    }

    /**
     * Writes the inverse of enabled to property 12300, the value isMuted reads. Returns true only
     * when the engine accepts it.
     */
    public static boolean setAudioEnabled(QClip qClip, boolean enabled) {
        boolean success = false;
        if (qClip == null) {
            return false;
        }
        int property = qClip.setProperty(12300, Boolean.valueOf(!enabled));
        if (property == 0) {
            success = true;
        }
        return success;
    }

    /**
     * Creates a clip from a file path as a media source of type 0, the type getSourcePath reads
     * back. A failed init returns null.
     */
    public static QClip createClip(String path) {
        QClip qClip = new QClip();
        if (qClip.init(AppContextHolder.getEngine(), new QMediaSource(0, false, path)) != 0) {
            return null;
        }
        return qClip;
    }

    /**
     * Creates a clip from the model, inserts it at storyboard index i and applies the model's
     * settings. The ranges and time scale are set before insertion; afterwards the trim range is
     * set again and both ranges are read back into the model. Transition, crop, rotation, mirror,
     * audio, speed and tone follow, then the scene effect, the background, its parameters and the
     * adjust parameters. A failed insert releases the clip and returns 4.
     */
    public static ClipResult insertClipFromModel(QStoryboard qStoryboard, ClipModelV2 clipModelV2, int i) {
        QClip qClip;
        if (clipModelV2 == null) {
            return new ClipResult(2, null);
        }
        ClipLog.debug(TAG, "InsertFile: file = " + clipModelV2.getClipFilePath());
        if (PathCheck.checkFile(clipModelV2.getClipFilePath()) != 0) {
            return new ClipResult(2, null);
        }
        // A reversed model with a source path rebuilds the clip from that path, and its own file
        // path is stored in property 12327 below. Any other model uses its file path.
        if (!clipModelV2.isReversed() || TextUtils.isEmpty(clipModelV2.mClipSourceFilePath)) {
            qClip = createClip(clipModelV2.getClipFilePath());
        } else {
            qClip = createClip(clipModelV2.mClipSourceFilePath);
        }
        if (qClip == null) {
            return new ClipResult(4, null);
        }
        qClip.setProperty(12321, true);
        // A fresh id is generated on every insert and written to both the clip (12348) and the
        // model, so an id already on the model is replaced.
        String uniqueId = EffectIdGenerator.generateClipId();
        qClip.setProperty(12348, uniqueId);
        clipModelV2.setmUniqueId(uniqueId);
        boolean isImage = MediaTypeCheck.isImageType(MediaTypeCheck.getFileType(clipModelV2.getClipFilePath()));
        qClip.setProperty(12325, clipModelV2.isReversed());
        if (clipModelV2.isReversed()) {
            qClip.setProperty(12327, clipModelV2.getClipFilePath());
        }
        // Images get their trim length from setAnimatedFrame (3000 when none is known) and their
        // source length from the clip's real duration. Videos take the source range, trim range
        // and time scale from the model.
        if (isImage) {
            clipModelV2.setmSceneTrimLength(setAnimatedFrame(qClip, clipModelV2.getClipFilePath(), clipModelV2.getmSceneTrimLength()));
            clipModelV2.setmSrcLength(qClip.getRealVideoDuration());
        } else {
            QRange srcRange = new QRange();
            srcRange.set(0, clipModelV2.getmSrcStart());
            srcRange.set(1, clipModelV2.getmSrcLength());
            qClip.setProperty(12318, srcRange);
            QRange trimRange = new QRange();
            trimRange.set(0, clipModelV2.getmSceneTrimStart());
            trimRange.set(1, clipModelV2.getmSceneTrimLength());
            qClip.setProperty(12292, trimRange);
            qClip.setProperty(12293, clipModelV2.getmTimeScale());
        }
        if (insertClipAt(qStoryboard, qClip, i) != 0) {
            qClip.unInit();
            return new ClipResult(4, null);
        }
        if (!isImage) {
            QRange newTrimRange = new QRange();
            newTrimRange.set(0, clipModelV2.getmSceneTrimStart());
            newTrimRange.set(1, clipModelV2.getmSceneTrimLength());
            qClip.setProperty(12292, newTrimRange);
            QRange keptSrcRange = (QRange) qClip.getProperty(12318);
            clipModelV2.setmSrcStart(keptSrcRange.get(0));
            clipModelV2.setmSrcLength(keptSrcRange.get(1));
            QRange keptTrimRange = (QRange) qClip.getProperty(12292);
            clipModelV2.setmSceneTrimStart(keptTrimRange.get(0));
            clipModelV2.setmSceneTrimLength(keptTrimRange.get(1));
        }
        // getmCrossInfo must be non-null here; an empty crossPath skips setTransition.
        if (!TextUtils.isEmpty(clipModelV2.getmCrossInfo().crossPath)) {
            setTransition(qClip, clipModelV2.getmCrossInfo());
        }
        RectF cropRect = clipModelV2.mCropRect;
        if (cropRect != null) {
            qClip.setProperty(12314, RectCodec.toQRect(RectCodec.fromRectF(cropRect)));
        }
        qClip.setProperty(12315, clipModelV2.getmRotateAngle());
        qClip.setProperty(12342, clipModelV2.getmMirrorValue() ? 1 : 0);
        Object property = qClip.getProperty(12291);
        if (property != null) {
            QVideoInfo qVideoInfo = (QVideoInfo) property;
            clipModelV2.mSourceSize = new VeMSize(qVideoInfo.get(3), qVideoInfo.get(4));
        }
        setAudioEnabled(qClip, !clipModelV2.isbMute());
        setAudioVolume(qClip, clipModelV2.getmAudioVolume());
        // A changed speed with a tone uses setPitchShift with getmSoundToneReal, and a changed
        // speed alone uses setSpeed keeping the tone. A tone alone uses setSoundToneValue. With
        // speed 1 and tone 0 both setters run, so the flag is first cleared, then set again by
        // setSpeed with keepTone true. The comparisons use exact float equality.
        if (clipModelV2.getmTimeScale() != 1.0f && clipModelV2.getmSoundTone() != 0.0f) {
            setPitchShift(qClip, clipModelV2.getmSoundToneReal());
        } else if (clipModelV2.getmTimeScale() != 1.0f) {
            setSpeed(qClip, clipModelV2.getmTimeScale(), true);
        } else if (clipModelV2.getmSoundTone() != 0.0f) {
            setSoundToneValue(qClip, clipModelV2.getmSoundTone());
        } else {
            setSoundToneValue(qClip, clipModelV2.getmSoundTone());
            setSpeed(qClip, clipModelV2.getmTimeScale(), true);
        }
        applySceneEffect(qClip, clipModelV2.getmSceneParamData());
        applyBackground(qClip, clipModelV2.isbColorEffect(), clipModelV2.getClipImgBgPath(), clipModelV2.getBgBlur());
        // Both arguments are the model's background parameters, so entries 0, 1, 3 and 4 and the
        // tiered slots all come from the same array.
        applySceneParams(qClip, clipModelV2.getmSceneBgParamData(), clipModelV2.getmSceneBgParamData());
        applyAdjustParams(qClip, clipModelV2);
        return new ClipResult(0, qClip);
    }

    /**
     * Reuses the clip already at index i instead of creating one. It sets image trims and replaces
     * the clip's source with the model's ranges. It then fits the time scale to getmKitRealLength
     * and reads the ranges back into the model. Unlike insertClipFromModel, it applies no id,
     * transition, audio or effect settings. Returns 2 for a null model or a rejected file, and 4
     * when there is no clip at i or the replace fails.
     */
    public static ClipResult appendClipFromModel(QStoryboard qStoryboard, ClipModelV2 clipModelV2, int i) {
        if (clipModelV2 == null) {
            return new ClipResult(2, null);
        }
        ClipLog.debug(TAG, "InsertFile: file = " + clipModelV2.getClipFilePath());
        if (PathCheck.checkFile(clipModelV2.getClipFilePath()) != 0) {
            return new ClipResult(2, null);
        }
        QClip qClip = ClipListUtils.getClipAt(qStoryboard, i);
        if (qClip == null) {
            return new ClipResult(4, null);
        }
        boolean isImage = MediaTypeCheck.isImageType(MediaTypeCheck.getFileType(clipModelV2.getClipFilePath()));
        if (clipModelV2.isReversed()) {
            qClip.setProperty(12327, clipModelV2.getClipFilePath());
        }
        if (isImage) {
            clipModelV2.setmSceneTrimLength(setAnimatedFrame(qClip, clipModelV2.getClipFilePath(), clipModelV2.getmSceneTrimLength()));
            clipModelV2.setmSrcLength(qClip.getRealVideoDuration());
        }
        int replaceResult = (clipModelV2.isReversed() && !TextUtils.isEmpty(clipModelV2.mClipSourceFilePath)) ? replaceSource(qClip, clipModelV2.mClipSourceFilePath, clipModelV2) : replaceSource(qClip, clipModelV2.getClipFilePath(), clipModelV2);
        if (replaceResult != 0) {
            return new ClipResult(4, null);
        }
        qClip.setProperty(12321, true);
        if (!isImage) {
            // When the trim is shorter than the target length, the time scale becomes target /
            // trim + 0.01; otherwise it is 1. Example: target 3000 and trim 2000 give 1.51. The
            // trim length is then set to the target.
            int targetLength = clipModelV2.getmKitRealLength();
            if (clipModelV2.getmSceneTrimLength() < targetLength) {
                qClip.setProperty(12293, Float.valueOf((((float) targetLength) * 1.0f) / ((float) clipModelV2.getmSceneTrimLength()) + 0.01f));
            } else {
                qClip.setProperty(12293, Float.valueOf(1.0f));
            }
            QRange trimRange = (QRange) qClip.getProperty(12292);
            trimRange.set(1, clipModelV2.getmKitRealLength());
            qClip.setProperty(12292, trimRange);
            QRange keptSrcRange = (QRange) qClip.getProperty(12318);
            clipModelV2.setmSrcStart(keptSrcRange.get(0));
            clipModelV2.setmSrcLength(keptSrcRange.get(1));
            QRange keptTrimRange = (QRange) qClip.getProperty(12292);
            clipModelV2.setmSceneTrimStart(keptTrimRange.get(0));
            clipModelV2.setmSceneTrimLength(keptTrimRange.get(1));
        }
        RectF cropRect = clipModelV2.mCropRect;
        if (cropRect != null) {
            qClip.setProperty(12314, RectCodec.toQRect(RectCodec.fromRectF(cropRect)));
        }
        qClip.setProperty(12315, clipModelV2.getmRotateAngle());
        qClip.setProperty(12342, clipModelV2.getmMirrorValue() ? 1 : 0);
        Object property = qClip.getProperty(12291);
        if (property != null) {
            QVideoInfo qVideoInfo = (QVideoInfo) property;
            clipModelV2.mSourceSize = new VeMSize(qVideoInfo.get(3), qVideoInfo.get(4));
        }
        return new ClipResult(0, qClip);
    }

    /**
     * Swaps the clip's media for a type 0 source at path. The new ranges are the model's source
     * start and length and its trim start and length. Returns the engine code.
     */
    public static int replaceSource(QClip qClip, String path, ClipModelV2 clipModelV2) {
        return qClip.replaceWithSrc(new QMediaSource(0, false, path), new QRange(clipModelV2.getmSrcStart(), clipModelV2.getmSrcLength()), new QRange(clipModelV2.getmSceneTrimStart(), clipModelV2.getmSceneTrimLength()));
    }

    /**
     * Walks every clip: each gets a generated id only if property 12348 is empty, and each gets
     * adjustEffectLayer whether or not it already had an id. A new id is generated for each clip
     * even when it goes unused.
     */
    public static void assignUniqueIds(QStoryboard qStoryboard) {
        int clipCount = ClipListUtils.getClipCount(qStoryboard);
        for (int i = 0; i < clipCount; i++) {
            QClip qClip = ClipListUtils.getClipAt(qStoryboard, i);
            if (qClip != null) {
                setUniqueIdIfAbsent(qClip, EffectIdGenerator.generateClipId());
                adjustEffectLayer(qClip);
            }
        }
    }

    /**
     * Walks clips from last to first, so writing the trim range of clip i + 1 never alters a clip
     * the loop has yet to visit. For each clip with property 12339 true, the flag is cleared and
     * the next clip, if any, gets the part after range 12340's end. Example: range 12340 at 2000
     * lasting 1000 gives the next clip a trim starting at 3000.
     */
    public static void restoreReversedTrims(QStoryboard qStoryboard) {
        for (int i = ClipListUtils.getClipCount(qStoryboard) - 1; i >= 0; i--) {
            QClip qClip = ClipListUtils.getClipAt(qStoryboard, i);
            if (qClip != null && (Boolean) qClip.getProperty(12339)) {
                float timeScale = getTimeScale(qClip);
                QRange srcRange = (QRange) qClip.getProperty(12318);
                QRange reverseRange = (QRange) qClip.getProperty(12340);
                int rangeStart = reverseRange.get(0);
                int rangeEnd = reverseRange.get(1) + rangeStart;
                // The source end is converted through the time scale to give the end of the next
                // clip's range. The current clip keeps 0..start of range 12340.
                int srcEnd = srcRange.get(0) + srcRange.get(1);
                QRange currentTrim = new QRange(0, rangeStart);
                QRange nextTrim = new QRange(rangeEnd, QUtils.convertPosition(srcEnd, timeScale, false) - rangeEnd);
                qClip.setProperty(12339, false);
                qClip.setProperty(12292, currentTrim);
                if (ClipListUtils.hasNextClip(qStoryboard, i)) {
                    ClipListUtils.getClipAt(qStoryboard, i + 1).setProperty(12292, nextTrim);
                }
            }
        }
    }

    /**
     * Writes a generated id to the clip and to the model. The model is updated even when the clip
     * rejects the id, and the clip's code is returned.
     */
    public static int assignUniqueId(QClip qClip, ClipModelV2 clipModelV2) {
        String uniqueId = EffectIdGenerator.generateClipId();
        int property = qClip.setProperty(12348, uniqueId);
        clipModelV2.setmUniqueId(uniqueId);
        return property;
    }

    /**
     * Sets property 12321, then reconciles the effects the clip returns for arguments (2, -10, 0)
     * and (2, -3, 0). When the -10 effect exists, its property 4310 is set to 1 and the -3 effect
     * is removed. Otherwise a -3 effect gets 4309 set to -10 and 4310 set to 1.
     */
    public static void adjustEffectLayer(QClip qClip) {
        qClip.setProperty(12321, true);
        QEffect effectByGroup = qClip.getEffectByGroup(2, -10, 0);
        QEffect effectByGroup2 = qClip.getEffectByGroup(2, -3, 0);
        if (effectByGroup != null) {
            effectByGroup.setProperty(4310, 1);
            if (effectByGroup2 != null) {
                qClip.removeEffect(effectByGroup2);
            }
        } else if (effectByGroup2 != null) {
            effectByGroup2.setProperty(4309, -10);
            effectByGroup2.setProperty(4310, 1);
        }
    }

    /**
     * Writes the id only when property 12348 is unset, so ids already on a clip survive
     * assignUniqueIds.
     */
    public static void setUniqueIdIfAbsent(QClip qClip, String uniqueId) {
        if (qClip != null && qClip.getProperty(12348) == null) {
            qClip.setProperty(12348, uniqueId);
        }
    }

    /**
     * Same trim setup as setAnimatedFrame, without the animated-file lookup: property 12295
     * becomes 65537, and the trim runs from 0 for duration, or for 3000 when duration is 0 or
     * less.
     */
    public static void setClipDuration(QClip qClip, int duration) {
        if (qClip != null) {
            qClip.setProperty(12295, 65537);
            QRange qRange = new QRange();
            qRange.set(0, 0);
            if (duration <= 0) {
                duration = 3000;
            }
            qRange.set(1, duration);
            qClip.setProperty(12292, qRange);
        }
    }
}

/*
 * Translates between engine effects (QEffect inside a QClip or a storyboard's data clip) and the
 * app's EffectDataModel, addressing effects by group id and index and reading or writing numbered
 * engine properties. Reading goes getEffectModels → getEffectAt → readEffectModel, which for audio
 * groups also fills a ScaleRotateViewState through buildViewState and readPosInfo. Writing goes
 * through addEffectToTimeline (create, insert, speed, applyEffectModel, volume read-back, fades)
 * or addEffectToClip (create, insert, applyModelToEffect → applyRangesOnly and applyPosInfo, then
 * face flags). Every method is static and the class holds no state beyond MAX_FADE_DURATION.
 * Writers return 0 on success and otherwise an engine code or a local 1, 2, 4 or 13.
 */
package app.clip2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.mobile.engine.model.EffectAudioInfo;
import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.model.effect.EffectOverlayInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.ScaleRotateViewState;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import java.util.ArrayList;

import app.config4.EffectTypeTable;
import app.engine2.AppContextHolder;
import app.engine2.BubbleTemplateUtils;
import app.facedata.ImageFileUtils;
import app.facedata.MediaTypeCheck;
import app.facedata.RangeConverter;
import app.facedata.RectCodec;
import app.template2.StyleFileUtils;
import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QFade;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Stateless helpers; callers pass the clip, storyboard or effect each time, and the engine objects
 * are not cached here.
 */
public class EffectPropertyUtils {
    /**
     * Upper bound in milliseconds for a single fade, used by getFadeDuration: a 6000 ms range
     * gives min(2000, 3000) = 2000, while a 3000 ms range gives 1500.
     */
    public static final int MAX_FADE_DURATION = 2000;

    /**
     * Null for a null clip or a negative index; otherwise the engine does the lookup in the
     * category that EffectTypeTable maps this group to. The body matches getGroupEffect.
     */
    public static QEffect getEffectAt(QClip clip, int groupId, int index) {
        if (clip == null || index < 0) {
            return null;
        }
        return clip.getEffectByGroup(EffectTypeTable.getCategory(groupId), groupId, index);
    }

    /**
     * Resolves the storyboard to its data clip and defers to getGroupEffect, so a null storyboard,
     * a null data clip or a negative index all give null.
     */
    public static QEffect getEffectOfStoryboard(QStoryboard storyboard, int groupId, int index) {
        if (storyboard == null) {
            return null;
        }
        return getGroupEffect(storyboard.getDataClip(), groupId, index);
    }

    /**
     * Same lookup as getEffectOfStoryboard but routed through getEffectAt.
     */
    public static QEffect getStoryboardEffectAt(QStoryboard storyboard, int groupId, int index) {
        if (storyboard == null) {
            return null;
        }
        return getEffectAt(storyboard.getDataClip(), groupId, index);
    }

    /**
     * 0 for a null clip, so loops driven by this count simply do nothing.
     */
    public static int getEffectCount(QClip clip, int groupId) {
        if (clip == null) {
            return 0;
        }
        return clip.getEffectCountByGroup(EffectTypeTable.getCategory(groupId), groupId);
    }

    /**
     * Returns a usable file path or "", never null.
     */
    public static String getEffectPath(QEffect effect) {
        if (effect == null) {
            return "";
        }
        // Property 4104 holds the effect's media source; when it is missing the path is "".
        QMediaSource data = (QMediaSource) effect.getProperty(4104);
        if (data == null) {
            return "";
        }
        String resultStr;
        Object curSource = data.getSource();
        // A bubble-text source carries a template id rather than a path, so the path is looked up
        // through BubbleTemplateUtils; a plain String source is taken as is, and any other kind
        // yields "".
        if (curSource instanceof QBubbleTextSource) {
            resultStr = BubbleTemplateUtils.getTemplateUrl(((QBubbleTextSource) curSource).getBubbleTemplateID());
        } else if (curSource instanceof String) {
            resultStr = (String) curSource;
        } else {
            resultStr = "";
        }

        // Every candidate, including a template URL, must also pass ImageFileUtils.isValidFilePath
        // before it is returned.
        if (TextUtils.isEmpty(resultStr) || !ImageFileUtils.isValidFilePath(resultStr)) {
            return "";
        }

        return resultStr;
    }

    /**
     * Builds a fresh model from the effect's properties; returns null only when the effect is
     * null, and leaves each range unset when its property is absent.
     */
    public static EffectDataModel readEffectModel(QEffect effect, int groupId, VeMSize streamSize) {
        if (effect == null) {
            return null;
        }
        boolean isAudioGroupId = EffectTypeTable.isAudioGroup(groupId);
        EffectDataModel newDataModel = new EffectDataModel();
        newDataModel.groupId = groupId;
        // Property 4302 is the unique id; a missing id becomes "" so the model never holds null
        // there.
        Object uniqueID = effect.getProperty(4302);
        Object isApplyByTheme = effect.getProperty(4128);
        // Missing theme flag (4128) defaults to false.
        newDataModel.isApplyByTheme = (isApplyByTheme != null) ? (boolean) isApplyByTheme : false;
        if (uniqueID != null) {
            newDataModel.setUniqueId((String) uniqueID);
        } else {
            newDataModel.setUniqueId("");
        }
        newDataModel.effectLayerId = getEffectLayerId(effect);
        Object objOfDest = effect.getProperty(4315);
        if (objOfDest != null) {
            // Destination range (4315) uses the same property for every group.
            newDataModel.setDestRange(RangeConverter.fromQRange((QRange) objOfDest));
        }
        // Audio groups keep their source range in 4108 and their raw destination range in 4189;
        // other groups use 4112 and 4187. applyRangesOnly and applyRangeProperties write with the
        // same split.
        Object objOfSrc = effect.getProperty(isAudioGroupId ? 4108 : 4112);
        if (objOfSrc != null) {
            newDataModel.setSrcRange(RangeConverter.fromQRange((QRange) objOfSrc));
        }
        Object objOfRaw = effect.getProperty(isAudioGroupId ? 4189 : 4187);
        if (objOfRaw != null) {
            newDataModel.setRawDestRange(RangeConverter.fromQRange((QRange) objOfRaw));
        }
        // Path, file type, alpha and the view state are filled only in this branch, i.e. only when
        // EffectTypeTable reports the group as an audio group.
        if (isAudioGroupId) {
            //赋予 fileType和alpha
            String effectPath = getEffectPath(effect);
            newDataModel.setEffectPath(effectPath);
            // 1 for an audio file, 2 for a video file, 0 otherwise; the audio test runs first, so
            // a path that passes both checks is typed 1.
            newDataModel.fileType = !MediaTypeCheck.isAudioFile(effectPath) ?
                    (MediaTypeCheck.isVideoFile(effectPath) ? 2 :
                            0)
                    : 1;
            newDataModel.alpha = getAlpha(effect);
            // May be null when streamSize is null or has a non-positive side, or when readPosInfo
            // finds no position.
            ScaleRotateViewState viewState = buildViewState(effect, groupId, streamSize);
            newDataModel.setScaleRotateViewState(viewState);
        }
        return newDataModel;
    }

    /**
     * Property 4100 unboxed as a float; 0 when the effect or the property is missing.
     */
    public static float getEffectLayerId(QEffect effect) {
        if (effect == null) {
            return 0;
        }
        Object layerId = effect.getProperty(4100);
        if (layerId == null) {
            return 0;
        }
        return (float) layerId;
    }

    /**
     * Highest layer id among the group's effects, but never lower than
     * EffectTypeTable.getScaleForType(groupId), which seeds the search. With a base B and effects
     * at B+1 and B-1 the result is B+1; an empty group or a null clip returns B.
     */
    public static float getMaxLayerId(QClip clip, int groupId) {
        int effectCount = getGroupEffectCount(clip, groupId);
        float maxLayerID = EffectTypeTable.getScaleForType(groupId);
        for (int i = 0; i < effectCount; i++) {
            QEffect effectToCheck = getGroupEffect(clip, groupId, i);
            if (effectToCheck != null) {
                float effectLayerID = getEffectLayerId(effectToCheck);
                if (effectLayerID > maxLayerID) {
                    maxLayerID = effectLayerID;
                }
            }
        }
        return maxLayerID;
    }

    /**
     * Reads property 4103 and returns it only when it is a non-empty String that passes the path
     * check; anything else yields "".
     */
    public static String getResourcePath(QEffect effect) {
        if (effect == null) {
            return "";
        }
        Object object = effect.getProperty(4103);

        //仅返回通过路径合法性检测的文件路径
        String resultStr = "";
        if (object instanceof String) {
            resultStr = (String) object;
            if (TextUtils.isEmpty(resultStr) || !ImageFileUtils.isValidFilePath(resultStr)) {
                resultStr = "";
            }
        }

        return resultStr;
    }

    /**
     * The effect must be non-null; it is read without a check. Returns null when there is no
     * position rectangle (4102).
     */
    public static EffectPosInfo readPosInfo(QEffect effect, int groupId) {
        QRect effectPosition = (QRect) effect.getProperty(4102);
        if (effectPosition == null) {
            return null;
        }
        // The engine QRect is copied into an android Rect so RectCodec can turn it into the
        // model's rectangle form.
        Rect area = new Rect(effectPosition.left, effectPosition.top, effectPosition.right, effectPosition.bottom);
        //读取旋转角度
        Object oriDegree = effect.getProperty(4121);
        // Rotation (4121) and the two flip flags (4122, 4123) default to 0 and false when the
        // engine has no value.
        float degree = 0F;
        if (oriDegree != null) {
            degree = (float) oriDegree;
        }
        //水平翻转状态
        Object oriIsFlipHor = effect.getProperty(4122);
        boolean isHorFlip = false;
        if (oriIsFlipHor != null) {
            isHorFlip = (boolean) oriIsFlipHor;
        }
        //垂直翻转状态
        Object oriIsFlipVer = effect.getProperty(4123);
        boolean isVerFlip = false;
        if (oriIsFlipVer != null) {
            isVerFlip = (boolean) oriIsFlipVer;
        }

        Object uniqueID = effect.getProperty(4302);
        EffectPosInfo posInfo = new EffectPosInfo(RectCodec.fromRect(area), degree, isHorFlip, isVerFlip);
        // engineId is set only when the unique id is a String, so an effect without one keeps
        // EffectPosInfo's own default.
        if (uniqueID instanceof String) {
            posInfo.engineId = (String) uniqueID;
        }
        posInfo.groupId = groupId;
        return posInfo;
    }

    /**
     * Null for a null clip or negative index; otherwise the engine's own group lookup.
     */
    public static QEffect getGroupEffect(QClip clip, int groupId, int index) {
        if (clip == null || index < 0) {
            return null;
        }
        return clip.getEffectByGroup(EffectTypeTable.getCategory(groupId), groupId, index);
    }

    /**
     * 获取groupId下的特效数量
     */
    public static int getGroupEffectCount(QClip clip, int groupId) {
        // 0 for a null clip; used as the loop bound in getMaxLayerId.
        if (clip == null) {
            return 0;
        }
        return clip.getEffectCountByGroup(EffectTypeTable.getCategory(groupId), groupId);
    }

    /**
     * Opacity from property 4164; 1.0 when the effect or the value is missing.
     */
    public static float getAlpha(QEffect effect) {
        if (effect == null) {
            return 1.0F;
        }
        Object alpha = effect.getProperty(4164);
        if (alpha != null) {
            return (float) alpha;
        }
        return 1.0F;
    }

    /**
     * 获取groupId下的特效数组
     */
    public static ArrayList<EffectDataModel> getEffectModels(QClip clip, int groupId, VeMSize streamSize) {
        // The returned list is never null: it is empty for a null clip or a non-positive count.
        ArrayList<EffectDataModel> effects = new ArrayList<>();
        if (clip == null) {
            return effects;
        }
        int effectCount = getEffectCount(clip, groupId);
        if (effectCount <= 0) {
            return effects;
        }
        for (int i = 0; i < effectCount; i++) {
            QEffect qeffect = getEffectAt(clip, groupId, i);
            // A null lookup makes readEffectModel return null, and that slot is skipped, so the
            // list can be shorter than the reported count and its positions need not match engine
            // indices.
            EffectDataModel tempModel = readEffectModel(qeffect, groupId, streamSize);
            if (tempModel != null) {
                effects.add(tempModel);
            }
        }

        return effects;
    }

    /**
     * 获取StoryBoard上groupId下的特效数组
     */
    public static ArrayList<EffectDataModel> getStoryboardEffectModels(QStoryboard storyboard, int groupId, VeMSize streamSize) {
        // A null storyboard yields a new empty list rather than null.
        if (storyboard == null) {
            return new ArrayList<>();
        }
        return getEffectModels(storyboard.getDataClip(), groupId, streamSize);
    }

    public static String getExternalPath(QEffect effect) {
        if (effect == null) {
            return "";
        }
        // The struct is pre-filled with a full range (0, -1) and an empty media source, and the
        // engine fills slot 0 in place; whatever source object is left afterwards is read back and
        // cast to String.
        QEffect.QEffectExternalSource sourceStruct = new QEffect.QEffectExternalSource();
        sourceStruct.mDataRange = new QRange(0, -1);
        sourceStruct.mSource = new QMediaSource(0, false, "");
        effect.getExternalSource(0, sourceStruct);
        if (sourceStruct.mSource == null || sourceStruct.mSource.getSource() == null) {
            return "";
        }
        return (String) sourceStruct.mSource.getSource();
    }

    /**
     * 添加特效到StoryBoard上
     */
    public static int addEffectToTimeline(QStoryboard targetBoard, EffectDataModel newModel) {
        // Rejects with 2 before touching the engine: null storyboard or model, a path that fails
        // the file check, or a negative destination or source position. Both ranges must be
        // non-null here, since their positions are read directly.
        if (targetBoard == null
                || newModel == null
                || !ImageFileUtils.isValidFilePath(newModel.getEffectPath())
                || newModel.getDestRange().getPosition() < 0 || newModel.getSrcRange().getPosition() < 0) {
            return 2;
        }
        // 1 when the storyboard has no data clip.
        QClip clip = targetBoard.getDataClip();
        if (clip == null) {
            return 1;
        }
        QEffect effectToAdd = new QEffect();
        // Creates the effect with type 3 and the category EffectTypeTable gives the group. A
        // failure here returns the engine code with nothing to undo.
        int result = effectToAdd.create(targetBoard.getEngine(), 3,
                EffectTypeTable.getCategory(newModel.groupId), newModel.groupId, newModel.effectLayerId);
        if (result != 0) {
            return result;
        }
        // Until insertEffect succeeds, a failed step only destroys the detached effect; after
        // insertion every failure first removes it from the clip and then destroys it, so the clip
        // never keeps a destroyed effect.
        result = effectToAdd.setProperty(4302, newModel.getUniqueId());
        if (result != 0) {
            effectToAdd.destory();
            return result;
        }
        result = effectToAdd.setProperty(4210, true);
        if (result != 0) {
            effectToAdd.destory();
            return result;
        }
        // Pitch is applied only when audio info exists, and its boolean outcome does not stop the
        // add.
        if (newModel.mAudioInfo != null) {
            setPitch(effectToAdd, newModel.mAudioInfo.soundTone);
        }
        result = clip.insertEffect(effectToAdd); //effect added
        if (result != 0) {
            effectToAdd.destory();
            return result;
        }
        // Speed and tone settings go only to groups 1, 4, 11 and 52, the same set applyEffectModel
        // handles.
        if (1 == newModel.groupId
                || 4 == newModel.groupId
                || 11 == newModel.groupId
                || 52 == newModel.groupId) {
            result = setSpeed(effectToAdd, newModel.speedScale, newModel.keepTone);
            if (result != 0) {
                clip.removeEffect(effectToAdd);
                effectToAdd.destory();
                return result;
            }
        }

        // Writes source, title, theme flag, reverse, speed, ranges, repeat and volume using the
        // storyboard's stream size.
        result = applyEffectModel(effectToAdd, newModel, OperateTargetUtils.getStreamSize(targetBoard));
        if (result != 0) {
            clip.removeEffect(effectToAdd);
            effectToAdd.destory();
            return result;
        }
        // Syncs the model with the gain the engine now reports: a first gain of 0.8 becomes volume
        // 80, and a missing gain becomes 0. The original volume is copied from it so later edits
        // can compare against it.
        QAudioGain gainValue = ((QAudioGain) effectToAdd.getProperty(4209));
        if (gainValue == null) {
            newModel.audioVolume = 0;
        } else {
            newModel.audioVolume = (int) (gainValue.gain[0] * 100);
        }
        newModel.oriAudioVolume = newModel.audioVolume;
        // Groups 1 and 52 get property 4146 set to 0 before their fades.
        if (newModel.groupId == 1
                || newModel.groupId == 52) {
            result = effectToAdd.setProperty(4146, 0);//设置音频轨道Index到引擎
            if (result != 0) {
                clip.removeEffect(effectToAdd);
                effectToAdd.destory();
                return result;
            }
            // A negative length means the effect runs to the end, so the remaining storyboard time
            // is used: a 30000 ms storyboard with the effect at 5000 gives 25000.
            int duration = newModel.getDestRange().getLength();
            if (duration < 0) {
                duration = targetBoard.getDuration() - newModel.getDestRange().getPosition();
            }

            // For groups 1 and 52 fades are written only above 1000 ms; an 800 ms range keeps no
            // fade. applyRangeProperties covers the ≤1000 ms case for group 1. The audio info must
            // be non-null on this path.
            if (duration > 1000) {
                result = applyFadeInOut(effectToAdd, newModel.mAudioInfo.isFadeIn, newModel.mAudioInfo.isFadeOut, duration);
                if (result != 0) {
                    clip.removeEffect(effectToAdd);
                    effectToAdd.destory();
                    return result;
                }
            }

            // Noise removal applies only to group 52.
            if (newModel.groupId == 52) {
                result = setNoiseRemoval(effectToAdd, newModel.mAudioInfo.isRemoveNoise);
                if (result != 0) {
                    clip.removeEffect(effectToAdd);
                    effectToAdd.destory();
                    return result;
                }
            }
        }
        // Groups 11 and 4 get fades at any duration, with the same open-ended duration rule as
        // above; their audio info must also be non-null.
        if (newModel.groupId == 11 || newModel.groupId == 4) {
            int duration = newModel.getDestRange().getLength();
            if (duration < 0) {
                duration = targetBoard.getDuration() - newModel.getDestRange().getPosition();
            }

            result = applyFadeInOut(effectToAdd, newModel.mAudioInfo.isFadeIn, newModel.mAudioInfo.isFadeOut, duration);
            if (result != 0) {
                clip.removeEffect(effectToAdd);
                effectToAdd.destory();
                return result;
            }
        }
        return 0;
    }

    /**
     * Only checks that the path is non-empty before delegating to addEffectToClip on the data
     * clip; a null data clip then fails there with 2.
     */
    public static int addEffectToStoryboard(QStoryboard targetBoard,
                                            EffectDataModel newModel,
                                            VeMSize streamSize) {
        if (targetBoard == null
                || newModel == null
                || TextUtils.isEmpty(newModel.getEffectPath())) {
            return 2;
        }

        return addEffectToClip(targetBoard.getDataClip(), newModel, streamSize);
    }

    /**
     * 设置叠加效果的程度(0~100)
     */
    public static int setOverlayLevel(QEffect effect, int value) {
        // 2 for a null effect.
        if (effect == null) {
            return 2;
        }
        // Clamps to 0..100: -5 becomes 0 and 150 becomes 100.
        if (value < 0) {
            value = 0;
        }
        if (value > 100) {
            value = 100;
        }
        // The level lives on the overlay sub-effect, so a missing one is created with the default
        // overlay first; 4 when none can be obtained.
        QEffect overlayEffect = getOrCreateSubEffect(effect, true);
        if (overlayEffect == null) {
            return 4;
        }
        // Property 4129 takes a property-data pair; here item 1 carries the clamped level.
        QStyle.QEffectPropertyData propertyData = new QStyle.QEffectPropertyData();
        propertyData.mID = 1;
        propertyData.mValue = value;
        return overlayEffect.setProperty(4129, propertyData);

    }

    /**
     * The effect must be non-null. The flag (4338) is written first and stops on failure; the
     * display range (4339) is written only when given, so with a null range the flag's result is
     * returned.
     */
    public static int setReverse(QEffect effect, boolean isReverse, QRange displayRange) {
        int result;
        result = effect.setProperty(4338, (isReverse));
        if (result != 0) {
            return result;
        }
        if (displayRange != null) {
            result = effect.setProperty(4339, displayRange);
        }
        return result;
    }

    /**
     * Returns 1 for a null effect or empty path, and also 1, not the engine code, when a range
     * write fails. The model and its view state's position info must be non-null, since both are
     * dereferenced.
     */
    public static int applyModelToEffect(QEffect effect, EffectDataModel model, VeMSize streamSize, boolean fromClip) {
        if (effect == null || TextUtils.isEmpty(model.getEffectPath())) {
            return 1;
        }
        int state = applyRangesOnly(effect, model, false);
        if (state != 0) {
            return 1;
        }

        RectCodec.toRect(model.getmScaleRotateViewState().effectPosInfo.getRectArea());

        if (state != 0) {
            return state;
        }
        // Uses the non-flip path, so the main position, rotation, flips and display size are
        // written.
        state = applyPosInfo(effect, model.getmScaleRotateViewState().effectPosInfo, false, model, streamSize, fromClip);
        if (state != 0) {
            return state;
        }
        // The media source (4104) is written only for groups that are not code-group-one; for
        // those the state is still 0 from the position step.
        if (!EffectTypeTable.isCodeGroupOne(model.groupId)) {
            state = effect.setProperty(4104,
                    new QMediaSource(0, false, model.getEffectPath()));
        }

        if (state != 0) {
            return state;
        }
        //设置显示区域尺寸
        QPoint displayCenter = new QPoint();
        displayCenter.x = streamSize.mWidth;
        displayCenter.y = streamSize.mHeight;
        state = effect.setProperty(4110, displayCenter);
        return state;
    }

    /**
     * Returns 2 for a null effect or position; past that it returns 0 whatever the engine reports
     * for each write, since the setProperty results are not inspected.
     */
    public static int applyPosInfo(QEffect effect, EffectPosInfo posInfo, boolean newFlip, EffectDataModel model, VeMSize streamSize, boolean fromClip) {

        if (effect == null || posInfo == null) {
            return 2;
        }

        // The model's rectangle is decoded with RectCodec and copied into an engine QRect.
        Rect rectArea = RectCodec.toRect(posInfo.getRectArea());
        QRect areaForSet = new QRect(rectArea.left, rectArea.top, rectArea.right, rectArea.bottom);
        // Property 4211 is set to true on both paths.
        effect.setProperty(4211, true);

        // With newFlip the area and degree go to 4213 and 4214 with 4212 true, leaving the main
        // position, rotation and flip properties untouched; otherwise 4212 is false and the main
        // properties 4102, 4121, 4122 and 4123 are written.
        if (newFlip) {
            effect.setProperty(4212, true);
            effect.setProperty(4213, areaForSet);
            effect.setProperty(4214, posInfo.degree);
        } else {
            //设置显示区域尺寸
            QPoint displayCent = new QPoint();
            displayCent.x = streamSize.mWidth;
            displayCent.y = streamSize.mHeight;
            effect.setProperty(4110, displayCent);

            effect.setProperty(4212, false);
            effect.setProperty(4102, areaForSet);
            effect.setProperty(4121, posInfo.degree);
            effect.setProperty(4122, posInfo.isHorFlip);
            effect.setProperty(4123, posInfo.isVerFlip);
        }
        return 0;
    }

    /**
     * An index that finds no effect reaches applyPosInfo as null and returns 2.
     */
    public static int applyPosInfoAt(QStoryboard storyboard, int groupId, int index, EffectPosInfo posInfo, boolean newFlip, EffectDataModel model, VeMSize streamSize) {
        if (storyboard == null) {
            return 2;
        }
        QEffect effect = getStoryboardEffectAt(storyboard, groupId, index);
        return applyPosInfo(effect, posInfo, newFlip, model, streamSize, false);
    }

    /**
     * Returns 1 when StyleFileUtils reports error code 11 or 13 for the path, and 1 when the path
     * is not a special video format, so only paths that pass isSpecialVideoFormat reach the engine
     * writes.
     */
    public static int applyEffectModel(QEffect targetEffect,
                                       EffectDataModel model,
                                       VeMSize streamSize) {
        int ret;

        int codeOfTheFile = StyleFileUtils.getEditableErrorCode(model.getEffectPath());
        if (11 == codeOfTheFile) {
            return 1;
        }
        if (13 == codeOfTheFile) {
            return 1;
        }

        if (!StyleFileUtils.isSpecialVideoFormat(model.getEffectPath())) {
            return 1;
        }

        // The source is written to 4111 here, whereas applyModelToEffect writes to 4104.
        ret = targetEffect.setProperty(4111, new QMediaSource(0, false, model.getEffectPath()));
        if (ret != 0) {
            return ret;
        }

        ret = targetEffect.setProperty(4188, model.mAudioInfo.musicTitle);
        if (ret != 0) {
            return ret;
        }

        // Pitch failure does not abort, matching addEffectToTimeline.
        if (model.mAudioInfo != null) {
            setPitch(targetEffect, model.mAudioInfo.soundTone);
        }

        ret = targetEffect.setProperty(4128, model.isApplyByTheme);
        if (ret != 0) {
            return ret;
        }
        // Reverse must be set before applyRangeProperties, because getRangePropertyId reads the
        // reverse flag (4338) to pick 4375 or 4112 for a non-audio source range.
        if (model.groupId == 52) {
            ret = setReverse(targetEffect, model.mAudioInfo.isReverse, null);
            if (ret != 0) {
                return ret;
            }
        }
        if (1 == model.groupId
                || 4 == model.groupId
                || 11 == model.groupId
                || 52 == model.groupId) {
            ret = setSpeed(targetEffect, model.speedScale, model.keepTone);
            if (ret != 0) {
                return ret;
            }
        }
        ret = applyRangeProperties(targetEffect, model, streamSize, false, false);
        if (ret != 0) {
            return ret;
        }
        // Repeat is stored as 1 or 0 for groups 1 and 4.
        if (model.groupId == 1
                || model.groupId == 4) {
            ret = targetEffect.setProperty(4113, model.mAudioInfo.isRepeat ? 1 : 0);
            if (ret != 0) {
                return ret;
            }
        }

        // Volume is written last and its result is the method's result.
        ret = setVolume(targetEffect, model.audioVolume);
        return ret;
    }

    /**
     * Converts a percentage to a gain factor: 80 becomes 0.8. The same gain is given at time
     * points 0 and -1, so it is flat across the effect. Values are not clamped, so 150 gives 1.5.
     */
    public static int setVolume(QEffect effect, int volume) {
        if (effect == null) {
            return 2;
        }
        QAudioGain audioGain = new QAudioGain();
        float outputVolume = (float) volume / 100;
        audioGain.timePos = new int[]{0, -1};
        audioGain.gain = new float[]{outputVolume, outputVolume};
        return effect.setProperty(4209, audioGain);
    }

    /**
     * False for a null effect; true only when the engine returns 0 for property 4314.
     */
    public static boolean setPitch(QEffect effect,
                                   float soundTone) {
        if (effect == null) {
            return false;
        }
        return effect.setProperty(4314, soundTone) == 0;
    }

    /**
     * Writes raw destination, source and destination ranges in that order, skipping any that are
     * null and stopping at the first non-zero code. The source range property depends only on the
     * audio test, never on the reverse flag.
     */
    public static int applyRangesOnly(QEffect effect, EffectDataModel model, boolean checkReverse) {
        int ret = 0;
        if (effect == null) {
            return 2;
        }
        boolean isAudio = EffectTypeTable.isAudioGroup(model.groupId);
        if (model.getRawDestRange() != null) {
            QRange rawDest = RangeConverter.toQRange(model.getRawDestRange());
            if (!isAudio) {
                ret = effect.setProperty(4187, rawDest);
            } else {
                ret = effect.setProperty(4189, rawDest);
            }
            if (ret != 0) {
                return ret;
            }
        }
        if (model.getSrcRange() != null) {
            QRange range = RangeConverter.toQRange(model.getSrcRange());
            if (!isAudio) {
                ret = effect.setProperty(4112, range);
            } else {
                ret = effect.setProperty(4108, range);
            }

            if (ret != 0) {
                return ret;
            }
        }
        if (model.getDestRange() != null) {
            ret = effect.setProperty(4315, RangeConverter.toQRange(model.getDestRange()));
            if (ret != 0) {
                return ret;
            }
        }

        return 0;
    }

    /**
     * Same order and stop rule as applyRangesOnly, but the non-audio source property follows the
     * reverse flag, and group 1 also gets its repeat flag and short-range fades.
     */
    public static int applyRangeProperties(QEffect effect, EffectDataModel model, VeMSize streamSize, boolean getReverse, boolean checkReverse) {
        int ret = 0;
        if (effect == null) {
            return 2;
        }
        boolean isAudio = EffectTypeTable.isAudioGroup(model.groupId);
        if (model.getRawDestRange() != null) {
            QRange rawDest = RangeConverter.toQRange(model.getRawDestRange());
            if (!isAudio) {
                ret = effect.setProperty(4187, rawDest);
            } else {
                ret = effect.setProperty(4189, rawDest);
            }
            if (ret != 0) {
                return ret;
            }
        }
        if (model.getSrcRange() != null) {
            QRange range = RangeConverter.toQRange(model.getSrcRange());
            ret = effect.setProperty(getRangePropertyId(isAudio, effect), range);

            if (ret != 0) {
                return ret;
            }
        }
        if (model.getDestRange() != null) {
            ret = effect.setProperty(4315, RangeConverter.toQRange(model.getDestRange()));
            if (ret != 0) {
                return ret;
            }
        }
        // Group 1 that is not an audio group gets its repeat flag here as 1 or 0.
        if (!isAudio && model.groupId == 1 && model.mAudioInfo != null) {
            ret = effect.setProperty(4113, model.mAudioInfo.isRepeat ? 1 : 0);
            if (ret != 0) {
                return ret;
            }
        }

        // Fades are written here only when the destination length is at most 1000 ms: an 800 ms
        // range gives fades of min(2000, 400) = 400 ms. Longer group 1 ranges are faded by
        // addEffectToTimeline instead.
        if (model.groupId == 1
                && model.mAudioInfo != null
                && model.getDestRange() != null) {
            boolean mayGotFade = model.mAudioInfo.isFadeIn || model.mAudioInfo.isFadeOut;
            if (mayGotFade) {
                int duration = model.getDestRange().getLength();
                boolean isTooShort = duration <= 1000;
                if (isTooShort) {
                    ret = applyFadeInOut(effect, model.mAudioInfo.isFadeIn, model.mAudioInfo.isFadeOut, duration);
                    if (ret != 0) {
                        return ret;
                    }
                }
            }
        }

        return 0;
    }


    /**
     * Null for a null effect or a stream size with a non-positive side. The position info may
     * still be null when the effect has no position rectangle.
     */
    public static ScaleRotateViewState buildViewState(QEffect effect, int groupId, VeMSize streamSize) {
        if (effect == null || streamSize == null || streamSize.mWidth <= 0 || streamSize.mHeight <= 0) {

            return null;
        }
        EffectPosInfo posInfo = EffectPropertyUtils.readPosInfo(effect, groupId);
        ScaleRotateViewState state = new ScaleRotateViewState();
        state.effectPosInfo = posInfo;
        state.stylePath = getEffectPath(effect);
        EffectTypeTable.isCodeGroupOne(groupId);
        return state;
    }

    /**
     * Null for an empty path or an unusable stream size. A StackOverflowError thrown while the
     * engine parses the template is swallowed and treated like a missing template, giving null.
     */
    public static ScaleRotateViewState getAnimatedFrameState(String stylePath, VeMSize streamSize) {
        if (TextUtils.isEmpty(stylePath) || streamSize == null || streamSize.mWidth <= 0 || streamSize.mHeight <= 0) {
            return null;
        }

        //引擎解析模板时抛出的StackOverflowError被忽略
        QStyle.QAnimatedFrameTemplateInfo frameInfo = null;
        try {
            frameInfo = QUtils.getAnimatedFrameInfo(AppContextHolder.getEngine(), stylePath, new QSize(streamSize.mWidth, streamSize.mHeight));
        } catch (StackOverflowError error) {

        }

        if (frameInfo == null) {
            return null;
        }

        ScaleRotateViewState state = new ScaleRotateViewState();
        state.stylePath = stylePath;
        // minDuration comes from the template; createScaleRotateState zeroes it for non-video
        // files.
        state.minDuration = frameInfo.duration;
        QRect clipRect = frameInfo.defaultRegion;

        // With no default region the state is returned without writing a position.
        if (clipRect == null) {
            return state;
        }
        //未设置默认区域时使用居中区域
        if (clipRect.left == 0 && clipRect.right == 0) {
            clipRect.left = 2500;
            clipRect.right = 7500;
            clipRect.bottom = 7500;
            clipRect.top = 2500;
        }
        Rect area = new Rect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
        // The region is encoded through RectCodec and saved into the state's position info.
        state.effectPosInfo.save(RectCodec.fromRect(area));
        return state;
    }

    /**
     * Places a template centred on the stream at about a third of its area, keeping the template's
     * aspect ratio and capping width or height at 80% of the stream. Null for an empty path,
     * unusable size, missing template or a zero-sized default rectangle.
     */
    public static ScaleRotateViewState createScaleRotateState(
            String filePath,
            VeMSize streamSize) {
        if (TextUtils.isEmpty(filePath) || streamSize == null || streamSize.mWidth <= 0 || streamSize.mHeight <= 0) {
            return null;
        }

        ScaleRotateViewState state = getAnimatedFrameState(filePath, streamSize);
        if (state == null) {
            return null;
        }
        boolean isVideoFile = MediaTypeCheck.isVideoFile(filePath);
        if (!isVideoFile) {
            // Only video files keep the template's minimum duration.
            state.minDuration = 0;
        }
        RectF rectF = state.effectPosInfo.getRectFByDisplaySize(streamSize);
        float oriWidth = rectF.width();
        float oriHeight = rectF.height();
        if (oriHeight <= 0 || oriWidth <= 0) {
            return null;
        }
        // For 1080x1920 this is 2073600 / 3 = 691200 square pixels.
        float maxArea = streamSize.mWidth * streamSize.mHeight / 3F;
        if (maxArea <= 0) {
            return state;
        }
        // Aspect is height over width, so width = sqrt(area / aspect) and height = width × aspect.
        // A square template on 1080x1920 gives width 831 and height 831, both within 864 and 1536.
        float oriAspectRatio = oriHeight / oriWidth;
        int targetWidth = 0;
        int targetHeight = 0;
        targetWidth = (int) Math.sqrt(maxArea / oriAspectRatio);
        float oriTargetWidth = targetWidth;
        targetHeight = (int) (targetWidth * oriAspectRatio);
        // Only one limit is applied, width first. A 2:1 wide template on 1080x1920 gives width
        // 1175 > 864, so width becomes 864 and height 587 / (1175 / 864) ≈ 431.
        if (targetWidth > streamSize.mWidth * 0.8F) {
            targetWidth = (int) (streamSize.mWidth * 0.8F);
            targetHeight = (int) (targetHeight / (oriTargetWidth / (streamSize.mWidth * 0.8F)));
        } else if (targetHeight > streamSize.mHeight * 0.8F) {
            float oriTargetHeight = targetHeight;
            targetHeight = (int) (streamSize.mHeight * 0.8F);
            targetWidth = (int) (targetWidth / (oriTargetHeight / (streamSize.mHeight * 0.8F)));
        }

        // Centres the box: with width 831 on 1080, left = 124.5 and right = 955.5. Top and bottom
        // are truncated to whole pixels, left is not: top = (int) 544.5 = 544.
        float left = (streamSize.mWidth - targetWidth) / 2F;
        float right = left + targetWidth;
        float top = (int) ((streamSize.mHeight - targetHeight) / 2F);
        float bottom = top + targetHeight;

        RectF preRect = new RectF(left, (int) top, (int) right, (int) bottom);
        // The pixel rectangle is converted back into the position info's own form using the stream
        // size.
        state.effectPosInfo.setRectFByDisplaySize(preRect, streamSize);
        return state;
    }

    /**
     * 添加特效到Clip上
     */
    public static int addEffectToClip(QClip targetClip,
                                      EffectDataModel newModel,
                                      VeMSize streamSize) {
        // 2 for a null clip or model or an empty path.
        if (targetClip == null
                || newModel == null
                || TextUtils.isEmpty(newModel.getEffectPath())) {
            return 2;
        }

        int groupId = newModel.groupId;
        float effectLayerId = newModel.effectLayerId;

        QEffect effectToAdd = new QEffect();
        // Unlike addEffectToTimeline, the type and category are both fixed at 2 rather than taken
        // from EffectTypeTable, and the engine comes from AppContextHolder.
        int result = effectToAdd.create(
                AppContextHolder.getEngine(),
                2,
                2,
                groupId,
                effectLayerId
        );

        if (result != 0) {
            return result;
        }
        // The effect is inserted before any property is set, so each later failure removes it from
        // the clip before destroying it.
        result = targetClip.insertEffect(effectToAdd);
        if (result != 0) {
            return result;
        }

        result = effectToAdd.setProperty(4302, newModel.getUniqueId());
        if (result != 0) {
            targetClip.removeEffect(effectToAdd);
            effectToAdd.destory();
            return result;
        }
        result = effectToAdd.setProperty(4210, true);
        if (result != 0) {
            targetClip.removeEffect(effectToAdd);
            effectToAdd.destory();
            return result;
        }
        if (result != 0) {
            targetClip.removeEffect(effectToAdd);
            effectToAdd.destory();
            return result;
        }
        if (result != 0) {
            return result;
        }

        // fromClip is true here; the ranges, position, source and display size all come from the
        // model.
        result = applyModelToEffect(effectToAdd, newModel, streamSize, true);
        if (result != 0) {
            targetClip.removeEffect(effectToAdd);
            effectToAdd.destory();
            return result;
        }

        // Property 4313 is set to 1 only after the model has been applied.
        result = effectToAdd.setProperty(4313, 1);
        if (result != 0) {
            return result;
        }

        //设置人脸属性
        if (newModel.faceEffect) {
            effectToAdd.setProperty(4356, true);
            effectToAdd.setProperty(4219, true);
        } else {
            effectToAdd.setProperty(4356, false);
        }

        return 0;
    }

    /**
     * Audio always uses 4108; other effects use 4375 when reversed and 4112 otherwise. The reverse
     * test reads the effect, so it must be non-null for non-audio groups.
     */
    public static int getRangePropertyId(boolean isAudio, QEffect effect) {
        return isAudio ? 4108 : (isReverse(effect) ? 4375 : 4112);
    }

    /**
     * Writes speed (4334), then 4372 as the inverse of keepTone, then a play range of (0, 1),
     * stopping at the first non-zero code. The effect must be non-null.
     */
    public static int setSpeed(QEffect effect, float speed, boolean keepTone) {
        int ret = 0;
        ret = effect.setProperty(4334, speed);
        if (ret != 0) {
            return ret;
        }
        ret = effect.setProperty(4372, !keepTone);
        if (ret != 0) {
            return ret;
        }
        return setPlayRange(effect, new QRange(0, 1));
    }

    /**
     * Thin wrapper that writes the play range to property 4307.
     */
    public static int setPlayRange(QEffect effect, QRange range) {
        return effect.setProperty(4307, range);
    }

    /**
     * -1 for a null effect; otherwise writes slot 0 with the full data range (0, -1).
     */
    public static int setExternalSourcePath(QEffect effect, String path) {
        if (effect == null) {
            return -1;
        }
        QEffect.QEffectExternalSource sourceStruct = new QEffect.QEffectExternalSource();
        sourceStruct.mDataRange = new QRange(0, -1);
        sourceStruct.mSource = new QMediaSource(0, false, path);
        return effect.setExternalSource(0, sourceStruct);
    }

    /**
     * Same as setExternalSourcePath but for any slot index.
     */
    public static int setExternalSourceAt(QEffect effect, int index, String path) {
        if (effect == null) {
            return -1;
        }
        QEffect.QEffectExternalSource sourceStruct = new QEffect.QEffectExternalSource();
        sourceStruct.mDataRange = new QRange(0, -1);
        sourceStruct.mSource = new QMediaSource(0, false, path);
        return effect.setExternalSource(index, sourceStruct);
    }

    /**
     * A null info is replaced by the default overlay at level 100, and an empty path is replaced
     * while the caller's level is kept. The caller's info object is changed in place.
     */
    public static int setOverlay(QEffect effect, EffectOverlayInfo info) {
        if (info == null) {
            info = new EffectOverlayInfo("assets_android://egm/imageeffect/0x4B000000000F000B.xyt", 100);
        } else if (TextUtils.isEmpty(info.mOverlayPath)) {
            info.mOverlayPath = "assets_android://egm/imageeffect/0x4B000000000F000B.xyt";
        }
        // An overlay path that TellaVio does not know is rejected with 13, before anything is
        // written to the effect.
        if (TellaVio.getXytInfo(info.mOverlayPath) == null) {
            return 13;
        }
        // Layer 0 and sub type 15 match the lookup in getOrCreateSubEffect, so the item written
        // here is the one that lookup finds.
        QEffect.QEffectSubItemSource sourceItem = new QEffect.QEffectSubItemSource();
        sourceItem.m_fLayerID = 0;
        sourceItem.m_nEffctSubType = 15;
        sourceItem.m_nFrameType = 1;
        sourceItem.m_mediaSource = new QMediaSource(0, false, info.mOverlayPath);
        int ret = effect.setSubItemSource(sourceItem);
        if (ret != 0) {
            return ret;
        }
        // The level is applied through setOverlayLevel, which clamps it to 0..100.
        return setOverlayLevel(effect, info.mLevel);
    }

    /**
     * The effect must be non-null. When the sub-effect is missing and create is true, the default
     * overlay is installed and the lookup repeated; setOverlay's result is not checked, so the
     * result can still be null.
     */
    public static QEffect getOrCreateSubEffect(QEffect effect, boolean create) {
        QEffect overlayEffect = effect.getSubItemEffect(15, 0.0F);
        if (overlayEffect == null && create) {
            setOverlay(effect, new EffectOverlayInfo("assets_android://egm/imageeffect/0x4B000000000F000B.xyt", 100));
            overlayEffect = effect.getSubItemEffect(15, 0.0F);
        }
        return overlayEffect;
    }

    /**
     * Invalid gives 0; otherwise half the duration capped at MAX_FADE_DURATION, e.g. 1000 gives
     * 500 and 10000 gives 2000.
     */
    public static int getFadeDuration(boolean isValid, int duration) {
        if (!isValid) {
            return 0;
        }
        return Math.min(MAX_FADE_DURATION, duration / 2);
    }

    /**
     * Fade-in goes to 4116 as 0→100 and fade-out to 4117 as 100→0. When isValid is false a
     * zero-length fade is still written, which replaces an earlier one rather than leaving it in
     * place.
     */
    public static int applyFade(QEffect effect, boolean isFadeIn, boolean isValid, int duration) {
        int durationFade = 0;
        if (effect == null) {
            return 2;
        }
        durationFade = getFadeDuration(isValid, duration);
        return isFadeIn ? effect.setProperty(4116,
                new QFade(durationFade, 0, 100)) : effect.setProperty(4117,
                new QFade(durationFade, 100, 0));
    }

    /**
     * Fade-in is written first; fade-out only when that succeeded.
     */
    public static int applyFadeInOut(QEffect effect, boolean fadein, boolean fadeout, int duration) {
        int ret = applyFade(effect, true, fadein, duration);
        if (ret != 0) {
            return ret;
        }
        return applyFade(effect, false, fadeout, duration);
    }

    /**
     * 2 for a null effect; otherwise the engine's result for property 4360.
     */
    public static int setNoiseRemoval(QEffect effect, boolean open) {
        if (effect == null) {
            return 2;
        }
        return effect.setProperty(4360, open);
    }

    /**
     * Removes from the last index down, so each removal leaves the lower indices still pointing at
     * the same effects. Individual results are ignored; true only means the clip was non-null.
     */
    public static boolean removeAllEffectsInGroup(QClip targetClip, int groupId) {
        if (targetClip == null) {
            return false;
        }
        int effectCount = getEffectCount(targetClip, groupId);
        for (int i = effectCount - 1; i >= 0; i--) {
            removeEffectInGroup(targetClip, groupId, i);
        }
        return true;
    }

    /**
     * The effect is destroyed only after the clip has released it. 0 when no effect is found,
     * which includes a null clip, since getEffectAt returns null for it.
     */
    public static int removeEffectInGroup(QClip targetClip, int groupId, int index) {
        QEffect effectToRemove = getEffectAt(targetClip, groupId, index);
        if (effectToRemove != null) {
            int ret = targetClip.removeEffect(effectToRemove);
            if (ret == 0) {
                effectToRemove.destory();
            }
            return ret;
        }
        return 0;

    }

    /**
     * 2 for a null storyboard; a null data clip finds nothing and returns 0.
     */
    public static int removeStoryboardEffect(QStoryboard targetStoryboard, int groupId, int index) {
        if (targetStoryboard == null) {
            return 2;
        }
        QClip clip = targetStoryboard.getDataClip();
        return removeEffectInGroup(clip, groupId, index);
    }

    /**
     * False unless property 4338 holds a Boolean; the effect must be non-null.
     */
    public static boolean isReverse(QEffect effect) {
        boolean isReverse = false;
        Object ret = effect.getProperty(4338);
        if (ret instanceof Boolean) {
            return (boolean) ret;
        }
        return isReverse;
    }
}

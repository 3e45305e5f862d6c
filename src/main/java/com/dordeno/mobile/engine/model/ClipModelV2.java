/*
 * Holds the editing state of one clip: its file paths, source and trim ranges, playback and audio
 * settings, three arrays of effect parameters (scene, background, adjust), transition info and
 * source size. The scene and background arrays are partly linked: setting either one copies slots
 * 0 and 2 into the other. Background appearance is read from fixed slots of the background array
 * by getBgColors, getBgBlur, getBGColorAngel and isBGAnimEnable, and convertClipBgData bundles
 * these into a SceneBgData. save copies another model into this one in place, while clone builds a
 * new model with its own arrays of cloned elements, rect, size and transition object. Static
 * helpers clone whole lists and compare sound tone across two lists by unique id.
 */
package com.dordeno.mobile.engine.model;

import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.kit.SceneAttribute;
import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.mobile.engine.model.clip.TransInfo;
import com.dordeno.mobile.engine.model.effect.EffectPosInfo;
import com.dordeno.mobile.engine.model.effect.EffectPropData;
import com.dordeno.jallarix.base.bean.engine.VeMSize;

import annotation.ColorArray;

import app.asset.AssetPaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录Clip片段信息
 */
@Keep
public class ClipModelV2 implements Cloneable {

    public static final String ENGINE_ID_THEME_START = "THEME_START";
    public static final String ENGINE_ID_THEME_END = "THEME_END";

    public enum ClipType {
        NORMAL, //普通视频图片
        THEME_START, //主题头
        THEME_END,//主题尾部
        UNKNOWN, //未知
    }

    /**
     * 裁剪前源文件路径
     */
    public String mClipSourceFilePath;
    /**
     * 裁剪文件的路径
     */
    private String mClipFilePath;
    /**
     * 源文件的开始点
     */
    private int mSrcStart;
    /**
     * 源文件的长度
     */
    private int mSrcLength;
    /**
     * 视频裁剪开始
     */
    private int mSceneTrimStart;
    /**
     * 视频裁剪的长度
     */
    private int mSceneTrimLength;
    /**
     * 唯一的ID标志
     */
    private String mUniqueId;
    /**
     * 创建的时间
     */
    private long mCreateTime = 0;

    /**
     * Defaults to NORMAL; both save and clone carry it over.
     */
    private ClipType mType = ClipType.NORMAL;
    /**
     * 是否为视频
     */
    private boolean bVideo;

    /**
     * 是否为画中画场景
     */
    private boolean bPipScene;

    private int mRotateAngle;

    private boolean mMirrorValue;
    /**
     * 是否为播放出倒序效果
     */
    private boolean bReversed;

    /**
     * Public and may be null; save and clone copy it into a new RectF, so the copies do not share
     * it.
     */
    public RectF mCropRect;

    /**
     * 是否静音
     */
    private boolean bMute;
    /**
     * 音量值
     */
    private int mAudioVolume = 100;
    /**
     * 声音音调的音效值
     */
    private float mSoundTone;
    /**
     * 声音音调的真实值
     */
    private float mSoundToneReal;
    /**
     * 播放倍速
     */
    private float mTimeScale = 1.0f;
    /**
     * 裁剪视频长度
     */
    private int mKitRealLength;

    /******************动画特效相关字段*************************/
    private EffectPropData[] mSceneParamData;
    private EffectPropData[] mSceneBgParamData;
    /**
     * save and clone rebuild this array from cloned elements, and getAdjustParams2Int flattens it
     * to ints.
     */
    private EffectPropData[] mAdjustParamData;

    /*****************背景特效相关字段**************/
    private boolean bColorEffect = false;

    /**
     * Passed unchanged as the image path of the SceneBgData built by convertClipBgData.
     */
    private String mImgBgPath;

    /******************转场相关字段**********************/
    private TransInfo mCrossInfo = new TransInfo();
    /****************辅助相关字段****************/
    public VeMSize mSourceSize = new VeMSize(); // 源大小
    /**
     * clone shares this object with the source model, because super.clone copies the reference,
     * and save leaves it untouched.
     */
    private SceneAttribute mKitClipAttribute = new SceneAttribute();

    public ClipModelV2() {

    }

    public String getClipFilePath() {
        return this.mClipFilePath;
    }

    public void setClipFilePath(String filePath) {
        this.mClipFilePath = filePath;
    }

    public int getmSrcStart() {
        return mSrcStart;
    }

    public void setmSrcStart(int mSrcStart) {
        this.mSrcStart = mSrcStart;
    }

    public int getmSrcLength() {
        return mSrcLength;
    }

    public void setmSrcLength(int mSrcLength) {
        this.mSrcLength = mSrcLength;
    }

    public int getmSceneTrimStart() {
        return mSceneTrimStart;
    }

    public void setmSceneTrimStart(int mSceneTrimStart) {
        this.mSceneTrimStart = mSceneTrimStart;
    }

    public int getmSceneTrimLength() {
        return mSceneTrimLength;
    }

    public void setmSceneTrimLength(int mSceneTrimLength) {
        this.mSceneTrimLength = mSceneTrimLength;
    }

    /**
     * Sum of trim start and trim length, e.g. start 1000 and length 3000 give 4000.
     */
    public int getClipTrimEnd() {
        return mSceneTrimStart + mSceneTrimLength;
    }

    public String getmUniqueId() {
        return mUniqueId;
    }

    public void setmUniqueId(String mUniqueId) {
        this.mUniqueId = mUniqueId;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public ClipType getType() {
        return mType;
    }

    public void setType(ClipType type) {
        this.mType = type;
    }

    public boolean isbVideo() {
        return bVideo;
    }

    public void setbVideo(boolean bVideo) {
        this.bVideo = bVideo;
    }

    public boolean isbPipScene() {
        return bPipScene;
    }

    public void setbPipScene(boolean bPipScene) {
        this.bPipScene = bPipScene;
    }

    public int getmRotateAngle() {
        return mRotateAngle;
    }

    public void setmRotateAngle(int mRotateAngle) {
        this.mRotateAngle = mRotateAngle;
    }

    public boolean getmMirrorValue() {
        return mMirrorValue;
    }

    public void setmMirrorValue(boolean mMirrorValue) {
        this.mMirrorValue = mMirrorValue;
    }

    public boolean isReversed() {
        return bReversed;
    }

    public void setbReversed(boolean bReversed) {
        this.bReversed = bReversed;
    }

    public boolean isbMute() {
        return bMute;
    }

    public void setbMute(boolean bMute) {
        this.bMute = bMute;
    }

    public int getmAudioVolume() {
        return mAudioVolume;
    }

    public void setmAudioVolume(int mAudioVolume) {
        this.mAudioVolume = mAudioVolume;
    }

    public float getmTimeScale() {
        return mTimeScale;
    }

    public void setmTimeScale(float mTimeScale) {
        this.mTimeScale = mTimeScale;
    }

    public int getmKitRealLength() {
        return mKitRealLength;
    }

    public void setmKitRealLength(int mKitRealLength) {
        this.mKitRealLength = mKitRealLength;
    }

    public SceneAttribute getmKitClipAttribute() {
        return mKitClipAttribute;
    }

    public void setmKitClipAttribute(SceneAttribute mKitClipAttribute) {
        this.mKitClipAttribute = mKitClipAttribute;
    }

    public EffectPropData[] getmSceneParamData() {
        return mSceneParamData;
    }

    /**
     * Links scene slots 0 and 2 into the background array, writing into the background's existing
     * elements. Each slot is copied only when both arrays are long enough for it. For example, a
     * scene array of length 3 and a background of length 8 copy slots 0 and 2 and leave slot 1
     * alone. If the scene array has length 2, only slot 0 is copied.
     */
    public void setmSceneParamData(EffectPropData[] mSceneParamData) {
        this.mSceneParamData = mSceneParamData;
        if (mSceneBgParamData != null && this.mSceneParamData != null) {
            if (mSceneBgParamData.length > 0 && this.mSceneParamData.length > 0) {
                mSceneBgParamData[0].mValue = this.mSceneParamData[0].mValue;
            }
            if (mSceneBgParamData.length > 2 && this.mSceneParamData.length > 2) {
                mSceneBgParamData[2].mValue = this.mSceneParamData[2].mValue;
            }
        }
    }

    public EffectPropData[] getmSceneBgParamData() {
        return mSceneBgParamData;
    }

    /**
     * Mirror of setmSceneParamData: background slots 0 and 2 overwrite the scene's. When both
     * setters are called, the one called last decides the shared slots.
     */
    public void setmSceneBgParamData(EffectPropData[] mSceneBgParamData) {
        this.mSceneBgParamData = mSceneBgParamData;
        if (this.mSceneParamData != null && this.mSceneBgParamData != null) {
            if (mSceneParamData.length > 0 && this.mSceneBgParamData.length > 0) {
                mSceneParamData[0].mValue = this.mSceneBgParamData[0].mValue;
            }
            if (mSceneParamData.length > 2 && this.mSceneBgParamData.length > 2) {
                mSceneParamData[2].mValue = this.mSceneBgParamData[2].mValue;
            }
        }
    }

    public float getmSoundTone() {
        return mSoundTone;
    }

    public void setmSoundTone(float mSoundTone) {
        this.mSoundTone = mSoundTone;
    }

    public float getmSoundToneReal() {
        return mSoundToneReal;
    }

    public void setmSoundToneReal(float mSoundToneReal) {
        this.mSoundToneReal = mSoundToneReal;
    }

    /**
     * Compares the clip path with a fixed file under the app files directory. The path must be
     * non-null, since calling contentEquals on null throws.
     */
    public boolean isEndClipFilm() {
        return getClipFilePath().contentEquals(
                AssetPaths.getFilesDirPath() + "engine/ini/elnerex_default_clip_end_film_pic.png"
        );
    }

    public EffectPropData[] getAdjustParams() {
        return mAdjustParamData;
    }


    /**
     * Returns null when there is no adjust data. Otherwise it returns one int per element, in the
     * same order.
     */
    public int[] getAdjustParams2Int() {
        if (mAdjustParamData == null) {
            return null;
        } else {
            int[] ret = new int[mAdjustParamData.length];
            // Every slot of ret is filled from the matching adjust value.
            for (int i = 0; i < mAdjustParamData.length; i++) {
                ret[i] = mAdjustParamData[i].mValue;
            }
            return ret;
        }
    }

    public void setmAdjustParamData(EffectPropData[] mAdjustParamData) {
        this.mAdjustParamData = mAdjustParamData;
    }

    public void setClipImgBgPath(String imgBgPath) {
        this.mImgBgPath = imgBgPath;
    }

    public String getClipImgBgPath() {
        return mImgBgPath;
    }

    public TransInfo getmCrossInfo() {
        return mCrossInfo;
    }

    /**
     * A non-null argument is copied into the existing TransInfo through save, so the caller's
     * object is not kept and getmCrossInfo returns the same instance as before. Passing null
     * resets the field to a new default TransInfo.
     */
    public void setmCrossInfo(TransInfo mCrossInfo) {
        if (mCrossInfo != null) {
            this.mCrossInfo.save(mCrossInfo);
        } else {
            this.mCrossInfo = new TransInfo();
        }
    }

    /**
     * Removes half of the transition's real duration from the trim length, using integer division.
     * For example, trim 5000 with a transition of 1001 gives 5000 - 500 = 4500.
     */
    public int getClipTrueLength() {
        int trueLength = mSceneTrimLength;
        if (mCrossInfo != null) {
            trueLength -= (mCrossInfo.getTransRealDuration() / 2);
        }
        return trueLength;
    }

    /**
     * Blur is read from slot 5 only in image mode. In color mode, slot 5 holds the red part of the
     * first color (see getBgColors), so 0 is returned instead. Fewer than 6 slots also gives 0.
     */
    public int getBgBlur() {
        if (!bColorEffect) {
            if (mSceneBgParamData != null && mSceneBgParamData.length >= 6) {
                return mSceneBgParamData[5].mValue;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Argument order is color flag, colors, angle, blur, animation flag, then image path.
     */
    public SceneBgData convertClipBgData() {
        return new SceneBgData(bColorEffect, getBgColors(), getBGColorAngel(), getBgBlur(), isBGAnimEnable(), mImgBgPath);
    }

    /**
     * Used only in color mode with at least 8 slots. Slots 5–7 hold the first RGB color, 8–10 the
     * second and 13–15 the third, and slot 16 picks the count. With fewer than 10 slots it returns
     * one color. From 10 to 16 slots it returns two. From 17 slots up, slot 16 decides: 1 gives
     * one color, 2 gives two, and any other value gives three. In every other case it returns two
     * zeros.
     */
    @ColorArray
    public int[] getBgColors() {
        if (bColorEffect && mSceneBgParamData != null && mSceneBgParamData.length >= 8) {
            //渐变色起始值至少为8个
            if (mSceneBgParamData.length < 10) {
                //纯色
                return new int[]{Color.rgb(mSceneBgParamData[5].mValue, mSceneBgParamData[6].mValue, mSceneBgParamData[7].mValue)};
            } else if (mSceneBgParamData.length < 17) {
                //渐变两色
                return new int[]{Color.rgb(mSceneBgParamData[5].mValue, mSceneBgParamData[6].mValue, mSceneBgParamData[7].mValue), Color.rgb(mSceneBgParamData[8].mValue, mSceneBgParamData[9].mValue, mSceneBgParamData[10].mValue)};
            } else {
                //渐变三色或者纯色
                if (mSceneBgParamData[16].mValue == 1) {
                    // One color: only slots 5–7 are used.
                    return new int[]{Color.rgb(mSceneBgParamData[5].mValue, mSceneBgParamData[6].mValue, mSceneBgParamData[7].mValue),};
                } else if (mSceneBgParamData[16].mValue == 2) {
                    return new int[]{Color.rgb(mSceneBgParamData[5].mValue, mSceneBgParamData[6].mValue, mSceneBgParamData[7].mValue), Color.rgb(mSceneBgParamData[8].mValue, mSceneBgParamData[9].mValue, mSceneBgParamData[10].mValue)};
                } else {
                    // Three colors, with slots 13–15 placed in the middle between the first color
                    // (5–7) and the second (8–10). For example, slot 16 = 3 with red in 5–7, green
                    // in 13–15 and blue in 8–10 gives the order red, green, blue.
                    return new int[]{Color.rgb(mSceneBgParamData[5].mValue, mSceneBgParamData[6].mValue, mSceneBgParamData[7].mValue), Color.rgb(mSceneBgParamData[13].mValue, mSceneBgParamData[14].mValue, mSceneBgParamData[15].mValue), Color.rgb(mSceneBgParamData[8].mValue, mSceneBgParamData[9].mValue, mSceneBgParamData[10].mValue)};
                }
            }
        }

        return new int[]{0, 0};
    }

    /**
     * Angle comes from slot 11 when there are at least 12 slots, and is 0 otherwise. It is read in
     * both color and image mode.
     */
    private int getBGColorAngel() {
        if (mSceneBgParamData != null && mSceneBgParamData.length >= 12) {
            return mSceneBgParamData[11].mValue;
        }
        return 0;
    }

    /**
     * Which slot is read depends on array length alone. More than 12 slots read slot 12, and 8 to
     * 12 slots read slot 7. In a color array of that size, slot 7 is also the blue part of the
     * first color. Any positive value means enabled.
     */
    private boolean isBGAnimEnable() {
        //当前如果存在背景缩放的效果,返回该效果是否开启
        if (mSceneBgParamData != null) {
            if (mSceneBgParamData.length > 12) {
                return mSceneBgParamData[12].mValue > 0;
            } else if (mSceneBgParamData.length > 7) {
                return mSceneBgParamData[7].mValue > 0;
            }
        }

        return false;
    }

    public VeMSize getmSourceSize() {
        return mSourceSize;
    }

    public boolean isbColorEffect() {
        return bColorEffect;
    }

    public void setbColorEffect(boolean bColorEffect) {
        this.bColorEffect = bColorEffect;
    }

    /**
     * Copies data into this instance in place, so holders of this object see the change. data and
     * its mSourceSize must be non-null. save leaves mSoundToneReal, mKitRealLength and
     * mKitClipAttribute unchanged. The arrays are assigned directly rather than through the
     * setters, so their linked slots are not synced again here.
     */
    public void save(ClipModelV2 data) {
        this.mClipFilePath = data.mClipFilePath;
        this.mClipSourceFilePath = data.mClipSourceFilePath;
        this.mSrcStart = data.mSrcStart;
        this.mSrcLength = data.mSrcLength;
        this.mSceneTrimStart = data.mSceneTrimStart;
        this.mSceneTrimLength = data.mSceneTrimLength;
        this.mUniqueId = data.mUniqueId;
        this.mCreateTime = data.mCreateTime;
        this.mType = data.mType;
        this.bVideo = data.bVideo;
        this.bPipScene = data.bPipScene;
        this.mRotateAngle = data.mRotateAngle;
        this.bMute = data.bMute;
        this.mAudioVolume = data.mAudioVolume;
        this.mSoundTone = data.mSoundTone;
        this.mTimeScale = data.mTimeScale;
        this.bColorEffect = data.bColorEffect;
        this.mImgBgPath = data.mImgBgPath;
        this.mMirrorValue = data.mMirrorValue;
        this.bReversed = data.bReversed;
        if (data.mCropRect != null) {
            this.mCropRect = new RectF(data.mCropRect);
        } else {
            this.mCropRect = null;
        }
        // Each array is replaced before its elements are cloned. If an element clone throws, for
        // example on a null element, the error is swallowed. The array being built then keeps
        // nulls from that index on, and any arrays not yet reached keep their old contents.
        try {
            if (data.mSceneParamData != null) {
                this.mSceneParamData = new EffectPropData[data.mSceneParamData.length];
                for (int i = 0; i < mSceneParamData.length; i++) {
                    this.mSceneParamData[i] = (EffectPropData) data.mSceneParamData[i].clone();
                }
            } else {
                this.mSceneParamData = null;
            }
            if (data.mSceneBgParamData != null) {
                this.mSceneBgParamData = new EffectPropData[data.mSceneBgParamData.length];
                for (int i = 0; i < mSceneBgParamData.length; i++) {
                    this.mSceneBgParamData[i] = (EffectPropData) data.mSceneBgParamData[i].clone();
                }
            } else {
                this.mSceneBgParamData = null;
            }
            if (data.mAdjustParamData != null) {
                this.mAdjustParamData = new EffectPropData[data.mAdjustParamData.length];
                for (int i = 0; i < mAdjustParamData.length; i++) {
                    this.mAdjustParamData[i] = (EffectPropData) data.mAdjustParamData[i].clone();
                }
            } else {
                this.mAdjustParamData = null;
            }
        } catch (Throwable e) {

        }
        // Copies into the existing TransInfo instead of replacing it, which keeps the reference
        // used by getmCrossInfo.
        mCrossInfo.save(data.mCrossInfo);
        // A new VeMSize, so later size edits do not reach the source model.
        this.mSourceSize = new VeMSize(data.mSourceSize.mWidth, data.mSourceSize.mHeight);
    }


    /**
     * 是否发生了变调(存在不支持变声的单独处理)
     */
    public static boolean isClipToneChange(List<ClipModelV2> oldModels, List<ClipModelV2> newModels) {
        // Null lists count as no change. A different clip count counts as a change.
        if (oldModels != null && newModels != null) {
            int oldNum = oldModels.size();
            int newNum = newModels.size();
            //项目片段数被更改,则变声处理
            if (oldNum != newNum) {
                return true;
            } else {
                for (int i = 0; i < oldNum; i++) {
                    // An old clip that is null or has an empty id ends the whole check with false.
                    if (oldModels.get(i) != null && !TextUtils.isEmpty(oldModels.get(i).getmUniqueId())) {
                        // Searches the new list for the same id. A null or empty-id new clip seen
                        // before a match ends the check with false. An old id with no match in the
                        // new list is ignored. For example, old [A tone 0, B tone 0] and new [B
                        // tone 2, A tone 0]: A matches at j=1 with equal tone, then B matches at
                        // j=0 with a different tone, so the result is true.
                        for (int j = 0; j < newNum; j++) {
                            if (newModels.get(j) != null && !TextUtils.isEmpty(newModels.get(j).getmUniqueId())) {
                                // A match ends the search for this clip, and the next old clip
                                // is checked.
                                if (oldModels.get(i).getmUniqueId().equals(newModels.get(j).getmUniqueId())) {
                                    // Tones are floats compared exactly, so any difference at all
                                    // counts as a change.
                                    if (oldModels.get(i).getmSoundTone() != newModels.get(j).getmSoundTone()) {
                                        return true;
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                //不支持变声的情况处理
                                return false;
                            }
                        }
                    } else {
                        //不支持变声的情况处理
                        return false;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 克隆确保是深度copy
     */
    @NonNull
    @Override
    public ClipModelV2 clone() throws CloneNotSupportedException {
        // super.clone gives a shallow copy. The lines below replace the transition, size, rect and
        // arrays, while strings and mKitClipAttribute stay shared. If mCropRect is null, the
        // clone's is already null.
        ClipModelV2 cloneModel = (ClipModelV2) super.clone();
        cloneModel.mCrossInfo = mCrossInfo.clone();
        cloneModel.mSourceSize = new VeMSize(mSourceSize.mWidth, mSourceSize.mHeight);
        if (mCropRect != null) {
            cloneModel.mCropRect = new RectF(mCropRect);
        }
        if (mSceneParamData != null) {
            EffectPropData[] sceneDatas = new EffectPropData[mSceneParamData.length];
            for (int i = 0; i < sceneDatas.length; i++) {
                sceneDatas[i] = (EffectPropData) mSceneParamData[i].clone();
            }
            // Going through the setter links slots 0 and 2 with whatever background array the
            // clone holds at this point.
            cloneModel.setmSceneParamData(sceneDatas);
        }

        if (mSceneBgParamData != null) {
            EffectPropData[] bgDatas = new EffectPropData[mSceneBgParamData.length];
            for (int i = 0; i < bgDatas.length; i++) {
                bgDatas[i] = (EffectPropData) mSceneBgParamData[i].clone();
            }
            // Setting the background after the scene means the new scene array's slots 0 and 2 end
            // up with the background's values.
            cloneModel.setmSceneBgParamData(bgDatas);
        }

        if (mAdjustParamData != null) {
            EffectPropData[] adjustData = new EffectPropData[mAdjustParamData.length];
            for (int i = 0; i < adjustData.length; i++) {
                adjustData[i] = (EffectPropData) mAdjustParamData[i].clone();
            }
            cloneModel.setmAdjustParamData(adjustData);
        }
        return cloneModel;
    }

    /**
     * Null gives null. Any throw, such as a null element in the list, stops the loop, and the
     * clips cloned so far are returned.
     */
    public static List<ClipModelV2> cloneClipModelLists(List<ClipModelV2> clipLists) {
        if (clipLists == null) {
            return null;
        } else {
            List<ClipModelV2> cloneList = new ArrayList<>();
            try {
                for (ClipModelV2 clip : clipLists) {
                    cloneList.add(clip.clone());
                }
            } catch (Throwable e) {

            }
            return cloneList;
        }
    }

    /**
     * Same as cloneClipModelLists, but skips clips whose path is the end-film image. A clip with a
     * null path throws inside isEndClipFilm, which ends the loop early.
     */
    public static List<ClipModelV2> cloneClipModelListsWithoutEndFilm(List<ClipModelV2> clipLists) {
        if (clipLists == null) {
            return null;
        } else {
            List<ClipModelV2> cloneList = new ArrayList<>();
            try {
                for (ClipModelV2 clip : clipLists) {
                    if (!clip.isEndClipFilm()) {
                        cloneList.add(clip.clone());
                    }
                }
            } catch (Throwable e) {

            }
            return cloneList;
        }
    }

    /**
     * 检测是否是原始背景
     *
     * @return true 为原始背景
     */
    public boolean isOrgBgEffectPosInfo() {
        // Reads position fields from the background array through EffectPosInfo.readScene. The
        // result is true only when width and height are both exactly 10000 and both centers are
        // exactly 5000.
        EffectPosInfo posInfo = new EffectPosInfo();
        posInfo.readScene(getmSceneBgParamData());
        return posInfo.width == 10000 && posInfo.height == 10000 && posInfo.centerPosX == 5000 && posInfo.centerPosY == 5000;
    }
}

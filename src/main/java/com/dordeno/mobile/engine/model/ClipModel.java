/*
 * Describes one clip of an editing project: its source type and duration, its type in the project,
 * its index, its ranges, counts of attached items, and flags for reverse playback. Ranges are
 * QRange objects read by index, with get(0) as the start and get(1) as the length. getClipLen
 * combines these ranges with the reverse-trim flag and the source duration to work out the
 * playable length. Most other members are plain accessors. Both clone and the copy constructor
 * give the new instance its own QRange objects, but the copy constructor carries over fewer
 * fields.
 */
package com.dordeno.mobile.engine.model;

import androidx.annotation.Keep;

import jallarix.engine.base.QRange;

@Keep
public class ClipModel implements Cloneable {
    /**
     * Values for mType; among these, only CLIP_TYPE_THEME_CLIP is tested in this class, by
     * isCover.
     */
    public static final int CLIP_TYPE_NORMAL_CLIP = 1;
    public static final int CLIP_TYPE_TRANSITION_CLIP = 2;
    public static final int CLIP_TYPE_THEME_CLIP = 3;
    public static final int CLIP_TYPE_EMPTY_CLIP = 4;

    /**
     * 源 支持图片和视频
     */
    private int mSrcType;
    /**
     * Duration
     */
    private int mSourceDuration;
    /**
     * 工程中用的类型
     */
    private int mType;
    /**
     * 当前clip在工程列表中真实的index(包括隐藏的clip)
     */
    private int mClipIndex;
    /**
     * clip的范围
     */
    private QRange mClipRange;
    // clip 时间倒流
    private QRange mClipTrimReverseRange;
    /**
     * clip transition时长
     */
    private int mTransDuration;
    /**
     * clip effect个数
     */
    private int mEffectCount;
    /**
     * clip text个数
     */
    private int mTextCount;
    /**
     * clip dub个数
     */
    private int mDubCount;
    /**
     * 缩放级别
     */
    private int mScaleLevel;

    /**
     * Public and not set by any method here; clone keeps its value through Object.clone, while the
     * copy constructor leaves it null.
     */
    public String clipKey;

    /**
     * clip导入时的原文件全路径
     */
    private String mClipFilePath;

    /**
     * clip reverse时的reverse文件路径.
     */
    private String mClipReverseFilePath;

    /**
     * 作为缓存的文件列表的索引
     */
    private int mCacheIndex = 0;

    /**
     * 是否是Clip的MV类型
     */
    private boolean isMVClip = false;

    /**
     * Clip被Rotated
     */
    private int mRotate = 0;

    /**
     * 是否是PIP类型的Clip
     */
    private boolean isPIPClip = false;

    /**
     * 反向模式
     */
    private boolean bIsReverseMode = false;

    /**
     * clip是否被reverse过
     */
    private boolean isClipReverse = false;

    /**
     * clip trim的时候是否在reverse的范围内
     */
    private boolean isClipReverseTrimMode = false;

    // clip源文件是否缺失
    private boolean isClipSrcFileMissing;


    /**
     * Written only through its setter; clone and the copy constructor each build a new QRange from
     * it when it is set.
     */
    private QRange mClipDunbiRange;// clip动比范围

    /**
     * Public field, so callers may replace it directly; both copying paths give the copy a new
     * QRange built from it.
     */
    public QRange mClipSrcRange;// clip源范围

    public ClipModel() {
    }

    /**
     * Returns 0 when no clip range exists; otherwise the result depends on isClipReverseTrimMode
     * and, in that mode, on the trim-reverse range and the source duration.
     */
    public int getClipLen() {
        if (null == mClipRange) {
            return 0;
        }

        // In normal mode the length is simply index 1 of the clip range, whatever the trim-reverse
        // range holds.
        if (!isClipReverseTrimMode) {
            return mClipRange.get(1);
        }

        // In reverse-trim mode a missing trim-reverse range yields 0 rather than falling back to
        // the plain clip range.
        if (null == mClipTrimReverseRange) {
            return 0;
        }

        // A known source duration takes priority: with mSourceDuration 10000 and trim-reverse
        // length 3000 the result is 7000.
        if (mSourceDuration != 0) {
            return mSourceDuration - mClipTrimReverseRange.get(1);
        }

        // Without a source duration, the clip range length is used instead: clip length 8000 and
        // trim-reverse length 3000 give 5000.
        return mClipRange.get(1) - mClipTrimReverseRange.get(1);
    }

    /**
     * Start is index 0 of the clip range, or 0 when no range is set.
     */
    public int getStartPos() {
        if (null == mClipRange) {
            return 0;
        }
        return mClipRange.get(0);
    }

    public int getmClipCacheIndex() {
        return mCacheIndex;
    }

    public String getmClipFilePath() {
        return mClipFilePath;
    }

    public int getmClipIndex() {
        return mClipIndex;
    }

    public QRange getmClipRange() {
        return mClipRange;
    }

    public String getmClipReverseFilePath() {
        return mClipReverseFilePath;
    }

    public QRange getmClipTrimReverseRange() {
        return mClipTrimReverseRange;
    }

    public int getmEffectCount() {
        return mEffectCount;
    }

    public int getmRotate() {
        return mRotate;
    }

    public int getmScaleLevel() {
        return mScaleLevel;
    }

    public int getmSourceDuration() {
        return mSourceDuration;
    }

    public int getmSrcType() {
        return mSrcType;
    }

    /**
     * Negative stored durations are clamped, so -200 reads as 0, while the field itself keeps the
     * negative value.
     */
    public int getmTransDuration() {
        return (mTransDuration < 0) ? 0 : mTransDuration;
    }

    public int getmType() {
        return mType;
    }

    public boolean isClipReverse() {
        return isClipReverse;
    }

    public boolean isClipReverseTrimMode() {
        return isClipReverseTrimMode;
    }

    public boolean isCover() {
        return (getmType() == ClipModel.CLIP_TYPE_THEME_CLIP);
    }

    /**
     * Only source type 2 counts as an image; any other value, including the default 0, returns
     * false.
     */
    public boolean isImage() {
        if (getmSrcType() == 2) {
            return true;
        }

        return false;
    }

    public boolean isMVClip() {
        return isMVClip;
    }

    public boolean isPIPClip() {
        return isPIPClip;
    }

    public boolean isbIsReverseMode() {
        return bIsReverseMode;
    }

    public void setClipReverseTrimMode(boolean isClipReverseTrimMode) {
        this.isClipReverseTrimMode = isClipReverseTrimMode;
    }

    public void setClipSrcFileMissing(boolean clipSrcFileMissing) {
        isClipSrcFileMissing = clipSrcFileMissing;
    }

    public void setIsClipReverse(boolean isClipReverse) {
        this.isClipReverse = isClipReverse;
    }

    public void setMVClip(boolean isMVClip) {
        this.isMVClip = isMVClip;
    }

    public void setPIPClip(boolean isPIPClip) {
        this.isPIPClip = isPIPClip;
    }

    public void setbIsReverseMode(boolean bIsReverseMode) {
        this.bIsReverseMode = bIsReverseMode;
    }

    /**
     * Returns the index it was given, so the call can be used inside an expression.
     */
    public int setmClipCacheIndex(int index) {
        this.mCacheIndex = index;
        return index;
    }

    public void setmClipDunbiRange(QRange mClipDunbiRange) {
        this.mClipDunbiRange = mClipDunbiRange;
    }

    public void setmClipFilePath(String clipFilePath) {
        this.mClipFilePath = clipFilePath;
    }

    public void setmClipIndex(int clipIndex) {
        this.mClipIndex = clipIndex;
    }

    public void setmClipRange(QRange clipRange) {
        this.mClipRange = clipRange;
    }

    public void setmClipReverseFilePath(String clipReverseFilePath) {
        this.mClipReverseFilePath = clipReverseFilePath;
    }

    public void setmClipTrimReverseRange(QRange clipTrimReverseRange) {
        this.mClipTrimReverseRange = clipTrimReverseRange;
    }

    public void setmDubCount(int mDubCount) {
        this.mDubCount = mDubCount;
    }

    public void setmEffectCount(int mEffectCount) {
        this.mEffectCount = mEffectCount;
    }

    public void setmRotate(int mRotate) {
        this.mRotate = mRotate;
    }

    public void setmScaleLevel(int scaleLevel) {
        this.mScaleLevel = scaleLevel;
    }

    public void setmSourceDuration(int sourceDuration) {
        this.mSourceDuration = sourceDuration;
    }

    public void setmSrcType(int srcType) {
        this.mSrcType = srcType;
    }

    public void setmTextCount(int textCount) {
        this.mTextCount = textCount;
    }

    public void setmTransDuration(int transDuration) {
        this.mTransDuration = transDuration;
    }

    public void setmType(int type) {
        this.mType = type;
    }

    @Override
    public String toString() {
        String desc;
        // With a range set, the text shows its two values; with none, Object's default text is
        // returned.
        if (mClipRange != null) {
            desc = "(mClipRange(" + this.mClipRange.get(0) + "," + this.mClipRange.get(1) + ")";
        } else {
            return super.toString();
        }
        return "" + desc;
    }

    @Override
    public ClipModel clone() throws CloneNotSupportedException {
        // Object.clone copies every field as it stands, so the QRange fields would be shared with
        // the source until the steps below replace them.
        ClipModel clipModel = (ClipModel) super.clone();
        // Each non-null range is replaced with a new QRange built from the source's range, so
        // later changes to the source's range objects do not reach the clone.
        if (mClipRange != null) {
            clipModel.mClipRange = new QRange(mClipRange);
        }
        if (mClipTrimReverseRange != null) {
            clipModel.mClipTrimReverseRange = new QRange(mClipTrimReverseRange);
        }
        if (mClipDunbiRange != null) {
            clipModel.mClipDunbiRange = new QRange(mClipDunbiRange);
        }
        if (mClipSrcRange != null) {
            clipModel.mClipSrcRange = new QRange(mClipSrcRange);
        }

        return clipModel;
    }

    /**
     * Copy constructor: it copies a chosen set of fields. isMVClip, isPIPClip, bIsReverseMode,
     * isClipReverse, mClipReverseFilePath and clipKey are not copied and keep their declared
     * defaults.
     */
    public ClipModel(ClipModel model) {
        super();
        // A null model leaves every field at its declared default, the same as the no-argument
        // constructor.
        if (model != null) {
            this.mSrcType = model.mSrcType;
            this.mSourceDuration = model.mSourceDuration;
            this.mType = model.mType;
            this.mClipIndex = model.mClipIndex;
            if (model.mClipRange != null) {
                this.mClipRange = new QRange(model.mClipRange);
            }
            if (model.mClipDunbiRange != null) {
                this.mClipDunbiRange = new QRange(model.mClipDunbiRange);
            }
            this.isClipReverseTrimMode = model.isClipReverseTrimMode;
            if (model.mClipTrimReverseRange != null) {
                this.mClipTrimReverseRange = new QRange(model.mClipTrimReverseRange);
            }
            this.mTransDuration = model.mTransDuration;
            this.mEffectCount = model.mEffectCount;
            this.mTextCount = model.mTextCount;
            this.mDubCount = model.mDubCount;
            this.mScaleLevel = model.mScaleLevel;

            this.mClipFilePath = model.mClipFilePath;
            this.mCacheIndex = model.mCacheIndex;
            this.isClipSrcFileMissing = model.isClipSrcFileMissing;
            // The copy gets its own QRange when the source has one and null otherwise.
            this.mClipSrcRange = model.mClipSrcRange != null ? new QRange(model.mClipSrcRange) : null;
            this.mRotate=model.mRotate;
        }
    }
}

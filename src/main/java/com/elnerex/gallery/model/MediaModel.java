/*
 * Carries one media item between gallery screens as a Parcelable, built through Builder or setters
 * and rebuilt from a parcel by CREATOR. The parcel constructor and writeToParcel share one fixed
 * field order, and copy() relies on that order to clone a model. Template slots use clearMedia and
 * cover to drop or take over only the file fields, while the slot's own settings, such as
 * pitDuration, stay. Equality and hashing rest on filePath alone.
 */
package com.elnerex.gallery.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;


/**
 * One picked media item of the gallery. sourceType 0 is a video, 1 a picture, 2 a gif; rangeInFile is the trimmed
 * part of a video, cropRange and cropRect what the trim screen cut.
 */
public class MediaModel implements Parcelable {

    private String id;
    private int sourceType;
    private String filePath;
    private String rawFilepath;
    private String originPath;
    private long duration;
    private int rotation;
    private GRange rangeInFile;
    private GRange cropRange;
    /**
     * Starts as FALSE, not null; a null set later still parcels as false, because writeToParcel
     * writes 1 only for TRUE.
     */
    private Boolean isCropped = Boolean.FALSE;
    private RectF cropRect;
    private boolean is8k;
    private int mediaViewType;
    private int order;
    private int width;
    private int height;
    private long dateModify;
    private String mediaKey;
    private String netCoverUrl;
    private boolean needDownload;
    private String eyefulId;
    private int mDataBaseId;
    private long size;
    private String dateText;
    private boolean isRaw;
    private boolean isVipFormat;
    private boolean isBmp;
    private boolean fromTackCamera;
    /**
     * A template slot's length in milliseconds (the media put in it must fill it).
     */
    private long pitDuration;

    public MediaModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRawFilepath() {
        return rawFilepath;
    }

    public String getOriginPath() {
        return originPath;
    }

    public void setOriginPath(String originPath) {
        this.originPath = originPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public GRange getRangeInFile() {
        return rangeInFile;
    }

    public void setRangeInFile(GRange rangeInFile) {
        this.rangeInFile = rangeInFile;
    }

    public GRange getCropRange() {
        return cropRange;
    }

    public void setCropRange(GRange cropRange) {
        this.cropRange = cropRange;
    }

    public Boolean isCropped() {
        return isCropped;
    }

    public void setCropped(Boolean cropped) {
        isCropped = cropped;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public boolean isIs8k() {
        return is8k;
    }

    public int getMediaViewType() {
        return mediaViewType;
    }

    public void setMediaViewType(int mediaViewType) {
        this.mediaViewType = mediaViewType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDateModify() {
        return dateModify;
    }

    public String getNetCoverUrl() {
        return netCoverUrl;
    }

    public void setNetCoverUrl(String netCoverUrl) {
        this.netCoverUrl = netCoverUrl;
    }

    /**
     * True for an online item (Giphy ...) whose filePath is still the remote url.
     */
    public boolean isNeedDownload() {
        return needDownload;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The stock-media id of an item picked from a stock source (empty for a local file).
     */
    public String getEyefulId() {
        return eyefulId;
    }

    /**
     * The media store's id of a local item.
     */
    public int getmDataBaseId() {
        return mDataBaseId;
    }

    public boolean isRaw() {
        return isRaw;
    }

    public boolean isVipFormat() {
        return isVipFormat;
    }

    public boolean isBmp() {
        return isBmp;
    }

    public void setBmp(boolean bmp) {
        isBmp = bmp;
    }

    public void setFromTackCamera(boolean fromTackCamera) {
        this.fromTackCamera = fromTackCamera;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRawFilepath(String rawFilepath) {
        this.rawFilepath = rawFilepath;
    }

    public long getPitDuration() {
        return pitDuration;
    }

    public void setPitDuration(long pitDuration) {
        this.pitDuration = pitDuration;
    }

    /** Empties a template slot: what cover takes over goes, the slot's own fields stay. */
    public void clearMedia() {
        // Clears exactly the eight fields that cover copies, so a slot emptied here and later
        // covered is fully refilled, while id, sourceType, ranges, crop data and pitDuration are
        // kept; keep both lists the same when adding a file field.
        filePath = null;
        originPath = null;
        duration = 0;
        rotation = 0;
        width = 0;
        height = 0;
        size = 0;
        needDownload = false;
    }

    /** Takes over the file of another model (a downloaded copy of this one). */
    public void cover(MediaModel other) {
        // Every copied value is a primitive or a string, so later changes to other do not reach
        // this model; needDownload comes along too, so covering with a still-remote model keeps
        // this one marked for download.
        filePath = other.filePath;
        originPath = other.originPath;
        duration = other.duration;
        rotation = other.rotation;
        width = other.width;
        height = other.height;
        size = other.size;
        needDownload = other.needDownload;
    }

    /**
     * A field-by-field copy (through a parcel).
     */
    public MediaModel copy() {
        // Writing and then reading one parcel reuses the field order of writeToParcel and the
        // parcel constructor, so a field left out of them is not copied.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Writing leaves the position at the end; without rewinding, the constructor would
            // start reading there instead of at the first field.
            parcel.setDataPosition(0);
            return new MediaModel(parcel);
        } finally {
            // Recycled in finally so the pooled parcel is returned even if reading throws.
            parcel.recycle();
        }
    }

    public String getMediaKey() {
        return mediaKey;
    }

    /**
     * Two models are the same item when they point at the same file.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaModel)) return false;
        MediaModel other = (MediaModel) o;
        // Only filePath is compared, so models that differ in id, range or crop are still equal,
        // and two models with a null filePath, such as slots emptied by clearMedia, are equal to
        // each other; contains and remove on collections follow this rule.
        return filePath != null ? filePath.equals(other.filePath) : other.filePath == null;
    }

    @Override
    public int hashCode() {
        // Hashes the single field that equals compares, with 0 for a null path, so equal models
        // always share a hash.
        return filePath != null ? filePath.hashCode() : 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added on one side
     * only shifts every later read.
     */
    protected MediaModel(Parcel in) {
        id = in.readString();
        sourceType = in.readInt();
        filePath = in.readString();
        rawFilepath = in.readString();
        originPath = in.readString();
        duration = in.readLong();
        rotation = in.readInt();
        // Each range is a presence flag followed, when present, by its two values.
        rangeInFile = readRange(in);
        cropRange = readRange(in);
        // Booleans travel as ints with 1 for true, so isCropped always comes back as a non-null
        // Boolean.
        isCropped = in.readInt() == 1;
        // The RectF class loader lets the parcel find its creator; a null cropRect written by
        // writeParcelable comes back as null.
        cropRect = in.readParcelable(RectF.class.getClassLoader());
        is8k = in.readInt() == 1;
        mediaViewType = in.readInt();
        order = in.readInt();
        width = in.readInt();
        height = in.readInt();
        dateModify = in.readLong();
        mediaKey = in.readString();
        netCoverUrl = in.readString();
        needDownload = in.readInt() == 1;
        eyefulId = in.readString();
        mDataBaseId = in.readInt();
        size = in.readLong();
        dateText = in.readString();
        isRaw = in.readInt() == 1;
        isVipFormat = in.readInt() == 1;
        isBmp = in.readInt() == 1;
        pitDuration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(sourceType);
        dest.writeString(filePath);
        dest.writeString(rawFilepath);
        dest.writeString(originPath);
        dest.writeLong(duration);
        dest.writeInt(rotation);
        writeRange(dest, rangeInFile);
        writeRange(dest, cropRange);
        // Null counts as false here.
        dest.writeInt(Boolean.TRUE.equals(isCropped) ? 1 : 0);
        // The flags given to writeToParcel are passed on to the rect.
        dest.writeParcelable(cropRect, flags);
        dest.writeInt(is8k ? 1 : 0);
        dest.writeInt(mediaViewType);
        dest.writeInt(order);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(dateModify);
        dest.writeString(mediaKey);
        dest.writeString(netCoverUrl);
        dest.writeInt(needDownload ? 1 : 0);
        dest.writeString(eyefulId);
        dest.writeInt(mDataBaseId);
        dest.writeLong(size);
        dest.writeString(dateText);
        dest.writeInt(isRaw ? 1 : 0);
        dest.writeInt(isVipFormat ? 1 : 0);
        dest.writeInt(isBmp ? 1 : 0);
        dest.writeLong(pitDuration);
    }

    private static void writeRange(Parcel dest, GRange range) {
        // A null range takes one int (0); a present one takes three ints: 1, left, right. For left
        // 200 and right 1500 the parcel gets 1, 200, 1500.
        dest.writeInt(range == null ? 0 : 1);
        if (range != null) {
            dest.writeInt(range.getLeftValue());
            dest.writeInt(range.getRightValue());
        }
    }

    private static GRange readRange(Parcel in) {
        // A 0 flag means nothing more was written for this range, so the next read belongs to the
        // following field.
        if (in.readInt() == 0) {
            return null;
        }
        // Left goes into a variable first so that the read order matches writeRange: left, then
        // right.
        int left = in.readInt();
        return new GRange(left, in.readInt());
    }

    @Override
    public int describeContents() {
        // Only strings, numbers and a RectF are written, with no file descriptors, so no special
        // contents are reported.
        return 0;
    }

    /**
     * The parcel and intent extras such as getParcelableExtra use this to rebuild models; newArray
     * serves typed arrays.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    /**
     * Writes straight into the private fields of one model; build returns that same instance every
     * time, so builder calls made after build still change the returned model. Fields that are
     * never set keep their defaults, with isCropped FALSE.
     */
    public static class Builder {
        private final MediaModel model = new MediaModel();

        public Builder id(String id) {
            model.id = id;
            return this;
        }

        public Builder sourceType(int sourceType) {
            model.sourceType = sourceType;
            return this;
        }

        public Builder filePath(String filePath) {
            model.filePath = filePath;
            return this;
        }

        public Builder rawFilepath(String rawFilepath) {
            model.rawFilepath = rawFilepath;
            return this;
        }

        public Builder originPath(String originPath) {
            model.originPath = originPath;
            return this;
        }

        public Builder duration(long duration) {
            model.duration = duration;
            return this;
        }

        public Builder rotation(int rotation) {
            model.rotation = rotation;
            return this;
        }

        public Builder rangeInFile(GRange rangeInFile) {
            model.rangeInFile = rangeInFile;
            return this;
        }

        public Builder setWidth(int width) {
            model.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            model.height = height;
            return this;
        }

        public Builder dateModify(long dateModify) {
            model.dateModify = dateModify;
            return this;
        }

        public Builder is8k(boolean is8k) {
            model.is8k = is8k;
            return this;
        }

        public Builder mediaKey(String mediaKey) {
            model.mediaKey = mediaKey;
            return this;
        }

        public Builder mDataBaseId(int mDataBaseId) {
            model.mDataBaseId = mDataBaseId;
            return this;
        }

        public Builder size(long size) {
            model.size = size;
            return this;
        }

        public Builder dateText(String dateText) {
            model.dateText = dateText;
            return this;
        }

        /**
         * Sets isRaw, which isRaw() returns.
         */
        public Builder isVipRaw(boolean isRaw) {
            model.isRaw = isRaw;
            return this;
        }

        public Builder isVipFormat(boolean isVipFormat) {
            model.isVipFormat = isVipFormat;
            return this;
        }

        public MediaModel build() {
            return model;
        }
    }
}

/*
 * Holds the settings of one editing project, such as its paths, size, audio and flags, as public
 * fields that can be copied with clone or passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor, which CREATOR calls, must handle the same fields in
 * the same order. Equality and hashing look only at path.
 */
package com.dordeno.jallarix.sdk.model.editor;

import android.os.Parcel;
import android.os.Parcelable;

public class DataItemProject implements Parcelable, Cloneable {

    /**
     * Each flag is a separate bit, so several can be combined with | in one int and tested with &.
     */
    public static final int FLAG_LOW = 0x00000002;//低
    public static final int FLAG_MID = 0x00000008;//中
    public static final int FLAG_HIGH = 0x00010000;//高

    //project id
    public long projectId = -1;

    //project title
    public String title = null;

    //project path, also used for equality
    public String path = null;

    //project thumbnail path
    public String thumbnailPath = null;

    //project width
    public int width = 0;

    //project height
    public int height = 0;

    //project music path
    public String musicPath = null;

    //project cover path
    public String coverPath = null;

    //export path
    public String exportPath = null;

    //template id
    public String templateId = null;

    //project music volume
    public int volume = 0;

    //project audio track
    public int audioTrack = 0;

    public int flags = 0;

    public int codec;

    public int version = 0;

    public String sourceUrl;

    public int state;

    public long lastModified = 0;

    public int rotation = 0;

    public String bgmPath;
    public String fontName = null;
    public String stickerPath = null;
    public int mode = 0;
    public String subtitlePath = null;
    public String watermarkPath = null;
    public int pageCount = 0;

    @Override
    public DataItemProject clone() throws CloneNotSupportedException {
        return (DataItemProject) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(projectId);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(thumbnailPath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(musicPath);
        dest.writeString(coverPath);
        dest.writeString(exportPath);
        dest.writeString(templateId);
        dest.writeInt(volume);
        dest.writeInt(audioTrack);
        // The prefix this is needed because the parameter named flags hides the field.
        dest.writeInt(this.flags);
        dest.writeInt(version);
        dest.writeLong(lastModified);
        dest.writeInt(codec);
        dest.writeInt(rotation);
        dest.writeString(fontName);
        dest.writeString(stickerPath);
        dest.writeInt(mode);
        dest.writeString(subtitlePath);
        dest.writeString(watermarkPath);
        dest.writeString(bgmPath);
        dest.writeString(sourceUrl);
        dest.writeInt(pageCount);
        dest.writeInt(state);
    }

    public DataItemProject() {

    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. A single mismatch would shift
     * every later value onto the wrong field.
     */
    public DataItemProject(Parcel parcel) {
        this.projectId = parcel.readLong();
        this.title = parcel.readString();
        this.path = parcel.readString();
        this.thumbnailPath = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.musicPath = parcel.readString();
        this.coverPath = parcel.readString();
        this.exportPath = parcel.readString();
        this.templateId = parcel.readString();
        this.volume = parcel.readInt();
        this.audioTrack = parcel.readInt();
        this.flags = parcel.readInt();
        this.version = parcel.readInt();
        this.lastModified = parcel.readLong();
        this.codec = parcel.readInt();
        this.rotation = parcel.readInt();
        this.fontName = parcel.readString();
        this.stickerPath = parcel.readString();
        this.mode = parcel.readInt();
        this.subtitlePath = parcel.readString();
        this.watermarkPath = parcel.readString();
        this.bgmPath = parcel.readString();
        this.sourceUrl = parcel.readString();
        this.pageCount = parcel.readInt();
        this.state = parcel.readInt();
    }

    /**
     * Used by Parcel-based code to rebuild projects, and newArray gives typed arrays of them.
     */
    public static final Creator<DataItemProject> CREATOR = new Creator<DataItemProject>() {
        @Override
        public DataItemProject createFromParcel(Parcel source) {
            return new DataItemProject(source);
        }

        @Override
        public DataItemProject[] newArray(int size) {
            return new DataItemProject[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataItemProject dataItemProject = (DataItemProject) o;


        return path != null ? path.equals(dataItemProject.path) : dataItemProject.path == null;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null path hashes to 0, otherwise the path's own hash is used, so
        // projects with one path fall into the same bucket.
        return path != null ? path.hashCode() : 0;
    }
}

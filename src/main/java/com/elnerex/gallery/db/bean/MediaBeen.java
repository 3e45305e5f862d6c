/*
 * Holds one stored media row as plain public fields that MediaBeenDao reads and writes directly;
 * the getters expose only some of them.
 */
package com.elnerex.gallery.db.bean;

import com.elnerex.gallery.model.GRange;

/**
 * A row of the gallery's media table (greenDAO entity): a stored media file (a downloaded or
 * transcoded copy in filePath of the file at rawFilepath) with its size, rotation and range.
 */
public class MediaBeen {
    /**
     * Row key: null until the first insert, when MediaBeenDao writes the new row id back here.
     */
    public Long _id;
    /**
     * Like the other primitive fields, it is 0 when the empty constructor is used and is always
     * written, since its column is NOT NULL.
     */
    public int sourceType;
    public long duration;
    public int rotation;
    public String filePath;
    public String rawFilepath;
    /**
     * A null range stays a NULL column and reads back as null.
     */
    public GRange rangeInFile;
    public int width;
    public int height;
    public String mediaKey;

    public MediaBeen() {
    }

    public MediaBeen(Long _id, int sourceType, long duration, int rotation, String filePath, String rawFilepath,
                     GRange rangeInFile, int width, int height, String mediaKey) {
        this._id = _id;
        this.sourceType = sourceType;
        this.duration = duration;
        this.rotation = rotation;
        this.filePath = filePath;
        this.rawFilepath = rawFilepath;
        this.rangeInFile = rangeInFile;
        this.width = width;
        this.height = height;
        this.mediaKey = mediaKey;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getRawFilepath() {
        return rawFilepath;
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }
}

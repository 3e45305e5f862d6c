/*
 * Holds one face-check result as public fields that MediaFaceBeanDao maps to a row.
 */
package com.elnerex.gallery.db.bean;

/**
 * A row of the gallery's face table (greenDAO entity): whether the media with this id shows a
 * face, how many, and the media's modify time when it was checked.
 */
public class MediaFaceBean {
    public Long _id;
    /**
     * Separate from _id, which is the row key set on insert; this is the media's own id.
     */
    public int id;
    public boolean isFace;
    public int faceCount;
    public long data;

    public MediaFaceBean() {
    }

    public MediaFaceBean(int id, boolean isFace, int faceCount, long data) {
        this.id = id;
        this.isFace = isFace;
        this.faceCount = faceCount;
        this.data = data;
    }
}

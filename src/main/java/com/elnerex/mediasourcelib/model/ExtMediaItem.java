/*
 * Holds public fields only, with no logic. Duration comes from MediaItem, so a video's length and
 * its file data travel in one object.
 */
package com.elnerex.mediasourcelib.model;

/**
 * A media file with what the gallery lists of it: path, type (MediaType), store id, date, size and
 * frame size, and its format flags.
 */
public class ExtMediaItem extends MediaItem {
    public String path;
    public int mediaType;
    public int mediaId;
    public long date;
    public long size;
    public int mWidth;
    public int mHeight;
    public boolean is8k;
    public boolean isRaw;
    public boolean isVipFormat;
}

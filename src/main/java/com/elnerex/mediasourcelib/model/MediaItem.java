/*
 * Base of ExtMediaItem, holding only the duration as a public field.
 */
package com.elnerex.mediasourcelib.model;

/**
 * One media file of the device's store; the duration is in milliseconds (0 for a picture).
 */
public class MediaItem {
    public long duration;
}

/*
 * A bare enum with no fields or methods; each constant has only its name and ordinal.
 */
package com.elnerex.mediasourcelib.enums;

/**
 * What a media load lists: pictures, videos, both, all files by folder, or pictures with faces.
 */
public enum BROWSE_TYPE {
    PHOTO, VIDEO, PHOTO_AND_VIDEO, FILE, FACE
}

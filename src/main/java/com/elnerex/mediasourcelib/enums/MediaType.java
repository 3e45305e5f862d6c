/*
 * Repeats the platform's video constant so callers can compare an item's mediaType without
 * importing MediaStore.
 */
package com.elnerex.mediasourcelib.enums;

import android.provider.MediaStore;

/**
 * A media item's type, as the media store's media_type column gives it.
 */
public final class MediaType {
    public static final int MEDIA_TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
}

/*
 * Carries one int, the source mode, in a serializable object that can only be made through
 * Builder, whose build copies the value set so far.
 */
package com.velmetix.egm_gallery.bean;

import java.io.Serializable;

/**
 * What the gallery screen was opened for; sourceMode 0 is the local media.
 */
public class GalleryIntentDate implements Serializable {

    private final int sourceMode;

    private GalleryIntentDate(Builder builder) {
        sourceMode = builder.sourceMode;
    }

    public int getSourceMode() {
        return sourceMode;
    }

    public static class Builder {
        /**
         * Stays 0 unless setSourceMode is called.
         */
        private int sourceMode;

        public Builder setSourceMode(int sourceMode) {
            this.sourceMode = sourceMode;
            return this;
        }

        public GalleryIntentDate build() {
            return new GalleryIntentDate(this);
        }
    }
}

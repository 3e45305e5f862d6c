/*
 * Holds a speed template's slot list and limits as public fields that callers fill directly, with
 * getters for reading; only getPitDuration does work of its own.
 */
package com.elnerex.gallery.model;

import java.io.Serializable;
import java.util.List;

/**
 * Speed settings of a template board; GallerySettings only carries it through to the board. list
 * holds the template's slots (each with its pit duration), chooseId the slot to select first; a
 * picked video may be sped up to limitVideoSpeed times to fill a slot; the texts are the board's
 * toasts.
 */
public class MediaSpeedInfo implements Serializable {
    public List<MediaModel> list;
    public String chooseId;
    public float limitVideoSpeed;
    public String limitAddText;
    public String limitFullText;
    public String limitClickText;
    public String limitExchangeText;

    public List<MediaModel> getList() {
        return list;
    }

    public String getChooseId() {
        return chooseId;
    }

    public float getLimitVideoSpeed() {
        return limitVideoSpeed;
    }

    /**
     * The only setter; the other fields are assigned directly.
     */
    public void setLimitVideoSpeed(float limitVideoSpeed) {
        this.limitVideoSpeed = limitVideoSpeed;
    }

    public String getLimitAddText() {
        return limitAddText;
    }

    public String getLimitFullText() {
        return limitFullText;
    }

    public String getLimitClickText() {
        return limitClickText;
    }

    public String getLimitExchangeText() {
        return limitExchangeText;
    }

    /**
     * The pit duration of the slot at position, 0 outside the list.
     */
    public long getPitDuration(int position) {
        // A null list, an index out of range or a null slot gives 0 instead of an exception: with
        // three slots, positions 3 and -1 give 0, and position 2 gives that slot's pit duration.
        if (list == null || position < 0 || position >= list.size() || list.get(position) == null) {
            return 0;
        }
        return list.get(position).getPitDuration();
    }
}

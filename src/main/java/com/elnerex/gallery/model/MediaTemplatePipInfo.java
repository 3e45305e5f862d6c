/*
 * Holds a picture-in-picture template's slot list, first-selected slot id and toast texts in
 * public fields with plain getters and no logic; unlike the speed settings, it has no speed limit
 * or exchange text.
 */
package com.elnerex.gallery.model;

import java.io.Serializable;
import java.util.List;

/**
 * Picture-in-picture settings of a template board; GallerySettings only carries it through to the
 * board. list holds the template's slots, chooseId the slot to select first; the texts are the
 * board's toasts.
 */
public class MediaTemplatePipInfo implements Serializable {
    public List<MediaModel> list;
    public String chooseId;
    public String limitAddText;
    public String limitFullText;
    public String limitClickText;

    public List<MediaModel> getList() {
        return list;
    }

    public String getChooseId() {
        return chooseId;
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
}

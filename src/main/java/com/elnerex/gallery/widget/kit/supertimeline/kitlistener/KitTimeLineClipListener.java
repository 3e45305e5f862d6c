/*
 * A callback contract with no state: KitTimeLine calls it from each slot's delete and tap handlers
 * and, after a drop on another slot, from endDrag.
 */
package com.elnerex.gallery.widget.kit.supertimeline.kitlistener;

import com.elnerex.gallery.model.MediaModel;

/**
 * What KitTimeLine reports about its slots: a slot's delete button, a tap on a slot, and a slot
 * dragged onto another one.
 */
public interface KitTimeLineClipListener {
    void onClipDelete(MediaModel model, int position);

    void onClipClick(MediaModel model, int position);

    void onClipExchange(MediaModel dragModel, MediaModel willExchangeModel);
}

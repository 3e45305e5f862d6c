/*
 * Public fields with two getters. A group counts as empty whether its list is null or holds no
 * items.
 */
package com.elnerex.mediasourcelib.model;

import java.util.List;

/**
 * A group of media (a folder, a date or a sign-in source) with its display name and flag.
 */
public class MediaGroupItem {
    public String strGroupDisplayName;
    public String strParentPath;
    public long lFlag;
    public List<ExtMediaItem> mediaItemList;

    public String getStrGroupDisplayName() {
        return strGroupDisplayName;
    }

    public long getlFlag() {
        return lFlag;
    }

    public boolean isEmptyGroup() {
        // A null list and an empty list both count as empty.
        return mediaItemList == null || mediaItemList.isEmpty();
    }
}

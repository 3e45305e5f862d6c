/*
 * Serves only as a holder for the listener interface; both callbacks pass the category type as an
 * int.
 */
package com.elnerex.gallery.widget;

/**
 * The gallery's category strip reports through this listener: a tap on a category, and a tap on
 * the folder menu of the selected one.
 */
public class GalleryCategorySelector {

    public interface CategoryListener {
        void onFolderMenuClick(int type);

        void onCategorySelected(int type);
    }
}

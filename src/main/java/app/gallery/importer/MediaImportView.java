/*
 * View contract the import presenter uses: it supplies Activity and Context for dialogs and
 * toasts, and receives the final media list.
 */
package app.gallery.importer;

import android.app.Activity;
import android.content.Context;

import com.elnerex.gallery.model.MediaModel;

import java.util.ArrayList;

import mvp.MvpView;

public interface MediaImportView extends MvpView {
    void showMediaList(ArrayList<MediaModel> mediaList);

    Activity getActivity();

    Context getContext();
}

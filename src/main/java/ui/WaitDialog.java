package ui;

import android.content.Context;

import dialog.LoadingDialog;

/**
 * The wait spinner shown while media is imported: the shared loading dialog.
 */
public class WaitDialog extends LoadingDialog {

    public WaitDialog(Context context) {
        super(context);
    }
}

/*
 * Contract for overlay dialogs: they are shown through a FragmentManager, dismissed with or
 * without a callback, and report dismissal to a listener. DialogAttachCallback hands a controller
 * to its receiver.
 */
package app.dialog5;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

public interface DialogController {

    void dismiss();

    void dismissWithCallback(Runnable callback);

    void show(@NonNull FragmentManager fm);

    void setOnDismissListener(OnDismissListener listener);

    interface OnDismissListener {
        void onDismiss();
    }

    interface DialogAttachCallback {

        void attach(DialogController dialogController);

    }
}

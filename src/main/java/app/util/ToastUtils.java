/*
 * Shows a centered toast built from the gallery toast layout, cancelling the previous one kept in
 * a static field so that a newer message replaces rather than queues behind it. Both methods
 * differ only in duration and swallow any exception.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.elnerex.gallery.R;

public class ToastUtils {
    /**
     * Most recent toast; shared by both methods so each can cancel the other's.
     */
    public static Toast currentToast;

    public static void showToast(@NonNull Context context, String toastContent) {
        try {
            if (currentToast != null) {
                currentToast.getView();

                currentToast.cancel();
            }
            View toastView = LayoutInflater.from(context).inflate(R.layout.gallery_toast_layout, null);
            currentToast = new Toast(context);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.setDuration(Toast.LENGTH_SHORT);
            TextView tvContent = (TextView) toastView.findViewById(R.id.toast_content);
            // A null message leaves the layout's default text in place.
            if (tvContent != null && toastContent != null) {
                tvContent.setText(toastContent);
            }
            currentToast.setView(toastView);
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * duration is passed straight to setDuration, so it should be one of the Toast length
     * constants.
     */
    public static void showToastWithDuration(@NonNull Context context, String toastContent, int duration) {
        try {
            if (currentToast != null) {
                currentToast.getView();

                currentToast.cancel();
            }
            View toastView = LayoutInflater.from(context).inflate(R.layout.gallery_toast_layout, null);
            currentToast = new Toast(context);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            currentToast.setDuration(duration);
            TextView tvContent = (TextView) toastView.findViewById(R.id.toast_content);
            if (tvContent != null && toastContent != null) {
                tvContent.setText(toastContent);
            }
            currentToast.setView(toastView);
            currentToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

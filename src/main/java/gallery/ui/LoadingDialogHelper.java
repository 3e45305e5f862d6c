/*
 * Keeps one process-wide loading ProgressDialog in static fields and shows, retitles and hides it.
 * Every show first dismisses the current dialog. The synchronized methods share the class lock, so
 * only the latest dialog and its title view are kept.
 */
package gallery.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elnerex.gallery.R;

/**
 * 自定义View的Dialog
 */
public class LoadingDialogHelper {
    public static ProgressDialog progressDialog;
    public static TextView titleView;

    /**
     * Only an Activity that has a window and is not finishing counts. Any other Context returns
     * false, so the loading dialog never shows for it.
     */
    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.getWindow() != null && !a.isFinishing();
        }
        return false;
    }

    public synchronized static boolean isLoadingShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public synchronized static void showDefaultLoading(Context context) {
        showLoadingDialog(context, null, false);
    }

    public synchronized static void showLoadingWithMessage(Context context, String message) {
        showLoadingDialog(context, message, false);
    }

    /**
     * The window feature must be requested before show, and the custom layout is set after it. If
     * show throws, the new dialog stays in progressDialog unshown, so isLoadingShowing stays false
     * until dismissLoading clears it. Layout errors are swallowed.
     */
    public synchronized static void showLoadingDialog(Context context, String message, boolean cancelable) {
        if (progressDialog != null) {
            dismissLoading();
        }
        if (!isActivityAlive(context)) return;
        progressDialog = new ProgressDialog(context, R.style.LoadingStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            progressDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            progressDialog.setContentView(R.layout.gallery_dialogue_loading_content_layout);
            titleView = progressDialog.findViewById(R.id.tv_title);
            // A null or empty message hides the title line.
            if (!TextUtils.isEmpty(message)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(message);
            } else {
                titleView.setVisibility(View.GONE);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(false);
        } catch (Exception ignored) {
        }
    }

    /**
     * 此时调用到dismiss() 会出现异常,此处捕获一下
     */
    public synchronized static void dismissLoading() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        // The fields are cleared even when dismiss threw, so the next show starts fresh.
        progressDialog = null;
        titleView = null;
    }

    /**
     * Does nothing when no dialog has set up a title view.
     */
    public static void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}

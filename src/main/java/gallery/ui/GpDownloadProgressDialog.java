/*
 * Full-screen dialog with a spinning icon and a text line, shown while files download from the
 * cloud. Showing it starts an endless rotation. dismiss stops that rotation, and dismiss is also
 * reached when the window detaches. Both the close button and Back end in CancelCallback.onCancel,
 * so the caller learns of a cancel either way. setProgressText adds an index/total line for
 * batches.
 */
package gallery.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.click.ClickBinder;
import app.util.ScreenUtils;
import app.view.ViewClickHelper;

import com.elnerex.gallery.R;

public class GpDownloadProgressDialog extends Dialog {

    public int counter = 0;
    public CancelCallback cancelCallback;
    /**
     * When true, adjustHeight gives the background a fixed 151dp height; otherwise the layout's
     * own height stays.
     */
    public boolean hasProgressText;
    public ObjectAnimator rotateAnimator;
    public ImageButton closeButton;
    public View background;
    public AppCompatTextView downloadText;
    public AppCompatImageView progressIcon;

    public GpDownloadProgressDialog(@NonNull Context context, CancelCallback cancelCallback,
        boolean hasProgressText) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_gp_download_progress_dialog_layout);
        this.cancelCallback = cancelCallback;
        // Back, like the close button, cancels the download.
        setOnCancelListener(dialog -> this.cancelCallback.onCancel());
        this.hasProgressText = hasProgressText;
        initViews();
    }

    /**
     * Calls onCancel itself because dismiss, unlike the cancel that Back triggers, does not fire
     * the cancel listener. As a result, onCancel runs once per close.
     */
    private void onCloseClick(View view) {
        ViewClickHelper.onViewClick(view);
        cancelCallback.onCancel();
        dismiss();
    }

    /**
     * Posted from initViews to the background view, so it runs after initViews has returned rather
     * than inside it.
     */
    private void adjustHeight() {
        if (hasProgressText) {
            ViewGroup.LayoutParams lp = background.getLayoutParams();
            lp.height = (int) ScreenUtils.dpToPxRaw(background.getContext(), 151f);
            background.setLayoutParams(lp);
        }
    }

    public final void initViews() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        onWindowAttributesChanged(lp);
        background = findViewById(R.id.gp_dialog_bg);
        closeButton = findViewById(R.id.gp_dialog_close);
        downloadText = findViewById(R.id.gp_dialog_download_text);
        progressIcon = findViewById(R.id.gp_dialog_progress_icon);
        postAdjustHeight();
        ClickBinder.bind(this::onCloseClick, closeButton);
    }

    /**
     * Stops the rotation after dismissing. The null check covers a dismiss that comes before any
     * show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    /**
     * Stores a new animator that turns the icon from 0 to 360 degrees once a second with no end.
     * Each show call creates a fresh one.
     */
    public final void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(progressIcon, View.ROTATION, 0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setDuration(1000L);
        rotateAnimator.start();
    }

    public final void postAdjustHeight() {
        background.post(this::adjustHeight);
    }

    /**
     * index is shown exactly as passed. For example, totalCount 5 and index 3 give the message
     * plus a second line reading 3/5. A totalCount of 1 or less shows the message alone.
     */
    public void setProgressText(int totalCount, int index) {
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.xy_module_album_file_download_from_cloud));
        if (totalCount > 1) {
            sb.append("\n");
            sb.append(index);
            sb.append("/");
            sb.append(totalCount);
        }
        downloadText.setText(sb.toString());
    }

    /**
     * Dismisses when the window goes away so the endless animator is cancelled.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        startRotation();
    }


    public interface CancelCallback {

        void onCancel();
    }
}

/*
 * Full-screen transcode progress dialog with a bar, a percent text and a cancel button. It cannot
 * be cancelled until the first positive progress arrives. Progress only moves forward until
 * dismiss resets the bar.
 */
package gallery.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.click.ClickBinder;

import com.elnerex.gallery.R;

public class TranscodeDialog extends Dialog {
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageButton cancelButton;

    public TranscodeDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_transcode_dialog_layout);
        initViews();
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener runs as the dialog closes.
     */
    private void onCancelClick(View view) {
        this.cancel();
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
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progress_text);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar.setProgress(0);
        progressText.setText("0%");
        // Back cannot close the dialog until setProgressValue sees progress above 0.
        setCancelable(false);
        ClickBinder.bind(this::onCancelClick, cancelButton);
    }

    public void setProgressValue(int progress) {
        // Values not above the bar's current value are ignored, so progress never goes back. For
        // example, at 40 a call with 35 does nothing, while 41 shows 41%.
        if (progress <= progressBar.getProgress()) {
            return;
        }
        if (progress > 0) {
            cancelButton.setEnabled(true);
            setCancelable(true);
        }
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting the bar lets a reused dialog accept low values again. The text keeps its last
        // value until the next update.
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }
}

/*
 * Full-screen dialog for a single download, with a ring progress bar, a value text and a
 * description. The close button reports to an optional CancelCallback before dismissing. show
 * resets to a 0–100 scale, while showWithMax uses a caller-chosen max. setProgressValue clamps
 * each value to the current max and writes it with a percent sign.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import app.click.ClickBinder;
import app.util.ScreenUtils;
import app.view.ViewClickHelper;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.RoundProgressBar;

public class SingleDownloadDialog extends Dialog {
    public RoundProgressBar progressBar;
    public TextView progressText;
    public TextView descText;
    /**
     * Optional and set through setCancelCallback. The close button skips it while it is null.
     */
    public CancelCallback cancelCallback;

    public SingleDownloadDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_single_download_progress_dialog_layout);
        initViews();
    }

    private void onCloseClick(View view) {
        ViewClickHelper.onViewClick(view);
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        dismiss();
    }

    public ImageButton closeButton;

    /**
     * Runs from the constructor after setContentView, because the lookups need the layout. The
     * ring's own text is turned off because progressText shows the value instead.
     */
    public final void initViews() {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        onWindowAttributesChanged(lp);
        closeButton = findViewById(R.id.btn_close);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.round_progressBar);
        descText = findViewById(R.id.tv_descprition);

        progressBar.setCircleColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_white_5));
        progressBar.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setRoundWidth(ScreenUtils.dpToPxScaled(getContext(), 4.0F));
        progressBar.setTextColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setTextSize(ScreenUtils.dpToPxScaled(getContext(), 18.0F));
        progressBar.setTextIsDisplayable(false);
        ClickBinder.bind(this::onCloseClick, closeButton);
    }

    public void setDescription(String desc) {
        descText.setText(desc);
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    /**
     * Calls super.show, so the 0–100 reset in show does not run. The text starts as 0/max, but
     * setProgressValue later writes value% instead; with max 200, a value of 50 reads 50%.
     */
    public void showWithMax(int max) {
        super.show();
        progressBar.setProgress(0);
        progressBar.setMax(max);
        progressText.setText("0/" + max);
    }

    /**
     * Values above the max are capped: with max 100, 150 becomes 100 and reads 100%. Values below
     * zero go to the bar as they are.
     */
    public void setProgressValue(int progress) {
        int realProgress = progress;
        if (realProgress > progressBar.getMax()) {
            realProgress = progressBar.getMax();
        }
        progressBar.setProgress(realProgress);
        progressText.setText(realProgress + "%");
    }

    @Override
    public void show() {
        super.show();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressText.setText("0%");
    }

    public interface CancelCallback {
        void onCancel();
    }
}

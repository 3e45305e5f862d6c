/*
 * Full-screen dialog for a multi-file download, with a ring progress bar and a count text. The bar
 * always runs on a 0–100 scale. showWithTotal stores the file total so that setProgressValue can
 * turn a percentage back into a done/total count. The close button only dismisses the dialog.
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

public class DownloadProgressDialog extends Dialog {
    /**
     * Total file count from the last showWithTotal call. It stays 0 until then, so
     * setProgressValue shows 0/0 before any total is set.
     */
    public int maxProgress = 0;
    public RoundProgressBar progressBar;
    public TextView progressText;

    public DownloadProgressDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog_zoom_theme);
        setContentView(R.layout.gallery_download_progress_dialog_layout);
        initViews();
    }

    private void onCloseClick(View view) {
        ViewClickHelper.onViewClick(view);
        dismiss();
    }

    public ImageButton closeButton;

    /**
     * Called from the constructor after setContentView, because the findViewById lookups need the
     * layout. The window is stretched to match its parent, given a ColorDrawable background and no
     * decor padding. The ring's own text is hidden because progressText carries the count instead.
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
        progressBar.setCircleColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_white_5));
        progressBar.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setRoundWidth(ScreenUtils.dpToPxScaled(getContext(), 4.0F));
        progressBar.setTextColor(ContextCompat.getColor(getContext(), R.color.veds_color_fill_orange_50));
        progressBar.setTextSize(ScreenUtils.dpToPxScaled(getContext(), 18.0F));
        progressBar.setTextIsDisplayable(false);
        ClickBinder.bind(this::onCloseClick, closeButton);
    }

    /**
     * Calls super.show() rather than the override, so the 0/100 text that show() writes is never
     * used here. The bar's current value is not reset by this method.
     */
    public void showWithTotal(int total) {
        super.show();
        this.maxProgress = total;
        //set a max of the progress bar to 100
        progressBar.setMax(100);
        progressText.setText("0/"+total);
    }

    /**
     * Takes a percentage, clamps it to the bar's max, and derives the finished count with integer
     * arithmetic. For 50 with maxProgress 8, 50*8/100 = 4 gives 4/8. For 30 it gives 240/100 = 2,
     * so Math.round receives an int that is already truncated.
     */
    public void setProgressValue(int progress) {
        int realProgress = progress;
        if (realProgress > progressBar.getMax()) {
            realProgress = progressBar.getMax();
        }
        progressBar.setProgress(realProgress);
        progressText.setText(Math.round(realProgress * maxProgress / 100) + "/" + maxProgress);
    }

    @Override
    public void show() {
        super.show();
        progressBar.setProgress(0);
        progressBar.setMax(100);
        progressText.setText("0/100");
    }
}

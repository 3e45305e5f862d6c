/*
 * Shows a bottom-sheet dialog with a title, a tip and a single confirm button. Each constructor
 * calls the matching BottomSheetDialog constructor and then initView. initView inflates the
 * layout, looks up the three text views, wires the confirm click and restyles the sheet container.
 * Because the views are looked up in initView, setContent works only on a constructed dialog. A
 * confirm click always dismisses the dialog, then calls the listener if one is set.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvilio.face.base.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WarningDialog extends BottomSheetDialog {

    public TextView confirmView;
    public TextView titleView;
    public TextView tipView;
    public ConfirmListener confirmListener;
    /**
     * The method is final because every constructor calls it, so a subclass cannot override it and
     * run before its own fields are set.
     */
    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.base_normal_warning_dialog, null, false);
        setContentView(root);
        titleView = root.findViewById(R.id.tvTitle);
        tipView = root.findViewById(R.id.tvTip);
        confirmView = root.findViewById(R.id.tvGet);
        confirmView.setOnClickListener(this::onConfirmClicked);
        // design_bottom_sheet is the Material container view; its background is swapped for the
        // rounded-top drawable. When the view is not found, the default background stays.
        View bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(R.drawable.lr_res_white_bg_16_top_round);
        }
    }

    /**
     * The dialog is already dismissed by the time onConfirm runs.
     */
    private void onConfirmClicked(View view) {
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /**
     * Passing null removes the listener, and a confirm click then only dismisses the dialog.
     */
    public void setConfirmListener(ConfirmListener clickListener) {
        this.confirmListener = clickListener;
    }

    /**
     * Arguments are title, tip text and button label, in that order.
     */
    public void setContent(String title, String content, String btn) {
        titleView.setText(title);
        tipView.setText(content);
        confirmView.setText(btn);
    }

    public WarningDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WarningDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * The cancelable flag and cancel listener go to BottomSheetDialog, which handles back-press
     * and outside-touch cancelling.
     */
    public WarningDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    public interface ConfirmListener {
        void onConfirm();
    }
}

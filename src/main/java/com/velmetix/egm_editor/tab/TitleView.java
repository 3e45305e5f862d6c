/*
 * Editor title bar with close, export settings and export controls, each reported to a TabListener
 * as a Target. Close and settings taps pass through onClick, while export taps are registered
 * through ViewClickDispatcher. The bar also shows the chosen resolution label and, for VIP users,
 * a credit cost beside the export text.
 */
package com.velmetix.egm_editor.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.content.ContextCompat;

import app.billing.BillingManager;

import app.event.ViewClickDispatcher;

import com.velmetix.egm_editor.R;

public class TitleView extends ConstraintLayout implements View.OnClickListener {


    public enum Target {
        CLOSE,
        SETTING,
        EXPORT,
    }

    public interface TabListener {
        void onTitleAction(Target target);
    }

    public View closeView;
    public LinearLayout exportLayout;

    public RelativeLayout settingLayout;

    public TextView resolutionText, exportText;

    public TabListener listener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Must run before any setter, since the setters use the text views looked up here.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.edit_title_layout, this, true);

        closeView = findViewById(R.id.iv_close_title);
        settingLayout = findViewById(R.id.layoutExportSetting);
        exportLayout = findViewById(R.id.llExport);

        resolutionText = findViewById(R.id.tvResolution);
        exportText = findViewById(R.id.tvExport);

        closeView.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        // Export taps go through ViewClickDispatcher and not through onClick, so the null check
        // on listener in onClick does not cover this path.
        ViewClickDispatcher.setOnClickListener(view -> {
            listener.onTitleAction(Target.EXPORT);
            // The dispatcher's callback returns the Kotlin Unit value, so the lambda returns
            // Unit.INSTANCE explicitly.
            return kotlin.Unit.INSTANCE;
        }, exportLayout);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        if (v == closeView) {
            listener.onTitleAction(Target.CLOSE);
        } else if (v == settingLayout) {
            listener.onTitleAction(Target.SETTING);
        }
    }

    /**
     * Always resets the text to the export label first, so a call with 0 removes an earlier cost.
     * A cost is appended only when count is above 0, the credit icon loads and BillingManager
     * reports VIP.
     */
    public void setExportCreditCount(int count) {
        exportText.setText(getContext().getString(R.string.face_str_edit_export));
        if (exportText != null && count > 0) {
            // For count 3 this builds "-3"; the span below replaces the leading "-" with the icon,
            // so the label ends with the icon followed by 3.
            SpannableString spannableString = new SpannableString("-" + count);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_credit);
            if (drawable != null) {
                // The icon is drawn at half its intrinsic size, so a 48 by 48 drawable shows at 24
                // by 24 and sits on the text baseline.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                exportText.setText(getContext().getString(R.string.face_str_edit_export));
                if (BillingManager.isVip()) {
                    exportText.append(spannableString);
                }
            }
        }
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }


    /**
     * Maps 0, 1 and 2 to 480P, 720P and 1080P; any other value leaves the previous label in place.
     */
    public void setResolution(int resolution) {
        if (resolution == 0){
            resolutionText.setText("480P");
        }else if (resolution == 1){
            resolutionText.setText("720P");
        }else if (resolution == 2){
            resolutionText.setText("1080P");
        }
    }
}

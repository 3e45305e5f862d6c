/*
 * Shows one export option as a labelled button with an optional VIP badge, inflating its layout
 * into itself and reading a label and a VIP flag from XML attributes. Each constructor runs
 * initView before applyAttributes, because applyAttributes writes to the button and badge that
 * inflation looks up. The one-argument constructor skips attributes, so itemText stays null and
 * the badge keeps the layout's own visibility.
 */
package com.velmetix.egm_editor.export;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmetix.egm_editor.R;

public class ExportSettingItemView extends ConstraintLayout {

    public TextView resolutionButton;

    public ImageView vipIcon;

    public String itemText;

    public ExportSettingItemView(Context context) {
        super(context);
        initView(context);
    }

    public ExportSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        applyAttributes(context, attrs);
    }

    public ExportSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        applyAttributes(context, attrs);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.edit_layout_export_setting_item, this, true);
        resolutionButton = findViewById(R.id.btnResolution);
        vipIcon = findViewById(R.id.ivVip);
    }


    /**
     * Returns early when there are no attributes, so views built in code keep the layout defaults.
     * item_vip defaults to false, which hides the badge, and the TypedArray is recycled only after
     * every read.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExportSettingItemView);
        itemText = typedArray.getString(R.styleable.ExportSettingItemView_item_text);
        boolean itemVip = typedArray.getBoolean(R.styleable.ExportSettingItemView_item_vip, false);
        setVipVisible(itemVip);
        resolutionButton.setText(itemText);

        typedArray.recycle();
    }

    public void setVipVisible(boolean visible) {
        vipIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Selection shows only through the button background; the badge and the text are left as they
     * are.
     */
    public void setChoose(boolean isChoose) {
        resolutionButton.setBackgroundResource(isChoose ? R.drawable.edit_shape_export_setting_item_choose : R.drawable.edit_shape_export_setting_item_unchoose);
    }
}

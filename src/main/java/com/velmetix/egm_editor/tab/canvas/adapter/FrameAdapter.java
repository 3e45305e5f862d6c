/*
 * Binds aspect-ratio frame options into a list and sizes each item's border box to the frame's
 * shape, so the preview shows the ratio. Items with a name resource show that name, and the rest
 * show their ratio string. The selected item gets a highlighted border, main-colour text and its
 * selected icon.
 */
package com.velmetix.egm_editor.tab.canvas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.tab.canvas.bean.MeFrameBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.dordeno.mobile.component.utils.DensityUtils;

public class FrameAdapter extends BaseQuickAdapter<MeFrameBean, BaseViewHolder> {

    public FrameAdapter() {
        super(R.layout.edit_canvas_board_frame_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final MeFrameBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvRatio = helper.getView(R.id.tv_ratio);
        LinearLayout borderLayout = helper.getView(R.id.border);

        // An icon resource of 0 means the item has no icon, so the image view is hidden.
        if (item.getIconNormalRes() == 0) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(item.getIconNormalRes());
        }

        if (item.getNameRes() != 0) {
            tvRatio.setText(mContext.getString(item.getNameRes()));
        } else {
            tvRatio.setText(item.getRatioStr());
        }

        if (item.isSelected()) {
            helper.getView(R.id.border).setBackgroundResource(R.drawable.lr_res_day_night_bg_card_1_8_round_007aff_2p5_border);
            tvRatio.setTextColor(mContext.getResources().getColor(R.color.main_color));
            // Items without an icon skip the selected-icon swap, since their image view is hidden.
            if (item.getIconNormalRes() != 0) {
                ivIcon.setImageResource(item.getIconSelectedRes());
            }
        } else {
            helper.getView(R.id.border).setBackgroundResource(R.drawable.lr_res_day_night_bg_card_1_8_round_eeeff2_3a3a3c_1_border);
            tvRatio.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) borderLayout.getLayoutParams();

        // The base box is 60dp square, and a ratio of 0 is treated like 1 and keeps that square.
        int width = (int) DensityUtils.dpToPxRaw(mContext, 60);
        int height = (int) DensityUtils.dpToPxRaw(mContext, 60);
        if (item.getRatio() == 0 || item.getRatio() == 1) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else if (item.getRatio() < 1) {
            layoutParams.width = width;
            layoutParams.height = Math.min((int) (width * 1 / item.getRatio()), (int) DensityUtils.dpToPxRaw(mContext, 135));
        } else {
            layoutParams.width = (int) (height * item.getRatio() / 1);
            layoutParams.height = height;
        }

        // The params are set again so the new size takes effect on a recycled holder.
        borderLayout.setLayoutParams(layoutParams);
    }
}

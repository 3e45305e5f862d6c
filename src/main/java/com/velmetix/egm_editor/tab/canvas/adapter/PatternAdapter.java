/*
 * Binds canvas background patterns into a list, showing a thumbnail, a selection frame, a VIP
 * badge, a download marker and a loading animation. Which of these appear depends on each bean's
 * type, flags and download state. Type 0 items load their thumbnail from a URL through Glide, and
 * type 1 shows a fixed no-pattern image.
 */
package com.velmetix.egm_editor.tab.canvas.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.velmetix.egm_editor.R;
import com.velmetix.egm_editor.tab.canvas.bean.MePatternBean;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;

public class PatternAdapter extends BaseQuickAdapter<MePatternBean, BaseViewHolder> {


    public PatternAdapter() {
        super(R.layout.edit_canvas_board_pattern_item);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, final MePatternBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageView ivBorder = helper.getView(R.id.iv_border);
        ImageView ivDownload = helper.getView(R.id.iv_download);
        ImageView ivAnim = helper.getView(R.id.iv_anim);
        ImageView ivVip = helper.getView(R.id.iv_vip);

        // Clips the thumbnail to its outline, and sets this only when the view does not clip yet.
        if (!ivIcon.getClipToOutline()) {
            ivIcon.setClipToOutline(true);
        }

        // Holders are reused, so the animation, badge and download marker left by a previous item
        // are cleared before this item's state is applied.
        ivAnim.clearAnimation();
        ivAnim.setBackground(null);
        ivAnim.setImageDrawable(null);

        ivDownload.setVisibility(View.INVISIBLE);
        ivVip.setVisibility(View.INVISIBLE);

        // The same badge marks items that need VIP and items that need a reward.
        if (item.getVipUse() || item.getRewardUse()) {
            ivVip.setVisibility(View.VISIBLE);
        }
        if (item.getType() == 0) {
            // Only URL items can show the download marker, and only before a download starts or
            // after one fails.
            if (item.downloadState == MePatternBean.DownloadState.STATE_PRE_DOWNLOAD
                    || item.downloadState == MePatternBean.DownloadState.STATE_DOWNLOAD_FAIL) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        }
        if (item.downloadState == MePatternBean.DownloadState.STATE_DOWNLOADING) {
            Glide.with(ivAnim.getContext())
                    .load(R.drawable.lr_res_loading2)
                    .into(ivAnim);
        }
        if (item.getSelected()) {
            ivBorder.setImageResource(R.drawable.edit_canvas_board_pattern_item_bg_selected);
        } else {
            // Resource 0 clears the selection frame.
            ivBorder.setImageResource(0);
        }
        if (item.getType() == 0) {
            Glide.with(ivIcon.getContext()).load(item.getUrl()).apply(RequestOptions.placeholderOf(R.drawable.lr_res_image_placeholder).fallback(R.drawable.lr_res_image_placeholder).error(R.drawable.lr_res_image_placeholder)).into(ivIcon);
        } else if (item.getType() == 1) {
            // Clears any Glide request on a reused view, so a late URL load cannot replace the
            // fixed image set next.
            Glide.with(ivIcon.getContext()).clear(ivIcon);
            ivIcon.setImageResource(R.drawable.edit_canvas_board_pattern_none);
        }
    }
}

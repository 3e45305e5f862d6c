/*
 * Shows a subtitle item as a single line of white text inside its timeline bar. The constructor
 * adds the text view, then calls updateContent, which copies subtitleBean.subtitleText, and
 * updateSize. onMeasure gives the text an exact size from totalWidth and totalHeight less the
 * margins and padding, onLayout places it inside the same insets, and setSelectAnimF fades it.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dordeno.jallarix.supertimeline.bean.SubtitleBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import scale.ScalableItem;
import app.ui.DisplayUtils;

/**
 * 贴纸特效View
 *
 */
public class StickerSubtitleView extends StickerView implements ScalableItem {

    /**
     * 贴纸特效的标题
     */
    public TextView textView;

    public int textLeftMargin = (int) DisplayUtils.dpToPx(getContext(), 14);

    public SubtitleBean subtitleBean;

    public StickerSubtitleView(Context context,
                               SubtitleBean popSubtitleBean,
                               TimeLineHost timeline) {
        super(context, popSubtitleBean, timeline);
        this.subtitleBean = popSubtitleBean;
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(0xFFFFFFFF);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        addView(textView);
        updateContent();
        updateSize();
    }

    @Override
    public void updateContent() {
        // Runs the superclass update first, then refreshes the text, so an edited subtitle appears
        // after another updateContent call.
        super.updateContent();
        textView.setText(subtitleBean.subtitleText);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(sidePadding + textLeftMargin, textPadding,
                (int) (getHopeWidth() - sidePadding), (int) (getHopeHeight() - textPadding));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width removes textLeftMargin and sidePadding on both sides; height removes textPadding
        // top and bottom.
        int textWidth = MeasureSpec.makeMeasureSpec(
                (int) totalWidth - textLeftMargin * 2 - sidePadding * 2, MeasureSpec.EXACTLY);
        int textHeight = MeasureSpec.makeMeasureSpec(
                (int) totalHeight - textPadding * 2, MeasureSpec.EXACTLY);
        textView.measure(textWidth, textHeight);
    }

    @Override
    public void setSelectAnimF(float selectAnimF) {
        super.setSelectAnimF(selectAnimF);
        // Alpha goes from 0.5 unselected to 1.0 selected.
        textView.setAlpha(0.5f + 0.5f * selectAnimF);
    }

}

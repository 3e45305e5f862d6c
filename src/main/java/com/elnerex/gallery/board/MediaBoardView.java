/*
 * Shows the picked media as a horizontal row of numbered chips, with the summed duration and a
 * Next button at its right. The list, the duration flag, removal and confirmation come from
 * BaseMediaBoardView: a chip calls removeMediaAt with its index and Next calls confirm.
 * refreshBoard rebuilds the chips and the duration text from mediaList each time, so nothing is
 * kept between refreshes.
 */
package com.elnerex.gallery.board;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;

import java.util.Locale;

/**
 * The plain selection board: a numbered chip per picked item (a tap takes it off), the total
 * duration when shown, and Next, which confirms the selection.
 */
public class MediaBoardView extends BaseMediaBoardView {
    public final LinearLayout chips;
    public final TextView durationView;
    public final TextView nextButton;
    public boolean showVip;

    public MediaBoardView(Context context) {
        this(context, null);
    }

    public MediaBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FF1C1C1C"));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(16, 16, 16, 16);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        chips = new LinearLayout(context);
        scroll.addView(chips);
        // Width 0 with weight 1 gives the scroll all the leftover width, so the duration and Next
        // keep their natural size at the right end however many chips there are.
        row.addView(scroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setPadding(16, 0, 16, 0);
        row.addView(durationView);
        nextButton = new TextView(context);
        nextButton.setText(R.string.gallery_board_next);
        nextButton.setTextColor(Color.WHITE);
        nextButton.setBackgroundColor(Color.parseColor("#FF3A7BD5"));
        nextButton.setPadding(32, 16, 32, 16);
        nextButton.setOnClickListener(v -> confirm());
        row.addView(nextButton);
        addView(row);
        // Runs last because refreshBoard reads chips, durationView and nextButton, which are only
        // assigned above.
        refreshBoard();
    }

    /**
     * Only stores the flag; nothing here redraws the board.
     */
    public void setShowVip(boolean showVip) {
        this.showVip = showVip;
    }

    @Override
    public void refreshBoard() {
        chips.removeAllViews();
        long total = 0;
        for (int i = 0; i < mediaList.size(); i++) {
            MediaModel model = mediaList.get(i);
            total += model.getDuration();
            TextView chip = new TextView(getContext());
            chip.setText(String.valueOf(i + 1));
            chip.setTextColor(Color.WHITE);
            chip.setBackgroundColor(Color.parseColor("#FF3A4A63"));
            chip.setPadding(24, 12, 24, 12);
            // The index is fixed when the chip is made, so the chips must be rebuilt after every
            // change to mediaList or a tap would remove the wrong item.
            final int position = i;
            chip.setOnClickListener(v -> removeMediaAt(position));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 8;
            chips.addView(chip, lp);
        }
        // Durations are summed in milliseconds and shown as minutes:seconds with the remainder
        // dropped: 125500 ms gives 125 s and "02:05". Minutes are not capped, so 6000 s shows
        // "100:00".
        long seconds = total / 1000;
        durationView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        durationView.setVisibility(showDuration ? VISIBLE : GONE);
        nextButton.setEnabled(!mediaList.isEmpty());
        // a disabled Next is dimmed
        nextButton.setAlpha(mediaList.isEmpty() ? 0.4f : 1f);
    }
}

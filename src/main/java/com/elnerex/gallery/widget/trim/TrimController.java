/*
 * Keeps a RangeSlider and a media model's GRange in step for trimming one clip. init must run
 * after setMediaModel and setPadding: it binds the views, fits the slider to the range and
 * attaches the touch and change listeners. Handle drags write the range through onTrimMoved and
 * report to TrimListener. Grab and release are also reported to TrimCallback. setTrimOff and
 * seekTo work on the same range without moving the handles.
 */
package com.elnerex.gallery.widget.trim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.TimeFormatUtils;

import com.elnerex.gallery.R;
import com.elnerex.gallery.model.GRange;
import com.elnerex.gallery.model.MediaModel;
import com.google.android.material.slider.RangeSlider;

import java.util.List;

/**
 * The trim bar of the video trim screen: two handles over the whole video (the trim tool of the operation layout)
 * that set the media model's range in the file, the range's start and length beside it, and the play position kept
 * inside the range.
 */
public class TrimController {

    /**
     * onTrimPause fires when a handle is grabbed, onTrimProgress for each drag step and
     * onTrimPosChange on release.
     */
    public interface TrimListener {
        void onTrimPosChange(int position);

        void onTrimPause(boolean bLeft);

        void onTrimProgress(boolean bLeft, int progress);
    }

    /**
     * onTrimBegin fires when a handle is grabbed and onTrimDest on release, with the released
     * handle's value.
     */
    public interface TrimCallback {
        void onTrimSeek(int curTime);

        void onTrimBegin();

        void onTrimDest(int destTime);
    }

    public ViewGroup rootLayout;
    /**
     * Stored only; nothing in this class reads it.
     */
    public int clipIndex;
    public RangeSlider trimTool;
    public TextView leftTimeView;
    public TextView rightTimeView;
    public MediaModel mediaModel;
    public TrimListener trimListener;
    public TrimCallback trimCallback;
    /**
     * The shortest range the two handles may leave, in ms.
     */
    public int maxDuration;
    /**
     * Applied to the slider's left and right padding in init, so it must be set first.
     */
    public int padding;
    public boolean playing;
    public boolean trimOff;
    /**
     * Last play position, always within the range when a model is set; init starts it at the
     * range's left edge.
     */
    public int currentTime;

    public TrimController(ViewGroup rootLayout, int clipIndex) {
        this.rootLayout = rootLayout;
        this.clipIndex = clipIndex;
    }

    public void setTrimListener(TrimListener trimListener) {
        this.trimListener = trimListener;
    }

    public void setTrimCallback(TrimCallback trimCallback) {
        this.trimCallback = trimCallback;
    }

    public void setMediaModel(MediaModel mediaModel) {
        this.mediaModel = mediaModel;
    }

    public MediaModel getMediaModel() {
        return mediaModel;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Binds the trim tool and the time views and puts the handles on the model's range.
     */
    public void init() {
        trimTool = rootLayout.findViewById(R.id.video_trim_tool);
        leftTimeView = rootLayout.findViewById(R.id.video_trim_left_time);
        rightTimeView = rootLayout.findViewById(R.id.video_trim_right_time);
        trimTool.setPadding(padding, trimTool.getPaddingTop(), padding, trimTool.getPaddingBottom());
        GRange range = mediaModel == null ? null : mediaModel.getRangeInFile();
        // A missing model or a range with no length disables the slider and returns before any
        // listener is added or the time views are filled.
        if (range == null || range.getRightValue() <= range.getLeftValue()) {
            trimTool.setEnabled(false);
            return;
        }
        // The slider's end is at least the range's right edge, so the right handle fits; a 9000 ms
        // video with a right edge at 9500 gives 9500.
        int duration = (int) Math.max(mediaModel.getDuration(), range.getRightValue());
        trimTool.setValueFrom(0f);
        trimTool.setValueTo(duration);
        // Capped by the range's length so the initial handles satisfy it: maxDuration 3000 with a
        // 2000 ms range gives 2000.
        trimTool.setMinSeparationValue(Math.min(maxDuration, range.getLength()));
        trimTool.setValues((float) range.getLeftValue(), (float) range.getRightValue());
        currentTime = range.getLeftValue();
        trimTool.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull RangeSlider slider) {
                if (trimListener != null) {
                    // Thumb 0 is the left handle.
                    trimListener.onTrimPause(slider.getActiveThumbIndex() == 0);
                }
                if (trimCallback != null) {
                    trimCallback.onTrimBegin();
                }
            }

            @Override
            public void onStopTrackingTouch(@NonNull RangeSlider slider) {
                // An index of -1 falls back to the left handle's value.
                int position = Math.round(slider.getValues().get(Math.max(slider.getActiveThumbIndex(), 0)));
                if (trimListener != null) {
                    trimListener.onTrimPosChange(position);
                }
                if (trimCallback != null) {
                    trimCallback.onTrimDest(position);
                }
            }
        });
        trimTool.addOnChangeListener((slider, value, fromUser) -> {
            // Only user moves write the range, not values set from code.
            if (fromUser) {
                onTrimMoved(slider.getValues());
            }
        });
        updateTimeViews();
    }

    /**
     * A handle moved: the model's range follows the handles, and the moved edge is reported.
     */
    public void onTrimMoved(List<Float> values) {
        GRange range = mediaModel.getRangeInFile();
        int left = Math.round(values.get(0));
        int right = Math.round(values.get(1));
        // Compares with the model's left edge before it is overwritten: stored 1000 and values
        // [1200, 5000] report the left edge at 1200, while an unchanged left edge reports the
        // right one.
        boolean isLeft = left != range.getLeftValue();
        range.setLeftValue(left);
        range.setRightValue(right);
        updateTimeViews();
        if (trimListener != null) {
            trimListener.onTrimProgress(isLeft, isLeft ? left : right);
        }
    }

    /**
     * Trim off: the whole video stays picked and the trim tool is hidden.
     */
    public void setTrimOff(boolean trimOff) {
        this.trimOff = trimOff;
        if (trimTool != null) {
            trimTool.setVisibility(trimOff ? View.INVISIBLE : View.VISIBLE);
            trimTool.setEnabled(!trimOff);
            List<Float> values = trimTool.getValues();
            GRange range = mediaModel == null ? null : mediaModel.getRangeInFile();
            if (range != null && values.size() == 2) {
                // When trim is off, the range covers the whole slider; turning it on again
                // restores the handles' values, which were never moved.
                range.setLeftValue(Math.round(trimOff ? trimTool.getValueFrom() : values.get(0)));
                range.setRightValue(Math.round(trimOff ? trimTool.getValueTo() : values.get(1)));
                updateTimeViews();
            }
        }
    }

    /**
     * The play position while playing, kept inside the range.
     */
    public void updateProgress(int position) {
        // Goes through the same clamp as seekTo.
        seekTo(position);
    }

    public void seekTo(int position) {
        GRange range = mediaModel == null ? null : mediaModel.getRangeInFile();
        if (range != null) {
            // With a range of 1000..5000, 6000 becomes 5000; without a model the position is kept
            // as it is.
            position = Math.max(range.getLeftValue(), Math.min(position, range.getRightValue()));
        }
        currentTime = position;
    }

    public void updateTimeViews() {
        GRange range = mediaModel.getRangeInFile();
        leftTimeView.setText(TimeFormatUtils.formatMinutesSeconds(range.getLeftValue()));
        // The right view shows the range's length, not its end; init must have bound both views.
        rightTimeView.setText(TimeFormatUtils.formatMinutesSeconds(range.getLength()));
    }
}

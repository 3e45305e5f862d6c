/*
 * Renders one audio clip on the timeline as a rounded colour bar with an icon and name, and splits
 * its waveform into child MusicSpectrumView segments of SEGMENT_TIME each. The constructor calls
 * initDrawables, which picks the icon and, on an editable timeline, creates the segments.
 * refreshSpectrumView later copies slices of the clip's spectrum array into those segments, and
 * onLayout places them by their start time minus the trim start. Offset, scale and
 * selection-progress changes reaching this view are forwarded to every segment, so the segments
 * stay aligned with the parent and share its highlight state. Touches on the bar or its side
 * margins are reported through MusicEventListener, and a delayed runnable provides the long press.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.ColorUtils;
import app.ui.DisplayUtils;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.bean.MusicBean;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import com.dordeno.jallarix.supertimeline.bean.MusicSpectrumBean;
import scale.ScalableItem;

/**
 * Clip view for one MusicBean. The bar fills the width minus startOffset on each side, and those
 * side margins hold the handles that are shown while the clip is selected.
 */
public class MusicViewGroup extends BasePlugViewGroup implements ScalableItem {
    public static final String TAG = "MusicViewGroup";

    /*****************************Auxiliary Params Begin*****************************/
    public static final int SEGMENT_TIME = 10 * 1000;

    /**
     * Kept in step with spectrumBeans: the list gives segment order by index, and the map finds
     * the child view for each bean.
     */
    public HashMap<MusicSpectrumBean, MusicSpectrumView> spectrumViews = new HashMap<>();
    public ArrayList<MusicSpectrumBean> spectrumBeans = new ArrayList<>();
    /*****************************Auxiliary Params End*****************************/

    public Handler handler = new Handler();
    /**
     * Posted on ACTION_DOWN with the system long-press timeout and removed on up or cancel, so it
     * only reaches the listener if the finger stays down that long.
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLongPress(musicBean);
            }
        }
    };

    /**
     * 两侧的可见距离
     */
    public int startOffset = (int) DisplayUtils.dpToPx(getContext(), 20);
    /**
     * Only read by getYOffset.
     */
    public int topOffset = (int) DisplayUtils.dpToPx(getContext(), 2);
    /**
     * 背景圆角
     */
    public int backgroundRadius = (int) DisplayUtils.dpToPx(getContext(), 6);
    /**
     * 竖直方向的边距，用于绘制频谱
     */
    public int verticalMargin = (int) DisplayUtils.dpToPx(getContext(), 2);
    /**
     * 内容条的圆角，选中时逐渐变为 0
     */
    public int selectedRadius = (int) DisplayUtils.dpToPx(getContext(), 4);
    /**
     * 头尾把手的宽度
     */
    public int handleWidth = (int) DisplayUtils.dpToPx(getContext(), 2);
    public int handleHeight = (int) DisplayUtils.dpToPx(getContext(), 12);

    public Paint fillPaint = new Paint();
    public Paint spectrumPaint = new Paint(); // 内容条画笔
    public Paint backgroundPaint = new Paint(); // 背景画笔
    public Paint bitmapPaint = new Paint(); // 图标画笔
    public Paint textPaint = new Paint(); // 文字画笔

    public Paint disabledPaint = new Paint(); // 禁用画笔

    public Bitmap iconBitmap;

    /**
     * Offset added to the vertical centre to place the text baseline so the glyphs sit centred;
     * initDrawables sets it from the font metrics.
     */
    public float textBaseline;

    public RectF contentRect;
    public RectF clipRect;
    public MusicEventListener listener;

    public float textStartX;
    public float groupHeight;
    public float iconSize;
    public float iconStartX;

    public MusicBean musicBean;

    /**
     * While true, onDraw skips the white background and the handles and keeps the bar corners
     * fully rounded.
     */
    public boolean dragging;
    /**
     * Timeline time in ms that getDefaultWidth uses as the clip's end while it is still recording.
     */
    public long totalProgress;
    /**
     * Selection progress used as a 0 to 1 factor: alphas are this value times 255 and colours are
     * blended by it, with 0 meaning unselected.
     */
    public float selectAnimProgress;

    /**
     * When set, the bar is filled with disabledPaint instead of the colour for its audio type.
     */
    public boolean disabled;

    public Paint dimPaint;
    public Paint labelPaint;


    /**
     * Paints and sizes are set up before musicBean is assigned, and musicBean must be assigned
     * before initDrawables because that method reads its audio type and duration.
     * setWillNotDraw(false) is required because a ViewGroup skips onDraw by default.
     */
    public MusicViewGroup(Context context, MusicBean musicBean, TimeLineHost timelineImpl) {
        super(context, timelineImpl);
        fillPaint.setColor(0xFF666666);
        fillPaint.setAntiAlias(true);
        spectrumPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getContext().getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        disabledPaint.setAntiAlias(true);
        disabledPaint.setColor(0xFF808080);

        textStartX = DisplayUtils.dpToPx(getContext(), 34);
        groupHeight = DisplayUtils.dpToPx(getContext(), 36);

        iconSize = DisplayUtils.dpToPx(getContext(), 16);
        iconStartX = DisplayUtils.dpToPx(getContext(), 12);

        contentRect = new RectF();
        clipRect = new RectF();

        dimPaint = new Paint();
        labelPaint = new Paint();

        dragging = false;
        disabled = false;

        this.setWillNotDraw(false);

        this.musicBean = musicBean;
        initDrawables();
    }

    public void setListener(MusicEventListener listener) {
        this.listener = listener;
    }

    /**
     * Width at the current scale: the clip length in ms divided by scaleRuler, plus both side
     * margins, rounded up. For example, a 25000 ms clip at scaleRuler 100 gives 250 px, and with a
     * 40 px startOffset the width is 330. A recording clip measures from its startTime to
     * totalProgress instead of using its duration.
     */
    @Override
    public float getDefaultWidth() {
        long totalLength = musicBean.isRecording ? (totalProgress - musicBean.startTime) :
                musicBean.duration;
        return (float) Math.ceil(totalLength / scaleRuler + startOffset * 2);
    }

    /**
     * While recording, the drawn width runs from this view's screen x to the middle of the parent
     * width plus one margin, so the bar's right end follows that midpoint as the view scrolls.
     * Otherwise it is the base hope width.
     */
    private float getDrawHopeWidth() {
        float fullProgress = musicBean.isRecording ? parentWidth / 2.0F - xOnScreen + startOffset : super.getHopeWidth();
        return fullProgress;
    }

    @Override
    public float getDefaultHeight() {
        return groupHeight;
    }

    /**
     * Recording clips redraw on every scroll because their drawn width depends on xOnScreen. Each
     * segment gets its own current x shifted by the same off.
     */
    @Override
    public void updateOffset(float off, long baseTimeLineTimeMs) {
        super.updateOffset(off, baseTimeLineTimeMs);
        if (musicBean.isRecording) {
            invalidate();
        }

        Collection<MusicSpectrumView> spectrumViewList = spectrumViews.values();
        for (MusicSpectrumView musicSpectrumView : spectrumViewList) {
            if (musicSpectrumView == null) {
                continue;
            }
            musicSpectrumView.updateOffset(musicSpectrumView.getX() + off, baseTimeLineTimeMs);
        }
    }

    /**
     * Clips each spectrum segment to the bar's inner area. Segment parts laid out before the trim
     * start or past the end are not drawn, and neither are the vertical margins.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child instanceof MusicSpectrumView) {
            clipRect.left = startOffset;
            clipRect.top = verticalMargin;
            clipRect.right = getHopeWidth() - startOffset;
            clipRect.bottom = getHopeHeight() - verticalMargin;
            canvas.clipRect(clipRect);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public int getXOffset() {
        return -startOffset;
    }

    public int getYOffset() {
        return -topOffset;
    }

    /*********************************  Init / UI Update  BEGIN*****************************************/
    public final void drawHandles(Canvas canvas) {
        // Handles fade in with the selection and are skipped entirely while unselected. Each
        // handle is centred in its side margin with integer arithmetic: with startOffset 40 and
        // handleWidth 4, the left handle spans x 18 to 22 and the right one mirrors it from the
        // end of the width. Vertical centring uses groupHeight rather than the hope height.
        if (selectAnimProgress == 0) {
            return;
        }
        fillPaint.setAlpha((int) (selectAnimProgress * 255));
        contentRect.left = (startOffset - handleWidth) / 2;
        contentRect.top = (groupHeight - handleHeight) / 2.0F;
        contentRect.right = (startOffset + handleWidth) / 2;
        contentRect.bottom = (groupHeight + handleHeight) / 2.0F;
        canvas.drawRoundRect(contentRect, handleWidth / 2, handleWidth / 2, fillPaint);
        contentRect.left = getHopeWidth() - (startOffset + handleWidth) / 2;
        contentRect.top = (groupHeight - handleHeight) / 2.0F;
        contentRect.right = getHopeWidth() - (startOffset - handleWidth) / 2;
        contentRect.bottom = (groupHeight + handleHeight) / 2.0F;
        canvas.drawRoundRect(contentRect, handleWidth / 2, handleWidth / 2, fillPaint);
    }

    /**
     * Picks the icon bitmap by audio type; any other type leaves iconBitmap as it was.
     */
    public final void initDrawables() {
        switch (musicBean.audioType) {
            case MUSIC:
                iconBitmap = getTimeline().getTimeApi()
                        .getBitmap(R.drawable.gallery_kit_super_timeline_audio_music);
                break;
            case RECORD:
                iconBitmap = getTimeline().getTimeApi()
                        .getBitmap(R.drawable.gallery_kit_super_timeline_audio_record);
                break;
            case EFFECT:
                iconBitmap = getTimeline().getTimeApi()
                        .getBitmap(R.drawable.gallery_kit_super_timeline_audio_effect);
                break;
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // fontMetrics.top is negative, so this shifts the baseline until the text's vertical
        // middle sits on the centre line. For top -12 and bottom 3 the offset is 6 - 1.5 = 4.5 px
        // below centre.
        textBaseline = -fontMetrics.top / 2 - fontMetrics.bottom / 2;
        dimPaint.setColor(0x80000000);
        dimPaint.setAntiAlias(true);
        labelPaint.setColor(0xFFDADADA);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getContext().getResources().getDisplayMetrics()));
        rebuildSpectrumViews();
    }

    /**
     * Acts only on an editable timeline, and only when the needed segment count differs from the
     * current one, so an unchanged duration keeps the existing segments and their spectrum data.
     * The count is the duration rounded up to whole segments: 25000 ms gives 3 segments starting
     * at 0, 10000 and 20000, each 10000 long, and onLayout cuts the last one at the bar end. New
     * views copy the current scale and selection progress so they match.
     */
    public final void rebuildSpectrumViews() {
        long totalMaxTime = musicBean.duration;
        if (getTimeline().isEditable()) {
            int count = (int) Math.ceil(musicBean.duration / (float) SEGMENT_TIME);
            if (count != spectrumBeans.size()) {
                Collection<MusicSpectrumView> spectrumViewList = spectrumViews.values();
                for (MusicSpectrumView spectrumView : spectrumViewList) {
                    spectrumView.setVisibility(GONE);
                    removeView(spectrumView);
                }
                spectrumBeans.clear();
                spectrumViews.clear();
                for (int i = 0; i < count; i++) {
                    MusicSpectrumBean bean = new MusicSpectrumBean();
                    bean.length = SEGMENT_TIME;
                    bean.startProgress = i * SEGMENT_TIME;
                    MusicSpectrumView view = new MusicSpectrumView(getContext(), bean,
                            getTimeline(), musicBean.volume);
                    view.setScaleRuler(scaleRuler, levelTime);
                    view.setSelectAnimF(selectAnimProgress);
                    spectrumBeans.add(bean);
                    spectrumViews.put(bean, view);
                    addView(view);
                }
            }
        }
    }

    /**
     * Copies slices of the clip spectrum into the segments at 40 entries per second. With 900
     * entries the count is ceil(2.25) = 3. Segments 0 and 1 get entries 0 to 400 and 400 to 800
     * and are marked fully loaded, so later calls skip them. Segment 2's end of 1200 exceeds the
     * array, so it is clamped to 899 and stays unmarked, which lets a later call with a longer
     * array copy it again. The loop also stops at the number of existing segments.
     */
    public void refreshSpectrumView() {
        if (musicBean.spectrum == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        int count = musicBean.spectrum == null ? 0 : (int) Math.ceil(
            musicBean.spectrum.length / (float) 40 * 1000 / SEGMENT_TIME);
        for (int i = 0; i < count && i < spectrumBeans.size(); i++) {
            MusicSpectrumBean bean = spectrumBeans.get(i);
            if (bean.spectrumLoadedAll) {
                continue;
            }
            MusicSpectrumView view = spectrumViews.get(bean);
            if (view == null) {
                continue;
            }
            int start = i * (SEGMENT_TIME / 1000) * 40;
            int end = (i + 1) * (SEGMENT_TIME / 1000) * 40;
            if (end > musicBean.spectrum.length) {
                end = musicBean.spectrum.length - 1;
            } else {
                bean.spectrumLoadedAll = true;
            }
            bean.spectrum = Arrays.copyOfRange(musicBean.spectrum, start, end);
            view.buildPaths();
        }
        long endTime = System.currentTimeMillis();
        new StringBuilder().append("Spectrum Tavin refreshSpectrumView.cost=")
            .append(endTime - startTime).append("ms");
    }

    /**
     * Pushes the clip's current volume to every segment view.
     */
    public void updateVolume() {
        for (MusicSpectrumBean spectrumBean : spectrumBeans) {
            MusicSpectrumView view = spectrumViews.get(spectrumBean);
            if (view == null) {
                continue;
            }
            view.setVolume(musicBean.volume);
        }
    }

    /**
     * Clears the clip spectrum and each segment's slice and loaded flag, so the next
     * refreshSpectrumView copies every segment afresh. The rebuild runs first so the flags are
     * cleared on whichever segments exist afterwards.
     */
    public void resetSpectrum() {
        musicBean.spectrum = null;
        rebuildSpectrumViews();
        for (MusicSpectrumBean spectrumBean : spectrumBeans) {
            spectrumBean.spectrum = null;
            spectrumBean.spectrumLoadedAll = false;
        }
        invalidate();
    }

    /**
     * The white background and handles appear only when the clip is selected and not being
     * dragged. The bar colour is blended per audio type from a dark tone at progress 0 to a bright
     * one at 1. Its corner radius shrinks from selectedRadius to 0 as selection completes, except
     * while dragging.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!dragging && selectAnimProgress != 0) {
            backgroundPaint.setAlpha((int) (selectAnimProgress * 255));
            contentRect.left = 0;
            contentRect.top = 0;
            contentRect.right = getDrawHopeWidth();
            contentRect.bottom = getHopeHeight();
            canvas.drawRoundRect(contentRect, backgroundRadius, backgroundRadius, backgroundPaint);
            drawHandles(canvas);
        }

        // 按音频类型设置内容条颜色
        switch (musicBean.audioType) {
            case MUSIC:
                spectrumPaint.setColor(ColorUtils.blendColor(0xFF203443, 0xFF2B9DF7, selectAnimProgress));
                break;
            case RECORD:
                spectrumPaint.setColor(ColorUtils.blendColor(0xFF1F3720, 0xFF59BC5D, selectAnimProgress));
                break;
            case EFFECT:
                spectrumPaint.setColor(ColorUtils.blendColor(0xFF3F2244, 0xFFBE4ED1, selectAnimProgress));
                break;
        }
        contentRect.left = startOffset;
        contentRect.top = verticalMargin;
        contentRect.right = getDrawHopeWidth() - startOffset;
        contentRect.bottom = getHopeHeight() - verticalMargin;
        float radius = dragging ? selectedRadius : selectedRadius * (1 - selectAnimProgress);
        if (disabled) {
            canvas.drawRoundRect(contentRect, radius, radius, disabledPaint);
        } else {
            canvas.drawRoundRect(contentRect, radius, radius, spectrumPaint);
        }

        //===============裁减，用来绘图标和文字
        canvas.save();
        // Clipped to the bar so a long name or the icon cannot spill into the side margins; the
        // restore below removes this clip.
        canvas.clipRect(contentRect);
        //绘制图标
        bitmapPaint.setAlpha((int) ((0.77F * selectAnimProgress + 0.23F) * 255));
        canvas.drawBitmap(iconBitmap, iconStartX + startOffset, (getHopeHeight() - iconSize) / 2,
            bitmapPaint);

        //绘制文字
        if (!TextUtils.isEmpty(musicBean.name)) {
            textPaint.setAlpha((int) ((0.77F * selectAnimProgress + 0.23F) * 255));
            canvas.drawText(musicBean.name, textStartX + startOffset, getHopeHeight() / 2 + textBaseline,
                textPaint);
        }
        canvas.restore();

    }

    /**
     * Places each segment at startOffset plus its start time minus the trim start, converted to
     * pixels. With trimStart 12000, scaleRuler 100 and startOffset 40, the segment starting at
     * 10000 lands at x 20, left of the bar, and drawChild hides its part before x 40. Right edges
     * are cut at drawEnd, and segments that would start at or after it are laid out with zero
     * size.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int drawEnd = (int) (getHopeWidth() - startOffset);
        Set<MusicSpectrumBean> spectrumBeanSet = spectrumViews.keySet();
        for (MusicSpectrumBean spectrumBean : spectrumBeanSet) {
            MusicSpectrumView view = spectrumViews.get(spectrumBean);
            if (view == null) {
                continue;
            }
            int start = startOffset + (int) ((spectrumBean.startProgress - musicBean.trimStart) / scaleRuler);
            int end = (int) (start + view.getHopeWidth());
            if (start < drawEnd) {
                end = end > drawEnd ? drawEnd : end;
                view.layout(start, 0, end, (int) getHopeHeight());
            } else {
                if (end < 0) {
                    view.layout(0, 0, 0, 0);
                } else {
                    view.layout(0, 0, 0, 0);
                }
            }
        }


        long trimOffset = musicBean.trimStart;
    }

    /**
     * The measured size always comes from the base class hope size, whatever the parent's measure
     * specs are.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
    }
    /*********************************  Init / UI Update  END*****************************************/


    /*********************************  Touch Related BEGIN*****************************************/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_DOWN while unselected, touches outside the bar are refused, so this view gets
        // no further events from that gesture. While selected, a down in the left margin (x up to
        // startOffset) or the right margin (between the bar end and the drawn width) is reported
        // as an edge touch. Every accepted down starts the long-press timer, and ACTION_UP reports
        // onTouchUp whether or not the long press already fired.
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (selectAnimProgress == 0) {
                    if (x < startOffset || x > getDrawHopeWidth() - startOffset) {
                        return false;
                    }
                } else {
                    if (x <= startOffset) {
                        if (listener != null) {
                            listener.onLeftEdgeTouch(event, musicBean);
                        }
                    } else if (x > getDrawHopeWidth() - startOffset && x < getDrawHopeWidth()) {
                        if (listener != null) {
                            listener.onRightEdgeTouch(event, musicBean);
                        }
                    }
                }
                handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;

            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                if (listener != null) {
                    listener.onTouchUp(musicBean);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRunnable);
                break;
        }
        return true;
    }
    /*********************************  Touch Related END*****************************************/

    /*********************************  Setter / Getter BEGIN*****************************************/

    public void setDisable(boolean disable) {
        // Acts only on a change: it dims the whole view to 30% alpha and switches the bar to the
        // grey paint, or restores full alpha.
        if (this.disabled != disable) {
            this.disabled = disable;
            if (disable) {
                setAlpha(0.3f);
            } else {
                setAlpha(1f);
            }
            invalidate();
        }
    }

    public void setDragging(boolean dragging) {
        // Redraws only on a change, since dragging alters the background, the handles and the
        // corner radius.
        if (this.dragging != dragging) {
            this.dragging = dragging;
            invalidate();
        }
    }

    /**
     * Stores the progress and passes it to every segment so their drawing matches the parent.
     */
    @Override
    public void setSelectAnimF(float selectAnimF) {
        this.selectAnimProgress = selectAnimF;
        Collection<MusicSpectrumView> spectrumViewList = spectrumViews.values();
        for (MusicSpectrumView musicSpectrumView : spectrumViewList) {
            musicSpectrumView.setSelectAnimF(selectAnimProgress);
        }
        new StringBuilder().append("spectrumBean: ").append(spectrumViews.values().size());
        invalidate();
    }

    /**
     * The base class keeps the scale, which rebuildSpectrumViews reuses for new segments; existing
     * segments receive it here.
     */
    @Override
    public void setScaleRuler(float scaleRuler, long levelTime) {
        super.setScaleRuler(scaleRuler, levelTime);
        Collection<MusicSpectrumView> spectrumViewList = spectrumViews.values();
        for (MusicSpectrumView musicSpectrumView : spectrumViewList) {
            musicSpectrumView.setScaleRuler(scaleRuler, levelTime);
        }
    }

    /**
     * Stores the end time that getDefaultWidth uses for recording clips, then asks the base class
     * to lay the view out again.
     */
    public void setTotalProgress(long totalMaxTime) {
        this.totalProgress = totalMaxTime;
        updateLayout();
    }

    /*********************************  Setter / Getter END *****************************************/

    public interface MusicEventListener {
        /**
         * Callbacks fired from onTouchEvent and the long-press runnable, each given the clip's
         * MusicBean.
         */
        void onLeftEdgeTouch(MotionEvent event, MusicBean musicBean);

        void onRightEdgeTouch(MotionEvent event, MusicBean musicBean);

        void onTouchUp(MusicBean musicBean);

        void onLongPress(MusicBean musicBean);
    }
}

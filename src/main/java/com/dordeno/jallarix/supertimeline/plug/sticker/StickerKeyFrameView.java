/*
 * Draws the key frames of one pop as icons along a strip whose width is the pop's duration in
 * pixels and whose height is 36 dp. A key frame's x is its composeDirName minus popBean.start,
 * divided by timeScale, and each icon is centred on that x and vertically in the strip. Unselected
 * frames are drawn first and selected ones after, so selected icons sit on top. getNearestKeyFrame
 * turns the icon half-width into a time tolerance to find which key frame a time falls on.
 */
package com.dordeno.jallarix.supertimeline.plug.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dordeno.jallarix.component.timeline.R;
import com.dordeno.jallarix.supertimeline.bean.PopBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineClipListener;
import com.dordeno.jallarix.supertimeline.plug.BasePlugView;
import com.dordeno.jallarix.supertimeline.view.TimeLineHost;

import java.util.List;

import event.CameraEventDispatcher;
import util.DensityUtil;

public class StickerKeyFrameView extends BasePlugView {
    public static final String TAG = StickerKeyFrameView.class.getSimpleName();

    public TimeLineClipListener clipListener;

    public PopBean popBean;

    /**
     * Height in pixels of 36 dp; it is both the plug height and the band in which the icons are
     * centred.
     */
    public float viewHeight = DensityUtil.dpToPx(getContext(), 36f);

    /**
     * When false, onDraw skips all icons unless selectAnimFraction is non-zero.
     */
    public boolean drawKeyFrames = true;

    public Paint paint = new Paint();

    public Bitmap normalBitmap;    // 未选中的关键帧图标
    public Bitmap selectedBitmap;  // 选中的关键帧图标

    public int bitmapWidth;        // 当前位图的宽度
    public int bitmapHeight;       // 当前位图的高度
    public int hitSlop;            // 命中关键帧时的点击阈值

    public StickerKeyFrameView(Context context, PopBean popBean, TimeLineHost mtTimeline) {
        super(context, mtTimeline);
        this.popBean = popBean;
        // Both icons come from the host's drawer; the size and hitSlop are read from the normal
        // icon only and are used to place both icons.
        normalBitmap = getMtTimeline().getDrawer().getBitmap2(R.drawable.super_timeline_keyframe_n);
        bitmapHeight = normalBitmap.getHeight();
        bitmapWidth = normalBitmap.getWidth();
        // Half the icon width less 5 px, e.g. a 40 px icon gives 15 px; an icon 11 px wide or less
        // gives 0 or below, and then getNearestKeyFrame finds only exact time matches.
        hitSlop = bitmapWidth / 2 - 5;
        selectedBitmap = getMtTimeline().getDrawer().getBitmap2(R.drawable.super_timeline_keyframe_p);
        // As one would expect, this View will do actual drawing.
        setWillNotDraw(false);
    }

    @Override
    public float getPlugHeight() {
        return viewHeight;
    }

    @Override
    public float getPlugWidth() {
        // Width in pixels is duration divided by time per pixel, e.g. duration 5000 at timeScale
        // 10 gives 500 px.
        return popBean.duration / timeScale;
    }

    /**
     * An exact composeDirName match returns at once; otherwise the closest key frame strictly
     * within hitSlop × timeScale time units wins, the first one is kept on a tie, and null is
     * returned when none is that close or the list is empty. Example: hitSlop 15 and timeScale 10
     * give a tolerance of 150; for time 1000, frames at 1120 and 1090 are both in range and 1090
     * is returned.
     */
    public CameraEventDispatcher getNearestKeyFrame(long cameraEvent) {
        List<CameraEventDispatcher> events = popBean.keyFrames;
        CameraEventDispatcher nearEvent = null;
        float check = hitSlop * timeScale;
        float min = 0;
        for (CameraEventDispatcher event : events) {
            long tmp = event.composeDirName;
            if (tmp == cameraEvent) {
                return event;
            }
            float curMin = Math.abs(tmp - cameraEvent);
            if (curMin < check && (nearEvent == null || curMin < min)) {
                nearEvent = event;
                min = curMin;
            }
        }
        return nearEvent;
    }

    public void refreshView() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawKeyFrames && selectAnimFraction == 0) {
            // no need to draw if don't need to show keyFrames and selectAnim has stopped
            return;
        }
        List<CameraEventDispatcher> events = popBean.keyFrames;
        //draw normal keyFrames
        for (CameraEventDispatcher event : events) {
            if (!event.selected) {
                // The x position is measured from popBean.start, so a key frame at the pop's start
                // is centred on x 0 with half its icon to the left.
                float centerX = (event.composeDirName - popBean.start) / timeScale;
                float left = centerX - bitmapWidth / 2f;
                float top = (viewHeight - bitmapHeight) / 2f;
                canvas.drawBitmap(normalBitmap, left, top, paint);
            }
        }
        //draw selected keyFrames in high layer
        for (CameraEventDispatcher event : events) {
            if (event.selected) {
                float centerX = (event.composeDirName - popBean.start) / timeScale;
                float left = centerX - bitmapWidth / 2f;
                float top = (viewHeight - bitmapHeight) / 2f;
                canvas.drawBitmap(selectedBitmap, left, top, paint);
            }
        }
    }

    //动画相关

    //关键帧选中动画百分比
    public float selectAnimFraction;

    /**
     * Stores the selection animation fraction and redraws; a non-zero value keeps onDraw drawing
     * even when drawKeyFrames is false.
     */
    public void setMtSelectAnimF(float mtSelectAnimF) {
        this.selectAnimFraction = mtSelectAnimF;
        invalidate();   //重绘
    }
}

/*
 * Draws a picture-in-picture item as a strip of video thumbnails, dimmed when not selected, with a
 * mute icon when the item is muted. The item's width is split into screen-wide blocks;
 * updateVisibleFrames keeps the block under the screen centre plus its neighbours in
 * visibleIndexes, and onDraw requests thumbnails only for those blocks. Bitmaps come from the
 * host's ThumbnailManager, keyed by the data from getTimeLineBeanData. execute triggers a redraw,
 * and release drops the task and the cached bean data.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.bean.PopPipBean;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import java.util.LinkedList;

import app.thumbnail.ThumbnailManager;
import clip.TimeLineBeanData;
import app.ui.DisplayUtils;

public class StickerPipView extends StickerView implements ThumbnailManager.ThumbnailRequest {

    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();
    public float frameWidth = DisplayUtils.dpToPx(getContext(), 58);
    public Path clipPath = new Path();
    public RectF clipRect = new RectF();
    public Bitmap muteBitmap;
    public int muteBitmapWidth;
    /**
     * Starts at a value that no computed block index matches, so the first updateVisibleFrames
     * call rebuilds the list.
     */
    public int currentIndex = -9999;
    public LinkedList<Integer> visibleIndexes = new LinkedList<>();
    public ThumbnailManager timeline;
    public PopPipBean popBean;
    public int frameCount;

    public StickerPipView(Context context, PopPipBean popBean,
                          TimeLineHost timeline) {
        super(context, popBean, timeline);
        this.popBean = popBean;
        this.timeline = getTimeline().getLineApi();
        this.timeline.removeTask(this);
        loadMuteBitmap();
        updateSize();
    }

    @Override
    public void execute() {
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    public long getTotalTime() {
        return popBean.totalTime;
    }

    @Override
    public void updateOffset(float sc, long runTime) {
        super.updateOffset(sc, runTime);
        updateVisibleFrames(false);
    }

    public TimeLineBeanData timeLineBean;

    @Override
    public TimeLineBeanData getTimeLineBeanData() {
        // Built lazily and cleared in release, so a later call creates it again.
        if (timeLineBean == null) {
            timeLineBean = new TimeLineBeanData(popBean.imagePath, popBean.engineId,
                    popBean.getSelectType(), 0);
        }
        return timeLineBean;
    }

    @Override
    public void updateFrameCount() {
        super.updateFrameCount();
        // Number of screen-wide blocks, rounded up: 2500 px on a 1080 px screen gives 3.
        frameCount = (int) Math.ceil(totalWidth / screenWidth);
        updateVisibleFrames(true);
    }

    @Override
    public void release() {
        timeline.releaseTask(this, true);
        timeLineBean = null;
        timeline.removeTask(this);
    }

    @Override
    public PopPipBean getBean() {
        return popBean;
    }

    /**
     * Keeps the screen-wide block under the screen center and its neighbours as the blocks to draw.
     */
    public final void updateVisibleFrames(boolean force) {
        // Block index of the screen centre relative to this view. Example: screenWidth 1080 and
        // xOnScreen -1500 give floor(2040 / 1080) = 1, so blocks 0, 1 and 2 are kept when
        // frameCount exceeds 2.
        int newIndex = (int) Math.floor((screenWidth / 2.0f - xOnScreen) / screenWidth);
        if (currentIndex != newIndex || force) {
            currentIndex = newIndex;
            visibleIndexes.clear();
            if (currentIndex - 1 >= 0) {
                visibleIndexes.add(currentIndex - 1);
            }
            visibleIndexes.add(currentIndex);
            if (currentIndex + 1 < frameCount && currentIndex + 1 >= 0) {
                visibleIndexes.add(currentIndex + 1);
            }
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        clipPath.reset();
        clipRect.left = sidePadding;
        clipRect.top = thumbnailPadding;
        clipRect.right = getHopeWidth() - sidePadding;
        clipRect.bottom = getHopeHeight() - thumbnailPadding;
        canvas.clipRect(clipRect);
        // trimStart in pixels, so thumbnails begin at the trimmed point; frameDuration is the time
        // that one thumbnail width covers.
        float aDuration = popBean.trimStart * 1.0f / scaleRuler;
        float frameDuration = frameWidth * scaleRuler;
        for (int index : visibleIndexes) {
            float baseLeft = index * screenWidth;
            // First and last thumbnail slots that overlap this block, shifted by the trim.
            int leftIndex = (int) Math.ceil((baseLeft + aDuration - frameWidth) / frameWidth);
            if (leftIndex < 0) {
                leftIndex = 0;
            }
            int rightIndex = (int) Math.floor((baseLeft + screenWidth + aDuration) / frameWidth);
            for (int i = leftIndex; i <= rightIndex; i++) {
                // Samples the middle of each slot: with frameDuration 580, slot 2 asks for 1450,
                // and the clamp keeps every request below totalTime.
                long runTime = (long) (i * frameDuration + frameDuration / 2.0f);
                if (runTime >= popBean.totalTime) {
                    runTime = popBean.totalTime - 1;
                }
                float left = i * frameWidth - aDuration + clipRect.left;
                if (left > getHopeWidth()) {
                    continue;
                }
                if (left + frameWidth < 0) {
                    continue;
                }
                Bitmap bitmap = timeline.getBitmap(this, runTime);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Scales so the bitmap height equals frameWidth, and sets top so the scaled
                    // bitmap's bottom lines up with clipRect.bottom.
                    float ss = frameWidth / bitmap.getHeight();
                    float top = thumbnailPadding - (bitmap.getHeight() * ss - clipRect.height());
                    matrix.reset();
                    matrix.setTranslate(left, top);
                    matrix.postScale(ss, ss, left, top);
                    canvas.drawBitmap(bitmap, matrix, paint);
                }
            }
        }
        // Black overlay at alpha 153 when unselected, fading to 0 at full selection.
        canvas.drawColor(Color.argb((int) (153 * (1.0f - selectAnimF)), 0, 0, 0));
        canvas.restore();
        // Drawn after restore so the mute icon is neither clipped nor dimmed; skipped when the
        // view is no wider than the icon.
        if (popBean.isMute && getHopeWidth() > muteBitmapWidth) {
            canvas.drawBitmap(muteBitmap, 0, getHopeHeight() - muteBitmap.getHeight(), paint);
        }
    }

    public final void loadMuteBitmap() {
        muteBitmap = getTimeline().getTimeApi().getBitmap(R.drawable.gallery_kit_super_timeline_mute);
        muteBitmapWidth = muteBitmap.getWidth();
    }
}

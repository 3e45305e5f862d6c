/*
 * Draws an audio clip's waveform as filled shapes mirrored around the horizontal centre line of
 * the timeline. buildPaths splits spectrumBean.spectrum into sections of 40 samples and turns each
 * section into a closed Path in a local x range of 0..40, with heights scaled by volume.
 * drawSpectrum stretches and shifts each section to the current scaleRuler and draws it twice,
 * once flipped. Drawing happens only while selectAnimAlpha is non-zero and the bean's showInScreen
 * flag is set. updateVisibility refreshes that flag on every offset or scale change.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.ui.DisplayUtils;

import androidx.core.content.ContextCompat;

import com.elnerex.gallery.R;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugView;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import java.util.LinkedList;

import com.dordeno.jallarix.supertimeline.bean.MusicSpectrumBean;

public class MusicSpectrumView extends BasePlugView {
    public static final String TAG = "MusicSpectrumView";
    /**
     * The height of a sample with value 1 at volume 100.
     */
    public float maxHeight = DisplayUtils.dpToPx(getContext(), 20);
    /**
     * A base gap: even a zero sample rises lineWidth above the centre line.
     */
    public float lineWidth = DisplayUtils.dpToPx(getContext(), 0.5f);
    public float viewHeight = DisplayUtils.dpToPx(getContext(), 36);
    public Paint paint = new Paint();
    /**
     * Both the view's alpha and the gate for drawing the waveform.
     */
    public float selectAnimAlpha;
    public int unselectedColor = ContextCompat.getColor(getContext(), R.color.timeline_music_spectrum_un_select_color);
    public int selectedColor = ContextCompat.getColor(getContext(), R.color.timeline_music_spectrum_select_color);
    public MusicSpectrumBean spectrumBean;
    /**
     * One unscaled path per 40-sample section. The paths are rebuilt by buildPaths.
     */
    public LinkedList<Path> paths = new LinkedList<>();
    public int volume = 100;

    public MusicSpectrumView(Context context, MusicSpectrumBean spectrumBean, TimeLineHost TimeLineManager, int volume) {
        super(context, TimeLineManager);
        this.spectrumBean = spectrumBean;
        this.volume = volume;
        paint.setColor(0xffffffff);
        // Set fully opaque here, but drawSpectrum lowers the alpha to 0x42 before drawing.
        paint.setAlpha(0xff);
        paint.setAntiAlias(true);
    }

    @Override
    public float getDefaultHeight() {
        return viewHeight;
    }

    @Override
    public float getDefaultWidth() {
        // Width in pixels is the duration divided by scaleRuler (time per pixel).
        return spectrumBean.length / scaleRuler;
    }

    @Override
    public void updateOffset(float value, long progress) {
        super.updateOffset(value, progress);

        updateVisibility();
    }

    public void updateVisibility() {
        // Off screen means the right edge is more than 100 px left of the screen, or the left edge
        // is more than 100 px past the right side. For example, on a 1080 px screen, xOnScreen
        // 1200 counts as off. The view is invalidated only when the flag flips.
        if ((int) (getHopeWidth() + xOnScreen) < -100 || xOnScreen > DisplayUtils.getScreenWidth(getContext()) + 100) {
            if (spectrumBean.showInScreen) {
                spectrumBean.showInScreen = false;
                invalidate();
            }
        } else {
            if (!spectrumBean.showInScreen) {
                spectrumBean.showInScreen = true;
                invalidate();
            }
        }
    }

    public final void drawSpectrum(Canvas canvas) {
        if (!spectrumBean.showInScreen) {
            return;
        }
        if (spectrumBean.spectrum == null) {
            return;
        }
        new StringBuilder().append("drawSpectrum spectrumBean ").append(spectrumBean.startProgress);
        paint.setAlpha(0x42);
        // Equal to viewHeight, so the vertical scale factor below is 1.
        float scaleH = viewHeight;
        // Each path holds 40 samples in units of 0..40, and together they cover 1000 time units.
        // The x-scale 1000 / scaleRuler / 40 maps a unit to pixels, and section i is shifted by
        // i*1000/scaleRuler. For example, at scaleRuler 10 a section is 100 px wide and starts at
        // i*100.
        for (int i = 0; i < paths.size(); i++) {
            // Transform a copy so the cached path stays in unscaled units for the next zoom level.
            Path path = new Path(paths.get(i));
            Matrix matrix = new Matrix();
            // A scale of 1, 1 changes nothing. It matches the mirror matrix below, which differs
            // only by the -1.
            matrix.preScale(1, 1, 0, viewHeight / 2);
            // 时间轴缩放控制宽度
            matrix.postScale(1000f / scaleRuler / 40f, scaleH / viewHeight);
            // `i * 1000 / scaleRuler` evaluates left to right: i * 1000 is computed as an int
            // first, then divided by the float scaleRuler, so the result is a float offset.
            matrix.postTranslate(i * 1000 / scaleRuler, 0);
            path.transform(matrix);
            canvas.drawPath(path, paint);
            Path mirrorPath = new Path(paths.get(i));
            Matrix mirrorPathMatrix = new Matrix();
            // Flips the section about the centre line so the same shape is also drawn below it.
            mirrorPathMatrix.preScale(1, -1, 0, viewHeight / 2);
            mirrorPathMatrix.postScale(1000f / scaleRuler / 40f, scaleH / viewHeight);
            mirrorPathMatrix.postTranslate(i * 1000 / scaleRuler, 0);
            mirrorPath.transform(mirrorPathMatrix);
            canvas.drawPath(mirrorPath, paint);
        }
    }

    public void buildPaths() {
        if (spectrumBean.spectrum == null) {
            return;
        }
        paths.clear();
        // For example, 100 samples give ceil(2.5) = 3 sections, and the last section holds 20
        // samples.
        int sectionCount = (int) Math.ceil(spectrumBean.spectrum.length / 40f);
        for (int sectionID = 0; sectionID < sectionCount; sectionID++) {
            Path path = new Path();
            path.moveTo(0, viewHeight / 2);
            // i runs up to 40 inclusive, so each section also takes the first sample of the next
            // one and neighbouring sections join without a gap. Section 0 of 100 samples uses
            // indices 0 to 40.
            for (int i = 0; i <= 40; i++) {
                // Stops at the end of the array for the last, partial section.
                if (sectionID * 40 + i <= spectrumBean.spectrum.length - 1) {
                    float sub = spectrumBean.spectrum[sectionID * 40 + i];
                    // y is the centre minus the gap minus the scaled sample height. Volume 50
                    // halves each height.
                    path.lineTo(i,
                            viewHeight / 2 - lineWidth - maxHeight * sub * (volume / 100f));
                }
            }
            // Closes back to the centre line at x 40, even when a partial section's samples end
            // earlier.
            path.lineTo(40, viewHeight / 2);
            path.close();
            paths.add(path);
            // Requests a repaint only while the waveform is showing. Otherwise onDraw would skip
            // it anyway.
            if (selectAnimAlpha > 0) {
                postInvalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An alpha of exactly 0 skips the waveform, while the base class still draws.
        if (selectAnimAlpha == 0) {
            return;
        }
        drawSpectrum(canvas);
    }


    @Override
    public void setScaleRuler(float scaleRuler, long levelTime) {
        super.setScaleRuler(scaleRuler, levelTime);
        updateVisibility();
    }

    public void setSelectAnimF(float alpha) {
        selectAnimAlpha = alpha;
        // The same value fades the whole view and gates drawing in onDraw.
        setAlpha(alpha);
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = volume;
        // The volume is built into the path heights, so the paths must be rebuilt for the change
        // to show.
        buildPaths();
    }
}

/*
 * Draws one timeline clip as a strip of video thumbnails split into levelWidth-wide segments. It
 * adds corner, selection, label and status overlays and turns touches into click and long-press
 * callbacks. updateLayout sets clipRect and segmentCount. refreshIndexes runs on layout and on
 * every offset update, and keeps the segment under the scroll position plus its neighbours. onDraw
 * paints only those segments, asking the thumbnail provider for one frame per slot; execute
 * redraws when the provider calls back. A nonzero sortAnim shrinks the width toward one thumbnail
 * and hides corners, selection and clicks. Ending clips skip thumbnails and show a child icon and
 * text.
 */
package com.elnerex.gallery.widget.kit.supertimeline.plug.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnerex.gallery.R;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.ClipBean.ClipType;
import com.dordeno.jallarix.supertimeline.bean.ClipBean.FileType;
import com.dordeno.jallarix.supertimeline.bean.ClipInfoBean;
import com.elnerex.gallery.widget.kit.supertimeline.plug.BasePlugViewGroup;
import com.elnerex.gallery.widget.kit.supertimeline.view.TimeLineHost;

import java.text.DecimalFormat;
import java.util.LinkedList;

import scale.ScalableItem;
import app.thumbnail.ThumbnailManager;
import clip.TimeLineBeanData;
import app.ui.DisplayUtils;
import app.ui.TimeFormatUtils;

public class ClipView extends BasePlugViewGroup implements ScalableItem,
		ThumbnailManager.ThumbnailRequest {
	/**
	 * Callbacks for touch gestures: onClick on finger-up while not sorting, onLongPress once a
	 * press outlasts the system long-press timeout.
	 */
	public interface ClipListener {
		void onClick(ClipBean bean);

		void onLongPress(ClipBean bean);
	}

	public static final String TAG = ClipView.class.getSimpleName();
	public static final float DEFAULT_CLIP_WIDTH = 58;
	/**
	 * Width of the selection border; selectRect is inset by half of it and its corners are rounded
	 * by twice it.
	 */
	public float strokeWidth = DisplayUtils.dpToPx(getContext(), 2);
	public float gapWidth = DisplayUtils.dpToPx(getContext(), 1);
	public boolean showGap = true;
	/**
	 * Horizontal gap on each side of clipRect; setShowGap switches it between gapWidth and zero.
	 */
	public float insidePadding = DisplayUtils.dpToPx(getContext(), 1);
	/**
	 * The same dp value also sets thumbWidth, so each thumbnail slot is as wide as the clip is
	 * tall.
	 */
	public float clipHeight = DisplayUtils.dpToPx(getContext(),
			DEFAULT_CLIP_WIDTH);
	/**
	 * Selection animation factor: zero hides the selection overlay, otherwise it multiplies the
	 * overlay and border alpha.
	 */
	public float selectAnim;
	/**
	 * Sort animation factor: zero is the normal layout; other values blend the width toward
	 * thumbWidth and suppress corners, the selection overlay and clicks.
	 */
	public float sortAnim;

	public Paint redPaint;
	public Paint borderPaint;
	public Paint selectPaint;
	public Paint musicPaint;
	public RectF selectRect = new RectF();
	/**
	 * Number of levelWidth-wide segments covering clipRect, set in updateLayout; bounds the right
	 * neighbour in refreshIndexes.
	 */
	public int segmentCount;
	public int insetPadding;
	/**
	 * Width of one thumbnail slot in pixels, and the whole clip width once sortAnim reaches one.
	 */
	public float thumbWidth;
	public Paint sortPaint;
	public Matrix cornerMatrix;
	public int iconSize, iconMarginLeft, iconMarginBottom;

	public RectF clipRect = new RectF();
	public Paint textPaint;
	public Paint labelBgPaint;
	public float labelPadding;
	public float labelTextPadding;
	public float labelRadius;
	/**
	 * drawLabel, drawSpeedLabel and drawRevert lay these out left to right, each starting from the
	 * right edge of the one before.
	 */
	public RectF labelRect;
	public RectF speedRect;
	public DecimalFormat oneDecimalFormat;
	public DecimalFormat twoDecimalFormat;
	public RectF revertRect;
	public Matrix revertMatrix;
	public Matrix thumbMatrix;

	public ClipBean bean;
	public ThumbnailManager thumbnailProvider;

	/**
	 * Created on the constructing thread's looper; runs the long-press task after a delay.
	 */
	public Handler handler = new Handler();

	public ClipListener listener;
	/**
	 * Lazily built descriptor handed to the thumbnail provider; reset to null by reloadThumbnails.
	 */
	public TimeLineBeanData timeLineBean;
	public ImageView endIcon;
	public float iconX;
	public float iconY;
	public float endIconSize;
	public TextView endText;
	public float endTextLeft;
	public float endTextRightMargin;
	public Paint blackPaint;
	/**
	 * Segment index under the scroll position, as last computed by refreshIndexes.
	 */
	public int currentIndex;
	public LinkedList<Integer> visibleIndexes;
	/**
	 * Font height from top to baseline plus leading, measured on the first draw; each label pill
	 * is this plus 2 * labelRadius tall.
	 */
	public float textOffset;
	/**
	 * Set until the first onDraw, which applies the timeline typeface and measures textOffset.
	 */
	public boolean firstDraw;
	public LongPressRunnable longPressTask;

	public ClipView(Context context, final ClipBean bean,
			TimeLineHost timeline) {
		super(context, timeline);
		redPaint = new Paint();
		redPaint.setColor(Color.RED);
		redPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		borderPaint = new Paint();
		selectPaint = new Paint();
		musicPaint = new Paint();

		borderPaint.setColor(0xFFE6E6E6);
		borderPaint.setAntiAlias(true);
		borderPaint.setStrokeWidth(strokeWidth);
		borderPaint.setStyle(Paint.Style.STROKE);

		selectPaint.setColor(0xFF000000);
		selectPaint.setAntiAlias(true);
		selectPaint.setStyle(Paint.Style.FILL);

		musicPaint.setColor(0xFF29B6F6);
		musicPaint.setAntiAlias(true);
		musicPaint.setStyle(Paint.Style.FILL);

		insetPadding = (int) DisplayUtils.dpToPx(getContext(), 19);
		thumbWidth = DisplayUtils.dpToPx(getContext(), DEFAULT_CLIP_WIDTH);

		sortPaint = new Paint();
		sortPaint.setColor(0xFF202022);
		sortPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		sortPaint.setStrokeWidth(insidePadding * 2);

		cornerMatrix = new Matrix();

		iconSize = (int) DisplayUtils.dpToPx(getContext(), 14);
		iconMarginLeft = (int) DisplayUtils.dpToPx(getContext(), 4);
		iconMarginBottom = (int) DisplayUtils.dpToPx(getContext(), 4);

		textPaint = new Paint();
		textPaint.setColor(0xDADADA);
		textPaint.setAntiAlias(true);
		float textSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 10, getContext().getResources()
						.getDisplayMetrics());
		textPaint.setTextSize(textSize);

		labelBgPaint = new Paint();
		labelBgPaint.setColor(Color.BLACK);
		labelBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		labelPadding = DisplayUtils.dpToPx(getContext(), 4);
		labelTextPadding = DisplayUtils.dpToPx(getContext(), 3);
		labelRadius = DisplayUtils.dpToPx(getContext(), 2);

		labelRect = new RectF();
		speedRect = new RectF();
		oneDecimalFormat = new DecimalFormat("#.0");
		twoDecimalFormat = new DecimalFormat("0.00");

		revertRect = new RectF();
		revertMatrix = new Matrix();
		thumbMatrix = new Matrix();

		iconX = DisplayUtils.dpToPx(getContext(), 11);
		iconY = DisplayUtils.dpToPx(getContext(), 6);
		endIconSize = DisplayUtils.dpToPx(getContext(), 16);
		endTextLeft = DisplayUtils.dpToPx(getContext(), 31);
		endTextRightMargin = DisplayUtils.dpToPx(getContext(), 3);

		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// Sentinel so that the first non-forced refresh sees a changed segment.
		currentIndex = -9999;
		visibleIndexes = new LinkedList<>();
		firstDraw = true;
		longPressTask = new LongPressRunnable();
		// ViewGroups skip onDraw by default; this turns drawing on so the thumbnails and overlays
		// are painted.
		setWillNotDraw(false);

		this.bean = bean;
		// The timeline's line API acts as the thumbnail provider, and removeTask is called with
		// this view before any frames are requested.
		thumbnailProvider = timeline.getLineApi();
		thumbnailProvider.removeTask(ClipView.this);

		muteBitmap = getTimeline().getTimeApi().getBitmap(
				R.drawable.gallery_kit_super_timeline_mute);
		audioBitmap = getTimeline().getTimeApi().getBitmap(
				R.drawable.gallery_kit_super_timeline_audio_clip_pic);
		cornerBitmap = getTimeline().getTimeApi().getBitmap(
				R.drawable.gallery_kit_super_timeline_clip_corner);
		revertBitmap = getTimeline().getTimeApi().getBitmap(
				R.drawable.gallery_kit_super_timeline_revert);

		// Only ending clips get child views, a bold label and an icon; onMeasure and onLayout
		// handle them.
		if (bean.clipType == ClipType.ENDING) {
			endText = new TextView(getContext());
			endText.setText(ClipBean.defaultLabel);
			endText.setTextSize(10);
			endText.setSingleLine();
			endText.setTextColor(0xFF999999);
			endText.setTypeface(Typeface.DEFAULT_BOLD);
			endText.setGravity(Gravity.LEFT
					| Gravity.CENTER_VERTICAL);
			addView(endText);

			endIcon = new ImageView(getContext());
			endIcon
					.setImageResource(R.drawable.gallery_kit_super_timeline_clip_endicon);
			addView(endIcon);
		}
	}

	/**
	 * Thumbnail-request callback; postInvalidate, unlike invalidate, may be called off the UI
	 * thread and queues the redraw on the view's thread.
	 */
	@Override
	public void execute() {
		postInvalidate();
	}

	@Override
	public float getDefaultHeight() {
		return clipHeight;
	}

	@Override
	public float getDefaultWidth() {
		// Blends linearly by sortAnim, e.g. normal 300, sort 174 and sortAnim 0.5 give 300 + 0.5 *
		// (174 - 300) = 237.
		float normalWidth = getNormalWidth();
		float sortWidth = getSortWidth();

		if (sortAnim == 0) {
			return normalWidth;
		}
		return (normalWidth + sortAnim * (sortWidth - normalWidth));
	}

	@Override
	public void updateOffset(float left, long progress) {
		super.updateOffset(left, progress);
		// The non-forced refresh redraws only when the current segment changes.
		refreshIndexes(false);
	};

	@Override
	public void updateLayout() {
		super.updateLayout();
		// Segments needed to cover the body between side paddings, e.g. hopeWidth 1002,
		// insidePadding 1, levelWidth 300 give ceil(1000 / 300) = 4.
		segmentCount = (int) Math.ceil((hopeWidth - insidePadding * 2) / levelWidth);

		ClipInfoBean transform = bean.emptyTransition;
		if (transform != null) {
			long adjustST = transform.trimStart;
		}

		// clipRect is the clip body in local coordinates, inset horizontally by insidePadding;
		// thumbnails are clipped to it.
		clipRect.left = insidePadding;
		clipRect.top = 0;
		clipRect.right = (getHopeWidth() - insidePadding);
		clipRect.bottom = (clipHeight);
		// Forced because segmentCount may have changed even when the current segment has not.
		refreshIndexes(true);
	}

	public ClipBean getBean() {
		return bean;
	}

	public float getNormalWidth() {

		// scaleRuler is time per pixel here, e.g. an effective duration of 3000 at a ruler of 10
		// gives 300 px.
		return bean.getEffectiveDuration() / scaleRuler;
	}

	public float getSortHeight() {
		return clipHeight;
	}

	public float getSortWidth() {
		return thumbWidth;
	}

	public int getThumbnailSize() {
		return (int) thumbWidth;
	}

	public int getXOffset() {
		return 0;
	}

	public int getYOffset() {
		return 0;
	}

	@Override
	public TimeLineBeanData getTimeLineBeanData() {
		// Built once and cached; the type code is 1 for ENDING, 2 for PIP_SCENE and 0 otherwise.
		if (timeLineBean == null) {
			int type = 0;
			if (bean.clipType == ClipType.ENDING) {
				type = 1;
			} else if (bean.clipType == ClipType.PIP_SCENE) {
				type = 2;
			}
			timeLineBean = new TimeLineBeanData(bean.path, bean.engineId,
					bean.getSelectType(), type);
		}
		return timeLineBean;
	}

	@Override
	public long getTotalTime() {
		// Pictures report zero total time; other files report their full source duration.
		if (bean.fileType == FileType.Pic) {
			return 0;
		}
		return bean.sourceDuration;
	}

	// Keeps the segment under the scroll position and its neighbours as the ones to draw.
	public final void refreshIndexes(boolean force) {
		// Rounds -xOnScreen / levelWidth to the nearest integer, e.g. levelWidth 100 and xOnScreen
		// -250 give floor(300 / 100) = 3, keeping 2, 3 and 4 when segmentCount exceeds 4.
		int segment = (int) Math.floor(((levelWidth / 2 - xOnScreen) / levelWidth));
		if (currentIndex != segment || force) {
			currentIndex = segment;
			visibleIndexes.clear();

			// The current index is added unchecked; the left neighbour only when non-negative, the
			// right one only when inside 0 .. segmentCount - 1.
			if (currentIndex - 1 >= 0) {
				visibleIndexes.add(currentIndex - 1);
			}

			visibleIndexes.add(currentIndex);

			if (currentIndex + 1 < segmentCount && currentIndex + 1 >= 0) {
				visibleIndexes.add(currentIndex + 1);
			}

			invalidate();
		}
	}

	/**
	 * Stamps the corner bitmap into all four corners of clipRect: unrotated top-left, 270
	 * bottom-left, 90 top-right, 180 bottom-right, each rotated about the bitmap's centre before
	 * being translated.
	 */
	public final void drawCorners(Canvas canvas) {
		cornerMatrix.reset();
		cornerMatrix.postTranslate(clipRect.left, clipRect.top);
		canvas.drawBitmap(cornerBitmap, cornerMatrix, redPaint);

		cornerMatrix.reset();
		cornerMatrix.postRotate(270, cornerBitmap.getWidth() / 2.0f,
				cornerBitmap.getHeight() / 2.0f);
		cornerMatrix.postTranslate(clipRect.left,
				clipRect.bottom - cornerBitmap.getHeight());
		canvas.drawBitmap(cornerBitmap, cornerMatrix, redPaint);

		cornerMatrix.reset();
		cornerMatrix.postRotate(90, cornerBitmap.getWidth() / 2.0f,
				cornerBitmap.getHeight() / 2.0f);
		cornerMatrix.postTranslate(clipRect.right - cornerBitmap.getWidth(),
				clipRect.top);
		canvas.drawBitmap(cornerBitmap, cornerMatrix, redPaint);

		cornerMatrix.reset();
		cornerMatrix.postRotate(180, cornerBitmap.getWidth() / 2.0f,
				cornerBitmap.getHeight() / 2.0f);
		cornerMatrix.postTranslate(clipRect.right - cornerBitmap.getWidth(),
				clipRect.bottom - cornerBitmap.getHeight());
		canvas.drawBitmap(cornerBitmap, cornerMatrix, redPaint);
	}

	/**
	 * Draws a half-transparent pill with the text at the bottom-left; labelRect is updated even
	 * when drawing is skipped, because drawSpeedLabel starts from its right edge.
	 */
	public final void drawLabel(Canvas canvas, String label) {
		float textWidth = textPaint.measureText(label);
		textPaint.setAlpha(255);
		labelBgPaint.setAlpha(255 / 2);

		labelRect.left = clipRect.left + labelPadding;
		// The pill's bottom sits labelPadding above the view bottom, and the text baseline is one
		// corner radius above that.
		labelRect.top = hopeHeight - labelPadding - textOffset - 2 * labelRadius;
		labelRect.right = clipRect.left + labelPadding + textWidth
				+ 2 * labelTextPadding;
		labelRect.bottom = hopeHeight - labelPadding;

		// Skipped when the clip is narrower than the pill plus both inside and label paddings.
		if (getHopeWidth() < labelRect.width() + insidePadding * 2
				+ labelPadding * 2) {
			return;
		}

		canvas.drawRoundRect(labelRect, labelRadius, labelRadius, labelBgPaint);
		canvas.drawText(label, labelRect.left + labelTextPadding, hopeHeight
				- labelPadding - labelRadius, textPaint);
	}

	/**
	 * Draws the reversed-playback icon right of the speed pill, scaled so its height equals the
	 * pill height.
	 */
	public final void drawRevert(Canvas canvas) {
		if (!bean.reversed) {
			return;
		}
		revertRect.left = speedRect.right + labelPadding;
		revertRect.top = hopeHeight - labelPadding - textOffset - 2 * labelRadius;

		// E.g. a pill height of 30 and a bitmap height of 60 give a scale of 0.5.
		float scale = (textOffset + 2 * labelRadius) / revertBitmap.getHeight();
		if (getHopeWidth() < revertRect.left
				+ revertBitmap.getWidth() * scale + insidePadding) {
			return;
		}

		revertMatrix.reset();
		revertMatrix.postTranslate(revertRect.left, revertRect.top);
		// Scaling about the translated top-left keeps that corner fixed at revertRect.left/top.
		revertMatrix.postScale(scale, scale, revertRect.left, revertRect.top);

		canvas.drawBitmap(revertBitmap, revertMatrix, redPaint);
	}

	public final void drawSpeedLabel(Canvas canvas, String label) {
		// At speed 1 no pill is drawn and speedRect collapses onto labelRect.right, so drawRevert
		// places its icon straight after the duration label.
		if (bean.speed == 1) {
			speedRect.left = speedRect.right = labelRect.right;
			return;
		}
		float textWidth = textPaint.measureText(label);
		textPaint.setAlpha(255);
		labelBgPaint.setAlpha(255 / 2);

		speedRect.left = labelRect.right + labelPadding;
		speedRect.top = hopeHeight - labelPadding - textOffset - 2 * labelRadius;
		speedRect.right = speedRect.left + textWidth + 2 * labelTextPadding;
		speedRect.bottom = hopeHeight - labelPadding;

		// speedRect is already laid out when this width check fails, so drawRevert still positions
		// from its right edge.
		if (getHopeWidth() < labelRect.right + speedRect.width() + insidePadding
				+ labelPadding * 2) {
			return;
		}

		canvas.drawRoundRect(speedRect, labelRadius, labelRadius, labelBgPaint);
		canvas.drawText(label, speedRect.left + labelTextPadding, hopeHeight
				- labelPadding - labelRadius, textPaint);
	}

	/**
	 * Clears the cached descriptor so getTimeLineBeanData rebuilds it from the bean's current
	 * path, engine id and select type; the provider gets releaseTask and then removeTask for this
	 * view.
	 */
	public void reloadThumbnails() {
		thumbnailProvider.releaseTask(this, false);
		timeLineBean = null;
		thumbnailProvider.removeTask(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// fm.top is negative, so leading - top is a positive height measured with the timeline
		// typeface.
		if (firstDraw) {
			firstDraw = false;
			textPaint.setTypeface(getTimeline().getTypeface());
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			textOffset = fm.leading - fm.top;
		}

		if (bean.clipType != ClipType.ENDING) {
			// clipSTOffset is the trimmed start in pixels and tTime is the time one slot covers,
			// e.g. startTime 500, scaleRuler 10, thumbWidth 100 give 50 px and 1000.
			float clipSTOffset = (1.0f * bean.startTime) / scaleRuler;
			float tTime = thumbWidth * scaleRuler;
			for (int i : visibleIndexes) {
				float leftPos = i * levelWidth;
				// Slots overlapping segment i: levelWidth 300, thumbWidth 100, offset 50 and
				// segment 1 (leftPos 300) give start ceil(250 / 100) = 3 and end floor(650 / 100)
				// = 6, at x 250 to 550.
				int start = (int) Math
						.ceil((leftPos + clipSTOffset - thumbWidth)
								/ thumbWidth);
				if (start < 0)
					start = 0;
				int end = (int) Math.floor((leftPos + levelWidth + clipSTOffset)
						/ thumbWidth);
				canvas.save();

				long curTime = bean.startTime;

				// Clipping inside save/restore keeps thumbnails out of the side gaps and limits
				// the clip to this segment's drawing.
				canvas.clipRect(clipRect);

				for (int flag = start; flag <= end; flag++) {
					// Frame time at the slot's middle, e.g. slot 3 with tTime 1000 asks for 3500;
					// it is clamped to the last valid time.
					long position = (long) ((flag * tTime) + (tTime / 2));

					if (position >= bean.sourceDuration)
						position = bean.sourceDuration - 1;

					// Slot position in local coordinates, shifted left by the trimmed start so
					// slot indices count from the source's beginning.
					float x = (flag * thumbWidth) - clipSTOffset;

					// Skip thumbnails outside the visible clip area
					if (x > getHopeWidth() || (x + thumbWidth) < 0) {
						continue;
					}

					Bitmap bitmap = thumbnailProvider
							.getBitmap(this, position);

					// A missing or recycled bitmap leaves the slot empty for this pass.
					if (bitmap == null || bitmap.isRecycled()) {
						continue;
					}

					// Scales the frame so its height equals thumbWidth; translating then scaling
					// about (x, 0) keeps its left edge at x.
					float scale = (thumbWidth / bitmap.getHeight());

					thumbMatrix.reset();
					thumbMatrix.setTranslate(x, 0);
					thumbMatrix.postScale(scale, scale, x, 0);

					canvas.drawBitmap(bitmap, thumbMatrix, redPaint);
				}
				canvas.restore();
			}
		} else {
			// Ending clips have no thumbnails; their body is a black rect behind the child icon
			// and text.
			canvas.drawRect(clipRect, blackPaint);
		}

		if (sortAnim == 0) {
			drawCorners(canvas);
		}

		if (selectAnim != 0 && sortAnim == 0) {
			// Inset by half the stroke so the border's full width stays inside clipRect.
			selectRect.left = clipRect.left + strokeWidth / 2;
			selectRect.top = clipRect.top + strokeWidth / 2;
			selectRect.right = clipRect.right - strokeWidth / 2;
			selectRect.bottom = clipRect.bottom - strokeWidth / 2;

			switch (getTimeline().getState()) {
			// Music state: a translucent blue wash of up to 60% alpha.
			case Music:
				musicPaint.setAlpha((int) (selectAnim * 255 * 0.6f));
				canvas.drawRoundRect(selectRect, strokeWidth * 2,
						strokeWidth * 2, musicPaint);
				break;
			// Clip state: a black wash of up to 30% alpha, then the duration, speed and reverse
			// indicators in that order, since each is placed after the previous one.
			case Clip:
				selectPaint.setAlpha((int) (selectAnim * 255 * 0.3f));
				canvas.drawRoundRect(selectRect, strokeWidth * 2,
						strokeWidth * 2, selectPaint);

				if (bean.clipType != ClipType.ENDING) {
					drawLabel(
							canvas,
							TimeFormatUtils.formatTime(bean.sourceDuration,
									progress));

					float speed = bean.speed;
					// Speeds above 1 get one decimal (2 gives "2.0x"), others two (0.5 gives
					// "0.50x").
					DecimalFormat format = speed > 1 ? oneDecimalFormat
							: twoDecimalFormat;
					drawSpeedLabel(canvas, format.format(speed) + "x");

					drawRevert(canvas);
				}

				break;
			}

			borderPaint.setAlpha((int) (selectAnim * 255));
			canvas.drawRoundRect(selectRect, strokeWidth * 2, strokeWidth * 2,
					borderPaint);
		}

		// In Music state each clip shows one bottom-left status: the audio icon for non-video
		// files, otherwise the reverse icon, the mute icon or the volume percentage, checked in
		// that order.
		switch (getTimeline().getState()) {
		case Music:
			if (bean.fileType != FileType.Video) {
				canvas.drawBitmap(audioBitmap, iconMarginLeft, hopeHeight
						- iconSize - iconMarginBottom, redPaint);
			} else if (bean.reversed) {
				canvas.drawBitmap(revertBitmap, iconMarginLeft, hopeHeight
						- iconSize - iconMarginBottom, redPaint);
			} else if (bean.muted) {
				canvas.drawBitmap(muteBitmap, iconMarginLeft, hopeHeight - iconSize
						- iconMarginBottom, redPaint);
			} else {
				drawLabel(canvas, bean.volume + "%");
			}
			break;
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// The icon goes at (iconX, iconY); the text runs from endTextLeft to the right margin,
		// vertically centred on the icon's middle.
		if (bean.clipType == ClipType.ENDING) {
			if (endText != null) {
				@SuppressWarnings("unused")
				int textWidth = endText.getMeasuredWidth();
				int textHeight = endText.getMeasuredHeight();
				endText.layout((int) endTextLeft, (int) (iconY + endIconSize / 2.0f
						- textHeight / 2), (int) (getHopeWidth() - endTextRightMargin),
						(int) (iconY + endIconSize / 2.0f + textHeight / 2));
			}
			if (endIcon != null) {
				endIcon.layout((int) (iconX), (int) (iconY),
						(int) (iconX + endIconSize), (int) (iconY + endIconSize));
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The text is measured with the parent's specs, then again with its width limited to the
		// space right of endTextLeft, keeping the parent's modes.
		if (endText != null) {
			measureChild(endText, widthMeasureSpec, heightMeasureSpec);
			float textWidth = getHopeWidth() - endTextLeft - endTextRightMargin;
			int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
			int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
			int widthSpec = View.MeasureSpec.makeMeasureSpec((int) textWidth,
					wMode);
			int heightSpec = View.MeasureSpec.makeMeasureSpec((int) hopeHeight,
					hMode);
			measureChild(endText, widthSpec, heightSpec);
		}
		// The view takes hopeWidth by hopeHeight whatever the specs ask.
		setMeasuredDimension((int) hopeWidth, (int) hopeHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		event.getX();
		// Returning true for every event keeps the gesture with this view, so UP and CANCEL arrive
		// after DOWN.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float touchPadding = insetPadding;
			float right = getHopeWidth() - insidePadding;
			if (right < insetPadding * 2) {
				touchPadding = right / 2;
			}
			longPressTask.recordDown(event);
			// The long press fires after the system timeout unless UP or CANCEL removes the task
			// first.
			handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_UP:
			handler.removeCallbacks(longPressTask);
			// Clicks are ignored while sortAnim is nonzero.
			if (sortAnim == 0) {
				if (listener != null) {
					listener.onClick(bean);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			handler.removeCallbacks(longPressTask);
			break;
		}

		return true;
	}

	/**
	 * Posted on DOWN; when it runs, it reports a long press for this view's bean if a listener is
	 * set.
	 */
	public class LongPressRunnable implements Runnable {
		public LongPressRunnable() {
		}

		public void recordDown(MotionEvent event) {
			downX = event.getX();
			downY = event.getY();
		}

		/**
		 * Coordinates of the last DOWN, stored by recordDown.
		 */
		public float downX;
		public float downY;

		@Override
		public void run() {
			if (listener != null) {
				listener.onLongPress(bean);
			}
		}
	}

	public void setListener(ClipListener clipListener) {
		listener = clipListener;
	}

	@Override
	public void setScaleRuler(float ruler, long sTime) {
		super.setScaleRuler(ruler, sTime);
		invalidate();
	}

	@Override
	public void setSelectAnimF(float select) {
		selectAnim = select;
		invalidate();
	}

	/**
	 * Relayouts because clipRect and segmentCount depend on insidePadding.
	 */
	public void setShowGap(boolean showGap) {
		this.showGap = showGap;
		if (showGap) {
			insidePadding = gapWidth;
		} else {
			insidePadding = 0;
		}
		updateLayout();
	}

	/**
	 * Relayouts because getDefaultWidth depends on sortAnim, then redraws because corners and
	 * selection show only when it is zero.
	 */
	public void setSortAnimF(float sort) {
		sortAnim = sort;
		updateLayout();
		invalidate();
	}

	/**
	 * Fetched once through the timeline's time API in the constructor.
	 */
	public Bitmap muteBitmap;
	public Bitmap audioBitmap;
	public Bitmap cornerBitmap;
	public Bitmap revertBitmap;

}

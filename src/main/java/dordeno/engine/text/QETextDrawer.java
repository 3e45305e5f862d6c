/*
 * Lays out the text in mTextStr as lines and glyph boxes with the Android text APIs, then draws
 * those glyphs as text, scaled emoji bitmaps or sampled outline paths into a bitmap the class
 * owns. doMeasure fills mLinesInfo and mGlyphsInfo from the current paint, typefaces and text,
 * which setFont and setText supply. The caller then sets each glyph's draw origin through
 * setGlyphInfo. The drawing methods need the canvas that setSize creates. All ranges are char
 * offsets into mTextStr. mPathCache holds one slot per glyph index and is emptied by each
 * doMeasure.
 */
package dordeno.engine.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.text.Bidi;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

public class QETextDrawer {
    public String mTextStr;
    public String mFontPath;
    public TextPaint mPaint;
    public Typeface mCustomType;
    public Typeface mDefaultType;
    /**
     * Filled by splitWord with word boundaries, as offsets into the string passed to that call.
     */
    public QERange[] mWordRanges;
    /**
     * Built by doMeasure; each line's range gives a start index and count into mGlyphsInfo.
     */
    public QELineInfo[] mLinesInfo;
    public QEGlyphInfo[] mGlyphsInfo;
    /**
     * One slot per glyph in mGlyphsInfo. A slot stays null until fetchPathAt stores an Object[] of
     * contours, each a float[] holding x, y, tangent x and tangent y for every sampled point.
     */
    public Object[] mPathCache;
    //>0:rtl,=0:ltr
    public int mRight2Left;
    /**
     * mCanvas draws into mBitmap. setSize creates both together and clear drops both.
     */
    public Canvas mCanvas;
    public Bitmap mBitmap;
    /**
     * These values match QEGlyphInfo.type and the glyphType filter used by drawGlyphs.
     */
    public final int GLYPH_TYPE_TEXT;
    public final int GLYPH_TYPE_EMOJI;
    public final int MAX_TEXTURE_WIDTH;

    public QETextDrawer() {
        mTextStr = "";
        mFontPath = "";

        mRight2Left = 0;

        mWordRanges = new QERange[0];
        mPathCache = new Object[0];
        mGlyphsInfo = new QEGlyphInfo[0];
        mLinesInfo = new QELineInfo[0];

        GLYPH_TYPE_TEXT = 0;
        GLYPH_TYPE_EMOJI = 1;
        MAX_TEXTURE_WIDTH = 4096;

        mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.SUBPIXEL_TEXT_FLAG);
        // Both typefaces start as the plain default; setFont later replaces them with the chosen
        // file and style.
        mCustomType = createFaceByStyle(Typeface.DEFAULT, Typeface.NORMAL);
        mDefaultType = createFaceByStyle(Typeface.DEFAULT, Typeface.NORMAL);

        mPaint.setTextSize(20);
        mPaint.setTypeface(mDefaultType);
    }

    /**
     * Recycles ptr unless it is already recycled, so the bitmap cannot be drawn after this call.
     */
    static public void debugBitmap(Bitmap ptr, String info) {
        if (false == ptr.isRecycled()) {
            ptr.recycle();
        }
    }

    /**
     * Drops the paint, typefaces and canvas, and recycles the bitmap. The other methods
     * dereference mPaint, so the drawer cannot be used again after this.
     */
    public void clear() {
        mPaint = null;
        mCustomType = null;
        mDefaultType = null;
        mCanvas = null;

        if (mBitmap != null) {
            if (mBitmap.isRecycled() == false) {
                mBitmap.recycle();
            }
            mBitmap = null;
        }
    }

    /**
     * Removes any mask filter, such as the emboss filter set by setEmbossFilter.
     */
    public void clearFilter() {
        mPaint.setMaskFilter(null);
    }

    /**
     * Walks the text by code point, not by char, so a surrogate pair is tested as one value; both
     * bounds are inclusive. doMeasure uses it with 0x600..0x6FF and 0..127.
     */
    public boolean containsUnicode(String text, int begin, int end) {
        if (null == text) {
            return false;
        }

        int length = text.codePointCount(0, text.length());
        int offset = 0;

        for (int i = 0; i < length; i++) {
            int cp = text.codePointAt(offset);
            if ((cp >= begin) && (cp <= end)) {
                return true;
            }
            offset += Character.charCount(cp);
        }
        return false;
    }

    /**
     * NORMAL returns face unchanged. Any other style derives a styled face and falls back to the
     * input if the platform returns null.
     */
    public Typeface createFaceByStyle(Typeface face, int style) {
        if (Typeface.NORMAL == style) {
            return face;
        }

        Typeface type = Typeface.create(face, style);
        if (null != type) {
            return type;
        }
        return face;
    }

    /**
     * 通过测量文本得到样式数据
     *
     * @param lineWidth 用作文字大小
     * @param wrap      为 false 时每个单元作为一个字形
     * @return 始终返回 0
     */
    public int doMeasure(float lineWidth, boolean wrap) {
        // Null or empty text returns early and keeps the previous lines, glyphs and path cache.
        if (nullEmpty(mTextStr)) {
            return 0;
        }

        // The paint size set here stays in effect for the drawing calls that follow, replacing the
        // size given to setText.
        mPaint.setTextSize(lineWidth);
        mPaint.setTypeface(mCustomType);
        mPaint.setLinearText(true);

        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float top = Math.abs(metrics.top);
        float bottom = Math.abs(metrics.bottom);
        // Heights come from the absolute font metrics. For example, top -20, bottom 5 and leading
        // 0 give lineHeight 25 and baseline 20, and line i spans y 25*i to 25*(i+1).
        float lineHeight = top + bottom + Math.abs(metrics.leading);
        float baseline = top;

        // The layout width is so large that lines in practice end only at the text's own line
        // breaks.
        int MAX_LINE_WIDTH = 100000;

        StaticLayout layout = new StaticLayout(mTextStr, mPaint, MAX_LINE_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int lineCount = layout.getLineCount();

        mLinesInfo = new QELineInfo[lineCount];

        for (int i = 0; i < lineCount; i++) {
            mLinesInfo[i] = new QELineInfo();
        }
        ArrayList<QEGlyphInfo> glyphs = new ArrayList<QEGlyphInfo>();

        ArrayList<String> texts = new ArrayList<String>();
        float cur_gy = 0;
        float cur_advance = 0;

        for (int i = 0; i < lineCount; i++) {
            int line_begin = layout.getLineStart(i);
            int line_end = layout.getLineEnd(i);

            String lineStr = mTextStr.substring(line_begin, line_end);


            cur_advance = 0;

            // Splits the line into bidi runs and then into character or word units, with absolute
            // offsets into mTextStr. Adjacent units that shape smaller together are then merged.
            ArrayList<QERange> ranges = getLineRange(lineStr, 0, line_begin);
            mergeLigatureGlyph(mPaint, mTextStr, ranges);

            //>0:rtl,=0:ltr
            int isRtl = (0 - 1) == layout.getParagraphDirection(i) ? 1 : 0;


            boolean isLinebreak = lineStr.contains("\n");

            // In a right-to-left paragraph the units are reversed into visual order. A trailing
            // line-break unit is taken out first and appended again, so it stays last and the line
            // range below can drop it.
            if ((0 != isRtl) && (ranges.size() > 0)) {
                QERange last_range = ranges.get(ranges.size() - 1);

                String last_str = mTextStr.substring(last_range.begin, last_range.begin + last_range.length);

                if (ranges.size() > 1) {
                    if (isLinebreak) {
                        QERange break_range = ranges.remove(ranges.size() - 1);
                        Collections.reverse(ranges);
                        ranges.add(break_range);
                    } else {
                        Collections.reverse(ranges);
                    }
                }
            }

            QELineInfo lineInfo = mLinesInfo[i];

            int line_count = line_end - line_begin;
            QERange line_range = new QERange(line_begin, line_count);

            lineInfo.ascent = baseline;

            lineInfo.textRect.l = 0;
            lineInfo.textRect.r = 0;
            lineInfo.textRect.t = cur_gy;
            lineInfo.textRect.b = cur_gy + lineHeight;

            cur_gy += lineHeight;
            cur_advance = 0;

            ArrayList<QEGlyphInfo> glyphs_line = new ArrayList<QEGlyphInfo>();

            for (QERange line_range_u : ranges) {
                String unit_str = mTextStr.substring(line_range_u.begin, line_range_u.begin + line_range_u.length);

                int unit_length = unit_str.length();

                if (0 == unit_length) {
                    continue;
                }
                // The unit's own direction, which decides whether its glyphs are placed leftward
                // from its right edge.
                int unit_isRtl = isRtl(unit_str) ? 1 : 0;
                boolean is_emoji = false;

                // A unit stays one glyph unless it holds Arabic-block text, or is a left-to-right
                // unit with ASCII inside a right-to-left paragraph. Either way, splitting happens
                // only on API 23 and up with wrap set.
                boolean maybe_single_glyph = true;

                if (!unit_str.equals("\n")) {

                    is_emoji = isEmoji(mPaint, unit_str, 0, unit_str.length());

                    if (containsUnicode(unit_str, 0x600, 0x6ff)) {
                        maybe_single_glyph = false;
                    }

                    if ((0 != isRtl) && (0 == unit_isRtl)) {
                        if (containsUnicode(unit_str, 0, 127)) {
                            maybe_single_glyph = false;
                        }
                    }
                }

                if (!maybe_single_glyph)
                    maybe_single_glyph = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? true : false;

                if (!maybe_single_glyph)
                    maybe_single_glyph = (false == wrap) ? true : false;

                // Emoji are measured and bounded with the default typeface, and all other units
                // with the custom one.
                if (is_emoji) {
                    mPaint.setTypeface(mDefaultType);
                } else {
                    mPaint.setTypeface(mCustomType);
                }

                float unit_width = 0;

                // A line-break unit gets zero width, so it never moves the pen.
                if (!unit_str.equals("\n")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        unit_width = mPaint.measureText(unit_str, 0, line_range_u.length);
                    } else {
                        unit_width = mPaint.getRunAdvance(unit_str, 0, line_range_u.length, 0, line_range_u.length, 0 != unit_isRtl, line_range_u.length);
                    }
                }

                // Right-to-left units start the pen at their right edge. For example, a unit of
                // width 30 starting at x 100 places its first glyph to end at 130.
                if (0 != unit_isRtl) {
                    cur_advance += unit_width;
                }
                float unit_advance = 0;
                ArrayList<QEGlyphInfo> glyphs_unit = new ArrayList<QEGlyphInfo>();

                // The pen position at the unit's start, used after the unit to restore the pen to
                // its right edge.
                float unit_cur_cx = cur_advance;

                // Each pass emits one glyph of split_count chars and moves unit_offset past it.
                for (int unit_offset = 0; unit_offset < line_range_u.length; ) {
                    //calculate split count
                    int split_count = 1;

                    if (true == maybe_single_glyph) {
                        split_count = line_range_u.length;
                    } else {
                        // Chars remaining in the unit after the first one at unit_offset; zero
                        // means the last char becomes a one-char glyph.
                        int left_count = line_range_u.length - unit_offset - 1;
                        if ((line_range_u.length > 1) && (left_count > 0)) {
                            mPaint.setTypeface(mDefaultType);

                            float last_width = -1;
                            float cntrl_width = 0;
                            // Tries the longest candidate first and shrinks it by one char each
                            // pass. Before API 23 the first candidate is always taken.
                            for (int ls = left_count; ls > 0; ls--) {
                                String buf = mTextStr.substring(line_range_u.begin + unit_offset, line_range_u.begin + unit_offset + split_count + ls);
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || mPaint.hasGlyph(buf)) {
                                    split_count += ls;
                                    break;
                                } else {
                                    cntrl_width = mPaint.measureText(buf, 0, buf.length());

                                    // If dropping a char did not change the measured width, that
                                    // char adds no advance. The previous, one-char-longer
                                    // candidate is then taken, which is ls+1 more chars than the
                                    // base one. If no candidate matches, split_count stays 1.
                                    if ((last_width > 0) && (cntrl_width == last_width)) {
                                        ls++;
                                        split_count += ls;
                                        break;
                                    } else {
                                        last_width = cntrl_width;
                                    }
                                }
                            }

                            // Restores the unit's typeface after the hasGlyph probes, which used
                            // the default typeface.
                            if (is_emoji) {
                                mPaint.setTypeface(mDefaultType);
                            } else {
                                mPaint.setTypeface(mCustomType);
                            }
                        }
                    }

                    //create glyph data
                    int begin = line_range_u.begin + unit_offset;
                    // begin and end are absolute offsets into mTextStr for this glyph.
                    int end = begin + split_count;
                    unit_offset += split_count;

                    QEGlyphInfo i_glyph = new QEGlyphInfo();

                    i_glyph.type = is_emoji ? 1 : 0;
                    i_glyph.ascent = baseline;
                    i_glyph.descent = Math.abs(metrics.bottom + metrics.leading);
                    // All glyphs of a unit share this same range object, which drawGlyphs passes
                    // as the shaping context.
                    i_glyph.contextRange = line_range_u;
                    i_glyph.codeRange.begin = begin;
                    i_glyph.codeRange.length = end - begin;
                    i_glyph.isRtl = (0 != unit_isRtl);
                    i_glyph.textRect = new QERect(0, lineInfo.textRect.t, 0, lineInfo.textRect.b);

                    if (is_emoji) {
                        i_glyph.font = "";
                    } else {
                        i_glyph.font = mFontPath;
                    }
                    // texts collects every glyph's text across all lines, before any suffix is
                    // added.
                    i_glyph.text = mTextStr.substring(begin, end);
                    texts.add(i_glyph.text);

                    // A right-to-left glyph whose text has occurred before, in either direction,
                    // gets its occurrence count appended. For example, the second glyph with text
                    // "ab" becomes "ab_2".
                    if (i_glyph.isRtl) { /* add count string */
                        int text_count = Collections.frequency(texts, i_glyph.text);
                        if (text_count > 1) {
                            i_glyph.text += String.format(Locale.getDefault(), "_%d", text_count);
                        }
                    }

                    float glyph_advance = 0;

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        glyph_advance = mPaint.measureText(unit_str, 0, line_range_u.length);
                    } else {
                        // The advance is measured up to offset unit_offset within the unit, so the glyph
                        // width is the difference from the previous offset.
                        glyph_advance = mPaint.getRunAdvance(unit_str, 0, line_range_u.length, 0, line_range_u.length, 0 != unit_isRtl, unit_offset);
                    }
                    // The first glyph's width is its whole advance, because unit_advance starts at
                    // 0.
                    float glyph_width = glyph_advance - unit_advance;

                    // A line-break glyph keeps a zero-width box and does not move cur_advance.
                    if (true == i_glyph.text.contentEquals("\n")) {
                        if (line_range.length > 1) {
                            lineInfo.textRect.r -= glyph_width;
                        } else {
                            lineInfo.textRect.r = 0;
                            lineInfo.textRect.l = 0;
                        }
                    } else {
                        // Right-to-left glyphs take their right edge at the pen and move it left
                        // by their width. Left-to-right glyphs move it right.
                        if (i_glyph.isRtl) {
                            i_glyph.textRect.r = cur_advance;
                            cur_advance = cur_advance - glyph_width;
                            i_glyph.textRect.l = cur_advance;
                        } else {
                            i_glyph.textRect.l = cur_advance;
                            cur_advance = cur_advance + glyph_width;
                            i_glyph.textRect.r = cur_advance;
                        }
                    }

                    Rect bounds = new Rect();
                    mPaint.getTextBounds(mTextStr, begin, end, bounds);

                    // Stores how far the ink bounds reach past the glyph box: left and right
                    // relative to 0 and the advance, top and bottom relative to the font's top and
                    // bottom metrics.
                    i_glyph.pathPadding.setValues(bounds.left, bounds.top - metrics.top, bounds.right - glyph_width, bounds.bottom - metrics.bottom);

                    // Right-to-left glyphs are produced right to left, so prepending keeps each
                    // unit's list ordered from left to right.
                    if (i_glyph.isRtl) {
                        glyphs_unit.add(0, i_glyph);
                    } else {
                        glyphs_unit.add(i_glyph);
                    }

                    // A single-glyph unit already spans the whole unit, so the loop ends after one
                    // pass.
                    if (maybe_single_glyph) break;

                    unit_advance = glyph_advance;
                }

                glyphs_line.addAll(glyphs_unit);

                // Both branches leave the pen at the unit's right edge, which is unit start plus
                // unit_width.
                if (0 == unit_isRtl) {
                    cur_advance = unit_cur_cx + unit_width;
                } else {
                    cur_advance = unit_cur_cx;
                }
            }

            // A line ending in a break, other than a line that is only "\n", excludes its final
            // glyph, the break, from its glyph count. A bare "\n" line keeps its one glyph.
            if (isLinebreak && (false == lineStr.equals("\n"))) {
                lineInfo.range = new QERange(glyphs.size(), glyphs_line.size() - 1);
            } else {
                lineInfo.range = new QERange(glyphs.size(), glyphs_line.size());
            }
            glyphs.addAll(glyphs_line);
            // The line's right edge is the final pen position, replacing any earlier adjustment
            // made for a line-break glyph.
            lineInfo.textRect.r = cur_advance;
        }

        mGlyphsInfo = new QEGlyphInfo[glyphs.size()];
        glyphs.toArray(mGlyphsInfo);
        // The new glyphs invalidate every cached outline, so the cache restarts with all slots
        // null.
        mPathCache = new Object[mGlyphsInfo.length];

        return 0;
    }

    /**
     * CLEAR mode makes every pixel transparent, whatever color is passed; returns -1 when setSize
     * has not created a canvas.
     */
    public int drawColor(int color) {
        if (null == mCanvas)
            return -1;

        mCanvas.drawColor(color, PorterDuff.Mode.CLEAR);
        return 0;
    }

    /**
     * Draws directly at fontSize 256 or below. Larger emoji are drawn at size 256 into a temporary
     * bitmap and scaled up onto mCanvas, always restoring the paint's size.
     */
    public void drawEmojiStandSize(TextPaint paint, Canvas canvas, float x, float y, String text, QEGlyphInfo glyph) {
        float fontSize = paint.getTextSize();
        int begin = glyph.codeRange.begin;
        int end = glyph.codeRange.begin + glyph.codeRange.length;

        if (fontSize > 256) {
            float scale = fontSize / 256.0f;

            paint.setTextSize(256);

            QERect rt_bitmap = new QERect();
            float half_size = 0.5f * fontSize;
            // The bitmap box is the glyph box widened by its ink padding and by half the font size
            // on every side, expressed relative to the glyph's baseline origin.
            rt_bitmap.l = (glyph.textRect.l + glyph.pathPadding.l - half_size) - glyph.textRect.l;
            rt_bitmap.r = (glyph.textRect.r + glyph.pathPadding.r + half_size) - glyph.textRect.l;
            rt_bitmap.t = (glyph.textRect.t + glyph.pathPadding.t - half_size) - (glyph.textRect.t + glyph.ascent);
            rt_bitmap.b = (glyph.textRect.b + glyph.pathPadding.b + half_size) - (glyph.textRect.t + glyph.ascent);

            // Converts the box to 256-size units. For example, fontSize 512 gives scale 2 and
            // halves every edge.
            rt_bitmap.l = rt_bitmap.l / scale;
            rt_bitmap.r = rt_bitmap.r / scale;
            rt_bitmap.t = rt_bitmap.t / scale;
            rt_bitmap.b = rt_bitmap.b / scale;

            Bitmap cb = Bitmap.createBitmap((int) Math.ceil(rt_bitmap.width()), (int) Math.ceil(rt_bitmap.height()), Bitmap.Config.ARGB_8888);
            Canvas c2 = new Canvas(cb);
            c2.drawText(text, begin, end, -rt_bitmap.l, -rt_bitmap.t, paint);

            paint.setTextSize(fontSize);
            // Maps bitmap pixels back into place: shift by the box origin, scale up to the real
            // size, then move to the draw point x, y.
            Matrix cm = new Matrix();
            cm.postTranslate(rt_bitmap.l, rt_bitmap.t);
            cm.postScale(scale, scale);
            cm.postTranslate(x, y);

            mCanvas.drawBitmap(cb, cm, paint);

            if (!cb.isRecycled()) cb.recycle();
        } else {
            mCanvas.drawText(text, begin, end, x, y, paint);
        }
    }

    /**
     * solidStroke > 0 draws outlines only; otherwise the glyphs are filled and stroked. width is a
     * fraction of the font size, so size 40 and width 0.05 give a 2-pixel stroke.
     */
    public int drawFillStroke(int color, float width, int solidStroke, int underline, int glyphType) {
        float fontSize = mPaint.getTextSize();

        if (solidStroke > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
        } else {
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeWidth(fontSize * width);
        mPaint.setColor(color);
        mPaint.setUnderlineText(underline > 0);
        drawGlyphs(mPaint, glyphType);

        return 0;
    }

    /**
     * Glyphs with an empty font string, which are emoji or glyphs measured with no font file
     * loaded, use the default typeface. Text is drawn without a shaping context.
     */
    public int drawGlyphAt(int index, float x, float y) {
        QEGlyphInfo glyph = mGlyphsInfo[index];

        if (glyph.font.length() > 0) {
            mPaint.setTypeface(mCustomType);
        } else {
            mPaint.setTypeface(mDefaultType);
        }

        int begin = glyph.codeRange.begin;
        int end = glyph.codeRange.begin + glyph.codeRange.length;

        mCanvas.drawText(mTextStr, begin, end, x, y, mPaint);

        return 0;
    }

    /**
     * Builds the glyph's outline from cached sample points, sampling and caching it first if
     * needed, and fills it in white at x, y.
     */
    public int drawGlyphPathAt(int index, float x, float y) {
        if (mPathCache.length != mGlyphsInfo.length) {
            mPathCache = new Object[mGlyphsInfo.length];
        }

        if (null == mPathCache[index]) {
            fetchPathAt(index);
        }

        Object[] path_data = (Object[]) mPathCache[index];

        Path path = new Path();

        int contour_count = path_data.length;

        for (int i = 0; i < contour_count; i++) {
            float[] path_point = (float[]) path_data[i];

            int point_count = path_point.length / 4;

            // Contours with fewer than three sample points cannot enclose an area and are skipped.
            if (point_count < 3) continue;

            Path contour = new Path();
            contour.moveTo(path_point[0], path_point[1]);

            // The modulo wraps the final step back to point 0 to close the contour. For example,
            // with three points the lines go to points 1, 2 and then 0.
            for (int point_index = 1; point_index <= point_count; point_index++) {
                int base = 4 * (point_index % point_count);
                contour.lineTo(path_point[base + 0], path_point[base + 1]);
            }
            path.addPath(contour);
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(x, y);
        path.transform(matrix);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        mCanvas.drawPath(path, mPaint);

        return 0;
    }

    /**
     * Draws every glyph of one type at its shiftX and shiftY origin with the given paint. Glyphs
     * with repeat > 0 and null entries are skipped.
     */
    public void drawGlyphs(TextPaint paint, int glyphType) {
        paint.setTypeface(mCustomType);

        for (QEGlyphInfo glyph : mGlyphsInfo) {
            if (null == glyph) continue;
            if (glyph.type != glyphType) continue;
            if (glyph.repeat > 0) continue;

            if (glyph.type == 1) {
                drawEmojiStandSize(paint, mCanvas, glyph.shiftX, glyph.shiftY, mTextStr, glyph);
            } else {
                int begin = glyph.codeRange.begin;
                int end = glyph.codeRange.begin + glyph.codeRange.length;
                int begin_context = glyph.contextRange.begin;
                int end_context = glyph.contextRange.begin + glyph.contextRange.length;

                if (!"\n".equals(glyph.text)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        mCanvas.drawText(mTextStr, begin, end, glyph.shiftX, glyph.shiftY, paint);
                    } else {
                        // Passing the unit's context range lets the platform shape the glyph as it
                        // appears inside its unit, in the glyph's direction.
                        mCanvas.drawTextRun(mTextStr, begin, end, begin_context, end_context, glyph.shiftX, glyph.shiftY, glyph.isRtl, paint);
                    }
                }
            }
        }
    }

    /**
     * Samples the glyph's outline, taken with its baseline origin at 0,0 using the paint's current
     * typeface and size. It then stores the points in mPathCache and returns -1 for a bad index or
     * null glyph.
     */
    public int fetchPathAt(int index) {
        if ((index < 0) || (index >= mGlyphsInfo.length)) return -1;

        if (mPathCache.length != mGlyphsInfo.length) {
            mPathCache = new Object[mGlyphsInfo.length];
        }

        QEGlyphInfo glyph = mGlyphsInfo[index];
        if (null == glyph) return -1;

        int begin = glyph.codeRange.begin;
        int end = glyph.codeRange.begin + glyph.codeRange.length;

        Path path = new Path();
        mPaint.getTextPath(mTextStr, begin, end, 0, 0, path);

        PathMeasure m = new PathMeasure(path, false);

        LinkedList<LinkedList<PathPoint>> contours_container = new LinkedList<LinkedList<PathPoint>>();

        // The first contour is read before nextContour is called. An empty outline therefore still
        // yields one empty contour, which drawGlyphPathAt skips.
        do {
            LinkedList<PathPoint> contour_container = new LinkedList<PathPoint>();
            float contour_len = m.getLength();

            PathPoint p, lastp = null, lastlastp = null;

            // Takes one position and tangent every 2 units of contour length.
            for (float cl = 0; cl < contour_len; cl += 2.0) {
                p = new PathPoint();
                m.getPosTan(cl, p.pos, p.tan);

                /* clear intermediate */
                if ((lastp != null) && (lastlastp != null)) {
                    // When three consecutive samples are collinear, the last stored point is moved
                    // to the new sample rather than adding one, so straight runs collapse to their
                    // end points.
                    if (true == onOneLine(lastlastp, lastp, p)) {
                        contour_container.getLast().pos = p.pos;
                        contour_container.getLast().tan = p.tan;
                    } else {
                        contour_container.add(p);
                    }
                } else {
                    contour_container.add(p);
                }
                lastlastp = lastp;
                lastp = p;
            }
            contours_container.add(contour_container);
        } while (m.nextContour());

        Object[] contours = contours_container.toArray();
        Object[] goto_cache = new Object[contours.length];

        // The slot is set before the contours are filled in, with the same array being filled.
        mPathCache[index] = goto_cache;

        for (int i = 0; i < contours.length; i++) {
            LinkedList<PathPoint> contour = (LinkedList<PathPoint>) contours[i];
            // Four floats per point: x, y, tangent x, tangent y.
            float[] path_point = new float[contour.size() * 4];
            int point_index = 0;

            for (PathPoint p : contour) {
                path_point[4 * point_index + 0] = p.pos[0];
                path_point[4 * point_index + 1] = p.pos[1];
                path_point[4 * point_index + 2] = p.tan[0];
                path_point[4 * point_index + 3] = p.tan[1];
                point_index += 1;
            }
            goto_cache[i] = path_point;
        }

        return 0;
    }

    /**
     * Releases the bitmap and references through clear when the object is finalized.
     */
    @Override
    public void finalize() {
        clear();
    }

    /**
     * Text that needs no bidi handling is split once at text_level. Otherwise each bidi run, in
     * logical order, is split at its own embedding level with offsets shifted by line_begin.
     */
    public ArrayList<QERange> getLineRange(String context, int text_level, int line_begin) {
        ArrayList<QERange> ret = new ArrayList<QERange>();

        if (!Bidi.requiresBidi(context.toCharArray(), 0, context.length())) {
            ArrayList<QERange> u_ranges = getUnitRange(context, text_level, line_begin);
            ret.addAll(u_ranges);
        } else {
            Bidi bidi = new Bidi(context, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);

            int bidi_count = bidi.getRunCount();

            for (int i = 0; i < bidi_count; i++) {
                int begin = bidi.getRunStart(i);
                int end = bidi.getRunLimit(i);
                int level = bidi.getRunLevel(i);
                String rtl = context.substring(begin, end);

                ArrayList<QERange> u_ranges = getUnitRange(rtl, level, line_begin + begin);
                ret.addAll(u_ranges);
            }
        }

        return ret;
    }

    /**
     * The isRtl argument is a bidi level. Level 0 gives one range per user-perceived character.
     * Any other level, including nested left-to-right levels, gives word and gap ranges. For
     * example, "ab" at level 0 gives ranges of length 1 at line_begin and line_begin+1.
     */
    public ArrayList<QERange> getUnitRange(String unit_str, int isRtl, int line_begin) {

        BreakIterator it;
        // character boundaries for level 0, word boundaries otherwise
        if (0 == isRtl) {
            it = BreakIterator.getCharacterInstance();
        } else {
            it = BreakIterator.getWordInstance();
        }

        ArrayList<QERange> ranges = new ArrayList<QERange>();

        it.setText(unit_str);
        int u_begin = it.first();
        int u_end = it.next();

        // -1 is BreakIterator.DONE, the end of the text.
        while (-1 != u_end) {
            QERange uRange = new QERange(line_begin + u_begin, u_end - u_begin);

            ranges.add(uRange);

            u_begin = u_end;
            u_end = it.next();

        }
        return ranges;
    }

    /**
     * Classes as emoji any text that yields an empty outline path, except text containing a blank
     * or a line break.
     */
    public boolean isEmoji(TextPaint paint, String text, int begin, int end) {
        Path path = new Path();
        paint.getTextPath(text, begin, end, 0, 0, path);

        boolean isEmoji = path.isEmpty();
        // blanks and line breaks also give an empty path but are not emoji
        if (isEmoji && (false == text.contains(" ")) && (false == text.contains("\n"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true as soon as any code point has a strong right-to-left directionality; null or
     * empty text returns false.
     */
    public boolean isRtl(String text) {
        if (null == text) {
            return false;
        }

        int length = text.codePointCount(0, text.length());
        int offset = 0;

        for (int i = 0; i < length; i++) {
            int cp = text.codePointAt(offset);
            byte dir = Character.getDirectionality(cp);
            /* RIGHT_TO_LEFT or RIGHT_TO_LEFT_ARABIC */
            if ((Character.DIRECTIONALITY_RIGHT_TO_LEFT == dir) || (Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC == dir)) {
                return true;
            }
            offset += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Pops the state pushed by saveState; returns -1 when there is no canvas.
     */
    public int loadState() {
        if (null == mCanvas)
            return -1;

        mCanvas.restore();
        return 0;
    }

    /**
     * Repeatedly merges the next range into range i while the two shape narrower together. For
     * example, widths 10 and 10 with a joint width of 17 merge, because 17 < 18. The ranges must
     * be adjacent in text.
     */
    public void mergeLigatureGlyph(TextPaint paint, String text, ArrayList<QERange> ranges) {
        for (int i = 0; i < ranges.size() - 1; i++) {
            while (true) {
                QERange left_range = ranges.get(i);
                float left_advance = paint.measureText(text, left_range.begin, left_range.begin + left_range.length);

                int right_index = i + 1;

                QERange right_range = ranges.get(right_index);
                float right_advance = paint.measureText(text, right_range.begin, right_range.begin + right_range.length);

                float merge_advance = paint.measureText(text, left_range.begin, left_range.begin + left_range.length + right_range.length);

                if (merge_advance < (left_advance + right_advance) * 0.9) {
                    ranges.remove(right_index);
                    left_range.length += right_range.length;

                    // Keeps merging into the same left range while ranges remain after it, then
                    // moves on to the next index.
                    int left_count = ranges.size() - 1 - i;

                    if (left_count > 0) {
                        continue;
                    }
                }
                break;
            }
        }
    }

    public boolean nullEmpty(String str) {
        return ((null == str) || (0 == str.length())) ? true : false;
    }

    /**
     * Uses the z part of the cross product of the two step vectors between the three points. Its
     * magnitude below 0.001 counts as one straight line.
     */
    public boolean onOneLine(PathPoint lastlastp, PathPoint lastp, PathPoint p) {
        float cross = ((lastp.pos[0] - lastlastp.pos[0]) * (p.pos[1] - lastp.pos[1])) - ((p.pos[0] - lastp.pos[0]) * (lastp.pos[1] - lastlastp.pos[1]));
        float threshold = 0.001f;
        boolean is_coplanar = Math.abs(cross) < threshold;
        return is_coplanar;
    }

    /**
     * Pushes the canvas state for a later loadState; returns -1 when there is no canvas.
     */
    public int saveState() {
        if (null == mCanvas)
            return -1;

        mCanvas.save();
        return 0;
    }

    public void setEmbossFilter(float x, float y, float z, float a, float b, float shade) {
        float font_size = mPaint.getTextSize();
        // The blur radius scales with the font size, for example size 40 and shade 0.1 give 2, and
        // is kept above zero.
        float blur_radius = Math.max(0.5f * font_size * shade, 0.0001f);
        try {
            // The x component of the light direction is negated. The specular exponent is fixed at
            // 10.
            EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{-x, y, z}, a, 10, blur_radius);
            mPaint.setMaskFilter(filter);
        } catch (Exception e) {
            // the current mask filter is kept
        }
    }

    /**
     * Loads the font file with the given style. If the path is null, empty or fails to load, it
     * uses the default face and clears mFontPath, which also makes later glyphs use the default
     * typeface for drawing.
     */
    public int setFont(String font, int style) {
        boolean force_default = true;
        if (null != font) {
            if (0 != font.length()) {
                //load custom font
                try {
                    mCustomType = createFaceByStyle(Typeface.createFromFile(new File(font)), style);
                    force_default = false;
                    mFontPath = font;
                } catch (Exception e) {
                    // falls back to the default typeface below
                }
            }
        }

        if (force_default) {
            mCustomType = createFaceByStyle(Typeface.DEFAULT, style);
            mFontPath = "";
        }

        // The default typeface, used for emoji, always takes the same style.
        mDefaultType = createFaceByStyle(Typeface.DEFAULT, style);

        return 0;
    }

    /**
     * Sets the draw origin that drawGlyphs uses for this glyph; returns -1 for an index outside
     * mGlyphsInfo.
     */
    public int setGlyphInfo(int index, float x, float y, int repeat) {
        if ((index < 0) || (index >= mGlyphsInfo.length))
            return -1;

        QEGlyphInfo glyph = mGlyphsInfo[index];

        glyph.shiftX = x;
        glyph.shiftY = y;

        return 0;
    }

    /**
     * Reuses the existing bitmap by clearing it when the size matches. Otherwise it recycles the
     * old one and allocates an ARGB_8888 bitmap with a new canvas, returning -1 for a non-positive
     * size or a failed allocation.
     */
    public int setSize(int width, int height) {
        if ((width <= 0) || (height <= 0)) {
            return -1;
        }

        if ((null != mBitmap) && (mBitmap.getWidth() == width) && (mBitmap.getHeight() == height) && (null != mCanvas)) {
            drawColor(0x0);
            return 0;
        }

        try {
            if (mBitmap != null) {
                mCanvas = null;

                if (mBitmap.isRecycled() == false) {
                    mBitmap.recycle();
                }
                mBitmap = null;
            }
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        } catch (Exception e) {
            return -1;
        }

        return 0;
    }

    /**
     * Also records whether the text holds any right-to-left character. doMeasure later replaces
     * the font size with its own argument.
     */
    public int setText(String text, float font_size) {
        mTextStr = text;
        mPaint.setTextSize(font_size);
        mRight2Left = isRtl(mTextStr) ? 1 : 0;
        return 0;
    }

    /**
     * Stores the word and gap ranges of str, with offsets from 0. Empty input leaves mWordRanges
     * as it was.
     */
    public int splitWord(String str) {
        ArrayList<QERange> ranges = getUnitRange(str, 1, 0);

        int size = ranges.size();

        if (0 == size) {
            return 0;
        }

        mWordRanges = new QERange[size];
        ranges.toArray(mWordRanges);

        return 0;
    }

    /**
     * Strips repeated copies of str from the start, then from the end. For example, "--a--" with
     * "-" becomes "a".
     */
    public String trimStringByString(String text, String str) {
        int begin = 0, end = text.length();

        int len = end;
        while (text.substring(begin, len).startsWith(str)) {
            begin += str.length();
        }
        while (text.substring(begin, len).endsWith(str)) {
            len -= str.length();
        }

        return text.substring(begin, len);
    }

    /**
     * Float box with left, top, right and bottom edges; width and height are right minus left and
     * bottom minus top.
     */
    public static class QERect {
        public float l;
        public float t;
        public float r;
        public float b;

        public QERect() {
            l = 0;
            t = 0;
            r = 0;
            b = 0;
        }

        public QERect(float l, float t, float r, float b) {
            this.setValues(l, t, r, b);
        }

        public float height() {
            return b - t;
        }

        public void setValues(float l, float t, float r, float b) {
            this.l = l;
            this.t = t;
            this.r = r;
            this.b = b;
        }

        public float width() {
            return r - l;
        }
    }

    public static class QSize {
        public float x;
        public float y;

        public QSize() {
            x = 0f;
            y = 0f;
        }

        public QSize(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * A span of chars given by its start offset and its length.
     */
    public static class QERange {
        public int begin;
        public int length;

        public QERange(int begin, int length) {
            this.begin = begin;
            this.length = length;
        }
    }

    public static class QELineInfo {
        public QERect textRect;
        /**
         * Start index and count of this line's glyphs in mGlyphsInfo.
         */
        public QERange range;
        public float ascent;

        public QELineInfo() {
            textRect = new QERect();
            range = new QERange(0, 0);
            ascent = 0;
        }
    }

    /**
     * One drawable piece of text with its layout box, char range and draw origin.
     */
    public static class QEGlyphInfo {
        public String text;
        public String font;
        public QERect textRect;
        /**
         * Ink overhang beyond textRect, as set by doMeasure and used to size emoji bitmaps.
         */
        public QERect pathPadding;
        public QERange codeRange;
        public QERange contextRange;
        public boolean isRtl;
        public float ascent;
        public float descent;
        public float shiftX;
        public float shiftY;
        public int type; //string:0,emoji:1
        /**
         * A value above 0 makes drawGlyphs skip the glyph.
         */
        public int repeat;

        public QEGlyphInfo() {
            text = "";
            font = "";
            textRect = new QERect();
            pathPadding = new QERect();
            codeRange = new QERange(0, 0);
            contextRange = new QERange(0, 0);
            isRtl = false;
            ascent = 0f;
            descent = 0f;
            shiftX = 0f;
            shiftY = 0f;
            type = 0;
            repeat = 0;
        }
    }

    /**
     * One outline sample: position and unit tangent as returned by PathMeasure.getPosTan.
     */
    public class PathPoint {
        public float[] pos;
        public float[] tan;

        public PathPoint() {
            pos = new float[2];
            tan = new float[2];
        }
    }
}

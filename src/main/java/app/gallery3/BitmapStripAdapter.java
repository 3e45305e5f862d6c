/*
 * Feeds a VeGallery with thumbnail ImageViews drawn from a caller-supplied bitmap list. getView
 * finds the gallery's child already shown at a position, or makes a new ImageView, and passes it
 * to renderThumbnail. renderThumbnail draws the bitmap into the view's current bitmap when that
 * one is still usable, or into a new bitmap with a fixed width. getItem and getItemId both return
 * the position itself, not the bitmap.
 */
package app.gallery3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnerex.gallery.widget.trim.VeGallery;

import app.util.ScreenUtils;

import java.util.List;

public class BitmapStripAdapter extends BaseAdapter {
    public List<Bitmap> bitmaps;
    public Context ctx;

    public int width;
    public int height;

    public int selectedPosition = 0;

    public BitmapStripAdapter(Context ctx, int width, int height) {
        this.ctx = ctx;
        this.width = width;
        this.height = height;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show up in
     * getCount and rendering.
     */
    public void setBitmaps(List<Bitmap> images) {
        bitmaps = images;
    }

    /**
     * 给缩略图控件设置缩略图
     *
     * @param view     控件
     * @param position 缩略图列表中对应下标
     * @return 成功返回 0，失败返回 -1
     */
    public final int renderThumbnail(ImageView view, int position) {
        if (view == null) {
            return -1;
        }

        // A live bitmap already shown by the view is reused and erased to transparent before
        // redrawing; a recycled one is dropped so a fresh bitmap is made below.
        Bitmap bt = null;
        if (view.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable old = (BitmapDrawable) view.getDrawable();
            if (old != null) {
                bt = old.getBitmap();
                if (bt != null) {
                    if (!bt.isRecycled()) {
                        bt.eraseColor(0);
                    } else {
                        bt = null;
                    }
                }
            }
        }
        Bitmap image = bitmaps.get(position);


        // Width is 37.4 dp in pixels and height follows the source aspect ratio with integer
        // division, e.g. 1920x1080 at 100 px wide gives 1080*100/1920 = 56 px.
        int thumbnail_w = ScreenUtils.dpToPxScaled(view.getContext(), 37.4f);
        if (null != image) {
            int thumbnail_h = (image.getHeight() * thumbnail_w) / image.getWidth();

            view.setTag("true");
            // A reused bitmap keeps its own size, so thumbnail_h applies only to newly created
            // bitmaps.
            Bitmap canvasBitmap = bt;
            if (canvasBitmap == null) {
                canvasBitmap = Bitmap.createBitmap(thumbnail_w, thumbnail_h, Bitmap.Config.ARGB_8888);
                if (canvasBitmap == null) {
                    return -1;
                }
            }
            Canvas canvas = new Canvas(canvasBitmap);
            canvas.save();
            if (!image.isRecycled()){
                // The source is stretched to fill the whole target; a recycled source is skipped,
                // which leaves the target blank but still returns 0.
                canvas.drawBitmap(
                        image, null, new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight()), new Paint());
            }
            canvas.restore();
            // A reused bitmap is already the view's drawable, so it only needs a redraw; a new
            // bitmap must be set on the view first.
            if (bt != null) {
                view.invalidate();
            } else {
                view.setImageBitmap(canvasBitmap);
                view.invalidate();
            }
        } else {
            // A null list entry returns -1, and any reused bitmap has already been erased by this
            // point.
            return -1;
        }

        return 0;
    }

    @Override
    public int getCount() {
        return (bitmaps == null ? 0 : bitmaps.size());
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        VeGallery gallery = (VeGallery) parent;
        // convertView is ignored; the child is found by offsetting the position from the first
        // visible index, and parent must be a VeGallery or the cast throws.
        View itemView = gallery.getChildAt(position - gallery.getFirstVisiblePosition());

        if (null == itemView) {
            itemView = new ImageView(ctx);
        }
        ImageView view = (ImageView) itemView;

        renderThumbnail(view, position);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        itemView.setLayoutParams(
                new VeGallery.LayoutParams(width, height));
        itemView.setLongClickable(false);
        return itemView;
    }
}

/*
 * Supplies ViewPager pages as PhotoView instances built from a list of media items, loading each
 * image from its file path with a default cover resource. setItems replaces the list, and because
 * getItemPosition returns POSITION_NONE every page is rebuilt on each change. Taps on a page go to
 * the optional PhotoClickListener. setPrimaryItem records the page the pager treats as current,
 * which callers read through getCurrentView, and it unwraps that page's drawable.
 */
package app.gallery3;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elnerex.gallery.R;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.gallery.widget.photo.PhotoView;

import app.util.FileHelper;
import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    public interface PhotoClickListener {
        void onPhotoClick();
    }

    /**
     * Owned by the adapter; setItems copies elements into it rather than keeping the caller's
     * list.
     */
    public List<MediaModel> items = new ArrayList<>();
    /**
     * Null until the pager first calls setPrimaryItem with a PhotoView.
     */
    public PhotoView currentView;
    public PhotoClickListener callback;

    public PhotoPagerAdapter(PhotoClickListener clickListener) {
        this.callback = clickListener;
    }

    private void handleClick(View view) {
        if (callback != null) {
            callback.onPhotoClick();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof PhotoView) {
            ((PhotoView) object).e0();
        }
        container.removeView(((View) object));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        photoView.setCropViewEnable(false);
        // An out-of-range position still returns a view showing the default cover, but that view
        // is not added to the container and has no click listener.
        if (position >= 0 && position < items.size()) {
            MediaModel item = items.get(position);
            photoView.setOnClickListener(this::handleClick);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Load errors are printed and swallowed, so the page view is returned either way.
            try {
                FileHelper.loadImage(photoView.getContext(), photoView, R.drawable.gallery_default_pic_cover, item.getFilePath());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ImageLoader.loadResource(R.drawable.gallery_default_pic_cover, photoView);
        }
        return photoView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof PhotoView) {
            this.currentView = ((PhotoView) object);
        }
        // Runs on every primary-item call, whether or not the current page changed.
        extractBitmapDrawable(currentView);
    }

    public PhotoView getCurrentView() {
        return currentView;
    }

    /**
     * For a TransitionDrawable the last layer is taken, e.g. layer 1 of two. If the chosen
     * drawable is a BitmapDrawable it is set directly on the view, so a transition is replaced by
     * its final bitmap. Other drawable types are left unchanged.
     */
    public final void extractBitmapDrawable(PhotoView photoView) {
        Drawable drawable = photoView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof TransitionDrawable) {
                TransitionDrawable transitionDrawable = (TransitionDrawable) drawable;
                drawable = transitionDrawable.getDrawable(transitionDrawable.getNumberOfLayers() - 1);
            }
            if (drawable instanceof BitmapDrawable) {
                photoView.setImageDrawable(drawable);
            }
        }
    }

    public void setItems(List<MediaModel> deltaItems) {
        // A null list is ignored and keeps the current pages; an empty list clears them all.
        if (deltaItems != null) {
            items.clear();
            items.addAll(deltaItems);
            notifyDataSetChanged();
        }
    }

    // 返回 POSITION_NONE，使 notifyDataSetChanged 时重建所有页面
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the view itself, as returned by instantiateItem.
        return view == object;
    }
}

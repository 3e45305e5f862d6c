/*
 * Static entry points that load an image from a URL or a resource id into an ImageView through
 * Glide, using options built by ImageOptions. Each load returns early if the target is null or its
 * Activity is finishing or destroyed; otherwise it starts the request with the target's context.
 * Scroll handling pauses Glide requests while a list settles after a fling, and resumes them while
 * dragging or idle.
 */
package app.image2;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

public class ImageLoader {
    public static final String TAG = "ImageLoader-Ex";

    public static void loadUrl(String url, ImageView target) {
        if (target == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(target.getContext())) {
            return;
        }
        // Passing NONE (-1) makes createTransformation fall back to FitCenter, so plain loads are
        // fit-centered with disk caching off. The second call applies the same FitCenter transform
        // and disk setting to the options already built.
        RequestOptions requestOptions = ImageOptions.buildRequestOptions(null, -1, null);
        requestOptions = ImageOptions.buildRequestOptions(requestOptions, -1, null);
        Glide.with(target.getContext())
                .load(url)
                .apply(requestOptions)
                .into(target);
    }

    public static void loadResource(@RawRes @DrawableRes int id, ImageView target) {
        if (target == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(target.getContext())) {
            return;
        }
        RequestOptions requestOptions = ImageOptions.buildRequestOptions(null, -1, null);
        requestOptions = ImageOptions.buildRequestOptions(requestOptions, -1, null);
        Glide.with(target.getContext())
                .load(id)
                .apply(requestOptions)
                .into(target);
    }

    public static void loadUrlWithTransform(String url,
                                            ImageView target, Transformation transform) {
        if (target == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(target.getContext())) {
            return;
        }
        // With CUSTOM the caller's transform is used. If that transform is null, ImageOptions
        // substitutes FitCenter instead.
        RequestOptions requestOptions = ImageOptions
                .buildRequestOptions(null, TransformType.CUSTOM, transform);
        Glide.with(target.getContext())
                .load(url)
                .apply(requestOptions)
                .into(target);
    }

    public static void clearMemory(Context context) {
        // Uses Glide.get, not Glide.with as the request calls do.
        Glide.get(context).clearMemory();
    }

    /**
     * Any other scroll state value is ignored, which leaves Glide's current paused or resumed
     * state unchanged.
     */
    public static void handleScrollState(RecyclerView recyclerView, int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            resumeRequests(recyclerView.getContext());
        } else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            resumeRequests(recyclerView.getContext());
        } else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            pauseRequests(recyclerView.getContext());
        }
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }
}

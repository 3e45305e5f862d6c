package app.image2;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import d.t0_2;
import d.v_2;

import n7.d_2;

import w7.h_2;

/**
 * Static entry points for loading images into views; every load silently does nothing when the
 * target is null or its Activity is gone.
 */
public class ImageLoader {
    public static final String TAG = "ImageLoader-Ex";

    public static void loadUrl(String url, ImageView target) {
        if (target == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(target.getContext())) {
            return;
        }
        RequestOptions requestOptions = ImageOptions.buildRequestOptions(null, -1, null);
        // Applying the options a second time with the same arguments adds the same transform and
        // cache setting again.
        requestOptions = ImageOptions.buildRequestOptions(requestOptions, -1, null);
        d_2.D(target.getContext())
                .r(url)
                .i(requestOptions)
                .E(target);
    }

    public static void loadResource(@t0_2 @v_2 int id, ImageView target) {
        if (target == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(target.getContext())) {
            return;
        }
        RequestOptions requestOptions = ImageOptions.buildRequestOptions(null, -1, null);
        requestOptions = ImageOptions.buildRequestOptions(requestOptions, -1, null);
        d_2.D(target.getContext())
                .q(id)
                .i(requestOptions)
                .E(target);
    }

    /**
     * A null transform falls back to the default transformation rather than failing.
     */
    public static void loadUrlWithTransform(String url,
                                            ImageView target, h_2 transform) {
        if (target == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(target.getContext())) {
            return;
        }
        RequestOptions requestOptions = ImageOptions
                .buildRequestOptions(null, TransformType.CUSTOM, transform);
        d_2.D(target.getContext())
                .r(url)
                .i(requestOptions)
                .E(target);
    }

    public static void clearMemory(Context context) {
        // Uses d_2.d, not d_2.D as the request calls do.
        d_2.d(context).c();
    }

    /**
     * Loads pause only while a fling is settling and resume on drag or idle, so images load again
     * when the list stops or the user touches it.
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
        d_2.D(context).P();
    }

    public static void resumeRequests(Context context) {
        d_2.D(context).R();
    }
}

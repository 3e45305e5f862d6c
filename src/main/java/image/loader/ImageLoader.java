package image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import d.t0_2;
import d.v_2;

import n7.d_2;

import w7.h_2;

public class ImageLoader {

    /**
     * Pauses requests while dragging or idle and resumes them only while settling.
     */
    public static void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            pauseRequests(recyclerView.getContext());
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            pauseRequests(recyclerView.getContext());
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            resumeRequests(recyclerView.getContext());
        }
    }

    public static void resumeRequests(Context context) {
        d_2.D(context).P();
    }

    public static void pauseRequests(Context context) {
        d_2.D(context).R();
    }

    public static void clearMemoryCache(Context context) {
        d_2.d(context).c();
    }

    /**
     * Every load method returns early for a null view or a destroyed activity, so no request
     * starts against a dead activity.
     */
    public static void loadResource(@t0_2 @v_2 int resId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_AUTO,
                null);
        // The options are passed through buildRequestOptions a second time, which applies the same
        // auto transform and disk strategy again to the same base.
        d_2.D(imageView.getContext())
                .q(resId)
                .i(GlideRequestFactory.buildRequestOptions(options, TransformType.TRANSFORM_AUTO, null))
                .E(imageView);
    }

    public static void loadResourceWithTransform(int resId, ImageView imageView, h_2 transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        d_2.D(imageView.getContext())
                .q(resId)
                .i(options)
                .E(imageView);
    }

    public static void loadUri(Uri uri, ImageView imageView, h_2 transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        d_2.D(imageView.getContext())
                .d(uri)
                .i(options)
                .E(imageView);
    }

    public static void loadUrlDefault(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_AUTO,
                null);
        d_2.D(imageView.getContext())
                .r(url)
                .i(
                        GlideRequestFactory.buildRequestOptions(options, TransformType.TRANSFORM_AUTO, null)
                )
                .E(imageView);
    }

    /**
     * Unlike the transform variants, these options set no transform, only the disk cache strategy
     * and the placeholder.
     */
    public static void loadUrl(int placeholderId, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.e)
                .O0(placeholderId);
        d_2.D(imageView.getContext())
                .r(url)
                .i(options)
                .E(imageView);
    }

    public static void loadUrlWithTransform(String url, ImageView imageView, h_2 transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        d_2.D(imageView.getContext())
                .r(url)
                .i(options)
                .E(imageView);
    }

    public static void loadUrlWithPlaceholderTransform(int placeholderId, String url,
            ImageView imageView, h_2 transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        // The placeholder is added after the custom transform, onto the options returned by
        // buildRequestOptions.
        options = options.O0(placeholderId);
        d_2.D(imageView.getContext())
                .r(url)
                .i(options)
                .E(imageView);
    }

    /**
     * Accepts any model object that the request builder can load, not only a string url.
     */
    public static void loadObject(int placeholderId, Object url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.e)
                .O0(placeholderId);
        d_2.D(imageView.getContext())
                .o(url)
                .i(options)
                .E(imageView);
    }

    public static void loadObjectWithTransform(int placeholderId, Object url, ImageView imageView, h_2 transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        options = options.O0(placeholderId);
        d_2.D(imageView.getContext())
                .o(url)
                .i(options)
                .E(imageView);
    }
}

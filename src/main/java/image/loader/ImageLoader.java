/*
 * Loads images into ImageViews through Glide and pauses or resumes Glide requests as a list
 * scrolls. Each load method first returns when the view is null, or when
 * GlideRequestFactory.isContextDestroyed reports the view's Activity as finishing or destroyed. It
 * then builds RequestOptions and starts a load into the view through Glide.with on the view's
 * context. Most options come from GlideRequestFactory.buildRequestOptions, which adds a transform
 * and RESOURCE disk caching. loadUrl and loadObject instead set RESOURCE caching and a placeholder
 * directly, with no transform.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

public class ImageLoader {

    /**
     * Resumes requests while dragging or idle and pauses them only while settling.
     */
    public static void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Pausing belongs to the request manager that Glide.with returns for the list's context,
        // so it affects every request started through that manager, not just this list's rows.
        // Scroll states other than the three tested leave requests as they are.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            resumeRequests(recyclerView.getContext());
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            resumeRequests(recyclerView.getContext());
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            pauseRequests(recyclerView.getContext());
        }
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    /**
     * Glide requires clearMemory to be called on the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    public static void loadResource(@RawRes @DrawableRes int resId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // This check runs before Glide.with, which rejects a destroyed Activity; a context that is
        // not an Activity always passes it.
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // TRANSFORM_AUTO has no case of its own in createTransform, so these options get FitCenter
        // and RESOURCE caching. The second buildRequestOptions call below then sets FitCenter and
        // RESOURCE caching on them again.
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_AUTO,
                null);
        Glide.with(imageView.getContext())
                .load(resId)
                .apply(GlideRequestFactory.buildRequestOptions(options, TransformType.TRANSFORM_AUTO, null))
                .into(imageView);
    }

    public static void loadResourceWithTransform(int resId, ImageView imageView, Transformation transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // With TRANSFORM_CUSTOM the given transformation is used as is, while a null
        // transformation falls back to createTransform and gives FitCenter.
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        Glide.with(imageView.getContext())
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    public static void loadUri(Uri uri, ImageView imageView, Transformation transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(options)
                .into(imageView);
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
        Glide.with(imageView.getContext())
                .load(url)
                .apply(
                        GlideRequestFactory.buildRequestOptions(options, TransformType.TRANSFORM_AUTO, null)
                )
                .into(imageView);
    }

    public static void loadUrl(int placeholderId, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // Built without buildRequestOptions, so no transform is added; only RESOURCE disk caching
        // and the placeholder are set.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlWithTransform(String url, ImageView imageView, Transformation transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadUrlWithPlaceholderTransform(int placeholderId, String url,
            ImageView imageView, Transformation transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        // The placeholder is added after buildRequestOptions returns, onto options that already
        // carry the transform and the caching.
        options = options.placeholder(placeholderId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Takes any model that Glide's load accepts, such as a String, Uri or File, and otherwise
     * matches loadUrl.
     */
    public static void loadObject(int placeholderId, Object url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholderId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadObjectWithTransform(int placeholderId, Object url, ImageView imageView, Transformation transformation) {
        if (imageView == null) {
            return;
        }
        if (GlideRequestFactory.isContextDestroyed(imageView.getContext())) {
            return;
        }
        // A null transformation falls back to FitCenter here as well, and the placeholder is added
        // afterwards.
        RequestOptions options = GlideRequestFactory.buildRequestOptions(null, TransformType.TRANSFORM_CUSTOM, transformation);
        options = options.placeholder(placeholderId);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }
}

/*
 * Builds Glide request options from a TransformType code, and checks whether a context's Activity
 * can still host an image load. buildRequestOptions picks or creates a bitmap transformation,
 * applies it to static and animated images alike, and turns disk caching off.
 */
package app.image2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import transform.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import com.bumptech.glide.load.Transformation;

public class ImageOptions {
    /**
     * Only an Activity context can be reported as dead; an application or other non-Activity
     * context always yields false.
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            if (act.isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: (null, CIRCLE_CROP, t) ignores t and uses CircleCrop, while (null, CUSTOM, null)
     * falls back to FitCenter. A null requestOptions starts from fresh defaults.
     */
    public static RequestOptions buildRequestOptions(RequestOptions requestOptions,
                                   int transformType, Transformation<Bitmap> transform) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        // A given transform is only used together with CUSTOM
        if (transform == null || transformType != TransformType.CUSTOM) {
            transform = createTransformation(transformType);
        }
        if (transform != null) {
            // The same transform is applied to plain bitmaps and, wrapped in GifDrawableTransformation, to GifDrawable
            // resources.
            requestOptions = requestOptions
                    .transform(transform)
                    .optionalTransform(GifDrawable.class, new GifDrawableTransformation(transform));
        }
        // Disk caching is disabled for every request built here, whatever options were passed in.
        return requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /**
     * Codes without a case, including NONE, FIT_CENTER and CUSTOM, return FitCenter, so this
     * method never returns null.
     */
    public static Transformation<Bitmap> createTransformation(int transformType) {
        switch (transformType) {
            case TransformType.ROUNDED_CORNERS:
                return new RoundedCornersTransformation();
            case TransformType.CIRCLE_CROP:
                return new CircleCrop();
            case TransformType.CENTER_CROP:
                return new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            default:
                return new FitCenter();
        }
    }
}

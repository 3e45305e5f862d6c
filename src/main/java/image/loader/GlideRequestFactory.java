package image.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import transform.RoundedCornersTransformation;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import com.bumptech.glide.load.Transformation;

public class GlideRequestFactory {

    /**
     * Builds the options used by the image loader. A null options starts from a new
     * RequestOptions; otherwise the given object is used as the base. A custom transform is used
     * only when it is non-null and transformType is TRANSFORM_CUSTOM; in every other case one is
     * created from transformType.
     */
    public static RequestOptions buildRequestOptions(RequestOptions options, @TransformType int transformType,
            Transformation<Bitmap> customTransform) {
        // 空选项
        RequestOptions requestOptions;
        if (options == null) {
            requestOptions = new RequestOptions();
        } else {
            requestOptions = options;
        }
        Transformation<Bitmap> transformation = customTransform;
        if (transformation == null || transformType != TransformType.TRANSFORM_CUSTOM) {
            transformation = createTransform(transformType);
        }
        // 添加transform
        if (transformation != null) {
            // The same transform is applied to bitmaps and, through the wrapping registered for
            // GifDrawable, to animated GIF frames, so both kinds of image come out alike.
            requestOptions = requestOptions.transform(transformation)
                    // for GifDrawable
                    .optionalTransform(GifDrawable.class, new GifDrawableTransformation(transformation));
        }
        // 添加硬盘存储策略
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // 返回request
        return requestOptions;
    }

    /**
     * Maps a transform type to a transform. Any value without its own case, including
     * TRANSFORM_AUTO, TRANSFORM_CUSTOM and TRANSFORM_ROUND, falls to the default FitCenter.
     */
    public static Transformation<Bitmap> createTransform(@TransformType int transformType) {
        switch (transformType) {
            case TransformType.TRANSFORM_CROP: {
                return new RoundedCornersTransformation();
            }
            case TransformType.TRANSFORM_INSIDE: {
                return new CircleCrop();
            }
            case TransformType.TRANSFORM_FIT: {
                return new com.bumptech.glide.load.resource.bitmap.CenterCrop();
            }
            default: {
                return new FitCenter();
            }
        }
    }

    /**
     * True when the context is an Activity that is finishing or destroyed. Any other context, such
     * as an application context, is always treated as alive.
     */
    public static boolean isContextDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            return activity.isDestroyed();
        }
        return false;
    }
}

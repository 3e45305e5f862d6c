/*
 * Loads images through Glide from resource ids, strings and Uris, resolving resource-style URIs to
 * ids first. Loads are skipped once ImageOptions reports the activity destroyed. Each load builds
 * its options from one-shot settings (placeholder, failure image, signature, transform) that are
 * cleared as they are used, so they must be set again before every load they should affect. The
 * scale type read from XML picks a bitmap transformation for still images and GIF frames, unless
 * setTransform supplied one. Rounded and circular clipping comes from the ImageViewEx base,
 * separately from these transformations.
 */
package com.dordeno.mobile.component.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.AnyRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.image2.ImageOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import transform.RoundedCornersTransformation;

import com.bumptech.glide.Glide;

import events.ResourceUriHelper;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import com.bumptech.glide.load.Transformation;

/**
 * 动态图片加载实现ImageView
 */

public class DynamicLoadingImageView extends ImageViewEx {
    /**
     * -1 when unset. 999 marks a transform from setTransform and stays 999 after the request.
     */
    public int scaleType = -1;
    public int failureImageResId = -1;
    public int placeholderResId = -1;

    public Drawable placeholderDrawable = null;
    public String signature = null;
    public Transformation<Bitmap> transform;

    /**
     * Maps 5 to CenterCrop, 2 to rounded corners and 3 to CircleCrop. Every other value, including
     * -1 and 999, maps to FitCenter, so a non-null transform is always returned.
     */
    public static Transformation<Bitmap> createTransform(int scaleType) {
        switch (scaleType) {
            case 5:
                return new CenterCrop();
            case 2:
                return new RoundedCornersTransformation();
            case 3:
                return new CircleCrop();
            default:
                return new FitCenter();
        }
    }

    /**
     * Reads no attributes, so the field defaults above stay in effect.
     */
    public DynamicLoadingImageView(Context context) {
        super(context);
    }

    public DynamicLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(attrs, 0);
    }

    public DynamicLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleAttributes(attrs, 0);
    }

    /**
     * Runs after ImageViewEx has already read the aspect ratio and corner attributes from the same
     * styleable.
     */
    public final void handleAttributes(AttributeSet attrs, int defStyleAttr) {

        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DynamicLoadingImageView, defStyleAttr, 0);
        int scaleTypeInt = typedArray.getInt(R.styleable.DynamicLoadingImageView_actualImageScaleType, -1);
        this.scaleType = scaleTypeInt;
        new StringBuilder().append("DynamicLoadingImageView handleAttribute:scaleType = ").append(scaleTypeInt);

        if (typedArray.hasValue(R.styleable.DynamicLoadingImageView_failureImage)) {
            this.failureImageResId = typedArray.getResourceId(R.styleable.DynamicLoadingImageView_failureImage, -1);
        }

        if (typedArray.hasValue(R.styleable.DynamicLoadingImageView_placeholderImage)) {
            this.placeholderResId = typedArray.getResourceId(R.styleable.DynamicLoadingImageView_placeholderImage, -1);
            // The placeholder is shown at once and also kept for the first Glide request, which
            // consumes it.
            if (placeholderResId != -1) {
                new StringBuilder().append("DynamicLoadingImageView handleAttribute:placeHolderResId = ")
                        .append(placeholderResId);
                setImageResource(this.placeholderResId);
            }
        }

        typedArray.recycle();
    }

    /**
     * Each one-shot setting is applied and then reset, so the next request starts without it.
     */
    private RequestOptions getRequestOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholderResId != -1) {
            options = options.placeholder(placeholderResId);
            placeholderResId = -1;
        }

        if (placeholderDrawable != null) {
            // This is applied after the resource placeholder, so when both are set the drawable is
            // what Glide keeps.
            options = options.placeholder(placeholderDrawable);
            placeholderDrawable = null;
        }

        if (failureImageResId != -1) {
            options = options.error(failureImageResId);
            failureImageResId = -1;
        }

        if (!TextUtils.isEmpty(signature)) {
            options = options.signature(new ObjectKey(signature));
            signature = null;
        }

        // The stored transform is used only while scaleType is 999; otherwise the scale type
        // decides. scaleType stays 999 after transform is cleared. A later load without a new
        // setTransform therefore gets createTransform(999), which is FitCenter.
        Transformation<Bitmap> requestTransform = transform;
        if (requestTransform == null || scaleType != 999) {
            requestTransform = createTransform(scaleType);
        }

        if (requestTransform != null) {
            // The same transformation is wrapped for GIF frames so animated images are shaped like
            // still ones.
            options = options.transform(requestTransform)
                    .optionalTransform(GifDrawable.class, new GifDrawableTransformation(requestTransform));
        }
        transform = null;
        // Results are neither read from nor written to Glide's disk cache, so each load goes back
        // to its source.
        return options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
    }

    public void setImage(@AnyRes @DrawableRes int resource) {
        // No request starts for a context whose activity ImageOptions reports as destroyed.
        if (ImageOptions.isActivityDestroyed(getContext())) {
            return;
        }
        Glide.with(getContext())
                .load(resource)
                .apply(getRequestOptions())
                .into(this);
    }

    public void setPlaceholderImage(@DrawableRes int resId) {
        placeholderResId = resId;
    }

    public void setFailureImage(@DrawableRes int resId) {
        failureImageResId = resId;
    }

    public void setOval(boolean isOval) {
        setRoundAsCircle(isOval);
    }

    public void setSignature(String stamp) {
        signature = stamp;
    }

    public void setTransform(Transformation<Bitmap> requestTransform) {
        // A null transform is ignored and leaves any earlier one in place.
        if (requestTransform == null) {
            return;
        }
        this.scaleType = 999;
        transform = requestTransform;
    }

    public void setImageURI(String uri) {
        if (ImageOptions.isActivityDestroyed(getContext())) {
            return;
        }

        new StringBuilder().append(getTag()).append("-Rowan setImageURI=").append(uri);

        // Resource URIs are turned into ids so Glide loads them as resources. Anything else is
        // loaded from the string itself.
        if (ResourceUriHelper.isResourceUri(getContext(), uri)) {
            int resId = ResourceUriHelper.getResourceId(getContext(), uri);
            Glide.with(getContext())
                    .load(resId)
                    .apply(getRequestOptions())
                    .into(this);
        } else {
            try {
                Glide.with(getContext())
                        .load(uri)
                        .apply(getRequestOptions())
                        .into(this);
            } catch (Exception e) {
                // loading errors are ignored
            }

        }
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        // Unlike the String overload, exceptions raised while starting the request are not caught
        // here.
        if (uri == null) {
            return;
        }
        if (ImageOptions.isActivityDestroyed(getContext())) {
            return;
        }

        String imageUri = uri.toString();

        if (ResourceUriHelper.isResourceUri(getContext(), imageUri)) {
            int resId = ResourceUriHelper.getResourceId(getContext(), imageUri);
            Glide.with(getContext())
                    .load(resId)
                    .apply(getRequestOptions())
                    .into(this);
        } else {
            Glide.with(getContext())
                    .load(uri)
                    .apply(getRequestOptions())
                    .into(this);
        }
    }

    public void setPlaceholderImage(Drawable drawable) {
        this.placeholderDrawable = drawable;
    }

    @Override
    public void onLayout(boolean change, int left, int top, int right, int bottom) {
        super.onLayout(change, left, top, right, bottom);
        new StringBuilder().append(getTag()).append("-Rowan onLayout change=").append(change).append(",left=")
                .append(left).append(",top=").append(top).append(",right=").append(right).append(",bottom=")
                .append(bottom);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring, including the aspect ratio, is done in ImageViewEx; this override adds
        // nothing to the result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        new StringBuilder().append(getTag()).append("-Rowan onMeasure change=");

    }
}

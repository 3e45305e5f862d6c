/*
 * A builder: with makes an instance with defaults, each setter returns that same instance for
 * chaining, and compress does all the work in one call.
 */
package com.dordeno.mobile.component.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks an image before it is uploaded: a file above the threshold (KB) is decoded so that its
 * width plus height stays within the side limit (by powers of two for SampleCompress, exactly for
 * MaxSideSize) and written as JPEG at the quality set into the cache folder. Answers null when
 * the file is small enough, compression is off or the image cannot be decoded.
 */
public class ImageCompressor {

    private final Context context;
    /**
     * The threshold is in kilobytes, and the file must be larger than threshold * 1024 bytes, so
     * 100 means over 102400 bytes.
     */
    private int threshold = 100;
    private int quality = 80;
    private int maxSideSize = 1024;
    private Strategy strategy = Strategy.SampleCompress;
    private boolean enabled = true;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor setThreshold(int threshold) {
        this.threshold = threshold;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public ImageCompressor setMaxSideSize(int maxSideSize) {
        this.maxSideSize = maxSideSize;
        return this;
    }

    public ImageCompressor setCompressStrategy(Strategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public ImageCompressor setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public File compress(String path) throws IOException {
        File source = new File(path);
        // Returns null before decoding anything; the long multiply keeps a large threshold from
        // overflowing int.
        if (!enabled || !source.exists() || source.length() <= threshold * 1024L) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
        // is not an image leaves them non-positive.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sides = bounds.outWidth + bounds.outHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while half the current sum is still at or above the limit, and
        // only for SampleCompress. For example, 4000x3000 (sum 7000) with limit 1024 stops at 4,
        // since 7000/8 = 875, and decodes about 1000x750.
        while (sides / (options.inSampleSize * 2) >= maxSideSize && strategy == Strategy.SampleCompress) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // MaxSideSize scales exactly: 4000x3000 at limit 1024 gives scale 1024/7000, so about
        // 585x439, which sums to 1024.
        if (strategy == Strategy.MaxSideSize && sides > maxSideSize) {
            float scale = maxSideSize / (float) (bitmap.getWidth() + bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same bitmap when the size is unchanged, so the
            // original is recycled only when a new one came back.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compressor");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The time and source name keep outputs apart, and the name always ends in .jpg, so
        // photo.png becomes compress_<millis>_photo.png.jpg.
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            // The bitmap is recycled even when writing fails.
            bitmap.recycle();
        }
        return out;
    }
}

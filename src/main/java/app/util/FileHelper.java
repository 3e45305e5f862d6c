/*
 * Static wrappers over File checks, Glide loading and small text formatting; every loader returns
 * quietly when its view or context is null.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Gallery file helpers: remote or local paths, image loading into a view, order badges.
 */
public class FileHelper {

    /** True for an http(s) url. */
    public static boolean isRemotePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isFileExist(String path) {
        // A null or empty path gives false without touching storage; an existing directory also
        // counts.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Loads a local file or url into the view, with the placeholder until it shows. */
    public static void loadImage(Context context, ImageView view, int placeholderRes, String path) {
        if (context == null || view == null) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle, so it stops when an
        // Activity context is destroyed.
        Glide.with(context).load(path).placeholder(placeholderRes).into(view);
    }

    /** Loads a local file or url into the view at the given size, with the placeholder until it shows. */
    public static void loadImage(int width, int height, int placeholderRes, String path, ImageView view) {
        if (view == null) {
            return;
        }
        // The size is given by the caller in pixels, and Glide is bound to the view's own context.
        Glide.with(view.getContext()).load(path).override(width, height).placeholder(placeholderRes).into(view);
    }

    /** Loads the frame of a video at timeUs (microseconds) into the view. */
    public static void loadCoverAt(Context context, ImageView view, String path, long timeUs) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(path).apply(RequestOptions.frameOf(timeUs)).into(view);
    }

    /** A duration in milliseconds as m:ss. */
    public static String formatDuration(long durationMs) {
        return utils.CommonUtils.INSTANCE.formatDuration(durationMs);
    }

    /** The label of a picture-in-picture slot: its number, counted from 1. */
    public static String getPipText(int position) {
        // Positions count from zero: position 0 is labelled "1" and position 2 is labelled "3".
        return String.valueOf(position + 1);
    }

    /** The badge text of a selection order. */
    public static String formatOrder(int order) {
        // Unlike getPipText, the order is printed unchanged: 3 stays "3".
        return String.valueOf(order);
    }
}

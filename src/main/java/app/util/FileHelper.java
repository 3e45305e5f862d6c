package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Loads a local file or url into the view, with the placeholder until it shows. */
    public static void loadImage(Context context, ImageView view, int placeholderRes, String path) {
        if (context == null || view == null) {
            return;
        }
        Glide.with(context).load(path).placeholder(placeholderRes).into(view);
    }

    /** The badge text of a selection order. */
    public static String formatOrder(int order) {
        return String.valueOf(order);
    }
}

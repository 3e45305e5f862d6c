/*
 * Keeps a process-wide AssetManager set through a static setter, and tests whether an asset path
 * exists by opening it and closing the stream straight away.
 */
package app.utils2;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static AssetManager assetManager;

    public static void setAssetManager(AssetManager assetManager) {
        AssetUtils.assetManager = assetManager;
    }

    /**
     * Uses the manager passed in, not the static one. Returns false for a null manager, a null or
     * empty path, or any exception from open, so a missing asset and an unreadable asset look the
     * same.
     */
    public static boolean assetExists(AssetManager assetManager, String path) {
        boolean exist = false;
        if (assetManager != null && !TextUtils.isEmpty(path)) {
            InputStream inputStream = null;
            try {
                inputStream = assetManager.open(path);
                exist = inputStream != null;
            } catch (Exception inex) {
                // asset missing or unreadable
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return exist;
    }
}

package com.dordeno.mobile.component.localcompose.downloadhelper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for the local-compose SDK's download helper (served by no registry): fetches a URL
 * into the cache folder, blocking, and answers the file's path (null when the download fails).
 */
public final class DownloadManager {
    private DownloadManager() {
    }

    public static String download(Context context, String url) {
        File dir = new File(context.getCacheDir(), "localcompose");
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            File part = new File(file.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.renameTo(file) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Static file helpers for the clip code: path checks, folder creation, copying, JPEG saving and
 * picking an unused file name. Each method reports failure by returning false rather than
 * throwing, and the methods that write create the missing parent folder first.
 */
package app.facedata;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File checks for effect and image paths.
 */
public class ImageFileUtils {
    /**
     * Paths with this prefix name files inside the APK assets, which java.io.File cannot see.
     */
    public static final String ASSETS_SCHEME = "assets_android://";

    /**
     * A path inside the APK assets, or a file that exists.
     */
    public static boolean isValidFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // An assets path is accepted on its prefix alone; whether the asset exists is not checked
        // here.
        return path.startsWith(ASSETS_SCHEME) || isFileExist(path);
    }

    public static boolean isFileExist(String path) {
        // isFile is false for a folder, so a folder path does not count as an existing file.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean ensureDirectory(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        // True when the folder was already there or mkdirs made it, false when it could not be
        // made.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static boolean copyFile(String fromPath, String toPath) {
        if (!isFileExist(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File parent = new File(toPath).getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked; if the folder is still missing, opening the output
            // stream throws and the method returns false.
            parent.mkdirs();
        }
        // Both streams are closed by try-with-resources, also on failure, and an existing target
        // file is overwritten.
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes bitmap as a JPEG of the given quality, creating the folder.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(path)) {
            // The compress result is returned, so a bitmap that fails to encode gives false even
            // though the file was already opened.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A path in dir for name + suffix that no file has yet: the name as it is when free, else with
     * "_" and the first free number from index on (dir is created when missing).
     */
    public static String getFreeFileName(String dir, String name, String suffix, int index) {
        ensureDirectory(dir);
        // With name "clip", suffix ".mp4" and index 0, if clip.mp4 and clip_1.mp4 both exist the
        // loop stops at clip_2.mp4; with index 3 the search starts at clip_3.mp4.
        File file = new File(dir, index <= 0 ? name + suffix : name + "_" + index + suffix);
        while (file.exists()) {
            index++;
            file = new File(dir, name + "_" + index + suffix);
        }
        return file.getPath();
    }
}

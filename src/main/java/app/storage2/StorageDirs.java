/*
 * Resolves and caches app storage directory paths, each ending with a separator so child names can
 * be appended directly. init must run first: it fills the files, cache and external dirs from the
 * Context and sets the package folder name. The root and package dirs are computed lazily on first
 * request and then kept. createNoMediaFile makes a directory and places a .nomedia marker file in
 * it.
 */
package app.storage2;

import android.content.Context;
import android.text.TextUtils;

import app.io.FileUtils;
import app.media3.StorageUtils;
import ktx.util.ApplicationKt;

import java.io.File;

public class StorageDirs {

    public String filesDir;
    public String cacheDir;
    public String externalDir;

    public String packageName;
    public String packageDir;
    public String rootDir;
    public static final String NOMEDIA_FILE_NAME = ".nomedia";

    public StorageDirs() {
    }

    public final String getPackageDir() {
        if (packageDir == null) {
            // Root plus package folder, e.g. "/storage/x/" and "com.app/" give
            // "/storage/x/com.app/"; this needs init to have set packageName.
            packageDir = this.getRootDir() + packageName;
        }
        return packageDir;
    }

    public String getPackagePath(String childPath) {
        return getPackageDir() + childPath;
    }

    public String getRootDir() {
        if (rootDir == null) {
            // Uses the global application rather than init's Context and is cached separately from
            // externalDir, though both come from the same StorageUtils call.
            File file = StorageUtils.getStorageDir(ApplicationKt.getApp(), null);
            rootDir =  file.getAbsolutePath() + File.separator;
        }
        return rootDir;
    }

    /**
     * Null until init has run.
     */
    public final String getCacheDir() {
        return cacheDir;
    }

    public String getCachePath(String childPath) {
        return getCacheDir() + childPath;
    }

    public static void createNoMediaFile(String dirPath) {
        if (dirPath == null) {
            return;
        }
        // The separator is added so the marker name joins as a child of the directory.
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        FileUtils.makeDir(dirPath);
        String dirFullPath = dirPath + NOMEDIA_FILE_NAME;
        try {
            File file = new File(dirFullPath);
            // A missing marker is created and an existing file is left alone; a directory
            // occupying the name is deleted and replaced by a file, and any failure is swallowed.
            if (!file.exists()) {
                file.createNewFile();
            } else if (file.isDirectory()) {
                file.delete();
                file.createNewFile();
            }
        } catch (Exception ignore) {
        }
    }

    public void init(Context context, String strPackageName) {
        filesDir = context.getFilesDir().getAbsolutePath();
        if (!filesDir.endsWith(File.separator)) {
            filesDir += File.separator;
        }

        cacheDir = context.getCacheDir().getAbsolutePath();
        if (!cacheDir.endsWith(File.separator)) {
            cacheDir += File.separator;
        }

        File cacheParentPath = StorageUtils.getStorageDir(context, null);
        // externalDir stays null when no storage directory is available.
        if (cacheParentPath != null) {
            externalDir = cacheParentPath.getAbsolutePath();
            if (!externalDir.endsWith(File.separator)) {
                externalDir += File.separator;
            }
        }

        packageName = strPackageName;
        // An empty or null name falls back to the Context package name, e.g. "com.example.app/".
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName() + File.separator;
        }
        if (!packageName.endsWith(File.separator)) {
            packageName += File.separator;
        }
    }
}

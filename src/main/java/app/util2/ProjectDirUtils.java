package app.util2;

import android.text.TextUtils;

import java.io.File;

import app.facedata.ImageFileUtils;
import app.storage.StorageRoots;

public class ProjectDirUtils {

    /**
     * Gives the primary root plus the project's base name and a trailing separator, or "" when
     * prjPath is empty.
     */
    public static String getPrimaryDirPath(String prjPath) {
        return !TextUtils.isEmpty(prjPath) ? StorageRoots.getPrimaryRoot() + ImageFileUtils.getBaseName(prjPath) + File.separator : "";
    }

    /**
     * Same as getPrimaryDirPath but under the secondary root.
     */
    public static String getSecondaryDirPath(String prjPath) {
        return !TextUtils.isEmpty(prjPath) ? StorageRoots.getSecondaryRoot() + ImageFileUtils.getBaseName(prjPath) + File.separator : "";
    }
}

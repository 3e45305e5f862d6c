/*
 * Maps a project path to a directory named after its base name under the external or internal
 * storage root, ending in a separator; empty input yields "".
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;

import files.MediaNames;
import storage.StoragePaths;

public class ProjectDirUtils {

    public static String getPrimaryDirPath(String prjPath) {
        return !TextUtils.isEmpty(prjPath) ? StoragePaths.getExternalRoot() + MediaNames.getBaseName(prjPath) + File.separator : "";
    }

    public static String getSecondaryDirPath(String prjPath) {
        return !TextUtils.isEmpty(prjPath) ? StoragePaths.getInternalRoot() + MediaNames.getBaseName(prjPath) + File.separator : "";
    }
}

/*
 * Builds the app's working folder paths on top of a StorageDirs initialized in the constructor.
 * The temp path is fixed at construction; the algo, face camera and public folders are resolved on
 * first call, created with a .nomedia marker and then cached. The project path sits under the
 * public folder.
 */
package app.storage2;

import android.content.Context;
import android.text.TextUtils;

public class StoragePaths {
    public static final String PUBLIC_DIR_NAME = ".public/";
    public static final String PROJECTS_DIR_NAME = ".projects/";
    public StorageDirs storage;
    public String projectPath;
    public String publicPath;
    public String tmpPath;
    public String subDirPath;
    private String faceCameraPath;

    public StoragePaths(Context context, String packageName) {
        storage = new StorageDirs();
        storage.init(context, packageName);
        // The tmp folder under the cache dir is only computed here, not created.
        tmpPath = storage.getCachePath("tmp/");
    }

    /**
     * Resolved on first use and kept in subDirPath; getFaceCameraPath keeps its own folder.
     */
    public String getAlgoPath() {
        if (subDirPath == null) {
            subDirPath = storage.getCachePath("algo/");
            StorageDirs.createNoMediaFile(subDirPath);
        }
        return subDirPath;
    }

    public String getFaceCameraPath() {
        if (faceCameraPath == null) {
            faceCameraPath = storage.getCachePath("faceCamera/");
            StorageDirs.createNoMediaFile(faceCameraPath);
        }
        return faceCameraPath;
    }

    public String getTmpPath() {
        return tmpPath;
    }

    public String getProjectPath() {
        if (TextUtils.isEmpty(projectPath)) {
            // With package dir "/root/com.app/" this gives "/root/com.app/.public/.projects/";
            // getPublicPath creates the public folder but the projects folder itself is not
            // created here.
            projectPath = getPublicPath() + PROJECTS_DIR_NAME;
        }
        if (TextUtils.isEmpty(projectPath)) {
            throw new RuntimeException("mProjectPath is null, can't run anymore");
        }
        return projectPath;
    }

    public String getPublicPath() {
        if (publicPath == null) {
            // Lives under the package dir on external storage, unlike the algo and face camera
            // folders under the cache dir.
            publicPath = storage.getPackagePath(PUBLIC_DIR_NAME);
            StorageDirs.createNoMediaFile(publicPath);
        }
        return publicPath;
    }
}

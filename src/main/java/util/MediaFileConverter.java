package util;

import java.io.File;

import io.reactivex.Single;

/**
 * Gives the path the gallery keeps for a file the camera wrote into its capture folder.
 */
public class MediaFileConverter {

    public static Single<String> createVideoFile(File file, String duration) {
        return copyToRealPath(file);
    }

    public static Single<String> copyToRealPath(File file) {
        return Single.fromCallable(() -> {
            if (!file.isFile()) {
                throw new java.io.FileNotFoundException(file.getPath());
            }
            return file.getAbsolutePath();
        });
    }
}

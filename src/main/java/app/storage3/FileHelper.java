/*
 * Wraps java.io.File construction, existence and length checks in overridable instance methods.
 */
package app.storage3;

import java.io.File;

public class FileHelper {


    public FileHelper() {
    }

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File fileAt(String path) {
        return new File(path);
    }

    /**
     * File.length returns 0 for a missing file, so use fileExists to tell that apart from an empty
     * file.
     */
    public long fileLength(File file) {
        return file.length();
    }
}

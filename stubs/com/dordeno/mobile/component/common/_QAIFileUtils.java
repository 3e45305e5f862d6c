package com.dordeno.mobile.component.common;

import java.io.File;

/** Stand-in for the face-AI SDK file helper: plain java.io checks on model paths. */
public class _QAIFileUtils {
    public static boolean isDirectoryExisted(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean isDirEmpty(String path) {
        String[] names = path == null ? null : new File(path).list();
        return names == null || names.length == 0;
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).isFile();
    }

    public static void createMultilevelDirectory(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    /** Deletes a directory with everything in it. */
    public static void deleteDirectory(String path) {
        if (path != null) {
            deleteTree(new File(path));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    public static long fileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** File name of a path or URL: what follows the last '/', without a query. */
    public static String getFileNameWithExt(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    /** Renames a file or directory to newName, taken relative to its parent directory. */
    public static boolean rename(String path, String newName) {
        File from = new File(path);
        return from.renameTo(new File(from.getParentFile(), newName));
    }

    /** Last path segment of a model directory, e.g. "1_2_1-0-3" of ".../15/1_2_1-0-3". */
    public static String c(String path) {
        return new File(path).getName();
    }

    /** Name of the parent directory, which is the model's algorithm type, e.g. "15". */
    public static String d(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? "" : parent.getName();
    }
}

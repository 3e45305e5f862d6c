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

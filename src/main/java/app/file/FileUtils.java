/*
 * Static helpers for local files: directory checks, sizes that sum directories recursively while
 * skipping symbolic links, extension and name parsing, a cache key built from path, length and
 * modification time, and reading a whole file into a String.
 */
package app.file;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.httpcore.Md5Util;

/**
 * 文件相关工具类
 */

public class FileUtils {


    /**
     * Throws for a missing path or for a path that is not a directory. getDirectorySize catches
     * this and returns 0.
     */
    public static void checkDirectory(final File directory) {
        if (!directory.exists()) {
            throw new IllegalArgumentException(directory + " does not exist");
        }
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException(directory + " is not a directory");
        }
    }


    /**
     * 获得文件或者文件夹的大小
     */
    public static long getSize(String path) {
        // A null or empty path gives 0, and a missing file also gives 0 through getFileSize.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return getFileSize(file);
    }

    /**
     * 获取相应文件的后缀名
     *
     * @param filename 文件名
     */
    public static String getExtension(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            int dot = filename.lastIndexOf(".");
            // dot > 0 excludes a leading dot, so ".gitignore" gives "" while "a.tar.gz" gives
            // ".gz", dot included.
            if (dot > 0)
                return filename.substring(dot);
        }
        return "";
    }

    public static String getCacheKey(String url) {
        String cacheKey = "";
        // Returns "" when the path is not an existing regular file or when hashing throws.
        // Rewriting the file changes its length or modification time, and so its key.
        if (!FileUtils.isFile(url)) {
            return cacheKey;
        }
        try {
            File file = new File(url);
            cacheKey = Md5Util.md5(url + "_" + file.length() + "_" + file.lastModified());
        } catch (Throwable e) {
        }
        return cacheKey;
    }

    /**
     * 去掉路径中的扩展名
     *
     * @param filename 带扩展名的路径
     */
    public static String getNameWithoutExtension(String filename) {
        File file = new File(filename);
        String filenameArray;
        // Only the last path component is examined, so "/a/b.c.txt" gives "b.c". A name starting
        // with a dot is returned whole.
        if (!TextUtils.isEmpty((filenameArray = file.getName()))) {
            int dot = filenameArray.lastIndexOf(".");
            if (dot > 0) {
                return filenameArray.substring(0, dot);
            }
        }
        return filenameArray;
    }


    /**
     * 获取文件名
     */
    public static String getFileName(String path) {
        String temporary;
        if (null == path) {
            return null;
        }
        // A path ending in a separator has no file name and gives "". A path without a separator
        // is returned unchanged.
        if (path.endsWith(File.separator)) {
            return "";
        }
        int index = path.lastIndexOf(File.separator);
        if (index > 0) {
            temporary = path.substring(index + 1);
        } else {
            temporary = path;
        }
        return temporary;
    }

    /**
     * 判断是不是文件
     */
    public static boolean isFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.isFile() && file.exists();
    }

    /**
     * 判断一个文件是不是为快捷方式
     *
     * @throws IOException
     */
    public static boolean isSymbolicLink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        File java;
        if (file.getParent() == null) {
            java = file;
        } else {
            // Only the parent is canonicalized, so the canonical and absolute forms differ only
            // when the last component itself resolves elsewhere.
            java = new File(file.getParentFile().getCanonicalFile(), file.getName());
        }

        return !java.getCanonicalFile().equals(java.getAbsoluteFile());
    }


    /**
     * 获取路径名对应的文件的大小
     *
     * @param file 路径名
     * @return 要获取的文件是文件夹时，文件大小的递归求和
     */
    public static long getFileSize(File file) {
        if (!file.exists()) {
            return 0l;
        } else {
            if (file.isDirectory()) {
                return getDirectorySize(file);
            } else {
                return file.length();
            }
        }
    }


    /**
     * 递归统计文件夹下所有文件的大小
     *
     * @param directory 统计大小的目录
     * @return 文件夹的大小
     */
    public static long getDirectorySize(File directory) {
        try {
            // A missing path or a plain file gives 0 here instead of an exception.
            checkDirectory(directory);
        } catch (Exception e) {
            return 0l;
        }
        final File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            try {
                // Links are not followed, which keeps the recursion out of link cycles. An
                // IOException while resolving an entry just skips that entry.
                if (!isSymbolicLink(file)) {
                    size += getFileSize(file);
                    // A negative sum means the long overflowed, so summing stops there.
                    if (size < 0) {
                        break;
                    }
                }
            } catch (IOException ioe) {
            }
        }
        return size;
    }

    /**
     * 读取文件的全部内容（平台默认编码），文件不存在或读取失败时返回 null
     */
    public static String readFileContent(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            // The buffer is presized to the file length. toString decodes with the platform
            // default charset.
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Static helpers over java.io.File that delete a single file or a whole directory tree, strip a
 * file name's extension and test for a regular file. Directory removal recurses through
 * deleteDirectory and deleteFile and stops at the first failure.
 */
package app.project;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具类
 */

public class FileUtils {
    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 路径为文件且删除时未出错则返回 true
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.isFile()) {
            try {
                file.delete();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 删除文件夹
     * @param dir 文件夹路径
     * @return 文件夹是否已删除
     */
    public static boolean deleteDirectory(String dir) {
        boolean flag = true;
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        File[] files = dirFile.listFiles();
        if (files == null) {
            return true;
        }
        // Children are removed first because File.delete cannot remove a directory that still
        // holds entries. A failure stops the loop: entries already deleted stay gone and the rest
        // remain.
        for (int i = 0; i < files.length; i ++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文件名（无扩展名）
     * @param filePath 文件路径
     * @return 文件名（无扩展名）
     */
    public static String getFileNameWithoutExtension(String filePath) {
        String fileName = new File(filePath).getName();
        if(!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf(".");
            // Requiring index > 0 keeps names that only start with a dot, such as ".nomedia",
            // whole; "a.b.mp4" becomes "a.b".
            if(index > 0) {
                fileName = fileName.substring(0, index);
            }
        }
        return fileName;
    }

    /**
     * 判断文件是否存在
     * @param filePath 文件路径
     * @return 文件是否存在
     */
    public static boolean isExistingFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        // Directories and missing paths report false; only an existing regular file passes.
        return file.isFile() && file.exists();
    }
}

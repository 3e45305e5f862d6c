package com.dordeno.mobile.engine.composite.local.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.engine.EngineHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {
    /**
     * 500 × 1024 = 512,000 bytes.
     */
    public static final long SIZE_LIMIT_BYTES = 500 * 1024;//大约500K

    /**
     * 检查目录是否可写。
     *
     * @param strDir 目录，或文件路径(取其父目录)
     * @return 0: 可写，Scoped Storage 模式下不做判断，直接返回 0。
     * 1: 目录创建失败。
     * 21: 目录无写权限。
     */
    public static int checkDirWritable(String strDir) {
        // A path without a trailing separator is taken as a file, so "/sdcard/app/out.mp4" becomes
        // "/sdcard/app/" through getParentDir. A directory written as "/sdcard/app" also loses its
        // last segment and becomes "/sdcard/".
        strDir = resolvePath(strDir);
        if (!strDir.endsWith(File.separator)) {
            strDir = getParentDir(strDir);
        }

        // The directory is created with its parents if missing. Code 1 means it is still not a
        // directory afterwards, for example when a regular file already occupies the path.
        if (!ensureDirExists(strDir)) {
            return 1;
        }

        File fileDir = new File(strDir);
        // Android 10 及以上且未使用 legacy 存储时，不对目录做可写判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || Environment.isExternalStorageLegacy()) {
            // canWrite is consulted only below Android 10 or under legacy external storage.
            // Otherwise any directory that exists or could be created yields 0.
            if (!fileDir.canWrite()) {
                return 21;
            }
        }

        return 0;
    }

    /**
     * Name of the marker file that createNoMediaFile places inside a directory.
     */
    public static final String NO_MEDIA_FILE_NAME = ".nomedia";

    /***
     * scoped storage 模式下的文件拷贝
     */
    public static boolean copyFileScoped(String srcPath, String destPath) {
        // The whole copy is delegated to _Target29PathUtils.copyFile; none of copyFile's null,
        // equality or existence checks run here.
        return _Target29PathUtils.copyFile(srcPath, destPath);
    }

    /**
     * 文件拷贝(指定原文件及目的文件；分别指明它们的全路径)
     *
     * @param strSrcFile 源文件(例如:c:/test/test.rm)
     * @param strToFile  目的文件(例如:D:/test/test.rm)
     */
    public static boolean copyFile(String strSrcFile, String strToFile) {
        boolean bResult = false;
        // Returns false without touching disk when either path is null, when both strings are
        // identical, or when the source is missing or not a regular file. Opening the output first
        // would truncate a file that is also the input.
        if (strSrcFile == null || strToFile == null) {
            return bResult;
        }

        if (strSrcFile.equals(strToFile)) {
            return bResult;
        }

        File fSrcFile = new File(strSrcFile);
        if (!fSrcFile.exists()) {
            return bResult;
        }

        if (!fSrcFile.isFile()) {
            return bResult;
        }

        // FileOutputStream creates or truncates the destination. Its parent directory must already
        // exist, otherwise the open throws and the method returns false.
        File fDestFile = new File(strToFile);
        byte[] buffer = new byte[4096];

        InputStream fis = null;
        OutputStream fos = null;

        try {
            fis = new FileInputStream(fSrcFile);
            fos = new FileOutputStream(fDestFile);
            int nRealLen = 0;
            // Copies in 4 KB chunks. read returns -1 only at end of stream, and a chunk may be
            // shorter than the buffer, so only nRealLen bytes are written.
            while ((nRealLen = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, nRealLen);
            }
            fos.flush();
            // The result becomes true only after every chunk is written and flushed. Any exception
            // during open, read or write leaves it false.
            bResult = true;
        } catch (Exception wxes) {
            wxes.printStackTrace();
            bResult = false;
        } finally {
            // Each stream is closed in its own try, so a failing close of the output still lets
            // the input close. Close errors are only logged and do not change the result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bResult;
    }

    /**
     * 加载bitmap
     */
    public static Bitmap loadBitmap(Context context, String strImagePath) {
        // Content URIs are read through MediaStore. If that throws IOException, the code falls
        // through and tries decodeFile with the URI string itself.
        if (isContentUri(strImagePath)) {
            Uri uri = Uri.parse(strImagePath);
            try {
                return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // decodeFile returns null when the path cannot be decoded. Any Throwable, including an
            // out-of-memory error on a large image, is also turned into null.
            return BitmapFactory.decodeFile(strImagePath);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * 确保目录存在
     *
     * @param strDir 要检查的目录
     * @return 目录不存在, 返回失败
     */
    public static boolean ensureDirExists(String strDir) {
        // Null or empty input is rejected before any File is built.
        if (TextUtils.isEmpty(strDir)) {
            return false;
        }

        //目录是否存在
        File fileDir = new File(strDir);
        // Returns true only when the path ends up as a directory. mkdirs' own result is ignored
        // and existence is checked again, so a regular file at this path makes the method return
        // false.
        if (fileDir.exists() && fileDir.isDirectory()) {
            return true;
        } else {
            fileDir.mkdirs();
            fileDir = new File(strDir);
            if (fileDir.exists() && fileDir.isDirectory()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 创建.nomedia文件，防止缩略图显示
     *
     * @param strDir 目录
     */
    public static void createNoMediaFile(String strDir) {
        if (strDir == null) {
            return;
        }

        // The separator lets the marker name be joined directly, e.g. "/sdcard/app" + "/" +
        // ".nomedia".
        if (!strDir.endsWith(File.separator)) {
            strDir += File.separator;
        }

        //判断目录是否存在
        ensureDirExists(strDir);

        String strFullPath = null;
        File fileNoMedia = null;

        //检查.nomedia文件是否存在
        strFullPath = strDir + NO_MEDIA_FILE_NAME;
        fileNoMedia = new File(strFullPath);

        //如果文件不存在,则创建文件
        try {
            // The ensureDirExists result above is ignored. If the directory could not be made,
            // createNewFile throws, the exception is swallowed below, and no marker is created.
            if (!fileNoMedia.exists()) {
                fileNoMedia.createNewFile();
            } else {
                // A directory named .nomedia is replaced by a file. File.delete removes only an
                // empty directory, so a non-empty one stays, and createNewFile then returns false.
                if (fileNoMedia.isDirectory()) {
                    //删除目录
                    fileNoMedia.delete();

                    //创建文件
                    fileNoMedia.createNewFile();
                }
            }
        } catch (Exception ew) {
            // Failures are ignored silently; the method gives callers no result to check.
            ;
        }
    }

    /**
     * 删除目录
     */
    public static boolean deleteDir(String strDir) {
        if (TextUtils.isEmpty(strDir)) {
            return false;
        }

        // java.io.File drops a trailing separator, so "/a/b" and "/a/b/" name the same directory
        // here.
        if (!strDir.endsWith(File.separator)) {
            strDir += File.separator;
        }

        File file = new File(strDir);

        if (!file.exists() || !file.isDirectory())
            return false;

        File[] files = file.listFiles();

        // listFiles gives null on an I/O error. In that case true is returned without deleting the
        // directory itself.
        if (files == null)
            return true;

        boolean flag = true;

        // Deletion is depth-first: files go through deleteFile and subdirectories recurse. The
        // loop stops at the first failure, so some entries may already be gone while the rest and
        // the directory remain.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                flag = deleteDir(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if (!flag) return false;

        // The directory is removed last, once it is empty, because File.delete fails on a
        // non-empty directory.
        if (file.delete()) {
            return true;
        }

        return false;
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String strFullFileName) {
        if (TextUtils.isEmpty(strFullFileName)) {
            return false;
        }

        // Content URIs are deleted through the resolver of EngineHelper.getContext(). The result
        // is true when at least one row was removed.
        if (isContentUri(strFullFileName)) {
            boolean bResult = EngineHelper.getContext().getContentResolver().delete(Uri.parse(strFullFileName), null, null) != 0;
            return bResult;
        }

        File file = new File(strFullFileName);
        // Only regular files are deleted here; a directory or a missing path gives false, so
        // directories must go through deleteDir.
        if (file.isFile()) {
            try {
                if (file.delete()) {
                    //文件被删除
                    return true;
                }
            } catch (Exception ew) {
                ;
            }
        }

        return false;
    }

    /**
     * 获取文件扩展名(包含点号)
     */
    public static String getFileExtension(String filePath) {
        filePath = FileUtils.resolvePath(filePath);

        String strExtension = "";
        if (TextUtils.isEmpty(filePath)) {
            return strExtension;
        }

        int dotPos = 0;
        try {
            dotPos = filePath.lastIndexOf('.');
            // The dot must lie past index 0 and after the last separator, and case is kept.
            // "/a/clip.MP4" gives ".MP4", while "/a/v1.0/readme" (dot at 5, separator at 7) and a
            // bare ".nomedia" give "". Null or empty input also gives "".
            if (0 < dotPos && filePath.lastIndexOf(File.separator) < dotPos) {
                strExtension = filePath.substring(dotPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strExtension;
    }

    /**
     * 返回指定文件全路径的文件名(不包含后缀)
     */
    public static String getFileNameWithoutExtension(String fullFilePath) {
        fullFilePath = FileUtils.resolvePath(fullFilePath);

        File file = new File(fullFilePath);
        // getName keeps only the last path segment, and the text from its last dot is cut unless
        // that dot is the first character. So "/x/archive.tar.gz" gives "archive.tar" and
        // ".nomedia" stays whole.
        String strFileName = file.getName();
        if (!TextUtils.isEmpty(strFileName)) {
            int dotPos = strFileName.lastIndexOf(".");
            if (0 < dotPos) {
                strFileName = strFileName.substring(0, dotPos);
            }
        }
        return strFileName;
    }

    /**
     * 获取指定文件的父目录
     */
    public static String getParentDir(String filePath) {
        filePath = FileUtils.resolvePath(filePath);

        String strParentFolder = "";
        if (TextUtils.isEmpty(filePath)) {
            return strParentFolder;
        }

        int nSepPos = 0;
        try {
            // Cuts at the last separator and re-adds "/": "/sdcard/a/b.mp4" gives "/sdcard/a/",
            // and a path already ending in a separator comes back unchanged. A separator only at
            // index 0 ("/b.mp4") or no separator at all gives "".
            nSepPos = filePath.lastIndexOf(File.separator);
            if (0 < nSepPos) {
                strParentFolder = filePath.substring(0, nSepPos) + "/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strParentFolder;
    }

    /**
     * 获取可用存储空间：优先取应用外部文件目录所在存储，否则取路径上最近存在的目录所在存储
     */
    public static long getAvailableSpace(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }

        String strResolvedPath = resolvePath(path);

        // The app's external files directory wins whenever it exists, so the given path matters
        // only when that directory is unavailable.
        File availableSpaceFile = EngineHelper.getContext().getExternalFilesDir(null);
        if (availableSpaceFile != null && availableSpaceFile.exists()) {
            return availableSpaceFile.getUsableSpace();
        }

        availableSpaceFile = new File(strResolvedPath);
        // Walks up to the nearest existing ancestor and stops at the root. A relative path with no
        // existing ancestor ends at "/". For "/sdcard/new/sub/x.mp4" where only "/sdcard" exists,
        // the usable space of "/sdcard" is returned.
        while (!availableSpaceFile.exists()) {
            availableSpaceFile = availableSpaceFile.getParentFile();
            if (availableSpaceFile == null) {
                availableSpaceFile = new File(File.separator);
                break;
            }
            if (availableSpaceFile.getAbsolutePath().equals(File.separator)) {
                break;
            }
        }
        return availableSpaceFile.getUsableSpace();
    }

    public static boolean isContentUri(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        return content.startsWith("content://");
    }

    public static boolean isFileExists(String strFullFileName) {
        if (TextUtils.isEmpty(strFullFileName)) {
            return false;
        }

        if (FileUtils.isContentUri(strFullFileName)) {
            // A content URI ending with a separator is reported as not existing, without opening
            // it.
            if (strFullFileName.endsWith(File.separator)) {
                return false;
            }

            InputStream stream = null;
            try {
                // A content URI counts as existing only if its stream opens and available() is
                // non-zero. A failed open, a null stream or a stream reporting 0 bytes all give
                // false, and an opened stream is closed in finally.
                stream = EngineHelper.getContext().getContentResolver().openInputStream(Uri.parse(strFullFileName));
                return stream.available() != 0;
            } catch (Throwable ignored) {
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Throwable ignored) {
                }
            }
            return false;
        }

        File file = new File(strFullFileName);
        // Plain paths count only when they name a regular file; directories give false.
        if (file.isFile() && file.exists()) {
            return true;
        }
        return false;
    }

    public static boolean renameFile(String strSourceName, String strTargetName) {
        if (TextUtils.isEmpty(strSourceName) || TextUtils.isEmpty(strTargetName)) {
            return false;
        }

        File fileSrc = new File(strSourceName);
        File fileTarget = new File(strTargetName);
        // Only a regular file is renamed, and File.renameTo's result is passed through. Content
        // URIs and directories give false.
        if (fileSrc.isFile()) {
            boolean bResult = fileSrc.renameTo(fileTarget);
            return bResult;
        }

        return false;
    }

    /**
     * 保存bitmap到文件。
     *
     * @param context      上下文。
     * @param fullPath     文件全路径。
     * @param bmpGenerated 要保存的 bitmap。
     * @param quality      质量。
     */
    public static void saveBitmap(Context context, String fullPath, Bitmap bmpGenerated, int quality) {
        OutputStream fileOutputStream = null;
        // Content URIs are opened for writing through the resolver. Any failure leaves the stream
        // null, and the method returns quietly below.
        if (isContentUri(fullPath)) {
            try {
                fileOutputStream = context.getContentResolver().openOutputStream(Uri.parse(fullPath));
            } catch (Throwable ex) {
            }
        } else {
            if (fullPath == null || bmpGenerated == null) {
                return;
            }
            File bitmapFile = new File(fullPath);
            try {
                // An existing file is deleted before a new FileOutputStream opens it. A failed
                // delete or open returns without writing anything.
                if (bitmapFile.exists()) {
                    bitmapFile.delete();
                }
            } catch (Throwable ex) {
                return;
            }

            try {
                fileOutputStream = new FileOutputStream(bitmapFile);
            } catch (FileNotFoundException e) {
                return;
            }
        }

        if (fileOutputStream == null) {
            return;
        }

        // The format comes from the path suffix alone: PNG when it ends in ".png" in any case,
        // otherwise JPEG, so "out.webp" is written as JPEG. Uppercasing with Locale.US keeps
        // device locale rules from changing the letters. The quality argument affects JPEG; the
        // PNG encoder ignores it.
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        fullPath = fullPath.toUpperCase(Locale.US);
        if (fullPath.endsWith(".PNG")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }

        bmpGenerated.compress(compressFormat, quality, fileOutputStream);

        // Flush and close errors are swallowed, and the method returns nothing, so callers cannot
        // tell whether the bitmap was written.
        try {
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * 将 content:// Uri 转换为本地文件系统路径，其它路径原样返回
     */
    public static String resolvePath(String oldFilePath) {
        // Null and empty input are returned as they are, so callers see null back for null. Paths
        // that are not content URIs pass through unchanged.
        if (TextUtils.isEmpty(oldFilePath)) {
            return oldFilePath;
        }
        if (FileUtils.isContentUri(oldFilePath)) {
            return _Target29PathUtils.getRealPath(oldFilePath);
        } else {
            return oldFilePath;
        }
    }

}

package com.dordeno.engine.component.template.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class _XytFileUtil {
    private static final String EXTENSIONXYT = ".xyt";
    private static final String EXTENSIONZIP = ".zip";

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. For example, with
     * destination /d, the entry "../x" becomes /x and throws.
     */
    private static void ensureZipPathSafety(final File outputFile, final String destDirectory) throws Exception {
        String destDirCanonicalPath = (new File(destDirectory)).getCanonicalPath();
        String outputFilePath = outputFile.getCanonicalPath();

        // compare with a trailing separator so a sibling like "dest-evil" is not accepted
        if (!outputFilePath.equals(destDirCanonicalPath)
                && !outputFilePath.startsWith(destDirCanonicalPath + File.separator)) {
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", outputFilePath));
        }
    }

    /**
     * Deletes children depth-first and stops at the first failure, then deletes the directory
     * itself. A missing path or a plain file returns false. If listFiles returns null, the method
     * returns true and leaves the directory in place.
     */
    public static boolean deleteDirectory(String sPath) {

        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }

        File file = new File(sPath);
        if (!file.exists()) {
            return false;
        }

        if (!file.isDirectory()) {
            return false;
        }

        boolean flag = true;

        File[] files = file.listFiles();
        if (files == null) {
            return true;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }

        if (file.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false for an empty name or for a path that is not a regular file.
     */
    public static boolean deleteFile(String fullFileName) {
        if (TextUtils.isEmpty(fullFileName)) {
            return false;
        }
        File file = new File(fullFileName);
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
     * Returns the first projection column of the first row. It returns null when there is no row
     * or any exception occurs, and the cursor is closed on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs, String[] projection) {
        Cursor cursor = null;
        String value = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                value = cursor.getString(column_index);
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Content URIs are first resolved to a file path, then only the last extension is removed:
     * "/a/b/0x12.xyt" gives "0x12". Because n must be above 0, a name such as ".hidden" is kept
     * whole. An empty path is returned unchanged.
     */
    public static String getFileName(Context context, String path) {
        if (isContentUri(path)) {
            path = transUriPath2FilePath(context, path);
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            String strName = file.getName();
            if (TextUtils.isEmpty(strName)) {
                return strName;
            }
            int n = strName.lastIndexOf(".");
            if (n > 0) {
                strName = strName.substring(0, n);
            }
            return strName;
        }
        return path;
    }

    /**
     * Returns everything before the last occurrence of EXT_NAME: "/t/a.xyt" with ".xyt" gives
     * "/t/a". Returns "" when the path is empty or EXT_NAME does not occur.
     */
    public static String getParentPath(String path, String EXT_NAME) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int nExtPos = path.lastIndexOf(EXT_NAME);
        if (nExtPos == -1) {
            return "";
        }
        return path.substring(0, nExtPos);
    }

    /**
     * path must be non-null.
     */
    public static boolean isContentUri(String path) {
        return path.startsWith("content://");
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri
                .getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri
                .getAuthority());
    }

    public static boolean isXytFile(File file) {
        // Both tests require the file to exist and compare the extension case-sensitively.
        return file.exists() && file.getName().endsWith(EXTENSIONXYT);
    }


    public static boolean isZipFile(File file) {
        return file.exists() && file.getName().endsWith(EXTENSIONZIP);
    }

    /**
     * Returns the paths of the extracted files. Directory entries only create folders and are not
     * listed. Returns null if the zip cannot be opened or any entry resolves outside strFileDir;
     * files extracted before that point stay on disk.
     */
    public static ArrayList<String> UnZipFolder(String strZipFile, String strFileDir) throws Exception {
        FileInputStream fInputStream;
        try {
            fInputStream = new FileInputStream(strZipFile);
        } catch (Exception e) {
            return null;
        }
        ZipInputStream zipInputStream = new ZipInputStream(fInputStream);
        ZipEntry zipEntry = null;
        ArrayList<String> resultList = new ArrayList<String>();
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {

            String zipName = zipEntry.getName();

            File untrustedFile = new File(strFileDir, zipName);

            try {
                ensureZipPathSafety(untrustedFile, strFileDir);
            } catch (Throwable throwable) {
                return null;
            }

            if (zipEntry.isDirectory()) {
                // Drops the trailing "/" that zip directory entry names carry.
                zipName = zipName.substring(0, zipName.length() - 1);
                File folder = new File(strFileDir + File.separator + zipName);
                folder.mkdirs();
            } else {

                // The separator is appended once and kept in strFileDir for all later entries.
                if (!strFileDir.endsWith(File.separator)) {
                    strFileDir += File.separator;
                }
                String filepath = strFileDir + zipName;
                File file = new File(filepath);

                // Parent folders are created here because an entry file can come before its
                // directory entry, or have none at all.
                file.getParentFile().mkdirs();
                file.createNewFile();

                FileOutputStream fileOutputStream = new FileOutputStream(file);
                int readLen = 0;
                byte[] buffer = new byte[8192];

                // read returns -1 at the end of the current entry, not the whole archive, so this
                // loop copies exactly one entry.
                while ((readLen = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, readLen);
                    fileOutputStream.flush();
                }
                fileOutputStream.close();
                resultList.add(filepath);
            }
        }
        zipInputStream.close();
        try {
            fInputStream.close();
        } catch (Exception e) {
        }
        return resultList;
    }

    /**
     * Picks the video data column only for external video URIs and the image data column
     * otherwise. It then resolves media documents, download documents, plain content URIs and file
     * URIs. An empty input returns "", and any lookup that yields nothing returns the original
     * path.
     */
    public static String transUriPath2FilePath(Context context, String path) {
        String resultPath = null;
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String[] projection;
        if (path.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            projection = new String[]{MediaStore.Images.ImageColumns.DATA};
        } else if (path.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            projection = new String[]{MediaStore.Video.VideoColumns.DATA};
        } else {
            projection = new String[]{MediaStore.Images.ImageColumns.DATA};
        }
        Uri uri = Uri.parse(path);
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids look like "type:id"; the part after the colon is looked up
                // among external images, videos or audio according to the type.
                String[] split = docId.split(":");
                String id = split[1];
                Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                if ("video".equals(split[0])) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                resultPath = getDataColumn(context,
                        mediaUri, selection,
                        selectionArgs, projection);
            } else if (isDownloadsDocument(uri)) {
                try {
                    // A download document id is parsed as a long and appended to the public
                    // downloads URI.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId));
                    resultPath = getDataColumn(context, contentUri, null, null,
                            projection);
                } catch (NumberFormatException e) {
                    // Ids that are not numbers are left unresolved.
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Any other content URI is queried directly, while a file URI just yields its path.
            resultPath = getDataColumn(context, uri, null, null, projection);
        } else if ("file".equals(uri.getScheme())) {
            resultPath = uri.getPath();
        }
        if (TextUtils.isEmpty(resultPath)) {
            return path;
        }
        return resultPath;
    }

}

/*
 * Bridges file paths and content URIs. copyFile writes a local file to a destination URI string
 * through the ContentResolver. getFileDateModified and getRealPath resolve document, content and
 * file URIs to a MediaStore or Downloads row and read the modification date or the data path
 * column, while getMediaUriFromPath goes the other way, finding or inserting the MediaStore row
 * for a path. The query helpers read the first projection column of the first row and log and
 * swallow errors, and getRealPath reads and fills UriPathCache so a resolved string is looked up
 * only once.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.engine.EngineHelper;

public class _Target29PathUtils {

    /**
     * Chooses the MediaStore table used by getMediaBaseUri and getMediaUriFromPath.
     */
    public enum MediaType {
        Image, Video, Audio
    }

    /**
     * Returns false for a null path, identical source and destination strings, a missing or
     * non-regular source, or any copy error. The destination is parsed as a Uri and opened through
     * the ContentResolver, so it must be a URI the resolver can write to; data moves in 4 KB
     * chunks.
     */
    public static boolean copyFile(String strSrcFile, String strDestFile) {
        if (strSrcFile == null) {
            return false;
        }
        if (strDestFile == null) {
            return false;
        }

        if (strSrcFile.equals(strDestFile))
            return false;

        File fSrcFile = new File(strSrcFile);
        if (!fSrcFile.exists()) {
            return false;
        }
        if (!fSrcFile.isFile()) {
            return false;
        }

        OutputStream wstream = null;
        InputStream rstream = null;
        try {
            rstream = new FileInputStream(fSrcFile);
            wstream = EngineHelper.getContext().getContentResolver().openOutputStream(Uri.parse(strDestFile));
            byte tBuff[] = new byte[4096];
            int len;
            while ((len = rstream.read(tBuff)) != -1) {
                wstream.write(tBuff, 0, len);
            }
            wstream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed whatever happened; a failing close is only logged and does
            // not change the result.
            if (wstream != null) {
                try {
                    wstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (rstream != null) {
                try {
                    rstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Reads projection[0] from the first row; no row or any exception gives null, and the cursor
     * is closed in finally.
     */
    public static String queryString(Context context, Uri contentUri, String selection, String[] projection,
                                      String[] selectionArgs) {
        Cursor query = null;
        String result = null;
        try {
            query = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (query != null && query.moveToFirst()) {
                result = query.getString(query.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return result;
    }

    /**
     * Same as queryString but reads an int, giving 0 when nothing is found or the query fails.
     */
    public static int queryInt(Context context, Uri contentUri, String selection, String[] projection,
                                String[] selectionArgs) {
        Cursor query = null;
        int result = 0;
        try {
            query = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (query != null && query.moveToFirst()) {
                result = query.getInt(query.getColumnIndexOrThrow(projection[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return result;
    }

    /**
     * Reads the modification date for a URI string, picking the column by the images or video
     * prefix and otherwise using the generic MediaStore column. Anything that is neither a
     * document URI nor a content URI returns 0, as do failed lookups.
     */
    public static long getFileDateModified(String strFileName) {
        Context context = EngineHelper.getContext();

        String[] projection = null;
        if (strFileName.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            projection = new String[] { MediaStore.Images.Media.DATE_MODIFIED };
        } else if (strFileName.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            projection = new String[] { MediaStore.Video.Media.DATE_MODIFIED };
        } else {
            projection = new String[] { MediaStore.MediaColumns.DATE_MODIFIED };
        }

        Uri uri = Uri.parse(strFileName);
        int dateModified = 0;
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // A media document id has the form type:id, e.g. video:42 queries the video table
                // for _ID 42.
                final String id = docId.split(":")[1];
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = new String[] { id };

                // Media documents are looked up in the table that matches their type.
                dateModified = queryInt(context, getMediaContentUri(docId.split(":")[0]), selection, projection,
                        selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // Download document ids are parsed as numbers and appended to the public downloads
                // URI; a non-numeric id is logged and the result stays 0.
                try {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));

                    dateModified = queryInt(context, contentUri, null, projection, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            dateModified = queryInt(context, uri, null, projection, null);
        }

        return dateModified;
    }

    /**
     * Document URIs are told apart only by their provider authority.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Only video and audio get their own table; image and every other type fall back to images.
     */
    private static Uri getMediaContentUri(String type) {
        if ("video".equals(type)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private static Uri getMediaBaseUri(MediaType mediatype) {
        return mediatype == MediaType.Image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : mediatype == MediaType.Video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    public static String getMediaUriFromPath( Context context, String path, MediaType mediatype) {
        // The lookup matches the DATA column in the table for mediatype, which also sets the
        // returned Uri base.
        Cursor cursor = context.getContentResolver().query(
                getMediaBaseUri(mediatype),
                new String[]{ MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { path }, null);
        String uri = null;
        try {
            if (null != cursor && cursor.moveToFirst()) {
                // The row id is appended to the table base, e.g. id 17 in the image table gives
                // the images media URI ending in /17.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = mediatype == MediaType.Image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : mediatype == MediaType.Video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                Uri res = Uri.withAppendedPath(baseUri, "" + id);
                uri = res.toString();
            } else {
                File file = new File(path);
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    if(mediatype == MediaType.Image) {
                        values.put(MediaStore.Images.Media.DATA, path);
                    }
                    else if(mediatype == MediaType.Video) {
                        values.put(MediaStore.Images.Media.DATA, path);
                    }
                    else{
                        values.put(MediaStore.Images.Media.DATA, path);
                    }
                    // A file that exists but is not indexed is inserted into the table for mediatype; null
                    // is returned when the file does not exist.
                    Uri bres = context.getContentResolver().insert(getMediaBaseUri(mediatype), values);
                    uri = bres.toString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Returns "" for empty input, or a cached path when UriPathCache has one. Otherwise it
     * resolves the string the same way as getFileDateModified but reads the DATA column, and also
     * takes the path part of file URIs.
     */
    public static String getRealPath(String strFileName) {
        if (TextUtils.isEmpty(strFileName)) {
            return "";
        }
        final String cachePath =  UriPathCache.getInstance().getPath(strFileName);
        if(cachePath != null){
            return cachePath;
        }

        Context context = EngineHelper.getContext();

        String[] projection = null;
        if (strFileName.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            projection = new String[] { MediaStore.Images.Media.DATA };
        } else if (strFileName.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            projection = new String[] { MediaStore.Video.Media.DATA };
        } else {
            projection = new String[] { MediaStore.MediaColumns.DATA };
        }

        Uri uri = Uri.parse(strFileName);
        String filePath = "";
        // DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                final String id = docId.split(":")[1];
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = new String[] { id };

                filePath = queryString(context, getMediaContentUri(docId.split(":")[0]), selection, projection,
                        selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                try {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));

                    filePath = queryString(context, contentUri, null, projection, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }else if ("content".equalsIgnoreCase(uri.getScheme())) {
            filePath = queryString(context, uri, null, projection, null);
        } else if ("file".equals(uri.getScheme())) {
            filePath = uri.getPath();
        }

        // Only a non-empty result is cached; when nothing resolves, the input comes back unchanged
        // and is looked up again on the next call.
        if (!TextUtils.isEmpty(filePath)) {
            UriPathCache.getInstance().putPath(strFileName, filePath);
            return filePath;
        } else {
            return strFileName;
        }
    }
}

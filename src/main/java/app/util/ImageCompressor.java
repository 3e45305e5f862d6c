/*
 * Prepares picked images for editing by shrinking them, converting HEIF, GIF and raw sources to
 * JPEG or PNG files, and managing the cache and media directories those files go into.
 * compressImage is the entry point: needsCompress and getTargetSize decide whether and how far to
 * shrink, generateUniqueFilePath picks the output name, and decodeBitmapForSize leads into
 * decodeScaledBitmap, which uses calculateInSampleSize and getExifRotation. HEIF sources are
 * routed through compressHeifImage instead. Directory paths and the cache root are computed lazily
 * and memoized in static fields, and the target size comes from the GalleryManager provider or
 * settings each time it is asked for.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.elnerex.gallery.GalleryManager;
import com.elnerex.gallery.GallerySettings;
import com.elnerex.gallery.model.GSzie;
import com.elnerex.gallery.model.GalleryCompressResult;
import com.elnerex.gallery.model.MediaModel;
import com.elnerex.mediasourcelib.model.MediaFileUtils;
import app.io.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.gallery.picker.GalleryPickerBase;
import files.AppStorage;
import files.MediaNames;
import storage.StoragePaths;

public class ImageCompressor {

    /**
     * Subdirectory, relative to getAppMediaDir, that getPhotoDir builds; the trailing slash lets
     * generateUniqueFilePath append file names directly.
     */
    public static final String photoDirName = "gallery/photo/";

    public static final String netMediaDirName = "gallery/netmedia/";


    /**
     * Lazily filled by getPhotoDir; empty means not yet built.
     */
    public static String photoCachePath = "";

    /**
     * Lazily filled by getNetMediaDir; empty means not yet built.
     */
    public static String netMediaCachePath = "";

    /**
     * Memoized by getCacheRootPath; once non-empty it is returned without looking at storage
     * again.
     */
    public static String cacheRootPath;

    /**
     * Width and height pairs chosen by getTargetSize; calculateInSampleSize also uses sizeSmall as
     * the fallback when a requested dimension is 0.
     */
    public static final GSzie sizeLarge = new GSzie(1920, 1080);

    public static final GSzie sizeMedium = new GSzie(1080, 720);

    public static final GSzie sizeSmall = new GSzie(640, 480);

    public static final String pngSuffix = ".png";

    public static final String jpgSuffix = ".jpg";

    public static final String gifSuffix = ".gif";


    /**
     * Class-level synchronized, so only one decode runs at a time. Steps: subsampled decode,
     * optional center crop to the requested aspect, scale, then rotation by the EXIF angle.
     * Returns null on decode failure, on zero-sized output, or on any Throwable.
     */
    public static synchronized Bitmap decodeScaledBitmap(String strTargetPath, String strPathOld, int
            reqWidth, int reqHeight, boolean bKeepRatio, boolean isHeifImage) {
        Bitmap resultBmp = null;
        Bitmap srcBmp = null;
        int nBmpHeight = 0;
        int nBmpWidth = 0;
        Bitmap srcScaledBmp = null;
        try {
            int nRotation = getExifRotation(strTargetPath);
            // A HEIF source reaches here as a re-encoded JPEG whose EXIF may not carry the
            // orientation, so the rotation is read from the original file instead.
            if (isHeifImage && !TextUtils.isEmpty(strPathOld)) {
                nRotation = getExifRotation(strPathOld);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(strTargetPath, options);
            int inSampleSize = calculateInSampleSize(options,
                    reqWidth, reqHeight, false);
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            resultBmp = BitmapFactory.decodeFile(strTargetPath, options);
            if (null == resultBmp) {
                return null;
            }

            srcBmp = resultBmp;

            nBmpHeight = srcBmp.getHeight();
            nBmpWidth = srcBmp.getWidth();
            // 图片偏竖时交换目标宽高
            if (nBmpHeight * 9 >= nBmpWidth * 10) {
                int t = reqHeight;
                reqHeight = reqWidth;
                reqWidth = t;
            }

            int targetBmpWidth;
            int targetBmpHeight;
            // With bKeepRatio the bitmap is only trimmed down to multiples of 4, and the output
            // size is set to match, so the later scale changes nothing. This is the path
            // decodeBitmapForSize always takes.
            if (bKeepRatio) {
                targetBmpWidth = (nBmpWidth >> 2) << 2;
                targetBmpHeight = (nBmpHeight >> 2) << 2;
                reqWidth = targetBmpWidth;
                reqHeight = targetBmpHeight;
            } else {
                // Compares the requested aspect with the bitmap's by cross-multiplying. Example:
                // bitmap 2000x1000 and request 1920x1080 give 1,920,000 < 2,160,000, so the height
                // is kept at 1000 and the width becomes 1920*1000/1080 = 1777, aligned down to
                // 1776.
                if (reqWidth * nBmpHeight >= reqHeight * nBmpWidth) {
                    targetBmpHeight = (((reqHeight * nBmpWidth) / reqWidth) >> 2) << 2;
                    targetBmpWidth = nBmpWidth;
                } else {
                    targetBmpWidth = (((reqWidth * nBmpHeight) / reqHeight) >> 2) << 2;
                    targetBmpHeight = nBmpHeight;
                }
            }
            // Clamp so the crop never exceeds the decoded bitmap.
            if (nBmpWidth < targetBmpWidth) {
                targetBmpWidth = nBmpWidth;
            }
            if (nBmpHeight < targetBmpHeight) {
                targetBmpHeight = nBmpHeight;
            }

            // Centered crop with the offsets aligned to 4; in the example above the x offset is
            // (2000-1776)/2 = 112.
            srcScaledBmp = Bitmap.createBitmap(srcBmp,
                    ((nBmpWidth - targetBmpWidth) / 2) >> 2 << 2,
                    ((nBmpHeight - targetBmpHeight) / 2) >> 2 << 2,
                    targetBmpWidth,
                    targetBmpHeight);
            resultBmp = Bitmap.createScaledBitmap(srcScaledBmp, reqWidth, reqHeight, false);

            // createBitmap and createScaledBitmap can return their input unchanged, so a bitmap is
            // recycled only after checking by identity that it is not the one being kept.
            if (resultBmp != srcScaledBmp) {
                srcScaledBmp.recycle();
                srcScaledBmp = null;
            }
            if (srcScaledBmp != srcBmp) {
                if (srcBmp != null && !srcBmp.isRecycled()) {
                    srcBmp.recycle();
                }
            }
            srcBmp = null;
            int bmpResultHeight = 0;
            int bmpResultWidth = 0;
            Bitmap retBmp = null;
            if (resultBmp != null) {
                bmpResultHeight = resultBmp.getHeight();
                bmpResultWidth = resultBmp.getWidth();
            } else {
                bmpResultHeight = 0;
                bmpResultWidth = 0;
            }

            if (bmpResultWidth <= 0 || bmpResultHeight <= 0) {
                resultBmp = null;
                return null;
            }
            Matrix m = new Matrix();
            m.postRotate(nRotation);
            try {
                // align output size to a multiple of 4
                int alignedOutWidth = (bmpResultWidth >> 2) << 2;
                int aligndOutHeight = (bmpResultHeight >> 2) << 2;
                retBmp = Bitmap.createBitmap(resultBmp, 0, 0, alignedOutWidth, aligndOutHeight, m,
                        true);
            } catch (Throwable e) {
                resultBmp.recycle();
                resultBmp = null;
                return retBmp;
            }

            if (resultBmp != retBmp) {
                resultBmp.recycle();
                resultBmp = null;
            }
            return retBmp;
        } catch (Throwable e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Returns the BitmapFactory sample factor for the bounds already in options. 0 means no
     * subsampling, which BitmapFactory treats like 1. A requested dimension of 0 falls back to
     * sizeSmall, capped at the image's own size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight, boolean bNeedRound) {
        // Raw height and width of image
        final int nImageHeight = options.outHeight;
        final int nImageWidth = options.outWidth;
        int inSampleSize = 0;

        if (reqWidth == 0) {
            reqWidth = Math.min(sizeSmall.width, nImageWidth);
        }
        if (reqHeight == 0) {
            reqHeight = Math.min(sizeSmall.height, nImageHeight);
        }
        // Orients the request so that its width is matched against the image's height. Example: a
        // 4000x3000 image with request 1080x720 swaps to 720x1080, so the ratios are 3000/720 = 4
        // and 4000/1080 = 3, and the result is 3.
        if ((nImageHeight > nImageWidth && reqWidth <= reqHeight) || (nImageHeight <= nImageWidth &&
                reqWidth >= reqHeight)) {
            // 横图匹配竖图，竖图匹配横图
            int nTemp = reqWidth;
            reqWidth = reqHeight;
            reqHeight = nTemp;
        }
        if (nImageHeight > reqWidth || nImageWidth > reqHeight) {
            // bNeedRound rounds each ratio to nearest; otherwise integer division floors it,
            // keeping the decoded bitmap at least as large as requested.
            if (bNeedRound) {
                final int nHeightRatio = Math.round(nImageHeight * 1.0f / reqWidth);
                final int nWidthRatio = Math.round(nImageWidth * 1.0f / reqHeight);
                inSampleSize = Math.min(nHeightRatio, nWidthRatio);
            } else {
                final int nHeightRatio = nImageHeight / reqWidth;
                final int nWidthRatio = nImageWidth / reqHeight;
                inSampleSize = Math.min(nHeightRatio, nWidthRatio);
            }
        }
        return inSampleSize;
    }


    /**
     * When the transcode path differs from the original, copies the original file into the cache
     * root under the transcode path's file name and returns that copy. It falls back to the
     * original path if either path is empty, if the paths are equal, or if the copy did not
     * appear.
     */
    public static String resolveCachedPath(String strFilePathOld, String strRealFilePath) {
        if (TextUtils.isEmpty(strFilePathOld) || TextUtils.isEmpty(strRealFilePath)) {
            return strFilePathOld;
        }

        if (!strRealFilePath.equals(strFilePathOld)) {
            String strCacheDir = getCacheRootPath();
            String strFileName = strCacheDir + FileUtils.getFileName(strRealFilePath);
            if (!FileUtils.fileExists(strCacheDir)) {
                FileUtils.makeDir(strCacheDir);
            }

            // Removes any earlier copy of the same name first, so the existence check below
            // reflects only this copy.
            FileUtils.deleteFile(strFileName);
            FileUtils.copyFile(strFilePathOld, strFileName);

            if (FileUtils.fileExists(strFileName)) {
                return strFileName;
            }
        }

        return strFilePathOld;
    }

    public static String resolvePath(String strFilePathOld, String strRealFilePath) {
        return resolveCachedPath(strFilePathOld, strRealFilePath);
    }

    /**
     * Looks up the transcode path through the gallery provider, then resolves as above.
     */
    public static String resolvePathFromRaw(String strFilePathOld) {
        String strRealFilePath = getRealFilePath(strFilePathOld);
        return resolveCachedPath(strFilePathOld, strRealFilePath);
    }

    /**
     * Every step is recorded with appendStep so a failed result shows how far it got. Result
     * codes: 0 success, 1 null destination, 2 missing source, 3 no target name, 4 decode or HEIF
     * conversion failed, 5 output rejected by the provider, 6 exception.
     */
    public static GalleryCompressResult compressImage(String strSrcFile, String strDestPath,
                                                      boolean needConvertPngToJpg, boolean
                                                              isRaw) {
        // The appendStep numbers are progress markers, not consecutive; 8 is used both in the HEIF
        // branch and after naming.
        TimeCost.start("AllImageCompress", "Start");
        GalleryCompressResult compressResult = new GalleryCompressResult();
        compressResult.appendStep(1);
        if (null == strDestPath) {
            compressResult.setResult(1);
            compressResult.setMsg("strDestPath null");
            return compressResult;
        }
        String strFilePathNew = null;
        FileOutputStream fo = null;
        compressResult.appendStep(2);

        try {
            File file = new File(strSrcFile);
            compressResult.appendStep(3);
            if (!file.exists()) {
                compressResult.appendStep(4);
                compressResult.setResult(2);
                compressResult.setMsg("strSrcFile not exists");
                return compressResult;
            }
            if (!FileUtils.fileExists(strDestPath)) {
                compressResult.appendStep(5);
                FileUtils.makeDir(strDestPath);
            }
            compressResult.appendStep(6);
            File fileNew = null;
            GalleryPickerBase galleryViewProvider = GalleryManager.getInstance().getProvider();
            // Media types are compared by code; the same lookup is repeated for GIF below.
            boolean isHeifImage = (306 == MediaFileUtils.GetFileMediaType(strSrcFile));
            compressResult.appendStep(7);
            // HEIF files always go through their own path; a null path from it is a failed
            // conversion.
            if (isHeifImage) {
                TimeCost.start("HEIFImageCompress", "Start");
                compressResult.appendStep(8);
                String strCompressPath = compressHeifImage(strSrcFile, strDestPath);
                compressResult.setResult(null == strCompressPath ? 4 : 0);
                compressResult.setPath(strCompressPath);
                TimeCost.lap("HEIFImageCompress", "finish");
                return compressResult;
            }
            boolean isGif = (303 == MediaFileUtils.GetFileMediaType(strSrcFile));
            String strCompressPath = strSrcFile;
            compressResult.appendStep(9);
            // Raw input always compresses. Otherwise it compresses when the pixel count exceeds
            // the target area, or when the input is GIF and conversion to JPEG was requested.
            if (needsCompress(strSrcFile, isRaw) || (isGif && needConvertPngToJpg)) {
                TimeCost.start("JPEDImageCompress", "Start");
                String strTargetExt = jpgSuffix;
                // A GIF kept out of JPEG conversion is written as PNG, so it is decoded through
                // the same downscale and re-encoded losslessly.
                if (isGif && !needConvertPngToJpg) {
                    strTargetExt = pngSuffix;
                }
                strFilePathNew = generateUniqueFilePath(strDestPath, strSrcFile, strTargetExt);
                compressResult.appendStep(8);
                if (null == strFilePathNew) {
                    compressResult.appendStep(11);
                    compressResult.setResult(3);
                    compressResult.setMsg("strFilePathNew null");
                    return compressResult;
                } else {
                    Bitmap bitmap;
                    TimeCost.start("CompressImage", "Start");
                    // Decodes with the aspect ratio kept; the target size only drives subsampling.
                    bitmap = decodeBitmapForSize(strSrcFile, "", getTargetSize(), false);
                    TimeCost.lap("CompressImage", "finish");

                    compressResult.appendStep(12);
                    if (null == bitmap) {
                        compressResult.appendStep(13);
                        compressResult.setResult(4);
                        compressResult.setMsg("bitmap null");
                        return compressResult;
                    }

                    fileNew = new File(strFilePathNew);
                    compressResult.appendStep(14);
                    // generateUniqueFilePath already skips existing files, so this delete only
                    // matters if the name became taken in between.
                    if (fileNew.exists()) {
                        compressResult.appendStep(15);
                        fileNew.delete();
                    }
                    compressResult.appendStep(16);
                    fo = new FileOutputStream(new File(strFilePathNew));
                    compressResult.appendStep(17);
                    TimeCost.start("CovertImage", "Start");
                    if (isGif && !needConvertPngToJpg) {
                        GallerySettings settings = GalleryManager.getInstance().getSettings();
                        if (settings != null) {
                            // The PNG quality argument depends on the settings flag; without
                            // settings, 100 is used.
                            if (settings.isPngQualityDefault()) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, fo);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
                            }
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
                        }
                        compressResult.appendStep(23);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                        compressResult.appendStep(18);
                        // The decoded bitmap is already rotated; the source's EXIF rotation is
                        // still written into the camera-model tag after a fixed prefix.
                        int orientation = getExifRotation(strSrcFile);
                        compressResult.appendStep(19);
                        ExifInterface exifInterface = new ExifInterface(strFilePathNew);
                        compressResult.appendStep(20);
                        exifInterface.setAttribute(ExifInterface.TAG_MODEL, "VivaCut@"
                                + orientation);
                        compressResult.appendStep(21);
                        exifInterface.saveAttributes();
                        compressResult.appendStep(22);
                    }
                    TimeCost.lap("CovertImage", "Finish");
                    TimeCost.lap("JPEDImageCompress", "finish");
                    compressResult.appendStep(24);
                    // The gallery provider gets the final say on the written file; a rejected file
                    // is deleted and result 5 is returned.
                    if (null != galleryViewProvider && !TextUtils.isEmpty(strFilePathNew)) {
                        compressResult.appendStep(25);
                        boolean bFileValid = galleryViewProvider.isFileValid(strFilePathNew, true);
                        compressResult.appendStep(26);
                        if (!bFileValid) {
                            compressResult.appendStep(27);
                            FileUtils.deleteFile(strFilePathNew);
                            compressResult.appendStep(28);
                            compressResult.setResult(5);
                            compressResult.setMsg("compress pic not support");
                            return compressResult;
                        }
                    }

                    strCompressPath = strFilePathNew;
                }

            } else {
                compressResult.appendStep(10);
                compressResult.setResult(0);
                compressResult.setMsg("not need compress");
                compressResult.setPath(strSrcFile);
                return compressResult;
            }
            compressResult.setResult(0);
            compressResult.setPath(strCompressPath);
            compressResult.appendStep(29);
        } catch (Exception e) {
            compressResult.appendStep(30);
            compressResult.setResult(6);
            compressResult.setMsg(e.getMessage());

        } finally {
            TimeCost.lap("AllImageCompress", "finish");
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return compressResult;
    }

    /**
     * Two passes: the full HEIF is decoded and written as a full-quality JPEG, then that JPEG is
     * decoded at target size with the source's EXIF rotation and written over the same path. If
     * the second decode fails, the full-size JPEG is kept. Returns null if the source is missing,
     * the first encode fails or the output can't be opened.
     */
    public static String compressHeifImage(String strSrcFile, String strDestPath) {
        String strFilePathNew = null;
        File file = new File(strSrcFile);
        if (!file.exists()) {
            return null;
        }
        strFilePathNew = generateUniqueFilePath(strDestPath, strSrcFile, jpgSuffix);
        File fileNew = new File(strFilePathNew);
        if (fileNew.exists()) {
            fileNew.delete();
        }

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(strSrcFile);
            boolean status;
            status = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream
                    (fileNew));
            if (status) {
                Bitmap bmpTarget = decodeBitmapForSize(strFilePathNew, strSrcFile, getTargetSize
                        (), true);
                if (null != bmpTarget) {
                    fileNew = new File(strFilePathNew);
                    if (fileNew.exists()) {
                        fileNew.delete();
                    }
                    bmpTarget.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(fileNew));
                }
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return strFilePathNew;
    }

    /**
     * Ensures the directory exists with an empty .nomedia file, which keeps Android's media
     * scanner from indexing it. A directory already named .nomedia is replaced by a file.
     * Exceptions from file creation are ignored.
     */
    public static void createDirWithNoMedia(String strPath) {
        if (strPath == null) {
            return;
        }

        if (!strPath.endsWith("" + File.separator)) {
            strPath += File.separator;
        }

        FileUtils.makeDir(strPath);
        String strNoMediaFilePath = strPath + ".nomedia";
        File fileNoMedia = new File(strNoMediaFilePath);
        try {
            if (!fileNoMedia.exists()) {
                fileNoMedia.createNewFile();
            } else {
                if (fileNoMedia.isDirectory()) {
                    fileNoMedia.delete();
                    fileNoMedia.createNewFile();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds dir + base name + "_" + n + ext with n starting at 1, advancing until no file exists.
     * Example: "/d/" with "/a/IMG.heic" and ".jpg" gives "/d/IMG_1.jpg", or "/d/IMG_2.jpg" if that
     * is taken. The directory must end with a separator. Returns null when the source path has no
     * '.'.
     */
    public static String generateUniqueFilePath(String strTargetDir, String strSrcFilePath,
                                                 String ext) {
        int indexExt = strSrcFilePath.lastIndexOf('.');
        if (indexExt < 0) {
            return null;
        }
        String strPerfix = strSrcFilePath.substring(strSrcFilePath.lastIndexOf('/') + 1,
                indexExt);
        // A null ext keeps the source's own extension, dot included.
        if (ext == null) {
            ext = strSrcFilePath.substring(indexExt);
        }
        File targetFile = null;
        int suffix = 0;
        do {
            suffix++;

            String target = strTargetDir + strPerfix + "_" + suffix + ext;
            targetFile = new File(target);
        } while (targetFile.isFile() && targetFile.exists());
        return targetFile.getAbsolutePath();
    }

    /**
     * Absolute path of the app media directory with a trailing separator, or "" when AppStorage
     * returns no directory.
     */
    public static String getAppMediaDir(Context context) {
        String strMediaPathRoot = "";
        File dir = AppStorage.getMediaDir(context);
        if (null != dir) {
            strMediaPathRoot = dir.getAbsolutePath();
            if (!strMediaPathRoot.endsWith("" + File.separator)) {
                strMediaPathRoot += File.separator;
            }
        }

        return strMediaPathRoot;
    }

    /**
     * External storage is preferred over internal; the first non-null root plus the settings'
     * export image path is memoized. Returns null when both roots are null.
     */
    public static String getCacheRootPath() {
        if (!TextUtils.isEmpty(cacheRootPath)) {
            return cacheRootPath;
        }
        String external = StoragePaths.getExternalRoot();
        String internal = StoragePaths.getInternalRoot();
        String[] paths = new String[]{external, internal};

        for (String item : paths) {
            if (null == item)
                continue;

            cacheRootPath = item + GalleryManager.getInstance().getSettings().getExportImagePath();
            return cacheRootPath;
        }

        return null;
    }

    /**
     * Returns 0 for null paths, video files and unreadable EXIF; a failed ExifInterface leaves
     * exif null, which rotationFromExif maps to 0.
     */
    public static int getExifRotation(String filePath) {
        if (filePath == null) {
            return 0;
        }
        if (isVideoFile(filePath)) {
            return 0;
        }
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {

        }
        return rotationFromExif(exif);
    }

    /**
     * minSize is passed as the requested width and height, and the ratio is always kept, so the
     * result is subsampled toward minSize rather than cropped to it.
     */
    public static Bitmap decodeBitmapForSize(String decodeFilePath,
                                              String originFilePath, GSzie minSize, boolean
                                                      isHeifImage) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String strTargetPath = decodeFilePath;
        String strPathOld = originFilePath;
        BitmapFactory.decodeFile(strTargetPath, options);
        return decodeScaledBitmap(strTargetPath, strPathOld, minSize.width, minSize.height, true, isHeifImage);
    }


    /**
     * Uses the file's base name, or a timestamped fallback when it is empty, and adds an extension
     * from the source type: 0 gives .mp4, 2 gives .gif, and any other value gives .jpg.
     */
    public static String buildFileName(MediaModel mediaItem) {
        String srcFileName = MediaNames.getBaseName(mediaItem.getFilePath());
        if (TextUtils.isEmpty(srcFileName)) {
            srcFileName = "viva_Media_" + System.currentTimeMillis();
        }
        int sourceType = mediaItem.getSourceType();
        if (sourceType == 0) {
            srcFileName += ".mp4";
        } else if (sourceType == 2) {
            srcFileName += ".gif";
        } else {
            srcFileName += ".jpg";
        }

        return srcFileName;
    }

    /**
     * Built on first call from the app media directory and created with a .nomedia file; later
     * calls return the cached path.
     */
    public static String getNetMediaDir(Context context) {
        if (TextUtils.isEmpty(netMediaCachePath)) {
            netMediaCachePath = getAppMediaDir(context) + netMediaDirName;
            createDirWithNoMedia(netMediaCachePath);
        }
        if (TextUtils.isEmpty(netMediaCachePath)) {
            throw new RuntimeException("path is null, can't run anymore");
        }

        return netMediaCachePath;
    }

    /**
     * Only the three pure rotation orientations map to angles; missing tags, flips and transposes
     * all give 0.
     */
    public static int rotationFromExif(ExifInterface exif) {
        int rotation = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            }
        }

        return rotation;
    }
    /**
     * A provider index other than -1 wins: 2 or more gives large, 1 gives medium, and anything
     * else gives small. Without a provider, or with index -1, the settings' photo limit decides: 0
     * gives medium, 1 gives large, and anything else gives small. That path needs non-null
     * settings.
     */
    public static GSzie getTargetSize() {
        GallerySettings galleryEditorSetting = GalleryManager.getInstance().getSettings();
        GSzie targetSize = sizeMedium;
        GalleryPickerBase galleryViewProvider = GalleryManager.getInstance().getProvider();
        int selectScreenRatio = -1;
        if (null != galleryViewProvider) {
            selectScreenRatio = galleryViewProvider.getDefaultIndex();
        }
        if (selectScreenRatio != -1) {
            if (selectScreenRatio >= 2) {
                targetSize = sizeLarge;
            } else if (selectScreenRatio == 1) {
                targetSize = sizeMedium;
            } else {
                targetSize = sizeSmall;
            }
        } else {
            int photoLimit = galleryEditorSetting.getPhotoLimit();
            if (photoLimit == 0) {
                targetSize = sizeMedium;
            } else if (photoLimit == 1) {
                targetSize = sizeLarge;
            } else {
                targetSize = sizeSmall;
            }
        }
        return targetSize;
    }

    /**
     * Same lazy build-and-cache pattern as getNetMediaDir, for the photo subdirectory.
     */
    public static String getPhotoDir(Context context) {
        if (TextUtils.isEmpty(photoCachePath)) {
            photoCachePath = getAppMediaDir(context) + photoDirName;
            createDirWithNoMedia(photoCachePath);
        }
        if (TextUtils.isEmpty(photoCachePath)) {
            throw new RuntimeException("path is null, can't run anymore");
        }

        return photoCachePath;
    }
    /**
     * Returns the provider's transcode path for the file, falling back to the input when there is
     * no provider, the input is empty, or the provider returns empty.
     */
    public static String getRealFilePath(String strSrcFile) {
        GalleryPickerBase galleryViewProvider = GalleryManager.getInstance().getProvider();
        String strRealFilePath = strSrcFile;
        if (null != galleryViewProvider && !TextUtils.isEmpty(strSrcFile)) {
            strRealFilePath = galleryViewProvider.getTranscodePath(strSrcFile);
            if (TextUtils.isEmpty(strRealFilePath)) {
                strRealFilePath = strSrcFile;
            }
        }

        return strRealFilePath;
    }

    /**
     * Swaps the extension for imageRealExtStr only when isRealExt is false and both strings are
     * non-empty. It cuts at the last index of the searched character and returns null when that
     * character is absent.
     */
    public static String replaceExtension(String strFilePathOld, boolean isRealExt, String imageRealExtStr) {
        if (TextUtils.isEmpty(strFilePathOld) || isRealExt || TextUtils.isEmpty(imageRealExtStr)) {
            return strFilePathOld;
        }

        int indexPos = strFilePathOld.lastIndexOf(46);
        if (indexPos < 0) {
            return null;
        }

        String strFileNameOnly = strFilePathOld.substring(0, indexPos);
        String strNewPath = strFileNameOnly + "." + imageRealExtStr;
        return strNewPath;
    }


    public static boolean isGifFile(String strFilePath) {
        // Case-insensitive substring test, so ".gif" anywhere in the path matches, not just at the
        // end.
        return strFilePath != null && strFilePath.toLowerCase().contains(".gif");
    }

    public static boolean isVideoFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        int nFileType = MediaFileUtils.GetFileMediaType(filePath);
        return MediaFileUtils.IsVideoFileType(nFileType);
    }

    /**
     * Example: a 1920x1080 image has 2,073,600 pixels, against 777,600 for the medium target, so
     * it compresses. If the bounds can't be read, BitmapFactory reports -1 for both dimensions, so
     * the product is 1 and the answer is false.
     */
    public static boolean needsCompress(String strFilePath, boolean isRaw) {
        if (isRaw) {
            return true;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strFilePath, options);
        final int nHeight = options.outHeight;
        final int nWidth = options.outWidth;
        GSzie targetSize = getTargetSize();
        if (nHeight * nWidth <= targetSize.width * targetSize.height) {
            return false;
        }
        return true;
    }
}

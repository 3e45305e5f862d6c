/*
 * Copies a bundled asset to a file path, and also checks whether an asset exists and whether a
 * stream matches a file. copyAsset creates the target's parent directory, opens the asset and
 * makes sure the stream can be rewound. It then asks isSameContent whether the existing file
 * already matches, rewinds, and streams the asset to disk through a 2048-byte buffer. Every
 * failure is caught and turned into a false result instead of an exception.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyUtils {
    /**
     * Returns true only after a full copy; false covers bad arguments, any exception, and a target
     * that already matches, so callers cannot tell a skipped copy from a failed one.
     */
    public static boolean copyAsset(@Nullable Context context, String oriFileName, String storeFileName, AssetManager assetManager) {
        if (assetManager == null || TextUtils.isEmpty(oriFileName) || TextUtils.isEmpty(storeFileName)) {
            return false;
        }
        String storeDirPath = FileUtils.getParentPath(storeFileName); //make sure the directory exists
        File file = new File(storeDirPath);
        if (!file.exists() || !file.isDirectory()) {
            FileUtils.makeDir(storeDirPath);
        }
        InputStream in = null;
        InputStream inTemp = null;
        OutputStream outFile = null;
        BufferedOutputStream outbuff = null;
        try {
            inTemp = assetManager.open(oriFileName);
            in = inTemp;
            if (in.markSupported()) {
                inTemp = in;
            } else {
                // The 16384-byte buffer gives mark support; marking 1024 bytes lets reset rewind
                // after isSameContent reads at most 128 bytes, which is well inside the limit.
                inTemp = new BufferedInputStream(in, 16384);
                inTemp.mark(1024);
            }

            //file exists, compare content
            File storefile = new File(storeFileName);
            if (storefile.exists()) {
                // This read moves the stream forward, so the reset below is needed to copy from
                // the first byte again.
                boolean isSame = isSameContent(inTemp, storefile);

                // 判断文件相同， 不做处理直接返回
                if (isSame) {
                    // Nothing is written when the file already matches, and the existing file is
                    // left as it is.
                    return false;
                }
            }
            inTemp.reset();

            // copy asset file to the target path
            outFile = new FileOutputStream(storeFileName);
            byte[] bt = new byte[2048];
            int c;
            outbuff = new BufferedOutputStream(outFile, 2048);
            while ((c = inTemp.read(bt)) != -1) {
                outbuff.write(bt, 0, c);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (outbuff != null) {
                    outbuff.flush();
                    outbuff.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (outFile != null) {
                    outFile.flush();
                    outFile.close();
                }
            } catch (Throwable e) {
            }
            try {
                // inTemp is closed only when it is a wrapping stream; when it is the same object
                // as in, the next block closes it.
                if (inTemp != null && inTemp != in) {
                    inTemp.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable e) {
            }
        }
        return true;
    }


    /**
     * An asset counts as present if it can be opened; any exception, such as a missing path, gives
     * false.
     */
    public static boolean assetExists(AssetManager assetManager, String filePath) {
        if (assetManager == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        InputStream in = null;
        try {
            in = assetManager.open(filePath);
            if (in != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception exception) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Compares lengths first, using available() on the stream against File.length(), then compares
     * only the first 128 bytes of each. For example, two 5000-byte sources that differ only at
     * byte 200 count as the same.
     */
    public static boolean isSameContent(InputStream sourceStream, File file) {
        long sourceLen;
        long fileLen;
        try {
            sourceLen = sourceStream.available();
            fileLen = file.length();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (sourceLen != fileLen) {
            return false;
        }
        byte[] source = new byte[128];
        byte[] target = new byte[128];
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(file);
            // A single read may return fewer than 128 bytes, and a differing count ends the check
            // with false.
            long fL = fileStream.read(target);
            long sL = sourceStream.read(source);
            if (sL != fL) {
                return false;
            }
            for (int i = 0; i < sL; i++) {
                if (target[i] != source[i]) {
                    return false;
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

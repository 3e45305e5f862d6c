/*
 * Streams named entries, either copied files or text, into one zip archive at filePath and reports
 * the outcome through a ZipCallback chosen by type: 0 uses the crash callbacks, 1 the ANR
 * callbacks, and other types report nothing. Callers construct it, set the callback, add entries,
 * then call finish, which closes the archive and signals completion.
 */
package app.logging;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.utils.SpUtils;
import perf.inspector.ZipCallback;

public class LogZipper {
    public static final String TAG = "ZipPack";  // 定义日志标签
    public ZipOutputStream zipStream;           // ZIP 输出流
    public String filePath;                     // 文件路径
    public ZipCallback callback;                // 回调
    public int type = 0;                        // 类型标识（0: 默认，1: 特定类型）
    private FileNotFoundException openError;    // 打开文件时的错误

    public LogZipper(String filePath, int type) {
        this.filePath = filePath;
        this.type = type;
        try {
            // If opening the file fails, zipStream stays null; the add calls then write nothing and
            // the error is reported from finish(), once a callback can have been set.
            zipStream = new ZipOutputStream(new FileOutputStream(filePath));
        } catch (FileNotFoundException e) {
            openError = e;
        }
    }

    public void finish() {
        if (zipStream == null) {
            handleError(openError);
            return;
        }
        SpUtils.closeQuietly(zipStream);
        // Completion is reported even if an earlier entry failed, since entry errors go to
        // handleError without stopping later writes.
        if (callback != null && type == 0) {
            callback.onCrashZipFinished(filePath);
        } else if (callback != null && type == 1) {
            callback.onAnrZipFinished(filePath);
        }
    }

    public final void handleError(Throwable error) {
        if (callback != null && type == 0) {
            callback.onCrashZipFailed(error);
        } else if (callback != null && type == 1) {
            callback.onAnrZipFailed(error);
        }
    }

    public void setCallback(ZipCallback callback) {
        this.callback = callback;
    }

    public void addFileEntry(String entryName, File file) {
        if (zipStream == null) {
            return;
        }
        try {
            String string = "[write] " + entryName;
            ZipEntry zipEntry = new ZipEntry(entryName);
            // Each entry must be opened with putNextEntry before its bytes and closed before the
            // next one; writes go to the entry currently open.
            zipStream.putNextEntry(zipEntry);

            FileInputStream inputStream = new FileInputStream(file);
            // Copies the file in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                zipStream.write(buffer, 0, length);
            }
            inputStream.close();

            zipStream.closeEntry();
        } catch (IOException e) {
            handleError(e);
        }
    }

    public void addTextEntry(String entryName, String text) {
        String string = "[write] " + entryName;
        // Empty text adds no entry at all rather than a zero-length one.
        if (TextUtils.isEmpty(text) || zipStream == null) {
            return;
        }
        try {
            ZipEntry zipEntry = new ZipEntry(entryName);
            zipStream.putNextEntry(zipEntry);
            // Encoded with the platform default charset.
            zipStream.write(text.getBytes());
            zipStream.closeEntry();
        } catch (IOException e) {
            handleError(e);
        }
    }
}

/*
 * Uploads every .zip file in a folder through EventReporter, starting one upload per file.
 * uploadZipWhenReady moves to an RxJava io thread, initializes EventReporter there and then scans
 * the folder. Each file must have non-empty content, and it gets an upload config whose callback
 * notifies the listener and deletes the local file on success. A failed upload leaves the file in
 * place, so a later scan picks it up again.
 */
package app.utils;

import android.content.Context;
import android.text.TextUtils;

import app.event.callback.StatReporter;
import app.file.FileUtils;
import upload.EventReporter;
import upload.ProcessResult;

import java.io.File;
import java.io.FilenameFilter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class ZipUploader {

    public static final String TAG = "ZipUploadUtils";

    /**
     * 上传指定文件夹下的所有.zip文件
     */
    public static void uploadZipFolder(String zipFolderPath, ZipUploadListener listener) {
        uploadZipsInFolder(zipFolderPath, listener);
    }


    public static void uploadZipsInFolder(String zipFolderPath, ZipUploadListener listener) {
        File zipFile = new File(zipFolderPath);
        // A path that is not a directory uploads nothing.
        if (zipFile.isDirectory()) {
            // The suffix match is case-sensitive, so a file named a.ZIP is skipped.
            File[] childFile = zipFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".zip");
                }
            });

            // listFiles returns null on an I/O error, in which case nothing is uploaded.
            if (childFile == null) {
                return;
            }

            for (File child : childFile) {
                {
                    uploadZipFile(child, listener);
                }
            }
        }
    }

    public static void uploadZipFile(final File zipFile, final ZipUploadListener listener) {
        if (zipFile == null || TextUtils.isEmpty(zipFile.getAbsolutePath())) {
            return;
        }
        String fileContent = FileUtils.readFileContent(zipFile.getAbsolutePath());
        // A file whose content reads back empty is skipped without being uploaded.
        if (TextUtils.isEmpty(fileContent)) {
            return;
        }

        final ProcessResult config = new ProcessResult.UploadConfigBuilder().setListener(new StatReporter() {
            @Override
            public void reportEvent(String uniqueKey, String url) {
                new StringBuilder().append("[onUploadSuccess] url = ")
                        .append(url);
                if (listener != null) {
                    // The listener is optional; deletion below happens with or without it.
                    listener.onUploadSuccess(uniqueKey, url);
                }
                try {
                    // Deleting after success keeps the next folder scan from uploading the same
                    // file again.
                    boolean deleteRet = zipFile.delete();
                    if (!deleteRet) {
                        new StringBuilder().append("[onUploadSuccess] error delete file: ")
                                .append(zipFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reportEventWithValue(String uniqueKey, int errorCode, String errorMsg) {
                new StringBuilder().append("[onUploadFailed] ").append(uniqueKey).append(" ")
                        .append(errorCode).append(" ").append(errorMsg);
            }

            @Override
            public void reportCount(String uniqueKey, int percent) {

            }
        }).setFilePath(zipFile.getAbsolutePath()).build();

        // The absolute path serves as the upload key here and as the file path inside config.
        EventReporter.upload(zipFile.getAbsolutePath(), config);
    }

    /**
     * 在后台线程初始化上传组件后，上传文件夹下的所有.zip文件
     */
    public static void uploadZipWhenReady(final Context context, final String zipFolderPath,
                                          final ZipUploadListener listener) {
        // A null context or empty folder path returns without scheduling any work.
        if (context == null || TextUtils.isEmpty(zipFolderPath)) {
            return;
        }

        // Single.just only switches to an io thread, so the init and folder scan in onSuccess run
        // off the caller's thread.
        Single.just(true).subscribeOn(Schedulers.io()).observeOn(
                Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // EventReporter is initialized before any upload is started.
                EventReporter.init(context, null);
                uploadZipFolder(zipFolderPath, listener);
            }

            @Override
            public void onError(Throwable e) {

            }

        });


    }


    /**
     * Only success is reported to callers; failures produce no listener call.
     */
    public interface ZipUploadListener {
        void onUploadSuccess(String uniqueKey, String url);
    }

}

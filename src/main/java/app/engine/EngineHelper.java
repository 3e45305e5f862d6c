/*
 * Gives static access to engine SDK singletons (downloader, uploader, QEngine, the composite
 * manager's context and cache) and builds a few helpers on top of them. Those helpers are a
 * blocking resource download, the composite working directory under app storage, and template file
 * lookups by numeric id or by hex ttid. The class keeps no state of its own, so each call goes
 * back to the managers it wraps.
 */
package app.engine;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.engine.component.template.TellaVio;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.mobile.component.localcompose.downloadhelper.DownloadManager;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.local.util.FileUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.callback.CallbackHolder;

import jallarix.engine.QEngine;

/**
 * 引擎帮助类
 */
public class EngineHelper {

    /**
     * 阻塞，同步调用ES进行下载
     *
     * @param url 资源url
     * @param urlType 资源类型
     * @return 资源本地路径
     */
    public static String downloadResource(String url, int urlType) {
        String resPath = null;
        IESDownloader downloader = EngineHelper.getDownloader();
        // When the SDK has no downloader, the download falls back to DownloadManager with only the
        // url, and urlType is not used.
        if (null != downloader) {
            // A one-element array lets the anonymous callback hand the path back to this thread.
            // It stays null when onFailure runs, so a failed download returns null.
            final String[] tempPath = {null};
            final Object lockObj = new Object();
            // Records that a callback has already fired. If the downloader calls back before this
            // thread reaches wait(), the notify would be missed; this flag makes the wait below
            // get skipped instead of blocking forever.
            AtomicBoolean callback = new AtomicBoolean(false);
            downloader.download(url, urlType, new IESDownloader.DownloadCallback() {
                @Override
                public void onProgress(int i) {
                    //nothing to do
                }

                @Override
                public void onSuccess(String filePath) {
                    tempPath[0] = filePath;
                    synchronized (lockObj) {
                        lockObj.notify();
                        callback.set(true);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    synchronized (lockObj) {
                        lockObj.notify();
                        callback.set(true);
                    }
                }
            });
            // Blocks the calling thread until onSuccess or onFailure runs. If the thread is
            // interrupted, the trace is printed and tempPath is returned as it stands, which is
            // null unless a success already arrived.
            synchronized (lockObj) {
                try {
                    if (!callback.get()) {
                        lockObj.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            resPath = tempPath[0];
        } else {
            resPath = DownloadManager.download(getContext(), url);
        }
        return resPath;
    }

    /**
     * 获取应用Context
     */
    public static Context getContext() {
        return CompositeManager.getInstance().getContext();
    }

    public static IESDownloader getDownloader() {
        return ESSdkManager.getDownloader();
    }

    /**
     * Uses app-specific external storage when it exists and falls back to the internal files dir
     * otherwise. The result always ends with a separator followed by ".composite/", e.g.
     * ".../files/.composite/", and it goes through FileUtils.ensureDirExists before being
     * returned.
     */
    public static String getCompositeDir() {
        Context context = getContext();
        String extPath = null;
        File folder = context.getExternalFilesDir(null);
        if (folder != null) {
            extPath = folder.getAbsolutePath();
            // A separator is added only when it is missing, so the later concatenation cannot
            // produce "files.composite/" or a doubled slash.
            if (!TextUtils.isEmpty(extPath) && !extPath.endsWith(File.separator)) {
                extPath += File.separator;
            }
        }

        if (TextUtils.isEmpty(extPath)) {
            folder = context.getFilesDir();
            extPath = folder.getAbsolutePath();
            if (!extPath.endsWith(File.separator)) {
                extPath += File.separator;
            }
        }

        extPath += ".composite/";
        FileUtils.ensureDirExists(extPath);
        return extPath;
    }

    // 合成缓存
    public static CallbackHolder getCompositeEngine() {
        return CompositeManager.getInstance().getCache();
    }

    public static QEngine getQEngine() {
        return ESSdkManager.getQEngine();
    }

    public static String getTemplatePath(long templateId) {
        XytInfo info = TellaVio.getXytInfo(templateId);
        if (null != info) {
            return info.filePath;
        }
        // An unregistered template gives an empty string, not null.
        return "";
    }

    public static IESUploader getUploader() {
        return ESSdkManager.getUploader();
    }

    // 检查指定模板是否已下载
    public static boolean isTemplateDownloaded(String ttid) {
        if (TextUtils.isEmpty(ttid)) {
            return false;
        }
        // The ttid is a hex string that is converted to the numeric template code used by
        // TellaVio.
        long templateCode = TellaVio.ttidHexStrToLong(ttid);
        XytInfo info = TellaVio.getXytInfo(templateCode);
        // A template counts as downloaded only when its info exists and has a non-empty filePath.
        if (null != info && !TextUtils.isEmpty(info.filePath)) {
            return true;
        }
        return false;
    }

}

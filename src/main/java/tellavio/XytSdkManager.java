/*
 * Installs, uninstalls and looks up template (.xyt) and font (.ttf) records in a database reached
 * through an XytDaoHolder. init3 must run first: it stores the application context, reads the app
 * version code and creates the holder, optionally initializing the DAO on the background executor.
 * Install, scan and uninstall requests are wrapped in Runnables that run one at a time on a
 * single-thread executor, and each outcome is posted to its listener on the main thread through
 * postResult. Query and update helpers call the DAO directly on the caller's thread and return
 * null, empty or nothing while no DAO is available.
 */
package tellavio;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.db.IXytInfoDao;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytEngineInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.template.sp._XytSharedPref;
import com.dordeno.engine.component.template.task.ScanAssetsRunnable;
import com.dordeno.engine.component.template.task.ScanRootDirRunnable;
import com.dordeno.engine.component.template.task.XytThreadFactory;
import com.dordeno.engine.component.template.util._QStyleUtil;
import com.dordeno.engine.component.template.util._XytFileUtil;
import com.dordeno.engine.component.template.util._XytUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * 功能：xyt安装、卸载、查询
 */

public class XytSdkManager {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR_101 = 101;
    public static final int CODE_EXCEPTION = 102;
    public static final int CODE_INIT_FAILED = 103;
    public static final String TAG = "b";

    /**
     * Created by initDb and null until init3 has run; getDao treats that as no database.
     */
    public XytDaoHolder dbHolder;
    public Context appContext;

    /**
     * Bound to the main looper, so listener callbacks from postResult run on the UI thread.
     */
    public Handler mainHandler;
    /**
     * Single worker thread: tasks run strictly in submission order, so an asynchronous DAO
     * initialization queued by initDb finishes before any task queued after it.
     */
    public ExecutorService executor;

    /**
     * Read in init3; InstallLocalTask compares it with the version saved after its last completed
     * run to skip repeat installs.
     */
    public long versionCode;

    public XytSdkManager() {

        executor = Executors.newSingleThreadExecutor(new XytThreadFactory());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static volatile XytSdkManager instance;

    /**
     * Double-checked lazy creation; the volatile field makes the constructed manager visible to
     * threads that skip the lock.
     */
    public static XytSdkManager getInstance() {
        if (instance == null) {
            synchronized (XytSdkManager.class) {
                if (instance == null) {
                    instance = new XytSdkManager();
                }
            }
        }

        return instance;
    }

    /**
     * Static, so only the first init3 call in the process does work; later calls, even with
     * another context, are ignored.
     */
    public static boolean initialized = false;

    public final boolean isXytFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        return name.startsWith("assets_android://")
                && name.endsWith(".xyt");
    }

    public final boolean isTtfFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        return name.startsWith("assets_android://")
                && name.endsWith(".ttf");
    }

    /**
     * A null listener drops the result. Code 0 calls onSuccess and any other code calls onFailed
     * with the code and message, always via the main handler.
     */
    public final void postResult(final XytInstallListener listener, final int code, final String msg) {
        log("post errorCode=" + code);
        if (listener ==null){return;}
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_SUCCESS) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(code, msg);
                }
            }
        });
    }

    public final void log(String info) {
    }
    /**
     * 扫描assets目录
     * 单独线程
     *
     * @param assetManager
     * @param assetsFolderPath
     * @param listener
     */
    public void scanAssets(AssetManager assetManager, String assetsFolderPath, XytInstallListener listener) {
        executor.execute(new ScanAssetsRunnable(assetManager, assetsFolderPath, listener));
    }

    /**
     * 扫描SD卡根目录
     * 单独线程
     *
     * @param templateRootFolder
     * @param listener
     */
    public void installFromSdCard(String templateRootFolder, XytInstallListener listener) {
        executor.execute(new ScanRootDirRunnable(templateRootFolder, FromType.SDCard, listener));
    }

    public void installFromDev(String templateRootFolder, XytInstallListener listener) {
        executor.execute(new ScanRootDirRunnable(templateRootFolder, FromType.DEV, listener));
    }

    /**
     * 卸载单个视频模板
     *
     * @param ttid
     * @param listener
     */
    public void uninstall(long ttid, XytInstallListener listener) {
        // Runs after earlier queued tasks; the listener hears success even when the ttid is
        // unknown.
        executor.execute(new UninstallTask(ttid, listener));
    }

    /**
     * 更新
     *
     * @param infoList
     */
    public void updateInfos(List<XytInfo> infoList) {
        // A null or empty list, or a missing DAO, makes this a silent no-op; DAO exceptions are
        // printed and swallowed.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        IXytInfoDao dao = getDao();

        if (dao == null) {
            return;
        }

        try {
            dao.updateXytInfoList(infoList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 模板安装，单条
     *
     * @param xytZipPath
     * @param listener
     */
    public void install(String xytZipPath, FromType fromType, XytInstallListener listener) {

        log("install xytZipPath=" + xytZipPath);

        executor.execute(new InstallPathsTask(xytZipPath, listener, fromType));
    }

    /**
     * xyt或zip文件路径列表
     *
     * @param xytZipPath
     * @param listener
     */
    public void installAll(List<String> xytZipPath, FromType fromType, XytInstallListener listener) {

        log("install xytZipPath=" + xytZipPath);

        // The caller's list is kept by reference and iterated later on the worker thread.
        executor.execute(new InstallPathsTask(xytZipPath, listener, fromType));
    }

    /**
     * @param assetPathList    列表仅限处理 assets_android:的
     * @param isDftTemplate    是否是默认模板
     * @param xytInstallListener
     */
    public void installLocal(List<String> assetPathList, boolean isDftTemplate, XytInstallListener xytInstallListener) {
        // size() is evaluated here on the caller's thread, so the list must not be null.
        log("install Local=" + assetPathList.size() + ", isDftTemplate = " + isDftTemplate);

        executor.execute(new InstallLocalTask(assetPathList, isDftTemplate, xytInstallListener));
    }

    /**
     * 按路径删除数据库中的记录
     *
     * @param pathList
     * @return 0
     */
    public int deleteInfos(List<String> pathList) {
        IXytInfoDao dao = getDao();
        if (dao == null) {
            return 0;
        }

        List<XytInfo> infos = new ArrayList<>();

        // Paths without a stored record are skipped, then all found records are deleted in one DAO
        // call; the result is 0 in every case.
        for (String path : pathList) {
            XytInfo info = dao.queryByPath(path);
            if (info != null) {
                infos.add(info);
            }
        }

        dao.deleteXytInfoList(infos);

        return 0;
    }

    /**
     * Replaces all Local-origin records of one kind, default or not, with records built from the
     * given asset paths, at most once per app version and kind.
     */
    public class InstallLocalTask implements Runnable {
        public List<String> paths;
        public boolean isTemplateDefault;
        public XytInstallListener listener;

        public InstallLocalTask(List<String> paths, boolean isDft, XytInstallListener listener) {
            this.paths = paths;
            this.isTemplateDefault = isDft;
            this.listener = listener;
        }

        @Override
        public void run() {
            // A version is saved separately for default and non-default templates, so each kind is
            // reinstalled once after an app upgrade.
            long lastVersion = _XytSharedPref.getInstance().getLastVersionCode(isTemplateDefault);
            if (versionCode == lastVersion) {
                log("install Local same version,skip");
                postResult(listener, CODE_SUCCESS, null);
                return;
            }

            if (dbHolder == null) {
                log("init failure");
                postResult(listener, CODE_INIT_FAILED, "init failure");
                return;
            }


            List<XytInfo> installList = new ArrayList<>();

            // Non-asset paths, files that are neither .xyt nor .ttf, and paths whose info cannot
            // be built are dropped.
            for (String path : paths) {
                XytInfo info = null;
                if (isXytFile(path)) {
                    info = buildZipInfo(path, null, FromType.Local);
                } else if (isTtfFile(path)) {
                    info = buildTtfInfo(path, FromType.Local);
                }

                if (info != null) {
                    info.setTemplateDefault(isTemplateDefault);
                    installList.add(info);
                }
            }

            IXytInfoDao dao = getDao();
            if (dao != null) {
                // Deletion set: every stored Local record with the same default flag, whether or
                // not its path is in the new list.
                HashMap<Long, XytInfo> currentXyts = dao.queryAllTtidOnly();
                List<XytInfo> uninstallList = new ArrayList<>();
                for (XytInfo item : currentXyts.values()) {
                    if (item.fromType == FromType.Local.value()) {
                        if (isTemplateDefault == item.isTemplateDefault()) {
                            uninstallList.add(item);
                        }

                    }
                }

                // Delete before insert, so records for assets no longer listed disappear while
                // listed ones come back through insertOrReplaceInTx.
                dao.deleteXytInfoList(uninstallList);
                dao.insertOrReplaceInTx(installList);

                log("InstallLocalRun total=" + paths.size() + ",delete=" + uninstallList.size() + ",install=" + installList.size());
                // Saved only when a DAO was present, so a run without a database repeats next
                // time, yet success is still posted below.
                _XytSharedPref.getInstance().saveLastVersion(isTemplateDefault, versionCode);
            }

            postResult(listener, CODE_SUCCESS, null);
        }
    }

    public class InstallPathsTask implements Runnable {
        public List<String> paths;
        public XytInstallListener listener;
        public FromType fromType;

        public InstallPathsTask(String xytZipPath, XytInstallListener listener, FromType fromType) {
            paths = new ArrayList<>();
            paths.add(xytZipPath);
            this.listener = listener;
            this.fromType = fromType;
        }

        public InstallPathsTask(List<String> filePathList, XytInstallListener listener, FromType fromType) {
            this.paths = filePathList;
            this.listener = listener;
            this.fromType = fromType;
        }

        @Override
        public void run() {
            long t = System.currentTimeMillis();
            // input gathers .xyt paths to insert, dels the zips to remove after insertion,
            // failPaths the paths that could not be unzipped or parsed.
            List<String> input = new ArrayList<>();
            //记录要删除的zip文件
            List<String> dels = new ArrayList<>();
            List<String> failPaths = new ArrayList<>();

            try {
                for (String path : paths) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }

                    // Only asset URIs or files existing on disk are handled; other paths, and
                    // existing ones that are neither .xyt nor .zip, are silently ignored.
                    if (path.startsWith("assets_android://") || new File(path).exists()) {
                        //assets下的文件，或已存在的文件
                        if (path.endsWith(".xyt")) {
                            // Skips an .xyt already stored under the same path. dbHolder and its
                            // DAO are used without null checks, so if either is null the exception
                            // reaches the outer catch and the listener gets CODE_INIT_FAILED.
                            if (dbHolder.getDao().queryByPath(path) == null) {
                                input.add(path);
                            }

                            continue;
                        }

                        //zip文件解压，记录下来要删除
                        if (path.endsWith(".zip")) {
                            try {
                                // Extracts into the folder getParentPath derives from the zip
                                // path; the returned extracted file paths join input.
                                String folder = _XytFileUtil.getParentPath(path, ".zip");
                                ArrayList<String> files = _XytFileUtil.UnZipFolder(path, folder);

                                if (files != null) {
                                    input.addAll(files);
                                }

                                // The zip is deleted only after insertInfos and only if the loop
                                // finished; a failed unzip keeps the file and records its path in
                                // failPaths.
                                dels.add(path);
                            } catch (Throwable e) {
                                log("unzip error: path = " + path + ", exception = " + e.getMessage());
                                failPaths.add(path);
                                e.printStackTrace();
                            }
                            continue;
                        }
                    }
                }

                insertInfos(input, fromType, failPaths);

                for (String filePath : dels) {
                    _XytFileUtil.deleteFile(filePath);
                }
            } catch (Exception e) {
                // An unexpected exception aborts with CODE_INIT_FAILED and its message, and no
                // zips are deleted; the finally block still logs the timing.
                log("xyt install error: exception = " + e.getMessage());
                e.printStackTrace();
                postResult(listener, CODE_INIT_FAILED, e.getMessage());
                return;
            } finally {
                log("xyt install cost =" + (System.currentTimeMillis() - t) + "ms, filePathList.size=" + paths.size());
            }

            // Good files were already inserted; any failure still yields CODE_INIT_FAILED with a
            // message such as "failPaths: [/sd/bad.zip]".
            if (failPaths.size() > 0) {
                postResult(listener, CODE_INIT_FAILED, "failPaths: " + failPaths);
            } else {
                postResult(listener, CODE_SUCCESS, null);
            }
        }
    }

    //插入到数据库
    public void insertInfos(List<String> filePathList, FromType fromType, List<String> failPaths) {
        // Builds records for .xyt and .ttf paths, appends paths that yield no record to the
        // caller's failPaths, then writes only records that are new or changed.
        List<XytInfo> infos = new ArrayList<>();

        for (String filePath : filePathList) {
            if (!(filePath.endsWith(".xyt") || filePath.endsWith(".ttf"))) {
                continue;
            }

            if (XytConstant.isFilePathContainsMacOs(filePath)) {
                continue;
            }

            XytInfo info = null;

            if (filePath.endsWith(".xyt")) {
                info = buildZipInfo(filePath, null, fromType);
            } else if (filePath.endsWith(".ttf")) {
                info = buildTtfInfo(filePath, fromType);
            }

            if (info != null) {
                infos.add(info);
            } else {
                failPaths.add(filePath);
            }
        }

        IXytInfoDao dao = getDao();
        if (dao != null) {
            List<XytInfo> infoList = new ArrayList<>();
            for (XytInfo info : infos) {
                // Skipped when the stored record for the same ttid has the same file path and an
                // equal or higher version: stored v3 skips incoming v2 or v3 but not v4, and any
                // version at a different path replaces it.
                XytInfo old = dao.queryByTtid(info.ttidLong);

                //获取version判断是否是相同的xyt
                if (old != null && old.version >= info.version && old.filePath.equals(info.filePath)) {
                    continue;
                }
                infoList.add(info);
            }
            // Survivors are written in one transactional insert-or-replace; with no DAO nothing is
            // written.
            dao.insertOrReplaceInTx(infoList);
        }
    }

    /**
     * The ttid comes from the name _XytFileUtil.getFileName returns, which must pass the hex
     * check; a failing name or a conversion result of -1 yields null.
     */
    public final XytInfo buildTtfInfo(String filePath, FromType fromType) {
        String fileName;
        fileName = _XytFileUtil.getFileName(appContext, filePath);

        if (!_XytUtil.checkHexString(fileName)) {
            return null;
        }

        long number = _XytUtil.ttidHexStrToLong(fileName);
        if (number != -1) {
            XytInfo info = new XytInfo();

            info.filePath = filePath;
            // The part after the last separator, e.g. "/a/b/font.ttf" gives "font.ttf"; without a
            // separator lastIndexOf returns -1 and the whole path is kept.
            String out = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            info.fileName = out;

            info.ttidHexStr = fileName;
            info.ttidLong = number;

            info.fromType = fromType.value();
            return info;
        }

        return null;
    }

    /**
     * Metadata comes from _QStyleUtil.getXytExtInfo; if none is found the partly filled info is
     * discarded and null returned. The ttidLong argument is only copied into xytZipttId, and
     * callers here pass null.
     */
    public final XytInfo buildZipInfo(String filePath, String ttidLong, FromType fromType) {
        XytEngineInfo extInfo = null;

        XytInfo info = new XytInfo();

        info.xytZipttId = ttidLong;

        info.filePath = filePath;

        String out = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
        info.fileName = out;

        info.createTime = System.currentTimeMillis();

        extInfo = _QStyleUtil.getXytExtInfo(filePath);

        if (extInfo != null) {
            info.templateType = extInfo.templateType;
            info.extraInfo = extInfo.extraInfo;
            info.title = extInfo.title;
            info.catagoryID = extInfo.catagoryID;
            info.version = extInfo.version;
            info.layoutFlag = extInfo.layoutFlag;
            info.streamWidth = extInfo.streamWidth;
            info.streamHeight = extInfo.streamHeight;
            info.needDownload = extInfo.needDownload;
            info.configureCount = extInfo.configureCount;
            try {
                // Sub-paster ids are stored as JSON array text; null ids or any failure while
                // building it give an empty string.
                if (extInfo.subPasterIds != null) {
                    info.subPasterId = new JSONArray(extInfo.subPasterIds).toString();
                } else {
                    info.subPasterId = "";
                }
            } catch (Throwable e) {
                info.subPasterId = "";
            }

            info.ttidHexStr = _XytUtil.ttidLongToHex(extInfo.ttidLong);
            info.ttidLong = extInfo.ttidLong;

            info.fromType = fromType.value();
            return info;
        }

        return null;
    }

    /**
     * Returns null rather than an empty map when no DAO is available.
     */
    public HashMap<String, XytInfo> queryAllPaths() {
        IXytInfoDao dao = getDao();

        if (dao == null) {
            return null;
        }


        return dao.queryAllPathOnly();
    }

    public HashMap<Long, XytInfo> queryAllTtids() {
        IXytInfoDao dao = getDao();

        if (dao == null) {
            return null;
        }

        return dao.queryAllTtidOnly();
    }

    /**
     * Looks up the ttid's record, takes the parent directory of its file and returns every stored
     * record whose path contains that directory string; an unknown ttid or missing DAO gives an
     * empty list.
     */
    public List<XytInfo> queryFolderInfos(long ttid) {
        List<XytInfo> folderInfoList = new ArrayList<>();

        XytInfo info = queryByTtid2(ttid);
        if (info == null) {
            return folderInfoList;
        }

        IXytInfoDao dao = getDao();

        if (dao == null) {
            return folderInfoList;
        }

        File file = new File(info.filePath);
        String folderPath = file.getParent();

        HashMap<String, XytInfo> allXytByPath = dao.queryAllPathOnly();
        Set<String> allXytPath = allXytByPath.keySet();
        for (String xytPath : allXytPath) {
            // Plain substring test: folder /sd/t also matches /sd/t2/x.xyt and /other/sd/t/y.xyt,
            // and the looked-up record itself is included.
            if (xytPath.contains(folderPath)) {
                folderInfoList.add(allXytByPath.get(xytPath));
            }
        }

        return folderInfoList;
    }

    public XytInfo queryByTtid2(long ttid) {
        IXytInfoDao dao = getDao();

        if (dao == null) {
            return null;
        }

        return dao.queryByTtid(ttid);
    }

    public XytInfo queryByPath2(String xytPath) {
        IXytInfoDao dao = getDao();

        if (dao == null) {
            return null;
        }

        return dao.queryByPath(xytPath);
    }

    /**
     * Null before init3, and also while an asynchronous DAO initialization is pending, since the
     * holder exists before its DAO does.
     */
    public IXytInfoDao getDao() {
        if (dbHolder != null) {
            return dbHolder.getDao();
        }

        return null;
    }

    /**
     * Unlike the other queries this has no null checks, so init3 must have run and the DAO must
     * exist.
     */
    public boolean hasTtid(long ttid) {
        return dbHolder.getDao().queryByTtid(ttid) != null;
    }

    /**
     * @param context
     * @param asyncInitDbInBackThread 是否在异步线程初始化db
     */
    public void init3(final Context context, boolean asyncInitDbInBackThread) {
        // appContext must be set before initDb, which reads it, and shared preferences are
        // initialized before any task reads saved versions.
        if (!initialized) {
            synchronized (XytSdkManager.class) {
                if (!initialized) {
                    appContext = context.getApplicationContext();
                    long t = System.currentTimeMillis();
                    _XytSharedPref.getInstance().init(appContext);
                    versionCode = _XytUtil.getVersionCode(appContext);
                    initDb(asyncInitDbInBackThread);
                    initialized = true;
                    log("XytSdkManager init cost = " + (System.currentTimeMillis() - t) + "ms");
                }
            }
        }
    }

    /**
     * A fresh holder replaces any earlier one. In the asynchronous case the DAO is created on the
     * executor ahead of every later task, while direct queries from other threads may still find
     * it null.
     */
    public final void initDb(boolean asyncInitDbInBackThread) {
        dbHolder = new XytDaoHolder();
        if (asyncInitDbInBackThread) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    dbHolder.init(appContext.getApplicationContext());
                }
            });
        } else {
            dbHolder.init(appContext.getApplicationContext());
        }
    }

    /**
     * Deletes the template file, then its record; any throwable is swallowed and success is
     * reported regardless, also for an unknown ttid or missing DAO.
     */
    public class UninstallTask implements Runnable {
        public long ttidLong;
        public XytInstallListener listener;

        public UninstallTask(long ttidLong, XytInstallListener listener) {
            this.ttidLong = ttidLong;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                XytInfo info = queryByTtid2(ttidLong);
                if (info != null) {
                    _XytFileUtil.deleteFile(info.filePath);
                    IXytInfoDao dao = getDao();
                    if (dao != null) {
                        dao.deleteXytInfo(info);
                    }
                }
            } catch (Throwable e) {

            }
            postResult(listener, CODE_SUCCESS, null);
        }
    }
}

/*
 * Packs diagnostic logs for one exception type into a zip and uploads the pending zips of that
 * type; subclasses choose the type through getReportType, which the base leaves at 0, the CRASH
 * code. init must run first: it stores the application context, packer params, info provider,
 * callback and protection time, and the packing and upload paths return early until a context is
 * set. writeLogArchive assembles thread dumps, app info, collected logs and the raw error file,
 * and skips repeats within the protection window. initializeReporting runs onPrepare on an io
 * thread, then triggerUpload lists matching zips and uploadLogArchive sends each one; a successful
 * upload notifies the callback and posts the file URL through ReportApiProxy, whose success
 * deletes the local zip.
 */
package perf.inspector;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import app.file.FileUtils;
import app.logging.LogCollector;
import app.logging.LogPathBuilder;
import app.logging.LogZipper;
import app.anr.StackTraceCollector;
import app.event.callback.StatReporter;
import app.utils.SpUtils;

import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import report2.ReportApiProxy;
import upload.ProcessResult;

public abstract class BasePacker {
  //卡顿(MainThreadBlock)的默认保护时间，60秒
  public static final long DEFAULT_ANR_PROTECTION_MS = 60L * 1000L;
  /**
   * Only isInAnrProtection reads this window; init leaves it at the default, because the params'
   * protection time replaces crashProtectionMs alone.
   */
  public long anrProtectionMs=DEFAULT_ANR_PROTECTION_MS;
  //Crash 与 ANR 的默认保护时间，保护时间内同类异常不再打包日志
  public static final long DEFAULT_CRASH_PROTECTION_MS = 600L * 1000L;
  /**
   * CRASH and ANR packers share this window in isInProtectionWindow; init overwrites it with the
   * params' protection time when that is above zero.
   */
  public long crashProtectionMs=DEFAULT_CRASH_PROTECTION_MS;
  public CrashPackerParams packerParams;
  public Context appContext;//应用 Context
  public AppInfoGetter appInfoProvider;//业务方提供的应用信息
  /**
   * Formats, to the millisecond, the issueTime of each header and the startTime below.
   */
  public SimpleDateFormat issueTimeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS",Locale.CHINA);
  /**
   * Produces the 17-digit year-to-millisecond stamp that writeLogArchive puts into entry names.
   */
  public SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS",Locale.CHINA);
  /**
   * Captured once when the packer is constructed and repeated in every header built after that.
   */
  public String startTime = issueTimeFormat.format(new Date()); //App 启动时间
  public StackTraceCollector uploader;
  /**
   * Taken from the params in init; writeLogArchive hands it to LogZipper and notifyLogger forwards
   * upload results to it, and it may be null.
   */
  public ZipCallback logger;//日志打包回调

  public String getLogTag() {
    return "";
  }

  /**
   * The base returns 0, which equals ExceptionType.CRASH, so a subclass that does not override
   * this packs and uploads as a crash packer.
   */
  public int getReportType() {
    return 0;
  }

  /**
   * Only the block type reads a stored time; every other type keeps 0 and gets false, as does a
   * block type whose time was never stored. Example: a last block report at T checked at T + 30000
   * ms falls inside the 60000 ms default.
   */
  public boolean isInAnrProtection(){
    long lastCrashAnrTime = 0L;
    if (getReportType() == ExceptionType.MAIN_THREAD_BLOCK) {
      lastCrashAnrTime = SpUtils.getLastBlockReportTime(appContext);
    }
    getLogTag();
    new StringBuilder().append("[isInCrashOrAnrProtection] ").append(lastCrashAnrTime);
    return lastCrashAnrTime > 0 && System.currentTimeMillis() - lastCrashAnrTime < anrProtectionMs;
  }

  /**
   * CRASH and ANR each read their own stored time, so one type does not suppress the other, and
   * MAIN_THREAD_BLOCK keeps 0 and is never inside. With the 600000 ms default, a crash packed
   * 300000 ms ago makes writeLogArchive skip a new one.
   */
  public boolean isInProtectionWindow() {
    long lastCrashAnrTime = 0L;
    if (getReportType() == ExceptionType.CRASH) {
      lastCrashAnrTime = SpUtils.getLastCrashTime(appContext);
    } else if (getReportType() == ExceptionType.ANR) {
      lastCrashAnrTime = SpUtils.getLastAnrTime(appContext);
    }
    getLogTag();
    new StringBuilder().append("[isInCrashOrAnrProtection] ").append(lastCrashAnrTime);
    return lastCrashAnrTime > 0
        && System.currentTimeMillis() - lastCrashAnrTime < crashProtectionMs;
  }


  /**
   * Delivery happens on an io thread, so logger is read at delivery time rather than at call time,
   * and a null logger drops the message; the crash flag comes from this packer's type.
   */
  public final void notifyLogger(final String tag,final String message) {

    Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
      @Override
      public void onSubscribe(@Nullable Disposable d) {
      }

      @Override
      public void onSuccess(@Nullable Boolean aBoolean) {
        if(logger ==null){
          return;
        }
        logger.logMessage(tag,message,forwardIsCrash(BasePacker.this));
      }

      @Override
      public void onError(@Nullable Throwable e) {

      }
    });
  }

  public final boolean isCrash() {
    return getReportType()==ExceptionType.CRASH;
  }


  /**
   * LogPathBuilder maps the directory and type to a folder. Only that folder's direct .zip
   * children are sent, and uploadLogArchive filters each one again by name; a null result from
   * listFiles uploads nothing.
   */
  public void uploadPendingZips(String zipFolderPath) {
    LogPathBuilder pathBuilder=new LogPathBuilder(appContext);
    File currentFolder = pathBuilder.getZipFile(zipFolderPath,getReportType());
    if (currentFolder.isDirectory()) {
      File[] pendingFiles = currentFolder.listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
          return name.endsWith(".zip");
        }
      });
      if (pendingFiles != null) {
        for (File pendingFile : pendingFiles) {
          uploadLogArchive(pendingFile);
        }
      }
    }
  }
  /**
   * 在后台线程执行 onPrepare，完成后上传待发送的日志包。
   */
  public void initializeReporting() {

    // onPrepare runs on an io thread, with true for the block type and false otherwise.
    // triggerUpload follows only if onPrepare returns normally; an exception reaches the empty
    // onError and no upload happens.
    Single.just(true)
        .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<Boolean, Boolean>() {
      @Override
      public Boolean apply(@NotNull Boolean aBoolean) throws Exception {
       if(getReportType() ==ExceptionType.MAIN_THREAD_BLOCK ){//卡顿
         onPrepare(true);
       }else {
         onPrepare(false);
       }
        return true;
      }
    }).subscribe(new SingleObserver<Boolean>() {
      @Override
      public void onSuccess(@NotNull Boolean aBoolean) {
        triggerUpload(true);
      }

      @Override
      public void onError(@NotNull Throwable e1) {
      }
      @Override
      public void onSubscribe(@NotNull Disposable d) {
      }
    });
  }

  /**
   * Hook that runs before the first upload pass; the base does nothing.
   */
  public void onPrepare(boolean isForce) {
    //由子类复写
  }

  /**
   * 上传日志压缩包，内容与当前异常类型不符时跳过
   *
   * @param file 压缩文件
   */
  public void uploadLogArchive(final File file) {
    // Empty content or a missing marker leaves the file unsent. The marker is the archive's name
    // prefix (LogPathBuilder's CrashLog, AnrLog, BlockLog): its deflated entries hold no plain text.
    if (file == null || TextUtils.isEmpty(file.getAbsolutePath())) {
      return;
    }
    // The content is read only to test it for emptiness; the upload below is given the path, not
    // this string.
    String fileContent = FileUtils.readFileContent(file.getAbsolutePath());

    if (TextUtils.isEmpty(fileContent)) {
      return;
    }

    //只上传与当前异常类型匹配的日志包
    if(getReportType() ==ExceptionType.CRASH && !file.getName().contains("CrashLog")){
       return;
    }
    if(getReportType() ==ExceptionType.ANR && !file.getName().contains("AnrLog"))    {
      return;
    }
    if(getReportType() ==ExceptionType.MAIN_THREAD_BLOCK && !file.getName().contains("BlockLog")){
      return;
    }

    // The listener receives the upload outcome: reportEvent carries the URL on success,
    // reportEventWithValue carries an error code and message on failure, and progress counts are
    // ignored.
    ProcessResult params = new ProcessResult.UploadConfigBuilder()
        .setListener(new StatReporter() {
          @Override
          public void reportCount(String unique_key, int nPercent) {
          }
          @Override
          public void reportEvent(String unique_key, String url) {
            getLogTag();
            new StringBuilder().append("[onUploadSuccess] type = ").append(getReportType()).append(" , url = ")
                .append(url);
            // The callback is notified first, then uploadLogFile posts the URL; that is the only
            // place the zip is deleted, so after any failure the file remains for the next
            // triggerUpload pass.
            forwardNotify(BasePacker.this, unique_key, url);
            forwardUpload(BasePacker.this, file, url);
          }

          @Override
          public void reportEventWithValue(String unique_key, int errorCode, String errormsg) {
            getLogTag();
            new StringBuilder().append("[onUploadFailed] ").append(unique_key).append(" ").append(errorCode)
                .append(" ").append(errormsg);
            // A failed upload only records the error, and the zip stays on disk.
            EventReporter.INSTANCE.reportUploadFailure(errorCode, errormsg);
          }

        }).setFilePath(file.getAbsolutePath()).build();

    //设置了场景目录类型时覆盖默认值
    if (LogCollector.getInstance().getOssSceneDirType() != -1) {
      params.ossSceneDirType = LogCollector.getInstance().getOssSceneDirType();
    }

    // upload.EventReporter is named in full because the unqualified EventReporter in this class is
    // a different class from this package.
    upload.EventReporter.upload(file.getAbsolutePath(), params);

  }

  /**
   * 将当前异常相关的日志写入 zip 包，filePath 指向的原始异常文件存在时一并打包
   * @param filePath 原始异常文件路径
   */
  public void writeLogArchive(String filePath) {

    // An empty path aborts before anything is written, so every zip made here has a raw error file
    // path, though the file itself may be missing.
    if(TextUtils.isEmpty(filePath)){
      return;
    }


    // Start time for the duration measured at the end; elapsedRealtime does not change with the
    // wall clock.
    long timeStart = SystemClock.elapsedRealtime();
    // The guards run in this order: context, params, then the per-type protection window, and each
    // one returns without writing.
    if (!isContextReady()) {
      getLogTag();
      return;
    }
    if (packerParams == null) {
      getLogTag();
      return;
    }
    if (isInProtectionWindow()) {
      getLogTag();
      return;
    }

    LogPathBuilder pathBuilder= new LogPathBuilder(appContext);
    // The zip path joins this type's folder under the params' log directory with a file name based
    // on the type.
    final String preLogPath= pathBuilder.getLogFolderPath(packerParams.getLogDirectory(),getReportType());
    String zipFileName =pathBuilder.getZipFileName(getReportType());
    final String logFilePath= preLogPath+File.separator+zipFileName;
    final LogZipper zipper=new LogZipper(logFilePath,getReportType());

    // One stamp is taken per call, so all entries in this zip share the same suffix.
    final String fileTime = fileTimeFormat.format(new Date());
    // The callback may be null when the params carried none.
    zipper.setCallback(logger);

    //通用线程日志
    zipper.addTextEntry("threads.txt", dumpThreads());
    //app 相关信息
    zipper.addTextEntry("app.txt", buildAppInfo());
    //额外信息
    String extraInfoLog = LogCollector.getInstance().dumpExtraInfoLogs();
    zipper.addTextEntry("extra.txt", extraInfoLog);
    //耗时信息
    String useTimeInfo = LogCollector.getInstance().dumpUseTimeLogs();
    zipper.addTextEntry("useTime.txt", useTimeInfo);

    //引擎相关信息
    String engineContent = LogCollector.getInstance().dumpEngineErrorLogs();
    zipper.addTextEntry(pathBuilder.buildTxtFileName("engine_error_log_", fileTime), engineContent);
    //crash anr 打点日志
    if(getReportType() ==ExceptionType.CRASH){
      String logger = LogCollector.getInstance().dumpEventLogs();
      zipper.addTextEntry(pathBuilder.buildTxtFileName("crash_user_log_", fileTime), logger);

    }else if(getReportType() ==ExceptionType.ANR){
      String logger = LogCollector.getInstance().dumpEventLogs();
      zipper.addTextEntry(pathBuilder.buildTxtFileName("anr_user_log_", fileTime), logger);
      //自采集的main 线程堆栈
      String stackInfo = LogCollector.getInstance().dumpMainStackInfoLogs();
      zipper.addTextEntry(pathBuilder.buildTxtFileName("anr_main_thread_stack_info_", fileTime), stackInfo);
    }
    //原始报错文件
    if(!TextUtils.isEmpty(filePath)){
      File file=new File(filePath);
      if(file.exists()){
        // The raw file is added only for CRASH and ANR, as crash_stack_trace_ or anr_tombstone_;
        // for the block type it is left out.
        if(getReportType() ==ExceptionType.CRASH) {
          zipper.addFileEntry(pathBuilder.buildTxtFileName("crash_stack_trace_", fileTime), file);
        }else if(getReportType() ==ExceptionType.ANR){
          zipper.addFileEntry(pathBuilder.buildTxtFileName("anr_tombstone_", fileTime), file);
        }
      }else{
        getLogTag();
      }
    }

    //工程文件.prj
    String projectFileName = appInfoProvider == null ? null : appInfoProvider.getProjectFilePath();
    if (!TextUtils.isEmpty(projectFileName)) {
      File file = new File(projectFileName);
      if (file.exists()) {
        zipper.addFileEntry("project.prj", file);
      }else {
        getLogTag();
      }
    }
    // getProcessErrorMessage yields the system's not-responding text for this process, or an empty
    // string.
    zipper.addTextEntry("cpuInfo.txt",getProcessErrorMessage());
    //完成打包
    zipper.finish();
    // The time is stored after finish, so the protection window counts from the end of packing; no
    // time is stored here for the block type.
    if(getReportType() ==ExceptionType.CRASH){
      SpUtils.setLastCrashTime(appContext, System.currentTimeMillis());
    }else if(getReportType() ==ExceptionType.ANR){
      SpUtils.setLastAnrTime(appContext, System.currentTimeMillis());
    }

    long duration = SystemClock.elapsedRealtime() - timeStart;
    getLogTag();
    new StringBuilder().append("[writeToFile] time: ").append(duration);
  }

  /**
   * 获取当前进程处于无响应状态时的详细信息
   * @return 详细信息，没有时返回空字符串
   */
  public final String getProcessErrorMessage(){
    // getProcessesInErrorState is searched for this pid in the NOT_RESPONDING condition; a
    // crash-only entry, no entry, or any exception (including one from a null appContext) yields
    // an empty string.
    try {
      ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
      if (am == null) {
        return "";
      }
      int myPid = android.os.Process.myPid();
      List<ActivityManager.ProcessErrorStateInfo> procList = am.getProcessesInErrorState();
      if (procList != null) {
        for (ActivityManager.ProcessErrorStateInfo p : procList) {
          if (p.pid == myPid && p.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
              return p.longMsg;
          }
        }
      }
    }catch (Exception exception){
      exception.printStackTrace();
    }
    return "";
  }


  /**
   * 存在 duid 且 Context 已就绪时，上传待发送的日志包
   */
  public void triggerUpload(boolean isForce) {
    //duid判定
    if (appInfoProvider == null || TextUtils.isEmpty(appInfoProvider.getDuid())) {
      getLogTag();
      return;
    }
    // Without a provider or a duid nothing is uploaded. After init, a set context means the params
    // were non-null, so getLogDirectory can be read; upload.EventReporter.init runs before each
    // pass with the context and a null second argument.
    if (isContextReady()) {
      upload.EventReporter.init(appContext, null);
      uploadPendingZips(packerParams.getLogDirectory());
    }
  }

  public boolean isContextReady() {
    return appContext != null ;
  }

  /**
   * 拼接应用相关信息，写入 app.txt
   *
   * @return 应用信息文本
   */
  public String buildAppInfo() {

    // Values the provider lacks print as empty, so before init the first line reads "version: ()".
    // ABIs are printed from Build.SUPPORTED_ABIS as a bracketed list.
    return "version: " + getVersionName() + "(" + getVersionCode() + ")\n"
        + "mobile: " + Build.BRAND + "-" + Build.MODEL + "\n"
        + "osVersion: " + Build.VERSION.RELEASE + "\n"
        + "abi: " + Arrays.toString(Build.SUPPORTED_ABIS) + "\n"
        + "engineVersion: " + getEngineVersion() + "\n"
        + "appState: " + getAppState() + "\n"
        + "where: " + getWhere() + "\n"
        + "sign: " + getSign() + "\n"
        + "duid: " + getDuid() + "\n"
        + "auid: " + getAuid() + "\n"
        + "language: " + getLanguage() + "\n"
        + "region: " + getRegion() + "\n"
        + "extraString: " + getExtraString() + "\n";
  }

  /**
   * Like the other provider getters below, this returns an empty string when no provider is set.
   */
  public final String getAppState() {
    return appInfoProvider == null ? "" : appInfoProvider.getAppState();
  }

  public final String getAuid() {
    return appInfoProvider == null ? "" : appInfoProvider.getAuid();
  }

  /**
   * issue 的头信息
   *
   * @return 头信息文本
   */
  public final String buildIssueHeader() {
    // Fields are appended one at a time, so an exception partway through still returns the lines
    // appended so far.
    StringBuilder crashReport = new StringBuilder();
    try {
      // A new random UUID is made on each call, so each thread dump gets its own issue id.
      crashReport.append("issueId: ").append(UUID.randomUUID().toString()).append("\n");
      crashReport.append("issueTime: ").append(issueTimeFormat.format(new Date())).append("\n");
      crashReport.append("startTime: ").append(startTime).append("\n");
      crashReport.append("exceptionType: ").append(getExceptionType()).append("\n");


      //获取内存状态
      int maxMemory = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
      int totalMemory = (int) ((Runtime.getRuntime().totalMemory() -
          Runtime.getRuntime().freeMemory()) / (1024 * 1024));

      crashReport.append("usedMem: ").append(totalMemory).append("M\n");
      crashReport.append("maxMem: ").append(maxMemory).append("M\n");

      long currentUsableSpace = SpUtils.getUsableSpace(Environment.getExternalStorageDirectory());
      crashReport.append("freeSpace: ")
          .append((currentUsableSpace / (1024 * 1024)))
          .append("M\n");
      crashReport.append("appState: ").append(getAppState()).append("\n");
      crashReport.append("isAppForeground: ").append(AppLifecycle.INSTANCE.isAppForeground()).append("\n");
      crashReport.append("where: ").append(getWhere()).append("\n");
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return crashReport.toString();
  }


  public final String getDuid() {
    return appInfoProvider == null ? "" : appInfoProvider.getDuid();
  }

  public final String getEngineVersion() {
    return appInfoProvider == null ? "" : appInfoProvider.getEngineVersion();
  }

  public final String getExtraString() {
    return appInfoProvider == null ? "" : appInfoProvider.getExtraString();
  }

  public final String getLanguage() {
    return appInfoProvider == null ? "" : appInfoProvider.getLanguage();
  }

  public final String getRegion() {
    return appInfoProvider == null ? "" : appInfoProvider.getRegion();
  }

  public final String getSign() {
    return appInfoProvider == null ? "" : appInfoProvider.getSign();
  }

  public String dumpThreads() {
    // Each thread line is followed by its frames, indented four spaces; the map's iteration order
    // is unspecified, so thread order can vary between dumps.
    Map<Thread, StackTraceElement[]> threadMap = Thread.getAllStackTraces();
    StringBuilder crashReport = new StringBuilder();
    crashReport.append(buildIssueHeader());
    for (Thread thread : threadMap.keySet()) {
      crashReport.append(thread.toString()).append("\n");
      StackTraceElement[] elements = threadMap.get(thread);
      if (elements != null) {
        for (StackTraceElement stackTraceElement : elements) {
          crashReport.append("    ").append(stackTraceElement.toString()).append("\n");
        }
      }
    }
    return crashReport.toString();
  }
  public String getExceptionType() {
    // Unknown codes fall through to "Crash", which matches the base getReportType value of 0.
    switch (getReportType()) {
      case ExceptionType.ANR:
        return "ANR";
      case ExceptionType.MAIN_THREAD_BLOCK:
        return "MainThreadBlock";
      case ExceptionType.CRASH:
      default:
        return "Crash";
    }
  }

  public final String getVersionCode() {
    return appInfoProvider == null ? "" : appInfoProvider.getVersionCode();
  }

  public final String getVersionName() {
    return appInfoProvider == null ? "" : appInfoProvider.getVersionName();
  }

  /**
   * Read from the AppLifecycle singleton, so it works without init or a provider.
   */
  public final String getWhere() {
    return AppLifecycle.INSTANCE.getWhere();
  }

  public void init(CrashPackerParams packerParams, AppInfoGetter appInfoGetter) {
    // Once appContext is set, later calls change nothing. A null params is stored but leaves
    // appContext null, so a later call can still complete init.
    if (isContextReady()) {
      getLogTag();
      return;
    }
    getLogTag();
    this.packerParams = packerParams;
    if (packerParams == null) {
      getLogTag();
      return;
    }
    this.appContext = packerParams.getContext().getApplicationContext();
    this.appInfoProvider = appInfoGetter;
    // A value of zero or less keeps the 600000 ms default; anrProtectionMs is never touched here.
    if (packerParams.getProtectionTime() > 0L) {
      crashProtectionMs = packerParams.getProtectionTime();
    }
    logger = packerParams.getCallback();
  }
  /**
   * 通知回调日志包已上传
   * @param basePacker 当前打包类
   * @param uniqueKey 上传的唯一标识
   * @param url 上传后的url
   */
  public static void forwardNotify(BasePacker basePacker, String uniqueKey, String url) {
    // The upload listener in uploadLogArchive calls these static forwarders.
    basePacker.notifyLogger(uniqueKey,url);
  }
  public static void forwardUpload(BasePacker basePacker, File fileName, String url) {
    basePacker.uploadLogFile(fileName, url);
  }
  public static boolean forwardIsCrash(BasePacker basePacker) {
    return basePacker.isCrash();
  }
  /**
   * 上报已上传日志包的地址，成功后删除本地文件
   */
  public final void uploadLogFile(final File file, final String url) {
    // The JSON carries the URL and a type name, which is left out for codes outside the three
    // types. When a provider is set, it also carries language as lang and region as country.
    JSONObject json = new JSONObject();
    try {
      json.put("fileUrl", url);
      if (getReportType() == ExceptionType.ANR) {
        json.put("exceptionType", "ANR");
      } else if (getReportType() == ExceptionType.MAIN_THREAD_BLOCK) {
        json.put("exceptionType", "MainThreadBlock");
      } else if (getReportType() == ExceptionType.CRASH) {
        json.put("exceptionType", "Crash");
      }
      if (appInfoProvider != null) {
        json.put("lang", appInfoProvider.getLanguage());
        json.put("country", appInfoProvider.getRegion());
      }

      // Only onNext deletes the zip; if the delete fails or the request errors, the file stays and
      // is sent again on the next upload pass.
      ReportApiProxy.reportError(json)
          .subscribeOn(Schedulers.io())
          .subscribe(new Observer<ReportErrorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ReportErrorResponse reportErrorResponse) {
              if (!file.delete()) {
                getLogTag();
                new StringBuilder().append("[onUploadSuccess] error delete file: ").append(file.getAbsolutePath());
              }
            }
            @Override
            public void onError(Throwable e) {
              getLogTag();
              // The error class name and message are joined with a hyphen, for example
              // IOException-timeout.
              EventReporter.INSTANCE.reportUrlError(url, e.getClass().getSimpleName() + "-" + e.getMessage());
            }
            @Override
            public void onComplete() {
              getLogTag();
            }
          });
    } catch (JSONException e) {
      getLogTag();
    }
  }

}

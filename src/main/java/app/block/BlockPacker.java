/*
 * Writes a set of log files each time the main thread stalls, and later bundles those files into a
 * zip. zipLogsIfNeeded runs writeBlockLog on an RxJava io thread. After passing the
 * initialization, params and sampling checks, writeBlockLog writes stack-trace, user-log and
 * engine-log files, plus a one-time app.txt, into the type 2 log directory. When the write
 * succeeds, zipLogs(false) zips the directory's .txt files once there are enough of them, deletes
 * them after a successful zip and then calls cleanOldLogs. Nothing is written or zipped until
 * applyParams has supplied params.
 */
package app.block;

import android.text.TextUtils;

import utils.FileUtils;
import utils.SpUtils;
import utils.ZipUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import event.EventReporter;

import log.LogCollector;
import log.LogPathBuilder;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import perf.inspector.AppInfoGetter;
import perf.inspector.AppLifecycle;
import perf.inspector.BasePacker;
import perf.inspector.CrashPackerParams;

public class BlockPacker extends BasePacker {
    public static final String NAME = "BlockPacker";

    //每次收集日志时至少需要有这些个日志文件才会打包
    public static final int MIN_FILE_COUNT = 5;
    //块日志抽样最大值
    public static final int MAX_SAMPLING_RATE = 10000;

    /**
     * These flags are shared by every caller through static fields. zipLogs and cleanOldLogs set
     * them on entry and reset them in finally, so any return or exception inside the try still
     * releases them. The early return taken when a flag is already set leaves it to the call that
     * is running.
     */
    public volatile static boolean isZipping = false;
    public volatile static boolean isProcessing = false;

    //日志数量限制
    public int logLimit = 5;


    /**
     * Returns the single instance held by InstanceHolder.
     */
    public static BlockPacker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Even with isForce true, fewer than MIN_FILE_COUNT .txt files stop the zip. isForce only
     * skips hasEnoughFiles and the cleanup afterwards.
     */
    @Override
    public void zipLogs(boolean isForce) {
        if (isZipping) {//正在压缩中
            getName();
            return;
        }
        isZipping = true;
        try {
            if (!isInitialized()) {//未初始化完成
                getName();
                return;
            }
            if (params == null) {//没有参数
                getName();
                return;
            }

            LogPathBuilder logPathBuilder = new LogPathBuilder(context);

            //第一步：找到日志目录
            File originDIr = logPathBuilder.getLogDir(params.getRootDir(), getType());

            if (!originDIr.isDirectory()) {
                return;
            }
            //第二步：遍历该目录，找出所有被块日志检测工具生成的文件
            File[] originLogs = originDIr.listFiles(new FilenameFilter() {
                // Only names ending in .txt are picked, so other files in the directory are
                // neither zipped nor deleted. app.txt matches too, so it goes into every zip.
                @Override
                public boolean accept(File dir, String name) {
                    //这里你可以根据需求，调整过滤条件
                    return name.endsWith(".txt");
                }
            });
            //块日志没有任何文件，或者文件个数不足以进行打包操作
            if (originLogs == null || originLogs.length < MIN_FILE_COUNT) {
                getName();
                return;
            }

            if (!isForce) {
                if (!hasEnoughFiles(originLogs)) {
                    return;
                }
            }


            //第三步：找出目标目录，并生成压缩之后的日志名称。
            String zipTargetDir = logPathBuilder.getLogDirPath(params.getRootDir(), getType());
            String zipPath = zipTargetDir + File.separator + logPathBuilder.getZipFileName(getType());
            File zipTarget = new File(zipPath);

            //第四步：调用压缩工具，真正进行压缩。
            getName();
            new StringBuilder().append("[zip] start, isForce = ").append(isForce);

            boolean result = ZipUtils.zip(Arrays.asList(originLogs), zipTarget);
            // Originals are deleted only when the zip reports success. After a failed zip they
            // stay and are picked up again on the next call.
            if (result) {
                //第五步：若打包成功，则删除原始文件
                for (File file : originLogs) {
                    file.delete();
                }
            }
            getName();
            //第六步：清理过期的日志
            if (!isForce) {
                // The non-forced cleanup still obeys the protection period checked in
                // cleanOldLogs.
                cleanOldLogs(false);
            }

        } catch (IOException e) {
            e.printStackTrace();
            getName();
            new StringBuilder().append("[zip] IOException == ").append(e.getMessage());
        } finally {
            clearZippingFlag();
        }
    }

    /**
     * 抽样判定
     */
    public final boolean passesSampling() {
        // A rate of zero or less, or params that are not BlockPackerParams, fail the check. Larger
        // rates are capped, so 25000 becomes 10000 before reaching AppLifecycle.sample. Because
        // BlockPackerParams defaults the rate to -1, no block log is written until a positive rate
        // is set.
        try {
            boolean result = false;
            if (params instanceof BlockPackerParams) {
                BlockPackerParams blockParams = (BlockPackerParams) params;
                if (blockParams.getBlockWriteSamplingRate() <= 0) {
                    return false;
                }
                int maxInt = blockParams.getBlockWriteSamplingRate() <= MAX_SAMPLING_RATE ? blockParams.getBlockWriteSamplingRate() : MAX_SAMPLING_RATE;
                result = AppLifecycle.INSTANCE.sample(maxInt);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public final boolean hasEnoughFiles(File[] files) {
        // The required count depends on which collector lists hold entries. With logLimit 5: a
        // non-empty engine list needs more than 15 files. Otherwise a non-empty user list needs
        // more than 10. Otherwise more than 5 are needed, so exactly 5 files do not qualify.
        return files != null && files.length != 0 && (LogCollector.getInstance().getEngineLogList() != null && LogCollector.getInstance().getEngineLogList().size() > 0 ? files.length > this.logLimit * 3 : (LogCollector.getInstance().getUserLogList() != null && LogCollector.getInstance().getUserLogList().size() > 0 ? files.length > this.logLimit * 2 : files.length > this.logLimit));
    }

    /**
     * 块日志在触发后会走到这里
     */
    public void zipLogsIfNeeded() {
        // The write and the zip that follows run on an io thread, not on the caller's thread. A
        // false result from writeBlockLog skips zipping, and errors reach the empty onError and go
        // no further.
        Single.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NotNull Boolean aBoolean) throws Exception {
                        return writeBlockLog();
                    }
                }).subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NotNull Boolean aBoolean) {
                        if (aBoolean) {
                            zipLogs(false);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }
                });
    }

    public final void clearProcessingFlag() {
        isProcessing = false;
    }

    public final void clearZippingFlag() {
        isZipping = false;
    }

    /**
     * 写入块日志
     *
     * @return 是否写入
     */
    public final boolean writeBlockLog() {
        // Returns false without writing anything when the packer is not initialized, params are
        // missing or sampling fails. It returns true only after all the writes finish without an
        // IOException.
        if (!isInitialized()) {//未初始化完成
            getName();
            return false;
        }

        if (params == null) {//没有参数
            getName();
            return false;
        }

        //抽样判定
        if (!passesSampling()) {
            getName();
            return false;
        }

        getName();

        try {
            LogPathBuilder logPathBuilder = new LogPathBuilder(context);
            // The three per-stall files share one timestamp, so the files for the same stall carry
            // the same time in their names.
            String fileTimeStr = dateFormat.format(new Date());

            //第一步：写入堆栈日志
            String stackTraceLogName = logPathBuilder.getLogFileName("main_thread_block_stack_trace_", fileTimeStr);
            String targetDirPath = logPathBuilder.getLogDirPath(params.getRootDir(), getType());
            FileUtils.write(targetDirPath + File.separator + stackTraceLogName, getMainThreadStackTrace());

            //第二步：写入自定义日志，若文件存在，则不重复写入
            String appLogPath = targetDirPath + File.separator + "app.txt";
            // Once a successful zip has deleted app.txt, this check fails and the app info is
            // written again on the next stall.
            if (!FileUtils.exists(appLogPath)) {
                FileUtils.write(appLogPath, getAppInfo());
            }

            //第三步：写入块用户日志文件
            String userLogCacheFileName = logPathBuilder.getLogFileName("main_thread_block_user_log_", fileTimeStr);
            FileUtils.write(targetDirPath + File.separator + userLogCacheFileName, LogCollector.getInstance().getUserLog());

            //第四步：写入引擎日志文件
            String engineLogCacheFileName = logPathBuilder.getLogFileName("engine_error_log_", fileTimeStr);
            FileUtils.write(targetDirPath + File.separator + engineLogCacheFileName, LogCollector.getInstance().getEngineLog());

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            getName();
            return false;
        }
    }


    @Override
    public void cleanOldLogs(boolean isForce) {
        // Checks run in this order: an already running cleanup, then the protection period
        // (skipped when forced), then a device id from appInfoGetter, then at least one activity
        // counted by AppLifecycle. Only after all of these, and only if initialized, are the event
        // reported, the files deleted and the clean time saved.
        if (isProcessing) {
            getName();
            return;
        }
        isProcessing = true;
        try {
            if (!isForce) {
                if (isInProtectionPeriod()) {//冷却期内不清理
                    getName();
                    return;
                }
            }
            if (appInfoGetter == null || TextUtils.isEmpty(appInfoGetter.getDeviceId())) {//还未获取到设备UID
                getName();
                return;
            }

            // Returning here still clears isProcessing through finally.
            if (AppLifecycle.INSTANCE.getActivityCount() <= 0) {
                return;
            }

            if (isInitialized()) {//上报对应的事件
                EventReporter.report(context, null);
                //第一步：清理掉所有的旧文件
                deleteOldFiles(params.getRootDir());

                //第二步：更新清理时间
                SpUtils.saveCleanTime(context, System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clearProcessingFlag();
        }
    }

    /**
     * BlockPackerParams values replace the defaults only when they pass these checks. A log limit
     * of zero or less keeps logLimit at 5. A protection of exactly 60000 ms, which is the params
     * default, leaves the inherited protectionTime unchanged.
     */
    @Override
    public void applyParams(CrashPackerParams params, AppInfoGetter appInfoGetter) {
        super.applyParams(params, appInfoGetter);
        if (params instanceof BlockPackerParams) {
            BlockPackerParams blockParams = (BlockPackerParams) params;
            if (blockParams.getBlockLogLimit() > 0) {
                logLimit = blockParams.getBlockLogLimit();
            }

            if (blockParams.getBlockProtection() > 60000L) {
                protectionTime = blockParams.getBlockProtection();
            }
        }
    }


    /**
     * LogPathBuilder uses this type in both writeBlockLog and zipLogs to choose the log directory
     * and the zip name, so both sides work on the same files.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Java initializes this holder class, and so creates INSTANCE, on its first use from
     * getInstance. The JVM runs that initialization once, even when several threads call
     * getInstance.
     */
    public static final class InstanceHolder {

        public static final BlockPacker INSTANCE = new BlockPacker();

        public static BlockPacker getInstance() {
            return INSTANCE;
        }
    }
}

/*
 * A singleton that sends one device report per process and tracks its progress in the shared
 * volatile workState. tryReportRegion is the guarded entry point. It skips when a report is in
 * flight or already done, or when the app is not in the foreground; otherwise it moves to an IO
 * thread and calls reportRegion. reportRegion needs a user with a non-empty deviceId and marks the
 * state as reporting. Its callbacks then set the state to reported on success, or back to
 * unreported so that a later try can send again.
 */
package com.dordeno.mobile.platform.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.api.DeviceApiProxy;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import io.reactivex.Single;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import app.device2.ActivityTracker;
import app.device2.DeviceLoginManager;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import app.httpcore.HttpCoreLogger;

import io.reactivex.schedulers.Schedulers;

public class DeviceReportManager {
    public static final String TAG = "DeviceReportManager";
    public volatile WorkState workState = WorkState.unRegionReport;

    public enum WorkState {
        unRegionReport,
        regionReporting,
        regionReported
    }

    public static volatile DeviceReportManager instance;

    /**
     * Double-checked locking. Because the instance field is volatile, other threads see the fully
     * built object once it is assigned.
     */
    public static DeviceReportManager getInstance() {
        if (null == instance) {
            synchronized (DeviceReportManager.class) {
                if (null == instance) {
                    instance = new DeviceReportManager();
                }
            }
        }
        return instance;
    }

    public final void reportRegion() {
        // This early return leaves workState unchanged. When reached through tryReportRegion the
        // state stays unRegionReport, so a later try can proceed once a deviceId exists.
        if (DeviceLoginManager.getInstance().getUserInfo() == null ||
                TextUtils.isEmpty(DeviceLoginManager.getInstance().getUserInfo().deviceId)) {
            HttpCoreLogger.logInfo(TAG, "deviceId is empty");
            return;
        }
        workState = WorkState.regionReporting;
        // retry(1) resubscribes once after an error. The request is therefore tried at most twice
        // before onError runs.
        DeviceApiProxy.sendDeviceReport()
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@Nullable Disposable d) {
                    }

                    @Override
                    public void onNext(@Nullable BaseResponse baseResponse) {
                        // A null reply, or one whose success flag is false, resets the state to
                        // unRegionReport so tryReportRegion will send again.
                        if (baseResponse != null && baseResponse.success) {
                            workState = WorkState.regionReported;
                        } else {
                            workState = WorkState.unRegionReport;
                        }
                        HttpCoreLogger.logInfo(TAG, "reportDeviceInfo Success = " + new Gson().toJson(baseResponse));
                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        // A failure after the retry also resets the state, which allows a later
                        // tryReportRegion call to repeat the report.
                        workState = WorkState.unRegionReport;
                        HttpCoreLogger.logException(TAG, "reportDeviceInfo onError = ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void tryReportRegion() {
        // This check passes only in unRegionReport, so calls made while a report is in flight or
        // after it succeeded do nothing.
        if (workState != WorkState.unRegionReport) {
            HttpCoreLogger.logInfo(TAG, "regionReported or regionReporting");
            return;
        }
        if (!ActivityTracker.isForeground()) {
            HttpCoreLogger.logInfo(TAG, "is not foreground");
            return;
        }
        // Single.just(true) only moves the reportRegion call onto an IO thread. The emitted value
        // itself is never used.
        Single.just(true)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        reportRegion();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}

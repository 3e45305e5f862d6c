/*
 * Registers this install as a device with a backend and caches the resulting device identity both
 * in memory and in a local store. init must run first to set the config. registerDevice then
 * builds a request on an IO thread and uses needsRelogin to decide between a full deviceLogin and
 * a possible updateDeviceInfo that only pushes collected identifiers. allowCollectPrivacy acts
 * only after registration has finished; it turns collection on and then either logs in or updates.
 * Two in-progress flags stop overlapping login or update calls, and unregister clears local state
 * whether the remote deactivate call emits a result or fails.
 */
package app.device2;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.DeviceReportManager;
import com.dordeno.mobile.platform.device.api.DeviceApiProxy;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.DeviceUserInfo;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.ta.utdid2.device.UTDevice;

import app.device3.DeviceUserStore;
import app.config.DeviceRegisterRequest;
import response.DeviceResponse;
import app.httpcore.HttpCoreLogger;
import app.httpcore.ObjectChecker;
import app.identity.DeviceFingerprint;
import app.identity.OaidHelper;
import app.sysutil.DeviceInfoUtil;
import app.sysutil.MediaAlbumUtil;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.functions.Function;

/**
 * 设备注册登录管理器
 * 流程:
 * <p>
 * 1.初始化，设置基础参数
 * 2.执行注册
 */
public class DeviceLoginManager {
    private static final String LOG_TAG = "DeviceLogin:";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile DeviceLoginManager INSTANCE;
    /**
     * Set at the start of deviceLogin and cleared in that call's onNext or onError; while it is
     * true, further deviceLogin calls return at once.
     */
    boolean loginInProgress = false;
    /**
     * Set when updateDeviceInfo starts a request, and cleared by its subscriber or directly when
     * there are no identifiers to send.
     */
    boolean updateInProgress = false;
    private final DeviceUserStore store = new DeviceUserStore();
    /**
     * Loaded lazily from the store by getUserInfo, replaced after a successful login and set to
     * null by logout.
     */
    private volatile DeviceUserInfo userInfo;
    /**
     * Null until init runs; deviceLogin and buildDeviceRequest read its fields, so they rely on
     * init having run first.
     */
    private DeviceRegisterRequest config;
    /**
     * registerDevice returns early until init has set this.
     */
    private volatile boolean inited = false;
    /**
     * Set only by the success path of registerDevice; allowCollectPrivacy does nothing while it is
     * false.
     */
    private volatile boolean registered = false;

    private DeviceLoginManager() {
    }

    public static DeviceLoginManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DeviceLoginManager.class) {
                // The second check inside the lock covers the case where two threads pass the
                // first check together, so only one instance is created.
                if (INSTANCE == null) {
                    INSTANCE = new DeviceLoginManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Sends a device-info snapshot and the album names only when the config allows collection and
     * the store says a report is due; the response is only logged.
     */
    private void reportDeviceInfo() {
        if (config != null && config.allowCollect) {
            if (store != null && store.shouldReport()) {
                DeviceUserBehaviour.reportUnionInfo();
                final ReportRequest report = new ReportRequest();
                report.setDeviceInfo(new Gson().toJson(DeviceInfoUtil.getDeviceInfo()));
                report.setAlbumName(MediaAlbumUtil.getAlbumNames(DordeNoHttpCore.getHttpContext()));
                // There is no retry here, and a failure only logs the request and the exception.
                DeviceApiProxy.sendReport(report).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BaseResponse result) {
                        HttpCoreLogger.logInfo(LOG_TAG, "reportDeviceInfo Success = " + new Gson().toJson(report));
                        HttpCoreLogger.logInfo(LOG_TAG, "reportDeviceInfo Success = " + new Gson().toJson(result));
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        HttpCoreLogger.logDebug(LOG_TAG, "reportDeviceInfo onError = " + new Gson().toJson(report));
                        HttpCoreLogger.logException(LOG_TAG, "reportDeviceInfo onError = ", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                HttpCoreLogger.logInfo(LOG_TAG, "not needReportEvent");
            }
        } else {
            HttpCoreLogger.logInfo(LOG_TAG, "not AllowCollectPrivacy");
        }
    }

    private void logout(DeviceCallback callback) {
        // The stored request is read before store.clear so the deactivate event can still carry
        // its uuid, device id and advertising id.
        final DeviceRequest lastDeviceRequest = store.getFingerRequest();
        if (lastDeviceRequest != null) {
            DeviceUserBehaviour.reportDeactivate(lastDeviceRequest.getUuid(), lastDeviceRequest.getDeviceId(), lastDeviceRequest.getIdfaId());
        }
        store.clear();
        // Drops the cached copy too; otherwise getUserInfo would keep returning the old identity
        // after the store was cleared.
        userInfo = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void allowCollectPrivacy() {
        if (!registered) {
            HttpCoreLogger.logInfo("DordeNoHttpCore", LOG_TAG + "not registered");
            return;
        }
        // Set before hopping to the IO thread, so buildDeviceRequest, called from deviceLogin,
        // already sees collection allowed and includes the identifiers.
        config.allowCollect = true;
        Single.just(true).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(Boolean value) {
                // No cached or stored identity means no login has succeeded, so a full login runs;
                // otherwise only the identifiers are sent, and updateDeviceInfo skips even that if
                // the store already marks them as collected.
                if (getUserInfo() == null) {
                    final DeviceRequest request = buildDeviceRequest();
                    deviceLogin("allowCollectPrivacy", request);
                } else {
                    updateDeviceInfo("allowCollectPrivacy");
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    public void unregister(final DeviceCallback callback) {
        // Observed on the main thread so the caller's callback runs there; success and error both
        // lead to logout, so local state is cleared even when the server call fails.
        DeviceApiProxy.deactivateDevice(store.getFingerRequest()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse result) {
                        logout(callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //认为成功即可
                        logout(callback);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void scheduleReportDeviceInfo() {
        // Moves reportDeviceInfo off the caller's thread; the Single emits one value, so it runs
        // once per call.
        Single.just(true).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(Boolean value) {
                reportDeviceInfo();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void deviceLogin(final String reason, final DeviceRequest request) {
        if (loginInProgress) {
            HttpCoreLogger.logInfo("DordeNoHttpCore", LOG_TAG + " isWorking");
            return;
        }
        loginInProgress = true;
        // Captured at call time so the collect flag saved to the store and the register report
        // match the state the request was built under.
        final boolean allowCollect = config.allowCollect;
        // retry(1) resubscribes once after an error, giving at most two attempts; the map step
        // persists the result on an IO thread before the main-thread subscriber sees it.
        DeviceApiProxy.queryDevice(request).retry(1).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<DeviceResponse, DeviceUserInfo>() {
            @Override
            public DeviceUserInfo apply(DeviceResponse response) throws Exception {
                // A non-success response is turned into an exception so it reaches onError, which
                // reports it and clears loginInProgress.
                if (!response.success) {
                    throw new Exception("Device Login Failed errorCode=" + response.code + ",msg=" + response.message);
                }
                final DeviceUserInfo info = new DeviceUserInfo();
                // The digest becomes deviceId, and needsRelogin treats an empty deviceId as no
                // login.
                info.deviceId = response.data.duidDigest;
                info.duid = response.data.duid;
                // The zone and model recorded here are what needsRelogin later compares against
                // the current values.
                info.zoneCode = getConfig().zoneCode;
                info.lastRequestTime = System.currentTimeMillis();
                info.deviceModel = DeviceUserInfo.getDeviceModel();
                info.matchType = response.data.matchType;
                info.registerDuration = response.data.registerDuration;
                info.registerTime = response.data.registerTime;
                setUserInfo(info);
                // The request is saved so getUuid can reuse its uuid on later logins and
                // updateDeviceInfo can merge new identifiers into it.
                getStore().saveFingerRequest(request);
                getStore().saveDeviceInfo(info);
                getStore().setCollect(allowCollect);
                HttpCoreLogger.logInfo(LOG_TAG, "deviceLogin Success = " + new Gson().toJson(response));
                HttpCoreLogger.logInfo(LOG_TAG, "deviceLogin Success = " + new Gson().toJson(info));
                HttpCoreLogger.logInfo(LOG_TAG, "deviceLogin Success = " + new Gson().toJson(request));
                return info;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceUserInfo>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(DeviceUserInfo deviceUserInfo) {
                // Reads the field that map has just set; it falls back to -1, the same value
                // onError reports.
                int matchType = userInfo != null ? userInfo.matchType : -1;
                DeviceUserBehaviour.reportRegister(request, allowCollect, matchType, reason, null);
                setLoginInProgress(false);
                if (getConfig().listener != null) {
                    // After a successful login the level is 2; registerDevice sets 1 instead on a
                    // first registration that needs no login.
                    getConfig().listener.setLogLevel(2);
                }
                DeviceReportManager.getInstance().tryReportRegion();
            }

            @Override
            public void onError(Throwable e) {
                DeviceUserBehaviour.reportRegister(request, allowCollect, -1, reason, e);
                HttpCoreLogger.logException(LOG_TAG, "deviceLogin onError = ", e);
                setLoginInProgress(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public DeviceRegisterRequest getConfig() {
        return config;
    }

    public DeviceUserInfo getUserInfo() {
        // When the store holds nothing the field stays null, so every later call reads the store
        // again.
        if (userInfo != null) {
            return userInfo;
        }
        userInfo = store.getDeviceInfo();
        return userInfo;
    }

    public void setUserInfo(DeviceUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void registerDevice(final boolean allowCollect) {
        if (!inited) {
            HttpCoreLogger.logInfo("DordeNoHttpCore", LOG_TAG + "not inited");
            return;
        }
        if (config != null) {
            config.allowCollect = allowCollect;
        }
        // The map body runs on an IO thread because building the request and reading the store
        // happen there.
        Single.just(true).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean value) throws Exception {
                final DeviceRequest request = buildDeviceRequest();
                try {
                    // Failures while reporting install or upgrade are caught so they cannot abort
                    // registration.
                    DeviceUserBehaviour.reportNewInstallOrUpgrade(request);
                } catch (Throwable e) {
                    DeviceUserBehaviour.reportInstallError(e);
                }
                boolean needLogin = needsRelogin(getConfig().zoneCode);
                if (needLogin) {
                    // deviceLogin is asynchronous, so needLogin is returned before the login
                    // finishes.
                    deviceLogin("deviceRegister", request);
                } else {
                    // Already logged in, but collection is now allowed and the store has not yet
                    // marked identifiers as collected.
                    if (!getStore().isCollect() && allowCollect) {
                        DeviceRequest lastRequest = getStore().getFingerRequest();
                        // Example: a login made before consent saved a request with empty device
                        // id, OAID and advertising id, so an update is sent; if any of them was
                        // stored, the flag is just set to true.
                        if (TextUtils.isEmpty(lastRequest.getDeviceId()) && TextUtils.isEmpty(lastRequest.getOaid()) && TextUtils.isEmpty(lastRequest.getIdfaId())) {
                            //从未存储过deviceId为空或者androidId/idfa为空的情况
                            updateDeviceInfo("deviceRegister");
                        } else {
                            getStore().setCollect(true);
                        }
                    }
                }
                return needLogin;
            }
        }).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(Boolean needLogin) {
                // On a first registration that needs no login, the level is set to 1 here; when a
                // login is needed, deviceLogin sets it on success.
                if (!isRegistered()) {
                    //第一次注册时，如果本地没有userInfo会重新登录，则login也是一次register
                    if (!needLogin) {
                        if (getConfig().listener != null) {
                            getConfig().listener.setLogLevel(1);
                        }
                    }
                }
                // Reached only when the map step does not throw; onError leaves registered false,
                // so allowCollectPrivacy would stay inactive.
                setRegistered(true);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void updateDeviceInfo(final String reason) {
        // Returns early while an update is running, or once the store already marks identifiers as
        // collected.
        if (updateInProgress || store.isCollect()) {
            return;
        }
        updateInProgress = true;
        final DeviceUserInfo oldInfo = getUserInfo();
        final DeviceRequest request = new DeviceRequest();
        OaidHelper.initAsync(DordeNoHttpCore.getHttpContext());
        request.setOaid(OaidHelper.getOaid());
        request.setDeviceId(DeviceInfoUtil.getAndroidId());
        request.setIdfaId(DeviceInfoUtil.getAdvertisingId());
        // With no identifiers at all, no network call is made; collect is still marked true so the
        // update is not retried, and the event is reported with code -888.
        if (TextUtils.isEmpty(request.getOaid()) && TextUtils.isEmpty(request.getDeviceId()) && TextUtils.isEmpty(request.getIdfaId())) {
            HttpCoreLogger.logInfo(LOG_TAG, "deviceInfoUpdate params null = ");
            updateInProgress = false;
            getStore().setCollect(true);
            DeviceUserBehaviour.reportUpdate(request, -888, reason, null);
        } else {
            DeviceApiProxy.updateDeviceInfo(request).retry(1).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<DeviceResponse, DeviceUserInfo>() {
                @Override
                public DeviceUserInfo apply(DeviceResponse response) throws Exception {
                    // Reported before the success check, so failed responses are reported here
                    // with their server code and again in onError with -999.
                    DeviceUserBehaviour.reportUpdate(request, response.code, reason, null);
                    if (!response.success) {
                        throw new Exception("deviceInfoUpdate errorCode=" + response.code + ",msg=" + response.message);
                    }
                    // Only the three identifiers are overwritten, so the uuid and other fields of
                    // the stored request are kept.
                    final DeviceRequest deviceRequest = getStore().getFingerRequest();
                    deviceRequest.setOaid(request.getOaid());
                    deviceRequest.setDeviceId(request.getDeviceId());
                    deviceRequest.setIdfaId(request.getIdfaId());
                    getStore().saveFingerRequest(deviceRequest);
                    getStore().setCollect(true);
                    HttpCoreLogger.logInfo(LOG_TAG, "allowCollectPrivacy deviceInfoUpdate Request Success = " + new Gson().toJson(deviceRequest));
                    HttpCoreLogger.logInfo(LOG_TAG, "allowCollectPrivacy deviceInfoUpdate Result Success = " + new Gson().toJson(oldInfo));
                    // The identity is returned unchanged; this path never touches userInfo.
                    return oldInfo;
                }
            }).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<DeviceUserInfo>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable d) {

                }

                @Override
                public void onNext(DeviceUserInfo info) {
                    setUpdateInProgress(false);
                }

                @Override
                public void onError(Throwable e) {
                    setUpdateInProgress(false);
                    String req = new Gson().toJson(request);
                    DeviceUserBehaviour.reportUpdate(request, -999, reason, null);
                    HttpCoreLogger.logDebug(LOG_TAG, "allowCollectPrivacy deviceInfoUpdate Request onError = " + req);
                    HttpCoreLogger.logException(LOG_TAG, "allowCollectPrivacy deviceInfoUpdate Result onError = ", e);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Identifiers are added only when collection is allowed; uuid, country code and device info
     * are added every time, and utdid and the AppsFlyer id are added whenever their calls do not
     * throw.
     */
    private DeviceRequest buildDeviceRequest() {
        final DeviceRequest request = new DeviceRequest();
        if (config != null && config.allowCollect) {
            OaidHelper.initAsync(DordeNoHttpCore.getHttpContext());
            request.setOaid(OaidHelper.getOaid());
            request.setDeviceId(DeviceInfoUtil.getAndroidId());
            request.setIdfaId(DeviceInfoUtil.getAdvertisingId());
        }
        request.setUuid(getUuid());
        Context context = DordeNoHttpCore.getHttpContext();
        // Throwable is caught so a failing SDK call leaves the field unset instead of stopping the
        // request.
        try {
            String utdid = UTDevice.getUtdid(context);
            request.setUtdid(utdid);
        } catch (Throwable e) {
        }
        try {
            String appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            request.setAppsflyerId(appsflyerId);
        } catch (Throwable e) {
        }
        request.setCountryCode(config.countryCode);
        request.setDeviceInfo(new Gson().toJson(DeviceInfoUtil.getDeviceInfo()));
        return request;
    }

    public String getUuid() {
        // A uuid stored by an earlier login wins, which keeps it stable across relogins; the
        // fingerprint is used only when none was stored.
        DeviceRequest deviceRequest = store.getFingerRequest();
        if (deviceRequest != null && !TextUtils.isEmpty(deviceRequest.getUuid())) {
            return deviceRequest.getUuid();
        }
        return DeviceFingerprint.getFingerprint(DordeNoHttpCore.getHttpContext());
    }

    public void init(DeviceRegisterRequest config) {
        // Null checks on the config, its zone code and its listener run before any state is set.
        ObjectChecker.check(config);
        ObjectChecker.check(config.zoneCode);
        ObjectChecker.check(config.listener);
        DeviceUserBehaviour.init(config);
        this.config = config;
        // Set before the async prefetch so registerDevice can proceed without waiting for it.
        inited = true;
        Single.just(true).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SingleObserver<Boolean>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onSuccess(Boolean value) {
                // Warms the cached identity from the store on an IO thread.
                getUserInfo();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * The checks run in order: missing identity, changed model, changed zone. Example: stored zone
     * "A" with current zone "B" reports SwitchZone and returns true.
     */
    public boolean needsRelogin(final String currentZone) {
        final DeviceUserInfo device = getUserInfo();
        if (device == null || TextUtils.isEmpty(device.deviceId)) {
            DeviceUserBehaviour.reportCheckReason(true, "DeviceUserInfo is null,Need Login");
            return true;
        } else if (!TextUtils.isEmpty(DeviceUserInfo.getDeviceModel()) && (TextUtils.isEmpty(device.deviceModel) || !device.deviceModel.equals(DeviceUserInfo.getDeviceModel()))) {
            DeviceUserBehaviour.reportCheckReason(true, "ModelChange");
            DeviceUserBehaviour.reportModelChange(device.deviceModel, DeviceUserInfo.getDeviceModel());
            return true;
        } else if ((TextUtils.isEmpty(device.zoneCode)) || !device.zoneCode.equals(currentZone)) {
            DeviceUserBehaviour.reportCheckReason(true, "SwitchZone");
            return true;
        }
        // Reached only when no relogin is needed.
        HttpCoreLogger.logInfo("DordeNoHttpCore", LOG_TAG + " device.zone = " + device.zoneCode + ",currentZone = " + currentZone);
        return false;
    }

    public boolean isConfigEnabled() {
        // Returns false before init.
        return config != null && config.enabled;
    }

    public DeviceUserStore getStore() {
        return store;
    }

    /**
     * Package-private setter called from the login subscriber.
     */
    void setLoginInProgress(boolean loginInProgress) {
        this.loginInProgress = loginInProgress;
    }

    void setUpdateInProgress(boolean updateInProgress) {
        this.updateInProgress = updateInProgress;
    }

    public boolean isRegistered() {
        return registered;
    }

    /**
     * Package-private setter called only from the registerDevice subscriber in the code shown.
     */
    void setRegistered(boolean registered) {
        this.registered = registered;
    }
}

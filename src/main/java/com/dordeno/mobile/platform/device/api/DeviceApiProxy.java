/*
 * Static helpers that turn device requests into Retrofit calls. Most methods serialize the request
 * with Gson, encrypt the JSON through CertCipher and put the ciphertext under key "a" of a
 * JSONObject. They then hand that object to PostParamsBuilder with the same path used to fetch the
 * service from DordeNoHttpCore. DeviceConfig.useGateway() chooses between GatewayDeviceApi and
 * DeviceApi paths for the update, query and report calls. Any exception while building a call is
 * logged and returned as Observable.error, so callers see the failure through onError instead of a
 * thrown exception.
 */
package com.dordeno.mobile.platform.device.api;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.device.api.model.DeviceResponseData;
import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import devicecore.DeviceConfig;

import app.httpcore.HttpCoreLogger;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import response.DeviceResponse;

import org.json.JSONObject;

import security.cert.CertCipher;

import io.reactivex.functions.Consumer;

public class DeviceApiProxy {

    /**
     * Always targets the direct DeviceApi path. Unlike the other encrypted calls, it has no
     * gateway branch.
     */
    public static Observable<BaseResponse> deactivateDevice(DeviceRequest request) {
        try {
            Gson gson = new Gson();
            String aRequestJson = gson.toJson(request);
            // Here the body starts from the request's own plain fields, and the encrypted copy is
            // added alongside them under "a". The other methods start from an empty object.
            JSONObject aRequestJsonObject = new JSONObject(aRequestJson);
            String aRequestEncryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).encrypt(aRequestJson);
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->encrypt=" + aRequestEncryptJson);
            aRequestJsonObject.put("a", aRequestEncryptJson);
            // subscribeOn(Schedulers.io()) runs the network call on an IO thread rather than on
            // the subscribing thread.
            return DordeNoHttpCore.getServiceInstance(DeviceApi.class, DeviceApi.deactivateDevicePath)
                    .deactivateDevice(PostParamsBuilder.buildRequestBody(DeviceApi.deactivateDevicePath, aRequestJsonObject))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Sends updated device info. On a successful reply, the encrypted payload is decrypted into
     * DeviceResponse.data before downstream observers receive the response.
     */
    public static Observable<DeviceResponse> updateDeviceInfo(DeviceRequest request) {
        try {
            Gson gson = new Gson();
            String aRequestJson = gson.toJson(request);
            // The object starts empty, so only the ciphertext under "a" is sent, not the request's
            // plain fields.
            JSONObject aRequestJsonObject = new JSONObject();
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->originalJson=" + aRequestJson);
            String aRequestEncryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).encrypt(aRequestJson);
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->encrypt=" + aRequestEncryptJson);
            aRequestJsonObject.put("a", aRequestEncryptJson);
            // The decrypted round-trip value is only written to the debug log and does not change
            // the request.
            String decrypt = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).decrypt(aRequestEncryptJson);
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->decrypt=" + decrypt);
            // The gateway and direct branches differ only in interface and path. Each branch
            // passes its path to both getServiceInstance and buildRequestBody.
            if (DeviceConfig.useGateway()) {
                return DordeNoHttpCore.getServiceInstance(GatewayDeviceApi.class, GatewayDeviceApi.gwDeviceInfoUpdatePath)
                        .updateDeviceInfo(PostParamsBuilder.buildRequestBody(GatewayDeviceApi.gwDeviceInfoUpdatePath, aRequestJsonObject))
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                // Only successful replies are decrypted; on failure, data stays as
                                // Gson parsed it. A decryption or parse error thrown inside
                                // doOnNext reaches subscribers as onError.
                                if (deviceResponse.success) {
                                    // encryptedData is decrypted with the same CertCipher instance
                                    // type used to encrypt the request, then parsed into
                                    // DeviceResponseData.
                                    String decryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).decrypt(deviceResponse.encryptedData);
                                    deviceResponse.data = new Gson().fromJson(decryptJson, DeviceResponseData.class);
                                }
                            }
                        });
            } else {
                return DordeNoHttpCore.getServiceInstance(DeviceApi.class, DeviceApi.deviceInfoUpdatePath)
                        .updateDeviceInfo(PostParamsBuilder.buildRequestBody(DeviceApi.deviceInfoUpdatePath, aRequestJsonObject))
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                if (deviceResponse.success) {
                                    String decryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).decrypt(deviceResponse.encryptedData);
                                    deviceResponse.data = new Gson().fromJson(decryptJson, DeviceResponseData.class);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Registers or queries the device using the same encrypt, route and decrypt steps as
     * updateDeviceInfo, but against the query paths.
     */
    public static Observable<DeviceResponse> queryDevice(DeviceRequest request) {
        try {
            Gson gson = new Gson();
            String aRequestJson = gson.toJson(request);
            JSONObject aRequestJsonObject = new JSONObject();
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->originalJson=" + aRequestJson);
            String aRequestEncryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).encrypt(aRequestJson);
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->encrypt=" + aRequestEncryptJson);
            aRequestJsonObject.put("a", aRequestEncryptJson);
            String decrypt = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).decrypt(aRequestEncryptJson);
            HttpCoreLogger.logDebug("DordeNoHttpCore", "DeviceApiProxy->decrypt=" + decrypt);
            // Routing is the same as in updateDeviceInfo. The gateway flag picks gwQueryDevicePath
            // or queryDevicePath, and the body is identical for both.
            if (DeviceConfig.useGateway()) {
                return DordeNoHttpCore.getServiceInstance(GatewayDeviceApi.class, GatewayDeviceApi.gwQueryDevicePath)
                        .queryDevice(PostParamsBuilder.buildRequestBody(GatewayDeviceApi.gwQueryDevicePath, aRequestJsonObject))
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                if (deviceResponse.success) {
                                    String decryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).decrypt(deviceResponse.encryptedData);
                                    deviceResponse.data = new Gson().fromJson(decryptJson, DeviceResponseData.class);
                                }
                            }
                        });
            } else {
                return DordeNoHttpCore.getServiceInstance(DeviceApi.class, DeviceApi.queryDevicePath)
                        .queryDevice(PostParamsBuilder.buildRequestBody(DeviceApi.queryDevicePath, aRequestJsonObject))
                        .subscribeOn(Schedulers.io())
                        .doOnNext(new Consumer<DeviceResponse>() {
                            @Override
                            public void accept(DeviceResponse deviceResponse) throws Exception {
                                if (deviceResponse.success) {
                                    String decryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).decrypt(deviceResponse.encryptedData);
                                    deviceResponse.data = new Gson().fromJson(decryptJson, DeviceResponseData.class);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Sends an unencrypted body with no request object. It always uses DeviceApi, so the gateway
     * flag has no effect here.
     */
    public static Observable<BaseResponse> sendDeviceReport() {
        try {
            JSONObject aRequestJsonObject = new JSONObject();
            // This platform field is the only content. PostParamsBuilder builds the final
            // RequestBody from it together with the path.
            aRequestJsonObject.put("platform", "1");
            return DordeNoHttpCore.getServiceInstance(DeviceApi.class, DeviceApi.deviceReportPath)
                    .deviceReport(PostParamsBuilder.buildRequestBody(DeviceApi.deviceReportPath, aRequestJsonObject)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "DeviceApiProxy->deviceReport->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Encrypts the ReportRequest like the other calls but never decrypts the reply, which reaches
     * subscribers as a plain BaseResponse.
     */
    public static Observable<BaseResponse> sendReport(ReportRequest request) {
        try {
            Gson gson = new Gson();
            String aRequestJson = gson.toJson(request);
            JSONObject aRequestJsonObject = new JSONObject();
            String aRequestEncryptJson = CertCipher.getInstance(DordeNoHttpCore.getHttpContext()).encrypt(aRequestJson);
            aRequestJsonObject.put("a", aRequestEncryptJson);
            // Chooses gwReportPath or reportPath; the encrypted body is the same either way.
            if (DeviceConfig.useGateway()) {
                return DordeNoHttpCore.getServiceInstance(GatewayDeviceApi.class, GatewayDeviceApi.gwReportPath)
                        .report(PostParamsBuilder.buildRequestBody(GatewayDeviceApi.gwReportPath, aRequestJsonObject))
                        .subscribeOn(Schedulers.io());
            } else {
                return DordeNoHttpCore.getServiceInstance(DeviceApi.class, DeviceApi.reportPath)
                        .report(PostParamsBuilder.buildRequestBody(DeviceApi.reportPath, aRequestJsonObject))
                        .subscribeOn(Schedulers.io());
            }
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", "DeviceApiProxy->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}

/*
 * Retrofit interface for the gateway variants of the device endpoints. It mirrors DeviceApi with
 * paths that insert "/gw" after "/api/rest". DeviceApiProxy reaches it when
 * DeviceConfig.useGateway() returns true.
 */
package com.dordeno.mobile.platform.device.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import response.DeviceResponse;

/**
 * Package-private, so only code in this package can use it. It has no device report method, which
 * is why sendDeviceReport always goes through DeviceApi.
 */
interface GatewayDeviceApi {

    String gwDeactivateDevicePath = "/api/rest/gw/dc/v2/deactivateDeivce";
    String gwReportPath = "/api/rest/gw/dc/v3/report";
    String gwQueryDevicePath = "/api/rest/gw/dc/v3/r";
    String gwDeviceInfoUpdatePath = "/api/rest/gw/dc/v3/deviceInfoUpdate";

    /**
     * 解绑设备ID
     */
    @POST(gwDeactivateDevicePath)
    Observable<BaseResponse> deactivateDevice(@Body RequestBody requestBody);

    /**
     * 数据打点接口
     */
    @POST(gwReportPath)
    Observable<BaseResponse> report(@Body RequestBody requestBody);

    /**
     * 注册或更新设备
     */
    @POST(gwQueryDevicePath)
    Observable<DeviceResponse> queryDevice(@Body RequestBody requestBody);

    /**
     * 更新设备信息
     */
    @POST(gwDeviceInfoUpdatePath)
    Observable<DeviceResponse> updateDeviceInfo(@Body RequestBody requestBody);

}

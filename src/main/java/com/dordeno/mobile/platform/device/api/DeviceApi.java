/*
 * Retrofit service interface for the direct device endpoints. Each method POSTs a prebuilt
 * RequestBody to one path and emits the parsed response as an Observable. DeviceApiProxy also
 * passes these path constants when it fetches the service and builds the request body, so each
 * constant has to match its annotation.
 */
package com.dordeno.mobile.platform.device.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import response.DeviceResponse;

public interface DeviceApi {

    String deactivateDevicePath = "/api/rest/dc/v2/deactivateDeivce";
    String reportPath = "/api/rest/dc/v3/report";
    String deviceInfoUpdatePath = "/api/rest/dc/v3/deviceInfoUpdate";
    String queryDevicePath = "/api/rest/dc/v3/r";
    String deviceReportPath = "/api/rest/dc/v3/deviceReport";

    /**
     * 解绑设备ID
     */
    @POST(deactivateDevicePath)
    Observable<BaseResponse> deactivateDevice(@Body RequestBody requestBody);

    /**
     * 数据打点接口
     */
    @POST(reportPath)
    Observable<BaseResponse> report(@Body RequestBody requestBody);

    /**
     * Called by DeviceApiProxy.sendDeviceReport. Unlike the other calls, it has no counterpart in
     * GatewayDeviceApi.
     */
    @POST(deviceReportPath)
    Observable<BaseResponse> deviceReport(@Body RequestBody requestBody);

    /**
     * 注册或更新设备
     */
    @POST(queryDevicePath)
    Observable<DeviceResponse> queryDevice(@Body RequestBody requestBody);

    /**
     * 更新设备信息
     */
    @POST(deviceInfoUpdatePath)
    Observable<DeviceResponse> updateDeviceInfo(@Body RequestBody requestBody);


}

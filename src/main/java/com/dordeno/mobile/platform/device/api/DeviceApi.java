package com.dordeno.mobile.platform.device.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import http.Body;
import http.Post;

import network.RequestBody;

import rx.Observable3;

import response.DeviceResponse;

/**
 * Direct device endpoints; deviceReport exists only here, so region reporting never goes through
 * the gateway.
 */
public interface DeviceApi {

    /**
     * Same "Deivce" spelling as the gateway path; the server route depends on it.
     */
    String deactivateDevicePath = "/api/rest/dc/v2/deactivateDeivce";
    String reportPath = "/api/rest/dc/v3/report";
    String deviceInfoUpdatePath = "/api/rest/dc/v3/deviceInfoUpdate";
    String queryDevicePath = "/api/rest/dc/v3/r";
    String deviceReportPath = "/api/rest/dc/v3/deviceReport";

    /**
     * 解绑设备ID
     */
    @Post(deactivateDevicePath)
    Observable3<BaseResponse> deactivateDevice(@Body RequestBody requestBody);

    /**
     * 数据打点接口
     */
    @Post(reportPath)
    Observable3<BaseResponse> report(@Body RequestBody requestBody);

    @Post(deviceReportPath)
    Observable3<BaseResponse> deviceReport(@Body RequestBody requestBody);

    /**
     * 注册或更新设备
     */
    @Post(queryDevicePath)
    Observable3<DeviceResponse> queryDevice(@Body RequestBody requestBody);

    /**
     * 更新设备信息
     */
    @Post(deviceInfoUpdatePath)
    Observable3<DeviceResponse> updateDeviceInfo(@Body RequestBody requestBody);


}

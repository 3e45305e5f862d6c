package com.dordeno.mobile.platform.device.api;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import http.Body;
import http.Post;

import network.RequestBody;

import rx.Observable3;

import response.DeviceResponse;

/**
 * Gateway variant of DeviceApi, chosen by DeviceApiProxy when DeviceConfig.useGateway() is true;
 * it has no deviceReport path.
 */
interface GatewayDeviceApi {

    /**
     * The path spelling "Deivce" must match the server route, so it stays as written.
     */
    String gwDeactivateDevicePath = "/api/rest/gw/dc/v2/deactivateDeivce";
    String gwReportPath = "/api/rest/gw/dc/v3/report";
    String gwQueryDevicePath = "/api/rest/gw/dc/v3/r";
    String gwDeviceInfoUpdatePath = "/api/rest/gw/dc/v3/deviceInfoUpdate";

    /**
     * 解绑设备ID
     */
    @Post(gwDeactivateDevicePath)
    Observable3<BaseResponse> deactivateDevice(@Body RequestBody requestBody);

    /**
     * 数据打点接口
     */
    @Post(gwReportPath)
    Observable3<BaseResponse> report(@Body RequestBody requestBody);

    /**
     * 注册或更新设备
     */
    @Post(gwQueryDevicePath)
    Observable3<DeviceResponse> queryDevice(@Body RequestBody requestBody);

    /**
     * 更新设备信息
     */
    @Post(gwDeviceInfoUpdatePath)
    Observable3<DeviceResponse> updateDeviceInfo(@Body RequestBody requestBody);

}

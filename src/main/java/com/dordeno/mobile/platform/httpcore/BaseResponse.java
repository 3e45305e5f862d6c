/*
 * Common Gson-mapped envelope for server replies: a success flag, a numeric code whose known
 * values are listed in ErrorCode, and an error message.
 */
package com.dordeno.mobile.platform.httpcore;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 基础的Response
 */
@Keep
public class BaseResponse {
    /**
     * 是否成功标记为
     */
    @SerializedName("success")
    public boolean success;

    @ErrorCode
    @SerializedName("code")
    public int code;

    /**
     * 请求失败错误信息; 如果成功，则没有此字段 ; 错误信息
     */
    @SerializedName("message")
    public String message;
}

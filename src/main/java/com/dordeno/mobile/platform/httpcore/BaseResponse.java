package com.dordeno.mobile.platform.httpcore;

import androidx.annotation.Keep;

import sk.c_2;

/**
 * @Description: 基础的Response
 */
@Keep
public class BaseResponse {
    /**
     * 是否成功标记为
     */
    @c_2("success")
    public boolean success;

    /**
     * Holds one of the ErrorCode values, checked only at compile time.
     */
    @ErrorCode
    @c_2("code")
    public int code;

    /**
     * 请求失败错误信息; 如果成功，则没有此字段 ; 错误信息
     */
    @c_2("message")
    public String message;
}

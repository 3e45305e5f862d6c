/*
 * Known values for BaseResponse.code, kept only in source. -999 marks a local client failure,
 * while 6, 10, 20 and 21 are server-side errors.
 */
package com.dordeno.mobile.platform.httpcore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

public @interface ErrorCode {
    /**
     * 客户端本地错误码
     */
    int ERROR_CODE_CLIENT = -999;
    /**
     * 服务器端错误
     */
    int ERROR_CODE_10_SERVER = 10;
    /**
     * 参数错误
     */
    int ERROR_CODE_20_PARAMS = 20;
    /**
     * 无效appkey
     */
    int ERROR_CODE_6_APPKEY = 6;
    /**
     * 签名错误
     */
    int ERROR_CODE_21_SIGNATURE = 21;

}

/*
 * Callback for a loaded result of type T, tagged with its source, or an error code and message.
 */
package com.dordeno.mobile.template.listener;

public interface TemplateListener<T> {
    enum ResultType {
        /**
         * 表示数据来自本地缓存
         */
        Cache, /**
         * 表示数据来自网络
         */
        Http
    }

    void onResult(ResultType type, T data);

    void onError(int code, String message);
}

/*
 * Wraps BaseResponse around a data payload of a type T chosen by the caller. Gson fills T
 * correctly only when given the full generic type, for example through a TypeToken. Without it,
 * type erasure leaves a map or primitive wrapper in data.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ProjectTemplateItem<T> extends BaseResponse {
    @SerializedName("data")
    public T data;
}

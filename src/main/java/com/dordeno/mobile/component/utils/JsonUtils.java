package com.dordeno.mobile.component.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class JsonUtils {

    @Nullable
    public static <T> T fromJson(@NonNull String jsonString, @NonNull Class<T> clazz) {
        if (TextUtils.isEmpty(jsonString))
            return null;
        try {
            Gson son = new Gson();
            return son.fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int optIntSafe(@Nullable String json, @Nullable String key, int defValue) {
        try {
            // defValue is used for a missing key as well as when the JSON does not parse, including
            // when it is null.
            return new JSONObject(json).optInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 反序列化 可以避免空指针, key对应的参数是空或不存在返回""
     */
    public static String optStringSafe(@Nullable String json, @Nullable String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}

package app.api.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the decoded code, message, success flag and data; data starts as a non-null JsonObject instance,
 * so it is non-null unless the JSON or setData replaces it.
 */
public final class ApiResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    @Nullable
    public String message;

    @SerializedName("data")
    @Nullable
    public JsonElement data = new JsonObject();

    /**
     * Set independently of code; nothing here ties success to a particular code value.
     */
    @SerializedName("success")
    public boolean success;

    public final int getCode() {
        return this.code;
    }

    @Nullable
    public final JsonElement getData() {
        return this.data;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(@Nullable JsonElement data) {
        this.data = data;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}

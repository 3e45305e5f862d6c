package app.api.response;

import rk.j_2;
import rk.l_2;

import sk.c_2;

import y50.d_2;

/**
 * Holds the decoded code, message, success flag and data; data starts as a non-null l_2 instance,
 * so it is non-null unless the JSON or setData replaces it.
 */
public final class ApiResponse {

    @c_2("code")
    public int code;

    @c_2("message")
    @d_2
    public String message;

    @c_2("data")
    @d_2
    public j_2 data = new l_2();

    /**
     * Set independently of code; nothing here ties success to a particular code value.
     */
    @c_2("success")
    public boolean success;

    public final int getCode() {
        return this.code;
    }

    @d_2
    public final j_2 getData() {
        return this.data;
    }

    @d_2
    public final String getMessage() {
        return this.message;
    }

    public final boolean isSuccess() {
        return this.success;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(@d_2 j_2 data) {
        this.data = data;
    }

    public final void setMessage(@d_2 String message) {
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}

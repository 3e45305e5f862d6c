// Stub: a small replacement for Fast Android Networking (com.amitshekhar.android:android-networking, not on
// Maven Central): the error of a failed request, only the members this app calls.
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * Every field here is final and set only by a constructor, whereas the library's ANError also
 * offers setters for the error code, body, detail and response.
 */
public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;
    private final Response response;

    public ANError(Throwable cause, String errorDetail) {
        super(cause);
        this.errorCode = 0;
        this.errorBody = null;
        this.errorDetail = errorDetail;
        this.response = null;
    }

    public ANError(Response response, String errorBody) {
        super(RESPONSE_FROM_SERVER_ERROR);
        this.errorCode = response.code();
        this.errorBody = errorBody;
        this.errorDetail = RESPONSE_FROM_SERVER_ERROR;
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Response getResponse() {
        return response;
    }
}

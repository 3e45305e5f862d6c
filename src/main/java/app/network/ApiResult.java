package app.network;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/**
 * Result wrapper for API responses
 * 
 * Holds either success data or error information, plus the raw response.
 * 
 * @param <T> The type of the success result
 */
public class ApiResult<T> {

    /**
     * Set only by the success constructor and null on a failure result. A success built with a
     * null value is still reported as successful.
     */
    public final T result;

    public final ANError error;

    /**
     * Neither constructor sets this. It stays null until setRawResponse is called and, unlike
     * result and error, can be replaced later.
     */
    public Response rawResponse;

    /**
     * Constructor for success result
     */
    public ApiResult(T result) {
        this.result = result;
        this.error = null;
    }

    /**
     * Constructor for error result
     */
    public ApiResult(ANError error) {
        // failure(null) yields an object whose isSuccess() returns true, because success is judged
        // by error alone.
        this.result = null;
        this.error = error;
    }

    /**
     * Create a success result
     * 
     * @param result The success data
     * @param <T> The type of the result
     * @return ApiResult containing the success data
     */
    public static <T> ApiResult<T> success(T result) {
        return new ApiResult<>(result);
    }

    /**
     * Create an error result
     * 
     * @param error The error information
     * @param <T> The type of the result
     * @return ApiResult containing the error information
     */
    public static <T> ApiResult<T> failure(ANError error) {
        return new ApiResult<>(error);
    }

    /**
     * Check if the result is successful
     * 
     * @return true if there is no error, false otherwise
     */
    public boolean isSuccess() {
        // Success depends only on error being null; the value of result plays no part.
        return error == null;
    }

    /**
     * Get the success result
     * 
     * @return The result data, or null if this is an error result
     */
    public T getResult() {
        return result;
    }

    /**
     * Get the error information
     * 
     * @return The ANError, or null if this is a success result
     */
    public ANError getError() {
        return error;
    }

    /**
     * Get the raw response
     * 
     * @return The raw response, or null if not set
     */
    public Response getRawResponse() {
        return rawResponse;
    }

    /**
     * Set the raw response
     * 
     * @param rawResponse The raw response
     */
    public void setRawResponse(Response rawResponse) {
        this.rawResponse = rawResponse;
    }
}

package callback.listener;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/**
 * The typed result T arrives together with an Response.
 */
public interface ResponseObjectListener<T> {
    void onResponse(Response response, T t);

    void onError(ANError anError);
}

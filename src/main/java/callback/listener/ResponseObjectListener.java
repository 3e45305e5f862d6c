package callback.listener;

import com.androidnetworking.error.ANError;

import http.ObjectEquality;

/**
 * The typed result T arrives together with an ObjectEquality.
 */
public interface ResponseObjectListener<T> {
    void onResponse(ObjectEquality response, T t);

    void onError(ANError anError);
}

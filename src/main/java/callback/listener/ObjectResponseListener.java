package callback.listener;

import com.androidnetworking.error.ANError;

/**
 * Typed result T without the ObjectEquality. ResponseObjectListener passes both.
 */
public interface ObjectResponseListener<T> {
    void onResponse(T t);

    void onError(ANError anError);
}

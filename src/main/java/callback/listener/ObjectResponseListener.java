package callback.listener;

import com.androidnetworking.error.ANError;

/**
 * Typed result T without the Response. ResponseObjectListener passes both.
 */
public interface ObjectResponseListener<T> {
    void onResponse(T t);

    void onError(ANError anError);
}

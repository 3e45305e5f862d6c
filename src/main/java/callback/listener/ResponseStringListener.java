package callback.listener;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/**
 * The String result arrives together with an Response. Errors come as an ANError.
 */
public interface ResponseStringListener {
    void onResponse(Response response, String string);

    void onError(ANError anError);
}

package callback.listener;

import com.androidnetworking.error.ANError;

import http.ObjectEquality;

/**
 * The String result arrives together with an ObjectEquality. Errors come as an ANError.
 */
public interface ResponseStringListener {
    void onResponse(ObjectEquality response, String string);

    void onError(ANError anError);
}

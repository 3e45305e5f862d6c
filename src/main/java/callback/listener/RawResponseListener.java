package callback.listener;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/**
 * Receives the Response alone, with no second typed argument.
 */
public interface RawResponseListener {
    void onResponse(Response response);

    void onError(ANError anError);
}

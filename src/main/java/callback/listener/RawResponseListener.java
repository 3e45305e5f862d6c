package callback.listener;

import com.androidnetworking.error.ANError;

import http.ObjectEquality;

/**
 * Receives the ObjectEquality alone, with no second typed argument.
 */
public interface RawResponseListener {
    void onResponse(ObjectEquality objectEquality);

    void onError(ANError anError);
}

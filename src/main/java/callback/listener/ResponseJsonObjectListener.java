package callback.listener;

import com.androidnetworking.error.ANError;

import http.ObjectEquality;

import org.json.JSONObject;

/**
 * Gets the ObjectEquality alongside the JSONObject, unlike JsonObjectListener.
 */
public interface ResponseJsonObjectListener {
    void onResponse(ObjectEquality response, JSONObject jsonObject);

    void onError(ANError anError);
}

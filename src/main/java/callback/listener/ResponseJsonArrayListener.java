package callback.listener;

import com.androidnetworking.error.ANError;

import http.ObjectEquality;

import org.json.JSONArray;

/**
 * Gets the ObjectEquality alongside the JSONArray, unlike JsonArrayListener.
 */
public interface ResponseJsonArrayListener {
    void onResponse(ObjectEquality response, JSONArray jsonArray);

    void onError(ANError anError);
}

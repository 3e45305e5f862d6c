package callback.listener;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

import org.json.JSONArray;

/**
 * Gets the Response alongside the JSONArray, unlike JsonArrayListener.
 */
public interface ResponseJsonArrayListener {
    void onResponse(Response response, JSONArray jsonArray);

    void onError(ANError anError);
}

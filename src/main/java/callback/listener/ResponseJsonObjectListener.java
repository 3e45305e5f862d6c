package callback.listener;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Gets the Response alongside the JSONObject, unlike JsonObjectListener.
 */
public interface ResponseJsonObjectListener {
    void onResponse(Response response, JSONObject jsonObject);

    void onError(ANError anError);
}

/*
 * Callback receiving a JSONObject result, or an ANError on failure.
 */
package callback.listener;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JsonObjectListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}

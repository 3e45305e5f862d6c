/*
 * Callback receiving a JSONArray result, or an ANError on failure.
 */
package callback.listener;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JsonArrayListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}

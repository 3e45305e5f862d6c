/*
 * Callback receiving a String result, or an ANError on failure.
 */
package callback.listener;

import com.androidnetworking.error.ANError;

public interface StringResponseListener {
    public void onResponse(String response);
    public void onError(ANError anError);
}

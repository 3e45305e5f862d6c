/*
 * Signals completion with no payload, or failure as an ANError.
 */
package callback.listener;

import com.androidnetworking.error.ANError;

public interface CompletionListener {
    void onComplete();
    void onError(ANError anError);
}

/*
 * Callback for a bitmap request: the resulting Bitmap, or an ANError.
 */
package callback.listener;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

public interface BitmapRequestListener {
    void onResponse(Bitmap response);

    void onError(ANError anError);
}

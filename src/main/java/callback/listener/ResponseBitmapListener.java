package callback.listener;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

import http.ObjectEquality;

/**
 * Gets the ObjectEquality alongside the Bitmap, not the Bitmap alone.
 */
public interface ResponseBitmapListener {
    void onResponse(ObjectEquality response, Bitmap bitmap);

    void onError(ANError anError);
}

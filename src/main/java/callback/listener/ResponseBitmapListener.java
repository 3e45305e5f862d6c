package callback.listener;

import android.graphics.Bitmap;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

/**
 * Gets the Response alongside the Bitmap, not the Bitmap alone.
 */
public interface ResponseBitmapListener {
    void onResponse(Response response, Bitmap bitmap);

    void onError(ANError anError);
}

/*
 * Builds the WebView resource response, and the headers to send with it, for a given asset path.
 */
package webbridge;

import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import java.util.Map;

public interface WebResourceHandler {
    WebResourceResponse buildResponse(@NonNull final String assetPath);

    Map<String, String> getHeaders(final String assetPath);
}

/*
 * Probes a URL with a blocking GET and reports whether it answered 200.
 */
package deviceinfo;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlChecker {
    /**
     * Waits up to 10 s to connect and 5 s per read. Any other status, a malformed URL or an I/O
     * error gives false, and an opened connection is disconnected in finally.
     */
    public static boolean isUrlReachable(String urlString) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setReadTimeout(5000);
            urlConnection.setConnectTimeout(10000);
            int code = urlConnection.getResponseCode();
            if (code == 200) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return false;
    }
}

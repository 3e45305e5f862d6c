/*
 * Plain holder for a failed download's status code, body, detail and HTTP response.
 */
package download;

import okhttp3.Response;

public class ErrorInfo {
    public int code = 0;
    public String body;
    public String detail;
    public Response response;
}

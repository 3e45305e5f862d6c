/*
 * Retrofit service with one POST call that sends a request body to the token-report path and emits
 * the parsed response.
 */
package push;

import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;

import retrofit2.http.POST;

import okhttp3.RequestBody;

import io.reactivex.Observable;

public interface PushApi {
    String REPORT_TOKEN_PATH = "api/rest/mc/push/reportToken/v2";

    @POST(REPORT_TOKEN_PATH)
    Observable<PushClientResponse> reportToken(@retrofit2.http.Body RequestBody body);
}

/*
 * Retrofit interface for the single upload POST, which sends a prebuilt request body and emits the
 * parsed upload response.
 */
package api.oss;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import retrofit2.http.POST;

import okhttp3.RequestBody;

import io.reactivex.Observable;

public interface OssApiService {

    /**
     * The caller also passes this path as the service lookup key and when it builds the body.
     */
    String UPLOAD_PATH = "api/rest/oss/base/upload";

    @POST(UPLOAD_PATH)
    Observable<OSSUploadResponse> upload(
            @retrofit2.http.Body RequestBody body);
}

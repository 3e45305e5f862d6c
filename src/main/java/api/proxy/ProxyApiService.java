/*
 * Retrofit endpoints whose URL is set per call: a GET with a query map, and two POSTs that send a
 * prebuilt body, all emitting the raw response as a String.
 */
package api.proxy;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import okhttp3.RequestBody;

import java.util.Map;

import io.reactivex.Observable;

public interface ProxyApiService {

    @GET
    Observable<String> getQuery(@Url String url,
                                                @QueryMap Map<String, Object> options);

    /**
     * Same as postBody except that it adds the format header.
     */
    @Headers({
            "x-req-format: encoding"
    })
    @POST
    Observable<String> postEncoded(@Url String url,
                                                   @retrofit2.http.Body RequestBody requestBody);

    @POST
    Observable<String> postBody(@Url String url,
                                                   @retrofit2.http.Body RequestBody requestBody);
}

/*
 * Retrofit endpoints for probing and fetching a remote file, each taking a full URL through @Url.
 * The HEAD calls return only status and headers as Response<Void>. getPartialContent streams the
 * body for a Range such as bytes=0-1023 instead of buffering it.
 */
package app.download;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface DownloadApi {

    @HEAD
    Observable<Response<Void>> headResource(@Url String serverFileUrl);

    @GET
    Observable<Response<Void>> getResource(@Url String serverFileUrl);

    @GET
    @Streaming
    Flowable<Response<ResponseBody>> getPartialContent(
            @Header("Range") String range,
            @Url String url
    );

    @HEAD
    Observable<Response<Void>> getIfModifiedSince(
            @Header("If-Modified-Since") String ifModifiedSince,
            @Url String filePath
    );

    @HEAD
    Observable<Response<Void>> headRange(
                    @Header("Range") String range,
                    @Url String filePath
    );

}

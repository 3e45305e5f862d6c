package app.shortlink;

import com.dordeno.mobile.platform.link.model.ShortLinkResponse;

import httpclient.RequestBody;

import reactive.Observable3;

import webapi.Body;
import webapi.Post;

/**
 * Both endpoints are POSTs returning the same response type; the paths must match the ones listed
 * in ShortLinkClient.API_PATHS.
 */
public interface ShortLinkApi {
    String LONG_URL_PATH = "/api/rest/drc/longUrl";
    String SHORT_URL_PATH = "/api/rest/drc/shortUrl";

    @Post(LONG_URL_PATH)
    Observable3<ShortLinkResponse> toLongUrl(@Body RequestBody requestBody);

    @Post(SHORT_URL_PATH)
    Observable3<ShortLinkResponse> toShortUrl(@Body RequestBody requestBody);
}

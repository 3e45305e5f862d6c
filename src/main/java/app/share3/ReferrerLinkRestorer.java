/*
 * Wraps ReferrerCodec for share links and reports each build or restore step to ShareAnalytics.
 * createShortLink builds the penetrate tracking URL and asks ShortLinkClient for a short link,
 * reporting each emitted response; resolveShortLink reverses this by fetching the long URL and
 * parsing its referrer parameters. The parse methods report both the raw input and the parsed
 * result before returning it.
 */
package app.share3;

import com.dordeno.mobile.platform.link.model.ShortLinkResponse;
import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;

import app.analytics.ShareAnalytics;
import app.shortlink.ShortLinkClient;

import io.reactivex.Observable;

import io.reactivex.annotations.Nullable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class ReferrerLinkRestorer {

    @Nullable
    public static ShareLinkParams parseShareUrl(String url) {
        // Yields an empty params object, not null, when the URL carries no usable referrer.
        ShareLinkParams params = ReferrerCodec.parseReferrerUri(url);
        ShareAnalytics.reportRestoreLongLink(url, params);
        return params;
    }

    @Nullable
    public static ShareLinkParams parseReferrerParams(String uriReferrer) {
        ShareLinkParams params = ReferrerCodec.decodeReferrer(uriReferrer);

        ShareAnalytics.reportRestoreReferer(uriReferrer, params);
        return params;
    }

    /**
     * 生成长/短链
     */
    public static Observable<ShortLinkResponse> createShortLink(ShareLinkParams param) {
        final String url = buildPenetrateUrl(param);

        // Reporting runs for each emitted response without changing it, and errors from the client
        // pass through to the subscriber.
        return ShortLinkClient.createShortLink(url)
                .doOnNext(new Consumer<ShortLinkResponse>() {
                    @Override
                    public void accept(ShortLinkResponse shortLinkResponse) throws Exception {
                        ShareAnalytics.reportShareLinkGenerate(url, shortLinkResponse);
                    }
                });
    }

    /**
     * 短链还原成长链
     */
    public static Observable<ShareLinkParams> resolveShortLink(final String shortUrl) {
        return ShortLinkClient.createLongLink(shortUrl)
                .map(new Function<ShortLinkResponse, ShareLinkParams>() {
                    @Override
                    public ShareLinkParams apply(@Nullable ShortLinkResponse shortLinkResponse) throws Exception {
                        // A response without data or longUrl makes this throw inside map, which
                        // RxJava delivers as an onError.
                        ShareLinkParams params = ReferrerCodec.parseReferrerUri(shortLinkResponse.data.longUrl);
                        ShareAnalytics.reportShareLinkRestore(shortUrl, params, shortLinkResponse);
                        return params;
                    }
                });
    }

    /**
     * 生成打点接口链
     */
    public static String buildPenetrateUrl(ShareLinkParams param) {
        // This mutates the caller's object, so its domain keeps the added slash afterwards; domain
        // must be non-null.
        if (!param.domain.endsWith("/")) {
            param.domain += "/";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(param.domain).append("api/rest/report/").append(param.appName)
                .append("/penetrate").append("?").append(ReferrerCodec.encodeReferrer(param));
        return builder.toString();
    }

    /**
     * 长链拼串
     */
    public static String appendReferrer(final String baseUrl, ShareLinkParams param) {
        String appendUrl = ReferrerCodec.encodeReferrer(param);
        // Joined with "&", so baseUrl must already have a query string, as the sample store URL
        // with "?id=" does.
        final String url = baseUrl + "&" + appendUrl;
        return url;
    }


    /**
     * Builds and prints both link forms from fixed sample values.
     */
    public static void printSampleLinks(String[] args) {
        ShareLinkParams shareLinkParams = new ShareLinkParams();
        shareLinkParams.appName = "sampleapp";
        shareLinkParams.domain = "http://tracking.example/";
        shareLinkParams.campaign = "templateShare";
        shareLinkParams.adset = "0x0100000000080591";
        shareLinkParams.ad = "ad";
        shareLinkParams.extra = "extra";
        String penetrateUrl = buildPenetrateUrl(shareLinkParams);
        String baseShareUrl = "https://play.google.com/store/apps/details?id=com.example.shareapp";
        String shareUrl = ReferrerLinkRestorer.appendReferrer(baseShareUrl, shareLinkParams);

        System.out.println(penetrateUrl);
        System.out.println(shareUrl);
    }
}

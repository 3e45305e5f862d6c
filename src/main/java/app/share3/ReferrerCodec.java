/*
 * Encodes share attribution parameters into one URL-encoded referrer query parameter and parses
 * them back. encodeReferrer builds an inner query string starting with mediaSource=share, campaign
 * and adset, plus ad and extra when present, then encodes the whole string again as the referrer
 * value. parseReferrerUri pulls that parameter from a full link, hands it to decodeReferrer, and
 * adds the app name from the path and the scheme and host as the domain. decodeReferrer only
 * accepts input carrying both mediaSource and campaign.
 */
package app.share3;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.mediasource.link.ShareLinkParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * 将归因的参数加到referrer字段
 */

public class ReferrerCodec {

    public static String encodeReferrer(ShareLinkParams params) {
        try {
            StringBuilder builder = new StringBuilder();
            // Campaign and adset are encoded unconditionally, and URLEncoder.encode throws
            // NullPointerException on null, so both must be set.
            builder.append("mediaSource").append("=").append("share")
                    .append("&").append("campaign").append("=").append(URLEncoder.encode(params.campaign, "UTF-8"))
                    .append("&").append("adset").append("=").append(URLEncoder.encode(params.adset, "UTF-8"));
            if (!TextUtils.isEmpty(params.ad)) {
                builder.append("&").append("ad").append("=").append(URLEncoder.encode(params.ad, "UTF-8"));
            }
            if (!TextUtils.isEmpty(params.extra)) {
                builder.append("&").append("extra").append("=").append(URLEncoder.encode(params.extra, "UTF-8"));
            }
            StringBuilder resultBuild = new StringBuilder();
            // The inner string is encoded a second time so its & and = survive as one parameter
            // value, e.g. "mediaSource=share&campaign=a" becomes
            // "referrer=mediaSource%3Dshare%26campaign%3Da".
            resultBuild.append("referrer").append("=").append(URLEncoder.encode(builder.toString(), "UTF-8"));

            return resultBuild.toString();
        } catch (UnsupportedEncodingException er) {
            er.printStackTrace();
        }
        // Reached only when UTF-8 encoding is reported unsupported.
        return "referrer=";
    }

    @NonNull
    public static ShareLinkParams parseReferrerUri(String uri) {
        Uri originUri = Uri.parse(uri);
        if (originUri == null) {
            return new ShareLinkParams();
        }

        // getQueryParameters returns decoded values, removing the outer encoding layer so
        // decodeReferrer sees the inner & and = separators; only the first referrer value is used.
        List<String> params = originUri.getQueryParameters("referrer");
        if (params == null || params.size() == 0) {
            return new ShareLinkParams();
        }
        ShareLinkParams shareLinkParams = decodeReferrer(params.get(0));

        Uri uri1 = Uri.parse(uri);
        List<String> path = uri1.getPathSegments();
        // Matches the layout buildPenetrateUrl writes: "/api/rest/report/sampleapp/penetrate" has
        // five segments and the fourth, "sampleapp", becomes the app name.
        if (path.size() == 5) {
            shareLinkParams.appName = path.get(3);
        }

        // Rebuilt from scheme and host only, so any port or path in the link is dropped.
        shareLinkParams.domain = originUri.getScheme() + "://" + originUri.getHost();

        return shareLinkParams;
    }

    public static ShareLinkParams decodeReferrer(String rawReferral) {
        if (TextUtils.isEmpty(rawReferral)) {
            return new ShareLinkParams();
        }

        String[] params = rawReferral.split("&");
        if (params == null || params.length == 0) {
            return new ShareLinkParams();
        }
        ShareLinkParams shareLinkParams = new ShareLinkParams();
        boolean mediaSource = false;
        boolean campaign = false;
        for (String param : params) {
            // Each value is decoded here, undoing the inner encoding from encodeReferrer.
            String[] values = param.split("=");
            // A pair with no value, such as "ad=", or with "=" inside the value splits into a part
            // count other than two and is skipped; unknown keys are ignored and a repeated key
            // keeps its last value.
            if (values.length == 2) {
                if (values[0].equals("mediaSource")) {
                    try {
                        shareLinkParams.mediaSource = values[1] != null ? URLDecoder.decode(values[1], "UTF-8") : null;
                        if (!TextUtils.isEmpty(shareLinkParams.mediaSource)) {
                            mediaSource = true;
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                } else if (values[0].equals("campaign")) {
                    try {
                        shareLinkParams.campaign = values[1] != null ? URLDecoder.decode(values[1], "UTF-8") : null;
                        if (!TextUtils.isEmpty(shareLinkParams.campaign)) {
                            campaign = true;
                        }
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                } else if (values[0].equals("adset")) {
                    try {
                        shareLinkParams.adset = values[1] != null ? URLDecoder.decode(values[1], "UTF-8") : null;
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                } else if (values[0].equals("ad")) {
                    try {
                        shareLinkParams.ad = values[1] != null ? URLDecoder.decode(values[1], "UTF-8") : null;
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                } else if (values[0].equals("extra")) {
                    try {
                        shareLinkParams.extra = values[1] != null ? URLDecoder.decode(values[1], "UTF-8") : null;
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // Both mediaSource and campaign must be non-empty; otherwise everything parsed, including
        // adset, is discarded and an empty object with isShareModel unset is returned.
        if(mediaSource && campaign) {
            shareLinkParams.isShareModel = true;
        } else {
            return new ShareLinkParams();
        }
        return shareLinkParams;
    }
}

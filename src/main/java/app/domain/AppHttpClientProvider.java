package app.domain;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.platform.httpcore.DordeNoDomain;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.httpcore.provider.HttpClientProvider;
import com.dordeno.mobile.platform.httpcore.provider.RequestParams;
import com.dordeno.mobile.platform.route.RouteManager;
import com.velmetix.egm_home.R;

import java.util.Locale;

import app.storage.KvStore;
import locale.LocaleProvider;

/**
 * The app's HttpClientProvider and the templates' LocaleProvider. Every request goes to the server domain setting,
 * with the device id, country and language the app holds (it has no product id or user token of its own in the
 * build), read when the request is made: KvStore "server_domain", else the string resource server_domain (empty: no domain,
 * so the call fails as a failed call). The HTTP core's app key is the setting "http_app_key" (resource http_app_key).
 */
public class AppHttpClientProvider implements HttpClientProvider, LocaleProvider {

    public static final String KEY_SERVER_DOMAIN = "server_domain";
    public static final String KEY_APP_KEY = "http_app_key";

    public static String setting(Context context, String key, int defaultRes) {
        return KvStore.getString(key, context.getString(defaultRes));
    }

    public static String serverDomain() {
        return setting(DordeNoHttpCore.getHttpContext(), KEY_SERVER_DOMAIN, R.string.server_domain);
    }

    @Override
    public RequestParams getRequestParams(String url) {
        RequestParams params = new RequestParams();
        String domain = serverDomain();
        params.domain = TextUtils.isEmpty(domain) ? null : new DordeNoDomain(domain);
        params.deviceId = DeviceInfoHelper.getDeviceId();
        params.countryCode = getCountryCode();
        params.language = getLanguageCode();
        return params;
    }

    @Override
    public String getCountryCode() {
        return RouteManager.getInstance().getCountryManager().getCountryCode();
    }

    @Override
    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}

/*
 * Sends a JSON payload to the push token-report endpoint through a service instance from the HTTP
 * core, and returns the call as an Observable.
 */
package push;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;

import io.reactivex.Observable;

import org.json.JSONObject;

import io.reactivex.functions.Predicate;

public class TokenReportApi {
    public static Observable<PushClientResponse> reportToken(@NonNull JSONObject content) {
        new StringBuilder().append("MCenterApiProxy->reportToken->content=").append(content.toString());
        try {
            PushApi pushApi = DordeNoHttpCore.getServiceInstance(PushApi.class, PushApi.REPORT_TOKEN_PATH);
            Observable<PushClientResponse> observable = pushApi
                    .reportToken(PostParamsBuilder.buildRequestBody(PushApi.REPORT_TOKEN_PATH, content))
                    .retry(new Predicate<Throwable>() {
                        @Override
                        public boolean test(Throwable throwable) {
                            return false;
                        }
                    });
            return observable;
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        }
    }
}

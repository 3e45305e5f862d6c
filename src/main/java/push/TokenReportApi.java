package push;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;

import l10.z_2;

import org.json.JSONObject;

import t10.r_2;

/**
 * Wraps the push token report call and turns a setup failure into an error stream instead of a
 * thrown exception.
 */
public class TokenReportApi {
    public static z_2<PushClientResponse> reportToken(@NonNull JSONObject content) {
        new StringBuilder().append("MCenterApiProxy->reportToken->content=").append(content.toString());
        try {
            PushApi pushApi = DordeNoHttpCore.getServiceInstance(PushApi.class, PushApi.REPORT_TOKEN_PATH);
            z_2<PushClientResponse> observable = pushApi
                    .reportToken(PostParamsBuilder.buildRequestBody(PushApi.REPORT_TOKEN_PATH, content))
                    .Q4(new r_2<Throwable>() {
                        @Override
                        public boolean a(Throwable throwable) {
                            return false;
                        }
                    });
            return observable;
        } catch (Exception e) {
            e.getMessage();
            return z_2.f2(e);
        }
    }
}

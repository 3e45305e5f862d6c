package push;

import com.dordeno.mobile.platform.mcenter.model.PushClientResponse;

import d70.o_2;

import e40.i0_2;

import l10.z_2;

public interface PushApi {
    /**
     * Shared with TokenReportApi, which passes it both as the service key and when building the
     * request body.
     */
    String REPORT_TOKEN_PATH = "api/rest/mc/push/reportToken/v2";

    @o_2(REPORT_TOKEN_PATH)
    z_2<PushClientResponse> reportToken(@d70.a_2 i0_2 body);
}

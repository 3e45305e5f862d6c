package api.oss;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import d70.o_2;

import e40.i0_2;

import l10.z_2;

public interface OssApiService {

    /**
     * Relative to the base url of the service instance.
     */
    String UPLOAD_PATH = "api/rest/oss/base/upload";

    @o_2(UPLOAD_PATH)
    z_2<OSSUploadResponse> upload(
            @d70.a_2 i0_2 body);
}

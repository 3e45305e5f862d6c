/*
 * Maps any of three platform make-responses into one flat result holding the business id, task id,
 * engine code and engine message. toCloudMakeResponse chooses a branch by the runtime type of the
 * response, then copies those four fields from its data payload. Callers get one shape whichever
 * cloud backend answered.
 */
package com.dordeno.mobile.engine.composite.model;

import androidx.annotation.Keep;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.VideoEnhanceMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class CloudMakeResponse {
    public String businessId;

    public String taskId;

    public String engineCode;

    public String engineMessage;

    /**
     * Returns null only when response is null. A non-null response of an unlisted type, or one
     * whose data is null, still yields an object whose fields are all null. Callers therefore need
     * to check the fields, not only the return value.
     */
    public static <T extends BaseResponse> CloudMakeResponse toCloudMakeResponse(T response) {
        CloudMakeResponse makeResponse = null;
        if (response != null) {
            makeResponse = new CloudMakeResponse();
            // The first matching instanceof branch wins. All three branches copy the same four
            // fields, so a new response type needs its own branch or it falls through to an
            // all-null result.
            if (response instanceof CloudCompositeMakeResponse) {
                CloudCompositeMakeResponse data = (CloudCompositeMakeResponse) response;
                if (data.data != null) {
                    makeResponse.businessId = data.data.businessId;
                    makeResponse.taskId = data.data.taskId;
                    makeResponse.engineCode = data.data.engineCode;
                    makeResponse.engineMessage = data.data.engineMessage;
                }
            } else if (response instanceof TencentCompositeMakeResponse) {
                TencentCompositeMakeResponse data = (TencentCompositeMakeResponse) response;
                if (data.data != null) {
                    makeResponse.businessId = data.data.businessId;
                    makeResponse.taskId = data.data.taskId;
                    makeResponse.engineCode = data.data.engineCode;
                    makeResponse.engineMessage = data.data.engineMessage;
                }
            } else if (response instanceof VideoEnhanceMakeResponse) {
                VideoEnhanceMakeResponse data = (VideoEnhanceMakeResponse) response;
                if (data.data != null) {
                    makeResponse.businessId = data.data.businessId;
                    makeResponse.taskId = data.data.taskId;
                    makeResponse.engineCode = data.data.engineCode;
                    makeResponse.engineMessage = data.data.engineMessage;
                }
            }
        }
        return makeResponse;
    }

}

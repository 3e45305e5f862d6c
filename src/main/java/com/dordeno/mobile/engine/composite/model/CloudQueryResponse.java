/*
 * Maps four platform query-response types into one flat result with ids, output file and cover
 * URLs, duration, an extra event result, and engine code and message. toCloudQueryResponse chooses
 * a branch by runtime type, and each branch fills only the fields its source carries. Fields a
 * source lacks stay null.
 */
package com.dordeno.mobile.engine.composite.model;

import androidx.annotation.Keep;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeStatusResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class CloudQueryResponse {
    public String businessId;

    public String taskId;

    public String fileUrl;

    public String coverImageUrl;

    /**
     * Held as a String, exactly as the source responses provide it; no parsing happens here.
     */
    public String duration;

    public String extraEventResult;

    public String engineCode;

    public String engineMessage;

    /**
     * Returns null only for a null response. Any other input gives a non-null object, with every
     * field null when the type is unlisted or its data is null.
     */
    public static <T extends BaseResponse> CloudQueryResponse toCloudQueryResponse(T response) {
        CloudQueryResponse queryResponse = null;
        if (response != null) {
            queryResponse = new CloudQueryResponse();
            if (response instanceof CloudCompositeQueryResponse) {
                CloudCompositeQueryResponse data = (CloudCompositeQueryResponse) response;
                if (data.data != null) {
                    queryResponse.businessId = data.data.businessId;
                    queryResponse.taskId = data.data.taskId;
                    queryResponse.fileUrl = data.data.fileUrl;
                    queryResponse.coverImageUrl = data.data.coverImageUrl;
                    queryResponse.duration = data.data.duration;
                    queryResponse.engineCode = data.data.engineCode;
                    queryResponse.engineMessage = data.data.engineMessage;
                    queryResponse.extraEventResult = data.data.extraEventResult;
                }
            } else if (response instanceof TencentCompositeQueryResponse) {
                TencentCompositeQueryResponse data = (TencentCompositeQueryResponse) response;
                if (data.data != null) {
                    queryResponse.businessId = data.data.requestId;
                    queryResponse.taskId = data.data.requestId;
                    queryResponse.engineCode = data.data.engineCode;
                    queryResponse.engineMessage = data.data.engineMessage;
                    if (data.data.videoFaceFusionOutput != null) {
                        queryResponse.fileUrl = data.data.videoFaceFusionOutput.videoUrl;
                    }
                }
            } else if (response instanceof SimpleCloudCompositeResponse) {
                SimpleCloudCompositeResponse data = (SimpleCloudCompositeResponse) response;
                if (data.data != null) {
                    queryResponse.fileUrl = data.data.url;
                    queryResponse.coverImageUrl = data.data.coverImageUrl;
                    queryResponse.duration = data.data.duration;
                    queryResponse.extraEventResult = data.data.extraEventResult;
                }
            } else if (response instanceof SimpleCloudCompositeStatusResponse) {
                SimpleCloudCompositeStatusResponse data = (SimpleCloudCompositeStatusResponse) response;
                if (data.data != null) {
                    queryResponse.fileUrl = data.data.fileUrl;
                    queryResponse.coverImageUrl = data.data.coverImageUrl;
                    queryResponse.duration = data.data.duration;
                    queryResponse.extraEventResult = data.data.extraEventResult;
                    queryResponse.engineCode = data.data.engineCode;
                    queryResponse.engineMessage = data.data.engineMessage;
                }
            }
        }
        return queryResponse;
    }

}

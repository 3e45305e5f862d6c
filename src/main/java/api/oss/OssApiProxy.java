/*
 * Posts a JSON parameter object to the upload path through a service from the shared HTTP core,
 * and returns the upload response as an Observable that subscribes on the IO scheduler.
 */
package api.oss;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;
import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import io.reactivex.Observable;

import org.json.JSONObject;

/**
 * 获取oss信息，用于上传
 */
public class OssApiProxy {

    public static Observable<OSSUploadResponse> getOssToken(@NonNull JSONObject paramsObj) {
        new StringBuilder().append("OSSApiProxy->getOSSToken->content=").append(paramsObj.toString());
        try {
            return DordeNoHttpCore.getServiceInstance(OssApiService.class,
                    OssApiService.UPLOAD_PATH)
                    .upload(PostParamsBuilder.buildRequestBody(OssApiService.UPLOAD_PATH, paramsObj)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            // A failure while getting the service or building the body reaches the subscriber as
            // an error, not as a thrown exception.
            return Observable.error(e);
        }
    }
}

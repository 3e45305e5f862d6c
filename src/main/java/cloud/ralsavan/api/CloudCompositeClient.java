/*
 * Turns each call into one POST on a service instance fetched with CloudCompositeService and that
 * endpoint's path. Typed request objects are serialized with Gson and reparsed into a JSONObject,
 * while plain arguments are put into a new JSONObject by hand. The body is logged, wrapped by
 * PostParamsBuilder.buildRequestBody for the same path, and passed to the matching service method.
 * An exception raised while the body and service are put together is logged and returned as an
 * error Observable, so callers see it through onError rather than as a throw. Failures of the
 * request itself also surface through the returned Observable.
 */
package cloud.ralsavan.api;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryListResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.LocalCloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeStatusResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.VideoEnhanceMakeRequest;
import com.dordeno.mobile.platform.cloudcomposite.model.VideoEnhanceMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.mobile.platform.httpcore.PostParamsBuilder;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import androidx.annotation.Nullable;

import app.httpcore.HttpCoreLogger;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Static wrappers that build a JSON body, log it and return a cold Observable subscribed on
 * Schedulers.io(); nothing is sent until someone subscribes.
 */
public class CloudCompositeClient {
    /**
     * Short prefix that starts every log message, as in c->api/rest/cfc/file/make->content={...}.
     */
    public static final String TAG = "c";

    public static Observable<CloudCompositeMakeResponse> makeFile(@NonNull CloudCompositeMakeRequest params) {
        try {
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            // The whole body is logged, so every request field ends up in the info log.
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_MAKE + "->content=" + content);

            // The service instance is looked up by path, so each endpoint can be given its own
            // configuration by DordeNoHttpCore.
            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_FILE_MAKE)
                    .makeFile(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_FILE_MAKE, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // Only failures during assembly land here, such as a JSONException from the reparse or
            // an exception thrown by getServiceInstance or buildRequestBody. Wrapping them in
            // Observable.error keeps the cold contract, so the subscriber gets the error instead
            // of the caller.
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_MAKE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same request type and steps as makeFile, sent to PATH_PRE_MAKE and returning the same
     * CloudCompositeMakeResponse.
     */
    public static Observable<CloudCompositeMakeResponse> makePreMake(@NonNull CloudCompositeMakeRequest params) {
        try {
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_PRE_MAKE + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_PRE_MAKE)
                    .makePreMake(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_PRE_MAKE, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_PRE_MAKE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * A null params value is serialized by Gson as the literal string "null", which JSONObject
     * then rejects; the caller receives that rejection as an error Observable.
     */
    public static Observable<SimpleCloudCompositeResponse> makeSimpleSync(@Nullable SimpleCloudCompositeMakeRequest params) {
        try {
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_MAKE_SYNC + "->content=" + content);

            // The sync and async simple makes take the same request type, but only this one
            // returns SimpleCloudCompositeResponse.
            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_SIMPLE_MAKE_SYNC)
                    .makeSimpleSync(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_SIMPLE_MAKE_SYNC, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_MAKE_SYNC + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Takes the same request as makeSimpleSync but returns CloudCompositeMakeResponse; a null
     * request again ends as an error Observable.
     */
    public static Observable<CloudCompositeMakeResponse> makeSimpleAsync(@Nullable SimpleCloudCompositeMakeRequest params) {
        try {
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_MAKE_ASYNC + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_SIMPLE_MAKE_ASYNC)
                    .makeSimpleAsync(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_SIMPLE_MAKE_ASYNC, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_MAKE_ASYNC + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * This is one of four query calls, with querySimpleAsyncResult, queryFileResult and
     * queryPreMakeResult, that send the same two-key body and differ only in path and response
     * type. For example, businessId "b1" with isLast true sends businessId "b1" and lastQuery
     * true.
     */
    public static Observable<SimpleCloudCompositeStatusResponse> querySimpleAsyncStatus(String businessId, boolean isLast) {
        try {
            JSONObject content = new JSONObject();
            // A null businessId removes the key, since JSONObject.put drops the mapping when given
            // null; the request is still sent without it.
            content.put("businessId", businessId);
            // isLast goes out under the key lastQuery as a JSON boolean.
            content.put("lastQuery", isLast);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_STATUS + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_SIMPLE_STATUS)
                    .querySimpleAsyncStatus(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_SIMPLE_STATUS, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_STATUS + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same body as querySimpleAsyncStatus, but the reply is a CloudCompositeQueryResponse, the
     * type that queryFileResult also returns.
     */
    public static Observable<CloudCompositeQueryResponse> querySimpleAsyncResult(String businessId, boolean isLast) {
        try {
            JSONObject content = new JSONObject();
            content.put("businessId", businessId);
            content.put("lastQuery", isLast);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_QUERY_RESULT + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_SIMPLE_QUERY_RESULT)
                    .querySimpleAsyncResult(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_SIMPLE_QUERY_RESULT, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_SIMPLE_QUERY_RESULT + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same businessId and lastQuery body as the simple queries, sent to the file query path.
     */
    public static Observable<CloudCompositeQueryResponse> queryFileResult(String businessId, boolean isLast) {
        try {
            JSONObject content = new JSONObject();
            content.put("businessId", businessId);
            content.put("lastQuery", isLast);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_QUERY_RESULT + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_FILE_QUERY_RESULT)
                    .queryFileResult(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_FILE_QUERY_RESULT, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_QUERY_RESULT + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The only query call typed as LocalCloudCompositeQueryResponse; its body matches the other
     * businessId queries.
     */
    public static Observable<LocalCloudCompositeQueryResponse> queryPreMakeResult(String businessId, boolean isLast) {
        try {
            JSONObject content = new JSONObject();
            content.put("businessId", businessId);
            content.put("lastQuery", isLast);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_PRE_QUERY_RESULT + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_PRE_QUERY_RESULT)
                    .queryPreMakeResult(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_PRE_QUERY_RESULT, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_PRE_QUERY_RESULT + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Paging values go out unchecked. For example, queryFileList(20, 1, 2) sends pageSize 20,
     * pageIndex 1 and fileType 2 as JSON numbers, and zero or negative values are passed through
     * as they are.
     */
    public static Observable<CloudCompositeQueryListResponse> queryFileList(int pageSize, int pageIndex, int fileType) {
        try {
            JSONObject content = new JSONObject();
            content.put("pageSize", pageSize);
            content.put("pageIndex", pageIndex);
            content.put("fileType", fileType);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_QUERY_LIST + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_FILE_QUERY_LIST)
                    .queryFileList(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_FILE_QUERY_LIST, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_QUERY_LIST + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The reply is parsed straight into the nested CloudCompositeQueryListResponse.Data type
     * rather than into the list response.
     */
    public static Observable<CloudCompositeQueryListResponse.Data> queryFileDetail(String fileId) {
        try {
            JSONObject content = new JSONObject();
            content.put("fileId", fileId);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_QUERY_DETAIL + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_FILE_QUERY_DETAIL)
                    .queryFileDetail(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_FILE_QUERY_DETAIL, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_FILE_QUERY_DETAIL + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The body carries only fileId; a null fileId removes that key, and the request is still sent.
     */
    public static Observable<BaseResponse> deleteFile(String fileId) {
        try {
            JSONObject content = new JSONObject();
            content.put("fileId", fileId);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_DELETE + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_DELETE)
                    .deleteFile(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_DELETE, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_DELETE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Sends fileId and title in one body; a null in either argument removes its key instead of
     * failing.
     */
    public static Observable<BaseResponse> updateTitle(String fileId, String title) {
        try {
            JSONObject content = new JSONObject();
            content.put("fileId", fileId);
            content.put("title", title);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_UPDATE_TITLE + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_UPDATE_TITLE)
                    .updateTitle(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_UPDATE_TITLE, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_UPDATE_TITLE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<TencentCompositeMakeResponse> makeTencentOut(@NonNull TencentCompositeMakeRequest params) {
        try {
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_OUT_MAKE + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_OUT_MAKE)
                    .makeTencentOut(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_OUT_MAKE, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_OUT_MAKE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * As with the other Gson-based calls, passing null params ends in an error Observable instead
     * of a thrown exception.
     */
    public static Observable<TencentCompositeQueryResponse> queryTencentOutResult(@Nullable TencentCompositeQueryRequest params) {
        try {
            // Here the query is a Gson model, unlike the businessId queries, which build their
            // body by hand.
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_OUT_QUERY_RESULT + "->content=" + content);

            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_OUT_QUERY_RESULT)
                    .queryTencentOutResult(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_OUT_QUERY_RESULT, content)).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_OUT_QUERY_RESULT + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Catches Throwable rather than Exception, so errors such as OutOfMemoryError also become an
     * error Observable here.
     */
    public static Observable<VideoEnhanceMakeResponse> makeDevelop(@Nullable VideoEnhanceMakeRequest params) {
        try {
            String orgStr = new Gson().toJson(params);
            JSONObject content = new JSONObject(orgStr);
            HttpCoreLogger.logInfo("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_DEVELOP_MAKE + "->content=" + content);

            // Same assembly as the other Gson calls, sent to PATH_DEVELOP_MAKE with the video
            // enhance models.
            return DordeNoHttpCore.getServiceInstance(CloudCompositeService.class, CloudCompositeService.PATH_DEVELOP_MAKE)
                    .makeDevelop(PostParamsBuilder.buildRequestBody(CloudCompositeService.PATH_DEVELOP_MAKE, content)).subscribeOn(Schedulers.io());
        } catch (Throwable e) {
            // e.getMessage() can be null, and string concatenation then prints it as "null".
            HttpCoreLogger.logException("DordeNoHttpCore", TAG + "->" + CloudCompositeService.PATH_DEVELOP_MAKE + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }
}

/*
 * Declares the composite endpoints for Retrofit. Each method is a POST to one of the relative
 * paths defined here: the already-built RequestBody is sent as is, and the reply is converted into
 * the declared model and emitted through an RxJava Observable. CloudCompositeClient uses the same
 * constant to fetch the service instance and to build the body. Changing a path value therefore
 * changes the annotation, the lookup and the body together.
 */
package cloud.ralsavan.api;

import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryListResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.LocalCloudCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.SimpleCloudCompositeStatusResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.VideoEnhanceMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import retrofit2.http.POST;

import retrofit2.http.Body;

import okhttp3.RequestBody;

import io.reactivex.Observable;

public interface CloudCompositeService {
    /**
     * Paths are relative; the base host comes from DordeNoHttpCore, which is also given each path
     * when it builds a service instance.
     */
    String PATH_UPDATE_TITLE = "api/rest/cfc/file/updateTitle";
    String PATH_DELETE = "api/rest/cfc/file/delete";
    String PATH_FILE_MAKE = "api/rest/cfc/file/make";
    String PATH_FILE_QUERY_RESULT = "api/rest/cfc/file/queryResult";
    String PATH_FILE_QUERY_LIST = "api/rest/cfc/file/queryList";
    String PATH_FILE_QUERY_DETAIL = "api/rest/cfc/file/queryDetail";
    String PATH_OUT_MAKE = "api/rest/cfc/file/out/make";
    String PATH_OUT_QUERY_RESULT = "api/rest/cfc/file/out/queryResult";
    String PATH_DEVELOP_MAKE = "api/rest/cfc/file/develop/make";
    String PATH_PRE_MAKE = "api/rest/cfc/file/preMake/make";
    String PATH_PRE_QUERY_RESULT = "api/rest/cfc/file/preMake/queryResult";
    String PATH_SIMPLE_MAKE_SYNC = "api/rest/cfc/simple/make/sync";
    String PATH_SIMPLE_MAKE_ASYNC = "api/rest/cfc/simple/make/async";
    String PATH_SIMPLE_QUERY_RESULT = "api/rest/cfc/simple/make/async/queryResult";
    String PATH_SIMPLE_STATUS = "api/rest/cfc/simple/make/async/status";

    /**
     * Each body comes from PostParamsBuilder.buildRequestBody with the same path, so Retrofit
     * sends exactly what the client built. Update and delete reply with the plain BaseResponse.
     */
    @POST(PATH_UPDATE_TITLE)
    Observable<BaseResponse> updateTitle(@Body RequestBody body);

    @POST(PATH_DELETE)
    Observable<BaseResponse> deleteFile(@Body RequestBody body);

    /**
     * The reply is parsed into the nested Data type of the list response.
     */
    @POST(PATH_FILE_QUERY_DETAIL)
    Observable<CloudCompositeQueryListResponse.Data> queryFileDetail(@Body RequestBody body);

    @POST(PATH_FILE_QUERY_RESULT)
    Observable<CloudCompositeQueryResponse> queryFileResult(@Body RequestBody body);

    @POST(PATH_PRE_QUERY_RESULT)
    Observable<LocalCloudCompositeQueryResponse> queryPreMakeResult(@Body RequestBody body);

    @POST(PATH_FILE_QUERY_LIST)
    Observable<CloudCompositeQueryListResponse> queryFileList(@Body RequestBody body);

    @POST(PATH_OUT_QUERY_RESULT)
    Observable<TencentCompositeQueryResponse> queryTencentOutResult(@Body RequestBody body);

    @POST(PATH_FILE_MAKE)
    Observable<CloudCompositeMakeResponse> makeFile(@Body RequestBody body);

    /**
     * Shares CloudCompositeMakeResponse with makeFile and makePreMake, while the sync simple make
     * has its own response type.
     */
    @POST(PATH_SIMPLE_MAKE_ASYNC)
    Observable<CloudCompositeMakeResponse> makeSimpleAsync(@Body RequestBody body);

    @POST(PATH_PRE_MAKE)
    Observable<CloudCompositeMakeResponse> makePreMake(@Body RequestBody body);

    @POST(PATH_SIMPLE_MAKE_SYNC)
    Observable<SimpleCloudCompositeResponse> makeSimpleSync(@Body RequestBody body);

    @POST(PATH_OUT_MAKE)
    Observable<TencentCompositeMakeResponse> makeTencentOut(@Body RequestBody body);

    @POST(PATH_DEVELOP_MAKE)
    Observable<VideoEnhanceMakeResponse> makeDevelop(@Body RequestBody body);

    /**
     * Status and result polling for the async simple make use separate paths and separate response
     * types.
     */
    @POST(PATH_SIMPLE_STATUS)
    Observable<SimpleCloudCompositeStatusResponse> querySimpleAsyncStatus(@Body RequestBody body);

    @POST(PATH_SIMPLE_QUERY_RESULT)
    Observable<CloudCompositeQueryResponse> querySimpleAsyncResult(@Body RequestBody body);


}

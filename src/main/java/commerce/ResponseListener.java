package commerce;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * @Description: 请求的回调
 */
public interface ResponseListener {

    /**
     * @param response 相应的实体类
     */
    boolean onResponse(BaseResponse response);
}

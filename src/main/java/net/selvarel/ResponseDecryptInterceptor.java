/*
 * Decrypts response bodies that the server marks with "x-resp-format: encoding" and replaces them
 * with the plaintext as JSON; unmarked responses are returned as received.
 */
package net.selvarel;

import com.dordeno.mobile.platform.httpcore.HttpCoreUB;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * 响应解密拦截器
 */

public class ResponseDecryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        String reqFormat = response.header(AesGcmManager.RESPONSE_FORMAT_HEADER);
        if (!AesGcmManager.ENCODING_FORMAT.equals(reqFormat)) {
            return response;
        }

        String oldStr = "";
        try {
            ResponseBody body = response.body();
            if (body != null) {
                // string() consumes the body, so on any later failure a new body is rebuilt from
                // oldStr rather than read again.
                oldStr = body.string();

                //解密数据
                String newStr = AesGcmManager.getInstance(DordeNoHttpCore.getHttpContext()).decryptIfEnabled(oldStr);
                ResponseBody newBody = ResponseBody.create(MediaType.parse("application/json"), newStr);
                response = response.newBuilder().body(newBody).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpCoreUB.DEV_AES_API_Error(request.url(), "decrypt", oldStr, e);
            // If reading itself failed, oldStr is still empty and the rebuilt body is empty; the
            // original content type is kept either way.
            ResponseBody oldBody = response.body();
            MediaType oldType = oldBody != null ? oldBody.contentType() : null;
            response = response.newBuilder().body(ResponseBody.create(oldType, oldStr)).build();
        }

        return response;
    }
}

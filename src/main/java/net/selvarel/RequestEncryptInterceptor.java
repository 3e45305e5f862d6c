/*
 * Encrypts the bodies of POST requests marked with the "x-req-format: encoding" header before they
 * are sent. Requests that are not POST or lack that marker pass through untouched. When encryption
 * cannot be done because the config is incomplete, there is no body, or an exception occurs, the
 * request is sent in plain form without the marker header.
 */
package net.selvarel;

import app.httpcore.HttpCoreLogger;

import com.dordeno.mobile.platform.httpcore.HttpCoreUB;
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import java.io.IOException;

/**
 * 请求加密拦截器
 */

public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String reqFormat = request.header(AesGcmManager.REQUEST_FORMAT_HEADER);

        if (!"POST".equals(request.method()) || !AesGcmManager.ENCODING_FORMAT.equals(reqFormat)) {
            return chain.proceed(request);
        }

        if (AesGcmManager.getInstance(DordeNoHttpCore.getHttpContext()).isConfigIncomplete()) {
            HttpCoreUB.DEV_AES_API_Error(request.url(), "aesModel_Error", null);
            return chain.proceed(buildPlainRequest(chain));
        }

        RequestBody oldBody = request.body();
        if (oldBody == null) {
            return chain.proceed(buildPlainRequest(chain));
        }

        try {
            Buffer buffer = new Buffer();
            oldBody.writeTo(buffer);
            // Reads the whole body into memory as UTF-8 text; the encrypted body is then sent as
            // JSON regardless of its original content type.
            String oldBodyStr = buffer.readUtf8();

            buffer.close();

            HttpCoreLogger.logInfo("fxq", "oldBodyStr length = " + oldBodyStr.length());

            String newBodyStr = AesGcmManager.getInstance(DordeNoHttpCore.getHttpContext()).encryptIfEnabled(oldBodyStr);
            HttpCoreLogger.logInfo("fxq", "newBodyStr = " + newBodyStr);
            RequestBody newBody = RequestBody.create(MediaType.parse("application/json"), newBodyStr);
            // Content-Length is reset to the encrypted length, since the Base64 ciphertext is
            // longer than the original body.
            return chain.proceed(request.newBuilder().header("Content-Length", String.valueOf(newBody.contentLength())).method(request.method(), newBody).build());

        } catch (Exception e) {
            e.printStackTrace();
            HttpCoreUB.DEV_AES_API_Error(request.url(), "encrypt", e);
            return chain.proceed(buildPlainRequest(chain));
        }
    }

    public Request buildPlainRequest(Interceptor.Chain chain) {
        Request request = chain.request();
        // Keeps the method and the original body but drops the format marker header.
        Request.Builder builder = request.newBuilder().method(request.method(), request.body());
        builder.removeHeader(AesGcmManager.REQUEST_FORMAT_HEADER);
        return builder.build();
    }
}

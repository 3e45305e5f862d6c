/*
 * Retrofit converter factory that handles only String bodies. A String request body is sent as
 * text/plain, and a response body is read whole into a String. For any other type both methods
 * return null, which tells Retrofit to try the next registered factory.
 */
package net.velbefen;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class TextPlainConverterFactory extends Converter.Factory {
    public static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");

    public static MediaType textPlainType() {
        return TEXT_PLAIN_TYPE;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit
    ) {
        // Matches only the exact String type, so types such as List<String> fall through to null.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // The media type carries no charset, so OkHttp encodes the string as UTF-8.
                    return RequestBody.create(textPlainType(), value);
                }
            };
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, String> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it, using the charset
                    // from Content-Type or UTF-8 if none is given.
                    return value.string();
                }
            };
        }
        return null;
    }
}

/*
 * Lets Retrofit send and receive raw strings. When the type is String, it gives a response
 * converter that reads the whole body as text and a request converter that wraps the string in a
 * text/plain body. For any other type both methods return null, which makes Retrofit try the next
 * registered converter factory.
 */
package net.belvetro.api;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 
 *  String 转换器
 */
public class StringConverterFactory extends Converter.Factory {

    /**
     * This media type names no charset, so OkHttp encodes request strings as UTF-8 and adds that
     * charset to the content type.
     */
    public final static MediaType TEXT_PLAIN = MediaType.parse("text/plain");
    public static MediaType getTextPlain() {
        return TEXT_PLAIN;
    }

    @Override
    public Converter<ResponseBody, String> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if(String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    String tmp = value.string();
                    new StringBuilder().append("value = ").append(value.getClass().getName());
                    new StringBuilder().append("value = ").append(tmp);
                    return tmp;
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if(String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    return RequestBody.create(getTextPlain(), value);
                }
            };
        }

        return null;
    }
}

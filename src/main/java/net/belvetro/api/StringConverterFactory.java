package net.belvetro.api;

import a70.e_2;
import a70.m_2;

import e40.d0_2;
import e40.i0_2;
import e40.k0_2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 
 *  String 转换器
 */
public class StringConverterFactory extends e_2.a_2 {

    public final static d0_2 TEXT_PLAIN = d0_2.d("text/plain");
    public static d0_2 getTextPlain() {
        return TEXT_PLAIN;
    }

    @Override
    public e_2<k0_2, String> d(Type type, Annotation[] annotations, m_2 retrofit) {
        // Only String response types are handled; returning null lets other converter factories
        // handle other types.
        if(String.class.equals(type)) {
            return new e_2<k0_2, String>() {
                @Override
                public String a(k0_2 value) throws IOException {
                    // Reading the body as a string consumes it, so it can be read only once.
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
    public e_2<?, i0_2> c(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, m_2 retrofit) {
        // Only String request bodies are converted, sent as text/plain.
        if(String.class.equals(type)) {
            return new e_2<String, i0_2>() {
                @Override
                public i0_2 a(String value) throws IOException {
                    return i0_2.create(getTextPlain(), value);
                }
            };
        }

        return null;
    }
}

package callback.listener;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Single-method conversion from F to T. ConverterFactory below supplies instances.
 */
public interface Converter<F, T> {
    /**
     * Converts the value of type {@code F} to {@code T}.
     *
     * @throws IOException if unable to convert
     */
    T convert(F value) throws IOException;

    /**
     * Supplies {@link Converter} instances and object (de)serialization;
     * every method returns null unless overridden.
     */
    abstract class ConverterFactory {

        /**
         * Serialize the given object into string.
         */
        public String serialize(Object obj) {
            // Returns null, not an empty string, when not overridden, so callers must check for
            // it.
            return null;
        }

        /**
         * Serialize the given object into  HashMap.
         */
        public HashMap<String, String> toMap(Object obj) {
            // Returns null rather than an empty map unless overridden.
            return null;
        }


        /**
         * Parses the given string into an object of the given type.
         */
        public java.lang.Object parse(String value, Type valueType) {
            // A null here cannot be told apart from a parse that yields null.
            return null;
        }

        /**
         * Returns a {@link Converter} producing a {@link RequestBody} for the given
         * type, or null if the type cannot be handled by this factory.
         */
        public Converter<?, RequestBody> responseBodyConverter(Type type) {
            return null;
        }

        /**
         * Returns a {@link Converter} reading a {@link ResponseBody} into the given
         * type, or null if the type cannot be handled by this factory.
         */
        public Converter<ResponseBody, ?> requestBodyConverter(Type type) {
            return null;
        }


    }
}

/*
 * Contract that DeviceUserBehaviour sends events to. reportEvent gets an event name plus string
 * key/value pairs, and setLogLevel takes a numeric level.
 */
package app.device2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

public interface EventReporter {

    void reportEvent(String event, HashMap<String, String> map);

    void setLogLevel(int logLevel);

    /**
     * Kept only in source, so the annotation and its flags are gone at runtime.
     */
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportFlag {
        int FLAG_FIELD = 0x0001;
        int FLAG_PARAMETER = 0x0002;
    }
}

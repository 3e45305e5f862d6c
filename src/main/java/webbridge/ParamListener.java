/*
 * Delivers a header key together with its string key-value pairs.
 */
package webbridge;

import java.util.HashMap;

public interface ParamListener {
    void onHeaders(String headerKey, HashMap<String, String> keyValues);
}

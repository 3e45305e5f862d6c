/*
 * Delivers a method name along with its string parameters as a map.
 */
package webbridge;

import java.util.HashMap;

public interface ParamCallback {
    void onParams(String methodName, HashMap<String, String> params);
}

/*
 * Supplies a map of string parameters for a given URL.
 */
package app.net.params;

import java.util.Map;

public interface ParamProvider {
    public Map<String, String> getParams(String url);
}

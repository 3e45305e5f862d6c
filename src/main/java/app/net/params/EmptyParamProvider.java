/*
 * Returns a new, empty, modifiable map for every URL, ignoring the URL.
 */
package app.net.params;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamProvider implements ParamProvider {
    @Override
    public Map<String, String> getParams(String url) {
        return new HashMap<>();
    }
}

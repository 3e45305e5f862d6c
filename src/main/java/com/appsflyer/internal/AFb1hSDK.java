/*
 * Holds two string-keyed maps, one final and one reassignable, both starting empty.
 */
package com.appsflyer.internal;

import java.util.HashMap;
import java.util.Map;

public final class AFb1hSDK {
    public final Map<String, Object> AFInAppEventParameterName = new HashMap<>();
    public Map<String, Object> AFInAppEventType = new HashMap<>();
}

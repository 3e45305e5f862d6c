/*
 * Lazily created process-wide wrapper around a named preference store that keeps the time of the
 * last route update as a long. getInstance uses double-checked locking on the volatile instance
 * field, so only one store is built even when threads race on first use.
 */
package app.route3;

import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore;

import app.prefs.PrefsFactory;
import app.prefs.PreferenceStore;

public class RoutePreferences {
  public static volatile RoutePreferences instance;

  public static final String PREFS_NAME = "DordeNoRoute";
  public static final String KEY_LAST_UPDATE_TIME = "key_last_update_time";
  public PreferenceStore prefs;

  public RoutePreferences() {
    prefs = PrefsFactory.createPrefs(DordeNoHttpCore.getHttpContext(), PREFS_NAME);
  }

  public static RoutePreferences getInstance() {
    if (null == instance) {
      synchronized (RoutePreferences.class) {
        if (null == instance) {
          instance = new RoutePreferences();
        }
      }
    }
    return instance;
  }

  public long getLastUpdateTime() {
    // Returns 0 when no value has been saved yet.
    return prefs.getLong(KEY_LAST_UPDATE_TIME, 0L);
  }

  public void setLastUpdateTime(long lastUpdateTime) {
    prefs.putLong3(KEY_LAST_UPDATE_TIME, lastUpdateTime);
  }
}

/*
 * Holds the app context and lazily creates the named preference store from it. setAppContext must
 * run first; until then, getLogger returns null and retries on the next call.
 */
package app.push2;

import android.content.Context;

import app.prefs.PrefsFactory;
import app.prefs.PreferenceStore;

public class PushSupport {
   public static PreferenceStore logger;
   public static String loggerName = "viva_push";
   public static Context appContext;

   public static PreferenceStore getLogger() {
      if (logger == null) {
         if (appContext != null) {
            logger = PrefsFactory.createPrefs(appContext, loggerName);
         }
      }
      return logger;
   }

   public static void setAppContext(Context context) {
      appContext = context;
   }



}

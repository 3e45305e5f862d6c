/*
 * Returns the current configuration locale as a string, trimmed to its language and country.
 */
package app.media3;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtil {
  public static String getLocale(Context context){
    return getLocaleTag(context);
  }

  public static String getLocaleTag(Context context){
    Configuration configuration = context.getResources().getConfiguration();
    Locale locale = configuration.locale;
    if(locale == null){
      locale = Locale.getDefault();
    }
     // Locale.toString joins parts with underscores. With three or more parts only the first two
     // are kept, so de_DE_POSIX becomes de_DE, while en_US and en pass unchanged.
     String localeString = locale.toString();
    String[] tmp = localeString.split("_");
     if(tmp.length >2){
       return tmp[0]+"_"+tmp[1];
     }
     return localeString;
  }
}

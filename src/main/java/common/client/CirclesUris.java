/*
 * Holds a fixed web base Uri and a second Uri that appends the path segments circles and find to
 * it.
 */
package common.client;

import android.net.Uri;

public final class CirclesUris {

  public static final Uri BASE_URI = Uri.parse("https://plus.google.com/");

  public static final Uri FIND_CIRCLES_URI = BASE_URI.buildUpon().appendPath("circles").appendPath("find").build();
}

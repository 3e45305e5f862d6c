/*
 * Offers two static helpers meant to be used together: isResourceUri tests the scheme, then
 * getResourceId resolves the path.
 */
package events;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.List;

/**
 * Reads android.resource:// image addresses: android.resource://package/id or
 * android.resource://package/type/name.
 */
public final class ResourceUriHelper {

    private ResourceUriHelper() {
    }

    public static boolean isResourceUri(Context context, String uri) {
        return uri != null && uri.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE + "://");
    }

    /** The resource id the address names, or 0 when it names none. */
    public static int getResourceId(Context context, String uri) {
        Uri parsed = Uri.parse(uri);
        List<String> segments = parsed.getPathSegments();
        if (segments.size() == 1) {
            try {
                return Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        if (segments.size() == 2) {
            // Two segments are a type and then a name, looked up in the package named by the
            // authority; getIdentifier returns 0 when nothing matches.
            return context.getResources().getIdentifier(segments.get(1), segments.get(0), parsed.getAuthority());
        }
        // Any other number of segments names no resource.
        return 0;
    }
}

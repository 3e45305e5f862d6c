/*
 * A named purchase channel that reports whether it can be used in a given Context.
 */
package iap;

import android.content.Context;

public interface Channel {

    String getChannelName();

    boolean isAvailable(Context context);
}

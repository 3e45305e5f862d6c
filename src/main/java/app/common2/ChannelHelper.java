/*
 * Returns the channel string read once through VasDolly's ChannelReaderUtil.getChannelByV2 and
 * cached in a static field; a null result is not cached, so the next call reads again.
 */
package app.common2;

import android.content.Context;

import com.tencent.vasdolly.helper.ChannelReaderUtil;

public class ChannelHelper {
    public static String cachedChannel;

    public static String getChannel(Context context) {
        if (cachedChannel == null) {
            cachedChannel = ChannelReaderUtil.getChannelByV2(context);
        }
        return cachedChannel;
    }

}

/*
 * An immutable pair; the name is a resource id, so its text follows the app's locale when it is
 * resolved.
 */
package app.push;

import androidx.annotation.StringRes;

/**
 * A push channel: its code and the string resource of its name.
 */
public class PushChannelInfo {
    public final String code;
    @StringRes
    public final int nameResId;

    public PushChannelInfo(String code, @StringRes int nameResId) {
        this.code = code;
        this.nameResId = nameResId;
    }
}

/*
 * Argument check that returns a string unchanged if it has content and otherwise throws
 * IllegalArgumentException.
 */
package app.media3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class Preconditions
{

    public static String requireNonEmpty( @NonNull String param )
    {
        // Passing a null message makes the two-argument form throw without a message.
        return requireNonEmpty( param, null );
    }


    public static String requireNonEmpty( @NonNull String param, @NonNull String message )
    {
        // TextUtils.isEmpty is true for both null and a zero-length string.
        if ( TextUtils.isEmpty( param ) )
        {
            if ( TextUtils.isEmpty( message ) )
            {
                throw new IllegalArgumentException();
            }
            else
            {
                throw new IllegalArgumentException( message );
            }
        }
        return param;
    }

}

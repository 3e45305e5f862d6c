/*
 * Maps a type code to a VideoPlayer. create() fills in buffer bounds of 15000 and 50000 and then
 * calls createPlayer.
 */
package app.player2;

import android.content.Context;

/**
 * Creates players
 */
public class PlayerFactory {

    public static final int TYPE_MEDIA_PLAYER = 1;
    public static final int TYPE_EXO_PLAYER = 2;

    public static VideoPlayer create(int type, Context context, int reqWidth, int reqHeight) {
        return createPlayer(type, context, 15000, 50000, reqWidth, reqHeight);
    }

    /**
     * Only ExoVideoPlayer receives the context, buffer bounds and requested size. MediaPlayerImpl
     * takes no arguments, and any other type throws RuntimeException.
     */
    public static VideoPlayer createPlayer(int type, Context context, int minBuffer, int maxBuffer, final int reqWidth, int reqHeight) {
        if (type == TYPE_MEDIA_PLAYER) {
            return new MediaPlayerImpl();
        } else if (type == TYPE_EXO_PLAYER) {
            return new ExoVideoPlayer(context, minBuffer, maxBuffer, reqWidth, reqHeight);
        }

        throw new RuntimeException("Invalid Type!");
    }


}

/*
 * Two static helpers. readMetaData reads one value from the app's manifest meta-data as text,
 * falling back to a default. pauseOtherMusic sends a pause command broadcast on the music service
 * command action, then requests transient audio focus for the music stream.
 */
package app.player3;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;

public class MusicController {
    public final static String COMMAND_PAUSE = "pause";
    // 停止其他音乐播放的广播
    public final static String ACTION_MUSIC_COMMAND = "com.android.music.musicservicecommand";
    public final static String EXTRA_COMMAND = "command";

    public static String readMetaData(Context context, String key, String defVal) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info = null;
        // defVal is returned when the package lookup throws, when there is no meta-data bundle, or
        // when the key is missing. Any other value is turned into text with String.valueOf, so an
        // integer 19 becomes "19".
        String result = defVal;
        try {
            info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    Object val = metaData.get(key);
                    if (val != null) {
                        result = String.valueOf(val);
                    }
                }
            }
        } catch (Exception e) {
            // Nothing to do
        }
        return result;
    }

    public static void pauseOtherMusic(Context context) {
        if (context != null) {
            Intent intent = new Intent(ACTION_MUSIC_COMMAND);
            intent.putExtra(EXTRA_COMMAND, COMMAND_PAUSE);
            context.sendBroadcast(intent);
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                try {
                    // With a null listener this code is never told when focus changes or is lost;
                    // a failure here is only printed.
                    am.requestAudioFocus(null,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

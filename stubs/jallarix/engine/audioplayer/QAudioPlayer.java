/*
 * Init stores the duration in slot 2 of a new QPlayerState and the stopped status in slot 0. Play,
 * pause and stop only rewrite slot 0, and seekTo clamps slot 1 between 0 and that duration. All
 * five calls, and refreshStream, return 2 before Init or after UnInit.
 */
package jallarix.engine.audioplayer;

import java.util.HashMap;
import java.util.Map;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.player.QPlayerState;

/** Stand-in for the absent video engine SDK audio player (device audio output): keeps the stream's range, position and state; no sound is played. */
public class QAudioPlayer {
    private static final int STATUS_PLAYING = 2;
    private static final int STATUS_PAUSED = 3;
    private static final int STATUS_STOPPED = 4;

    private final Map<Integer, Object> props = new HashMap<>();
    private QPlayerState state;
    private int volume = 100;

    /** Opens a file for playback; the duration is the range's length, or the file's when the range is open (-1). */
    public int Init(QEngine engine, String filePath, QRange range, IQSessionStateListener listener) {
        if (filePath == null) {
            return 2;
        }
        int duration = range != null && range.get(1) >= 0 ? range.get(1) : 0;
        if (duration == 0) {
            QVideoInfo info = QUtils.getVideoInfo(engine, filePath);
            duration = info != null ? info.get(5) : 0;
        }
        state = new QPlayerState();
        state.set(2, duration);
        state.set(0, STATUS_STOPPED);
        return 0;
    }

    public int UnInit() {
        state = null;
        return 0;
    }

    public QPlayerState getState() {
        return state;
    }

    public int setProperty(int id, Object value) {
        props.put(id, value);
        return 0;
    }

    public int refreshStream() {
        return state == null ? 2 : 0;
    }

    public int play() {
        return setStatus(STATUS_PLAYING);
    }

    public int pause() {
        return setStatus(STATUS_PAUSED);
    }

    public int stop() {
        return setStatus(STATUS_STOPPED);
    }

    public int seekTo(int position) {
        if (state == null) {
            return 2;
        }
        state.set(1, Math.max(0, Math.min(position, state.get(2))));
        return 0;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    private int setStatus(int status) {
        if (state == null) {
            return 2;
        }
        state.set(0, status);
        return 0;
    }
}

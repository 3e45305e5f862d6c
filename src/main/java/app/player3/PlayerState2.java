/*
 * Holds an integer player state. isIdle matches -1, and isActive matches paused, playing or
 * completed, so ready (1) and the unset default 0 count as neither.
 */
package app.player3;

public class PlayerState2 {

    public static int STATE_IDLE = -1;
    public static int STATE_READY = 1;

    public static int STATE_PLAYING = 2;
    public static int STATE_PAUSED = 3;

    public static int STATE_COMPLETED = 4;

    public int state;

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isActive() {
        return state == STATE_PAUSED ||
                state == STATE_PLAYING ||
                state == STATE_COMPLETED;
    }


}

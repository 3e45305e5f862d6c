/*
 * Tracks a storyboard session's stage and step codes, its name and an engine storyboard. isIdle
 * reports whether both codes are at zero, and release tears down the storyboard.
 */
package app.storyboard4;

import jallarix.engine.storyboard.QStoryboard;

public class SessionResult {
    public static final int CODE_ZERO = 0;
    /**
     * CODE_100 is not final, and CODE_101 to CODE_104 are computed once when the class loads, so
     * assigning CODE_100 later still leaves them at 101 to 104.
     */
    public static int CODE_100 = 100;
    public static int CODE_101 = CODE_100 + 1;
    public static int CODE_102 = CODE_100 + 2;
    public static int CODE_103 = CODE_100 + 3;
    public static int CODE_104 = CODE_100 + 4;

    public int stage = CODE_ZERO;
    public int step = CODE_ZERO;
    public String name;
    public QStoryboard storyboard;

    public SessionResult() {
        name = "";
    }

    public void release() {
        if (storyboard != null) {
            storyboard.unInit();
            // Setting the field to null makes a second release call skip unInit.
            storyboard = null;
        }
    }

    public boolean isIdle() {
        return stage == CODE_ZERO && step == CODE_ZERO;
    }
}

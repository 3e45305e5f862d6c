package session;

import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.storyboard.QStoryboard;

/** Stand-in for the engine's stream session (device engine: nothing is decoded): it holds the storyboard it is opened on. */
public class StreamSession {
    private QStoryboard storyboard;

    public StreamSession(QStoryboard storyboard, int fps) {
        this.storyboard = storyboard;
    }

    /** 0 when a storyboard is there to stream, 2 otherwise. */
    public int open(int type, QStoryboard storyboard, QSessionStreamOpenParam param) {
        if (storyboard == null) {
            return 2;
        }
        this.storyboard = storyboard;
        return 0;
    }

    public QStoryboard getStoryboard() {
        return storyboard;
    }
}

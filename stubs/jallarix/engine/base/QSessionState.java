package jallarix.engine.base;

/** Stand-in for the absent video engine SDK class QSessionState (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QSessionState {
    /** Status 4: the session finished. */
    public static final int STATUS_STOPPED = 4;

    public int status;
    public int errorCode;
    public int currentTime;
    public int duration;
    public int mIntervalTime;
    public String strUserData;

    public QSessionState() {
    }

    public QSessionState(int status, int errorCode, int currentTime, int duration) {
        this.status = status;
        this.errorCode = errorCode;
        this.currentTime = currentTime;
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        return duration;
    }
}

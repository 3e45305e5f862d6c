/*
 * Holds the outcome of creating or loading a storyboard: a client error code, an engine error
 * code, the storyboard when usable, and flags for a missing template or missing assets.
 */
package app.storyboard.project;

import jallarix.engine.storyboard.QStoryboard;

/**
 * brief: create project result.
 */
public class StoryboardResult {

    public static final int ERROR_NONE = 0;
    /**
     * Client codes build on this base, giving 101 to 104; the fields are not final.
     */
    public static int ERROR_BASE = 100;
    public static int ERROR_CLIENT_LOAD = ERROR_BASE + 1;
    public static int ERROR_LOAD_PROJECT = ERROR_BASE + 2;
    public static int ERROR_EXTRA_3 = ERROR_BASE + 3;
    public static int ERROR_EXTRA_4 = ERROR_BASE + 4;
    public int clientErrorCode = ERROR_NONE;
    public int engineErrorCode = ERROR_NONE;
    public QStoryboard storyboard;
    public boolean templateMissing;
    public boolean assetMissing;

    /**
     * Success needs both codes to be zero; the missing flags do not affect it.
     */
    public boolean isSuccess() {
        return clientErrorCode == ERROR_NONE && engineErrorCode == ERROR_NONE;
    }

    @Override
    public String toString() {
        return "QEStoryBoardResult{" +
                "clientErrorCode=" + clientErrorCode +
                ", engineErrorCode=" + engineErrorCode +
                ", qStoryBoard=" + storyboard +
                ", templateMissing=" + templateMissing +
                '}';
    }
}

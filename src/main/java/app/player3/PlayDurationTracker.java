/*
 * Adds up playback time over forward segments. startRecording opens a segment only when none is
 * open (tempStartPosition below 0) and stats are not paused. recordPlayPosition closes the segment
 * and adds the elapsed distance when it is positive.
 */
package app.player3;

import com.dordeno.jallarix.common.LogUtilsV2;

public class PlayDurationTracker {

    public long totalPlayDuration;

    public long tempStartPosition;

    public boolean statsPaused;

    public PlayDurationTracker() {
        reset();
    }


    public long getTotalPlayDuration() {
        return totalPlayDuration;
    }

    /**
     * 记录播放起始位置（尚未记录且统计未暂停时），用于统计播放时长
     */
    public void startRecording(long startPosition) {
        if (tempStartPosition < 0 && !statsPaused) {
            LogUtilsV2.d("setTempPlayStartPosition : " + startPosition);
            tempStartPosition = startPosition;
        }
    }

    public void pauseStats() {
        statsPaused = true;
    }

    public void resumeStats() {
        statsPaused = false;
    }

    /**
     * 从tempPlayStartPosition到curPosition这段代码统计播放时长
     */
    public void recordPlayPosition(long curPosition) {
        if (tempStartPosition < 0) {
            return;
        }
        LogUtilsV2.d("curPosition : " + curPosition);
        LogUtilsV2.d("mTempPlayStartPosition : " + tempStartPosition);

        long recordPlayDuration = curPosition - tempStartPosition;
        LogUtilsV2.d("recordPlayDuration : " + recordPlayDuration);

        // The segment is closed before the sign check, so a backward jump such as start 5000 to
        // current 3000 (-2000) is dropped, and the next startRecording can open a new segment.
        tempStartPosition = -1;

        // 判断是否是向后（下）播放
        if (recordPlayDuration > 0) {
            totalPlayDuration += recordPlayDuration;
        }
    }

    /**
     * Leaves statsPaused as it is; only the open segment and the total are cleared.
     */
    public void reset() {
        LogUtilsV2.d("reset");
        tempStartPosition = -1;
        totalPlayDuration = 0;
    }
}

/*
 * Drives periodic upload requests through a 24-hour CountDownTimer that ticks every 30 s and
 * restarts when finished. Each tick measures the time since the last report. In foreground it
 * reports every 30 s and resets the backoff. In background it reports only once getReportInterval
 * has elapsed, then raises sleepTimes up to 24.
 */
package analytics;

import android.os.CountDownTimer;

import common.Logger;

public class ReportTimer {

    private final static String TAG = "KakaReportTimer";

    private final static int FOREGROUND_INTERVAL_MS = 30 * 1000;

    private final static int BACKGROUND_INTERVAL_STEP_MS = 5 * 60 * 1000;

    private final static int TIMER_TOTAL_MS = 24 * 3600 * 1000;

    private int sleepTimes = 1;

    private long lastTickTime = System.currentTimeMillis();

    private final CountDownTimer timer = new CountDownTimer(TIMER_TOTAL_MS, FOREGROUND_INTERVAL_MS) {
        @Override
        public void onTick(long millisUntilFinished) {
            long currentTickTime = System.currentTimeMillis();
            long tickTime = currentTickTime - lastTickTime;

            //小于30秒, 不处理
            if (tickTime < FOREGROUND_INTERVAL_MS) {
                return;
            }

            // 前台, tick 间隔为30秒
            if (ActivityTracker.isForeground()) {
                // Returning to foreground resets the backoff, so the next background stretch
                // starts again at 30 s.
                sleepTimes = 1;
                lastTickTime = currentTickTime;

                listener.onReport();
                Logger.log(TAG, "isForeground ,tickInterval=" + tickTime / 1000 + "s");
            } else {
                // 后台, 间隔逐步增大, 最长2个小时执行一次操作
                if (tickTime >= getReportInterval()) {
                    lastTickTime = currentTickTime;

                    listener.onReport();
                    Logger.log(TAG, "isBackground ,tickInterval=" + tickTime / 1000 + "s,mSleepTimes=" + sleepTimes);

                    // 最多增加到24次, 即2小时
                    if (sleepTimes < 24) {
                        sleepTimes++;
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            restart();
        }
    };

    private final ReportListener listener;

    public ReportTimer(ReportListener listener) {
        // The first tick comes within 30 s of construction and returns early, so it never reaches
        // the listener.
        restart();
        this.listener = listener;
    }

    /**
     * Backoff steps: sleepTimes 1 gives 30 s, 2 gives 60 s, 3 gives 120 s, 4 gives 300 s, and 5
     * and above give 5 min × sleepTimes, e.g. 5 gives 25 min and 24 gives 120 min.
     */
    public int getReportInterval() {
        int interval;
        if (sleepTimes == 1) {
            interval = FOREGROUND_INTERVAL_MS;
        } else if (sleepTimes == 2) {
            interval = 2 * FOREGROUND_INTERVAL_MS;
        } else if (sleepTimes == 3) {
            interval = 4 * FOREGROUND_INTERVAL_MS;
        } else if (sleepTimes == 4) {
            interval = 10 * FOREGROUND_INTERVAL_MS;
        } else {
            interval = BACKGROUND_INTERVAL_STEP_MS * sleepTimes;
        }
        return interval;
    }

    public void restart() {
        // Cancelling before starting means a restart never leaves two countdowns running.
        timer.cancel();
        timer.start();
    }

    public interface ReportListener {

        void onReport();
    }
}

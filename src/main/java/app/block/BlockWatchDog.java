/*
 * Detects main-thread stalls by pinging the main looper from a background HandlerThread. start()
 * must run once: it starts the thread and schedules watchRunnable. Each run of watchRunnable posts
 * a tick to the main thread, sleeps blockInterval and then checks whether onTick has raised
 * tickCount. The volatile fields are shared between the two threads: onTick writes them on the
 * main thread, and watchRunnable reads and resets them.
 */
package app.block;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class BlockWatchDog {
    public static final String TAG = "BlockWatchDog";
    //检测间隔
    public static final int DEFAULT_BLOCK_INTERVAL = 200;

    //初始状态
    public static final int STATE_IDLE = 0;


    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    //检测线程
    public HandlerThread watchThread = new HandlerThread("Acme-WatchDogThread");
    public Handler watchHandler;

    //检测周期，默认200ms
    public int blockInterval = DEFAULT_BLOCK_INTERVAL;

    public volatile int tickCount = 0;

    public volatile long blockStartTime = -1;

    public volatile long lastTickTime = -1;

    //避免连续卡顿时块日志多次保存
    public volatile boolean blockLogSaved = false;


    public BlockCallback blockListener;

    public Runnable tickRunnable = () -> onTick();

    public Runnable watchRunnable = new Runnable() {
        @Override
        public void run() {
            if (mainHandler == null) {
                return;
            }

            // The start time is set only when a window begins and is kept through a stall, so it
            // marks when the stall started.
            if (blockStartTime <= 0L) {
                blockStartTime = System.currentTimeMillis();
            }

            //向主线程发送一个tick
            mainHandler.post(tickRunnable);

            try {
                //线程自身也睡眠(blockInterval)ms,这样相当于等待
                Thread.sleep(blockInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


            //tick未被主线程处理，发生卡顿
            if (tickCount == STATE_IDLE) {
                // During a long stall every cycle sees tickCount 0 and calls onBlocked again.
                // blockLogSaved limits the log write to the first such cycle.
                if (!blockLogSaved) {
                    //一次卡顿只保存一次块日志
                    BlockPacker.getInstance().zipLogsIfNeeded();
                }

                if (blockListener != null) {
                    blockListener.onBlocked();
                }

                blockLogSaved = true;
            } else {//主线程已处理tick
                tickCount = STATE_IDLE;
                blockLogSaved = false;

                if (blockListener != null) {
                    if (lastTickTime > 0) {
                        // With a 200 ms interval and a window starting at 1000, a delayed tick
                        // that finally runs at 1900 gives 900, so onBlockFinished(900) is called.
                        // A prompt tick at 1003 gives 3, and nothing is called.
                        int blockTime = (int) (lastTickTime - blockStartTime);

                        //卡顿时长达到检测间隔时回调
                        if (blockTime >= blockInterval) {
                            blockListener.onBlockFinished(blockTime);
                        }
                    }
                }
                blockStartTime = -1;
                lastTickTime = -1;
            }

            // The next check waits another blockInterval after the sleep, so cycles are about
            // twice blockInterval apart.
            watchHandler.postDelayed(watchRunnable, blockInterval);
        }
    };


    public BlockWatchDog(BlockCallback blockListener) {
        this.blockListener = blockListener;
    }

    public BlockWatchDog(BlockCallback blockListener, int blockInterval) {
        this.blockListener = blockListener;
        // Only intervals above 200 ms replace the default, so 100 keeps 200.
        if (blockInterval > DEFAULT_BLOCK_INTERVAL) {
            this.blockInterval = blockInterval;
        }
    }

    /**
     * 开始耗时检测
     */
    public void start() {
        //开启子线程
        watchThread.start();

        //切换到子线程
        this.watchHandler = new Handler(watchThread.getLooper());

        //发送检测
        watchHandler.postDelayed(watchRunnable, blockInterval);
    }

    /**
     * 发送一个“tick msg”标志
     */
    private void onTick() {
        // Runs on the main thread. A stall can queue several ticks, so tickCount may exceed 1, and
        // only whether it is still 0 is checked.
        lastTickTime = System.currentTimeMillis();
        tickCount++;
    }

}

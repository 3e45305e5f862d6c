/*
 * Drives an engine media player for a storyboard preview. It builds or refills the player on a
 * preview surface, applies engine refresh requests to the running stream, and relays seek,
 * progress, duration and display-region events to registered callbacks. Requests that cannot run
 * yet are parked in observerRegistry as ParamsWrapper items, either because there is no player, it
 * is busy, or it is not fully ready. doObservers replays them once player.playerReady and
 * player.playerActiveReady are both true. Player status messages arrive through a main-looper
 * PlayerHandler and are routed to the seek and progress handlers. A blocking flag, set by
 * Control.seek, holds back progress reports until the player reaches the requested time or five
 * seconds pass.
 */
package com.dordeno.mobile.engine.project.player;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import app.facedata.AlignUtil;

import annotation.RequestUpdatesWithLooperCall;

import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.player.from.CreateOrFillPlayerFrom;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.jallarix.base.bean.engine.VeRange;

import app.engine2.AppContextHolder;

import info.AsyncCallbackParams;
import operate.OperateParams;
import info.StatusInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.common3.ParamsObservable;
import app.common3.ParamsWrapper;
import app.common3.PlayerFromParams;
import app.common3.PlayerOperateParams;
import app.common3.PlayerRefreshParams;

import app.player.PlayerController;
import app.player.PlayerView2;

import io.reactivex.disposables.Disposable;

import session.StreamSession;

import io.reactivex.functions.Consumer;

import app.task.AsyncTaskQueue;
import app.task.IndexCallback;
import app.task.Listener;
import task.PlayerObserverCallback;
import app.task.ProgressCallback;
import app.task.RegionCallback;
import app.task.ResultCallback;

import app.clip2.EffectPropertyUtils;
import app.clip2.OperateTargetUtils;

import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class PlayerApiImpl implements IPlayerAPI {
    public static final String TAG = "PlayerAPIImpl";

    /**
     * Set through setScaleMode and reset to 0 by resetPreview. Its only reader is the
     * SurfaceChanged OperateParams that bindPreview sends when the preview surface becomes
     * prepared.
     */
    public int scaleMode;

    /**
     * Both objects are reused: getSurfaceSize and getPreviewSize refill them in place and return
     * the same instance each time, so a caller that keeps the reference sees it change on the next
     * call.
     */
    public VeMSize surfaceSize = new VeMSize(), previewSize = new VeMSize();
    /**
     * Snapshot of previewView.isReady() taken during the last createOrFillPlayer2 run; it is not
     * refreshed when the view changes later.
     */
    public boolean previewReady;

    /**
     * Display rectangle computed by previewView.calcDisplayRect during player creation. It feeds
     * getSurfaceSize and the region callbacks, including the replay that surfaceCallbacks sends to
     * a callback as it is added.
     */
    public Rect displayRectCache = new Rect();

    /**
     * Volatile because the surface-polling loop sets it on a worker thread while other threads
     * read it. While it is true, createOrFillPlayerInternal and createOrFillPlayer2 return at
     * once, so overlapping create requests are dropped rather than queued.
     */
    public volatile boolean waitingForSurface = false;
    /**
     * When true, handleDoObserverOperate forwards events to playerEventCallback.onData. When
     * false, they go into observerRegistry and are replayed here.
     */
    public boolean directCallback = true;

    /**
     * Stream size of the storyboard from OperateTargetUtils.getStreamSize. Zero in either value
     * blocks player creation. When handleRefreshOperate sees it change, the pending request is
     * turned into a TYPE_REBUILD.
     */
    public int width, height;
    public QStoryboard storyboard;

    /**
     * Last duration pushed to durationCallbacks. It stays 0 until the first push, and while it is
     * 0 a newly added ProgressCallback is not primed.
     */
    public int duration;

    /**
     * blocking is true from a Control.seek until checkBlocking or a reopen/create clears it.
     * pendingPlay records whether playback should start when the wait ends.
     */
    public boolean blocking, pendingPlay;
    /**
     * Last time taken from a player progress or seek event; it is written but not read in this
     * class.
     */
    public int seekTarget;

    /**
     * Filled only by the TYPE_PLAYER_GET_BITMAP refresh and handed out by getFrameBitmap. It stays
     * null until that refresh has run once with a known frame size.
     */
    public QBitmap frameBitmap;

    /**
     * Queue of deferred work: PlayerOperateParams, PlayerRefreshParams and PlayerFromParams
     * wrapped in ParamsWrapper. It is drained by doObservers.
     */
    public ParamsObservable<ParamsWrapper> observerRegistry = new ParamsObservable<>();
    /**
     * Volatile because it is replaced in createOrFillPlayer2 and nulled in uninitPlayerNow on
     * worker threads, while Control methods read it on the caller's thread.
     */
    public volatile XYMediaPlayer player;//播放器
    /**
     * Target of the current blocking wait. Control.seek sets it, and the player's
     * BlockingProgressListener overwrites it. checkBlocking compares it with the original seek
     * time carried by each event.
     */
    public volatile int blockingProgress;     //等待Player到指定位置

    /**
     * Starts true and is cleared only after a create/fill or a successful rebind. resetPreview and
     * the surface release callback set it again. While it is true, progress and seek events are
     * ignored and most refresh requests are dropped or queued.
     */
    public volatile boolean playerBusy = true;

    /**
     * Position reported by Control.getCurrentTime. It is written by the player event handlers and
     * by the main-thread post that Control.seek schedules.
     */
    public int currentPosition;
    /**
     * Display rectangle last handed in through Control.updateDisplayRect or
     * Control.setDisplayRect.
     */
    public QRect displayRect;

    /**
     * listener must be non-null, since Control.updateDisplayRect and the rect-change posts call it
     * without a check.
     */
    public PlayerApiImpl(PlayerCallback listener, boolean directCallback) {
        this.listener = listener;
        this.directCallback = directCallback;
    }

    /**
     * Time in milliseconds at which the current blocking wait started; checkBlocking gives up 5000
     * ms after it.
     */
    public long blockStartTime;

    public PlayerController previewView;
    public PlayerView2 secondaryPreviewView;

    /**
     * Output is iterated directly by the notify loops below, so callbacks run on whatever thread
     * delivers the event.
     */
    public Output<PlayerListener> playerCallbacks = new Output<>();
    public Output<IndexCallback> seekCallbacks = new Output<>();
    /**
     * A RegionCallback registered after the display rect is known is immediately given the cached
     * rect and the storyboard size. The rect is passed as is, without the vertical shift that
     * createOrFillPlayer2 applies.
     */
    public Output<RegionCallback> surfaceCallbacks = new Output<RegionCallback>() {
        @Override
        public void onAdd(RegionCallback item) {
            if (item != null && displayRectCache != null) {
                item.onRegion(width, height, displayRectCache);
            }
        }
    };
    /**
     * A ProgressCallback added after a duration has been pushed gets that duration at once, so
     * late subscribers need not wait for the next change.
     */
    public Output<ProgressCallback> durationCallbacks = new Output<ProgressCallback>() {
        @Override
        public void onAdd(ProgressCallback item) {
            if (item != null && duration != 0) {
                item.onProgress(duration);
            }
        }
    };

    public PlayerCallback listener;
    public Listener playerEventCallback;
    /**
     * Built lazily by getControl and then reused for the life of this object.
     */
    public IPlayerAPI.Control control;

    /**
     * With a core size of 0, a maximum of 1 and an unbounded queue, ThreadPoolExecutor runs at
     * most one worker. Submitted tasks therefore run one at a time in submission order, and the
     * thread exits as soon as the queue is empty.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0,
            TimeUnit.SECONDS, taskQueue);

    /**
     * Applies a display rect to the player on the executor thread. Unlike
     * Control.updateDisplayRect, it neither records displayRect nor calls listener.onRefresh.
     */
    public AsyncTaskQueue<QRect> ignoreRefreshWork = new AsyncTaskQueue<QRect>(executor) {

        @Override
        public void process(QRect item) {
            if (player != null) {
                player.updateDisplayRect(item);
                Log.i(TAG, "onOnceRun  IgnoreRefreshWork: " + (item.bottom - item.top));
            }
        }
    };

    /**
     * Passed to the player's play, pause and seek calls. Work the player hands back through
     * addObserver enters handleDoObserverOperate like any other deferred event.
     */
    public PlayerObserverCallback observerCallback = new PlayerObserverCallback() {
        @Override
        public void addObserver(@NonNull ParamsWrapper wrapper) {
            Log.i(TAG, " PlayerAPIImpl ParamsNormal addObserver observer = " + (wrapper == null ? "null" : wrapper.getParams()));
            handleDoObserverOperate(wrapper);
        }
    };

    /**
     * Holds the API only weakly, so a message still queued on the main looper does not keep a
     * released instance alive. AsyncCallbackParams messages go to doAsyncCallbackListenerInternal
     * and StatusInfo messages go to handleStatusInfo. Any other payload, and every message after
     * the API is collected, is dropped.
     */
    public static class PlayerHandler extends Handler {
        public WeakReference<PlayerApiImpl> playerApi = null;

        public PlayerHandler(Looper looper, PlayerApiImpl api) {
            super(looper);
            playerApi = new WeakReference<>(api);
        }

        @Override
        public void handleMessage(Message msg) {
            final PlayerApiImpl playerAPI = playerApi.get();
            Log.i(TAG, "PlayerAPIImpl handleMessage null == playerAPI ? " + (playerAPI == null) + ", null == msg.obj ? " + (msg.obj == null ? "null" : msg.obj.getClass().getSimpleName()));
            if (playerAPI == null || msg.obj == null) {
                return;
            }
            if (msg.obj instanceof AsyncCallbackParams) {
                playerAPI.doAsyncCallbackListenerInternal((AsyncCallbackParams) msg.obj, msg.what);
            } else if (msg.obj instanceof StatusInfo) {
                playerAPI.handleStatusInfo((StatusInfo) msg.obj, msg.what);
            }
        }
    }

    public PlayerHandler playerHandler = null;

    /**
     * Bridge given to engine workspace operations. A refresh request enters handleRefreshOperate,
     * and size queries are answered from the bound preview view.
     */
    public PlayerRefreshListener refreshListener = new PlayerRefreshListener() {
        @Override
        public void refresh(RefreshInfo info) {
            handleRefreshOperate(info);
        }

        @Override
        public PlayerController getPreview() {
            return PlayerApiImpl.this.getPreview();
        }

        @Override
        public VeMSize getPreviewSize() {
            return PlayerApiImpl.this.getPreviewSize();
        }

        // Fits the given content size into the preview and returns the size of the resulting rect.
        // It returns null when there is no preview or either dimension is zero.
        @Override
        public VeMSize getDisplaySize(VeMSize size) {
            if (previewView != null && size != null && size.mWidth != 0 && size.mHeight != 0) {
                Rect rect = previewView.calcDisplayRect(size.mWidth, size.mHeight);
                return new VeMSize(rect.width(), rect.height());
            }
            return null;
        }
    };

    @Override
    public PlayerRefreshListener getRefreshListener() {
        return refreshListener;
    }

    @Override
    public Output<ProgressCallback> getDurationCallbacks() {
        return durationCallbacks;
    }

    @Override
    public Control getControl() {
        if (control == null) {
            control = new Control() {
                // Single buffer shared by every updateDisplayRect call. displayRect points at this
                // same object afterwards, so its contents change on the next update.
                public QRect displayRectBuffer = new QRect();

                @Override
                public void directSeekByEngine(int time, boolean forceUpdate) {
                    if (time < 0)
                        return;
                    if (time > storyboard.getDuration() - 2) {
                        time = storyboard.getDuration() - 2;
                    }
                    directSeekPlayerInternal(time, forceUpdate, SeekBoy.ENGINE, true, 1);
                }

                @Override
                public void directSeek(int time, boolean forceUpdate) {
                    directSeekPlayerInternal(time, forceUpdate, null, true, 1);
                }

                @Override
                public int getCurrentTime() {
                    return currentPosition;
                }

                @Override
                @Deprecated
                public int getPlayerTime() {
                    if (player == null) {
                        return 0;
                    }
                    if (player.getCurrentPosition() < 0) {
                        return getCurrentTime();
                    } else {
                        return player.getCurrentPosition();
                    }
                }

                @Override
                public boolean playRange(int timeBegin, int timeEnd) {
                    return playRangeWithOption(timeBegin, timeEnd, 1);
                }

                @Override
                public void seekTo(int time, SeekBoy seekBoy, IQEWorkSpace workSpace) {
                    seekWithOption(time, seekBoy, 1, workSpace);
                }

                @Override
                public boolean isPlaying() {
                    if (player == null) {
                        return false;
                    } else {
                        return player.isPlaying();
                    }
                }

                @Override
                public boolean isPaused() {
                    if (player == null) {
                        return false;
                    } else {
                        return player.isPaused();
                    }
                }

                // The end counts as reached when the cached position is within two units of the
                // range end. With a range at 1000 of length 5000, a position of 5999 counts as
                // ended and 5998 does not.
                @Override
                public boolean isPlayEnd() {
                    if (player == null) {
                        return false;
                    }
                    VeRange timeRange = player.getPlayRange();
                    if (timeRange == null) {
                        return false;
                    }
                    return getCurrentTime() > timeRange.getPosition() + timeRange.getLength() - 2;
                }

                @Override
                public int getPlayRangeLength() {
                    if (player == null) {
                        return 0;
                    }
                    VeRange timeRange = player.getPlayRange();
                    if (timeRange == null) {
                        return 0;
                    }
                    return timeRange.getLength();
                }

                @Override
                public boolean pause() {
                    return pauseWithOption(1);
                }

                @Override
                public void play() {
                    playWithOption(1);
                }

                // The boolean result comes straight from the player. Control.seek aborts when this
                // returns false.
                @Override
                public boolean pauseWithOption(int option) {
                    if (player == null) {
                        Log.i(TAG, " PlayerAPIImpl pause null == mXYMediaPlayer ? " + (player == null));
                        return false;
                    }
                    boolean ret = player.pause(observerCallback, true, option);
                    Log.i(TAG, " PlayerAPIImpl pause null == mIPlayerObserverCallback ? " + (observerCallback == null) + ", pause = " + ret);
                    return ret;
                }

                @Override
                public void playOrPauseWithOption(int option) {
                    if (player == null) {
                        return;
                    }
                    player.playOrPause(observerCallback, true, option);
                }

                @Override
                public void release() {
                    releaseWithOption(1);
                }

                // The option is not passed on; any existing player is fully uninitialised and
                // dropped through uninitPlayerNow.
                @Override
                public void releaseWithOption(int option) {
                    if (player == null) {
                        return;
                    }
                    uninitPlayerNow();
                }

                @Override
                public void playOrPause() {
                    playOrPauseWithOption(1);
                }

                // Fans a refresh notice out to every PlayerListener on the calling thread.
                @Override
                public void notifyPlayerRefresh() {
                    for (PlayerListener callback : playerCallbacks) {
                        callback.onPlayerRefresh();
                    }
                }

                @Override
                public int getPlayRangePosition() {
                    if (player == null || player.getPlayRange() == null) {
                        return 0;
                    }
                    return player.getPlayRange().getPosition();
                }

                // The player signals success by returning 0, which is mapped here to true.
                @Override
                public boolean playRangeWithOption(int timeBegin, int timeEnd, int option) {
                    if (player == null) {
                        return false;
                    }
                    return (player.playRange(timeBegin, timeEnd, option) == 0) ? true : false;
                }

                // Copies the rect into the shared buffer, pushes it to the player when one exists,
                // and then always calls listener.onRefresh, even without a player.
                @Override
                public void updateDisplayRect(Rect rect) {
                    displayRectBuffer.left = rect.left;
                    displayRectBuffer.top = rect.top;
                    displayRectBuffer.right = rect.right;
                    displayRectBuffer.bottom = rect.bottom;
                    displayRect = displayRectBuffer;
                    Log.i(TAG, "onOnceRun  setDisplayRect: " + (displayRectBuffer.bottom - displayRectBuffer.top));

                    if (player != null) {
                        player.updateDisplayRect(displayRectBuffer);
                    }
                    listener.onRefresh();
                }

                @Override
                public ThreadPoolExecutor getExecutor() {
                    return executor;
                }

                // Only records a fresh QRect; nothing is sent to the player and no refresh is
                // signalled.
                @Override
                public void setDisplayRect(Rect rect) {
                    displayRect = new QRect(rect.left, rect.top, rect.right, rect.bottom);
                }

                @Override
                public void playWithOption(int option) {
                    if (player == null) {
                        return;
                    }
                    player.play(observerCallback, true, option);
                }

                @Override
                public void seekAndPlay(int seekTime, SeekBoy seekBoy, boolean playAfterSeek, IQEWorkSpace workSpace) {
                    seek(seekTime, seekBoy, 1, playAfterSeek, workSpace);
                }

                @Override
                public void seekWithOption(int seekTime, SeekBoy seekBoy, int option, IQEWorkSpace workSpace) {
                    seek(seekTime, seekBoy, option, false, workSpace);
                }

                // Negative times become 0. A playing player is paused first, and a failed pause
                // abandons the seek with no callbacks at all. The engine seek is skipped when the
                // cached position already equals a nonzero target, unless the player is idle with
                // a seek still pending. A real seek enters the blocking state and hands a
                // PlayerRefreshOperate to the workspace. In every case that passes the pause,
                // onSeekFinished is posted to the main thread.
                @Override
                public void seek(final int finalTime, final SeekBoy seekBoy, final int option,
                        boolean playAfterSeek, IQEWorkSpace workSpace) {
                    Log.i(TAG, "circle seek() called with: time = [" + finalTime + "], seekBoy = [" + seekBoy + "], playAfterSeek = [" + playAfterSeek + "]");

                    int time = finalTime;
                    if (time < 0) {
                        time = 0;
                    }

                    if (isPlaying()) {
                        boolean ret = pause();
                        Log.i(TAG, " PlayerAPIImpl pause = " + ret);
                        if (ret == false) {
                            return;
                        }
                    }

                    int currTime;

                    currTime = getCurrentTime();

                    boolean needSeek = true;
                    // The time != 0 guard means a seek to 0 is always issued. With currTime 0 and
                    // time 0 needSeek stays true, while currTime 4000 and time 4000 skips the
                    // engine.
                    if (currTime == time && time != 0) {
                        needSeek = false;
                    }
                    Log.i(TAG, " PlayerAPIImpl currTime = " + currTime + ", needSeek = " + needSeek + ", finalTime = " + time);

                    // Overrides the skip when an idle player still has a seek outstanding, so a
                    // repeat request to the same time is not swallowed.
                    if (player != null && !playerBusy && player.isSeekPending()) {
                        needSeek = true;
                    }

                    if (needSeek) {
                        // Listeners hear onBlockingChanged only on the false-to-true transition. A
                        // second seek during an existing wait just moves the target and restarts
                        // the 5000 ms timer.
                        if (blocking == false) {
                            blocking = true;
                            for (PlayerListener callback : playerCallbacks) {
                                callback.onBlockingChanged(blocking);
                            }
                        }

                        blockStartTime = System.currentTimeMillis();
                        blockingProgress = time;
                        pendingPlay = playAfterSeek;


                        if (workSpace != null) {
                            BaseOperate operate =
                                    new PlayerRefreshOperate(time, seekBoy, playAfterSeek);
                            operate.setOption(option);
                            workSpace.executeOperate(operate);
                        }
                    }

                    // currentPosition is updated inside the main-thread post, so a getCurrentTime
                    // call made right after seek returns can still see the old position.
                    final int seekTime = time;
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            currentPosition = seekTime;
                            for (PlayerListener callback : playerCallbacks) {
                                callback.onSeekFinished(seekTime, seekBoy, option);
                            }
                        }
                    });

                    // Without an engine seek nothing would end the blocking wait and trigger
                    // pendingPlay, so playback is started here directly.
                    if (!needSeek && playAfterSeek) {
                        getControl().play();
                    }
                }

                @Override
                public void setVolume(int bufferPercent) {
                    if (player == null) {
                        return;
                    }
                    player.setVolume(bufferPercent);
                }
            };
        }
        return control;
    }

    @Override
    public void setClipFrame(int index, final QBitmap bitmap) {
        if (player != null) {
            player.getClipFrame(storyboard.getClip(index), bitmap);
        }
    }

    @Override
    public void setEffectFrame(int effectIndex, int groupId, QBitmap bitmap) {
        // The effect is resolved through EffectPropertyUtils even when there is no player, but it
        // is only rendered into the bitmap when a player exists.
        QEffect effect = EffectPropertyUtils.getStoryboardEffectAt(storyboard, groupId, effectIndex);
        if (player != null) {
            player.getEffectFrame(effect, bitmap);
        }
    }

    @Override
    public Output<PlayerListener> getPlayerCallbacksList() {
        return playerCallbacks;
    }

    /**
     * While blocking, the wait ends on the first of these conditions. The event's original seek
     * time is -1 or equals blockingProgress. Progress is within two units of the storyboard end.
     * 5000 ms have passed since blockStartTime. Ending it notifies listeners and starts any
     * pendingPlay. For example, after seeking to 3000, an event whose original time is 2000 keeps
     * blocking, while one carrying 3000 ends it. The return value tells event handlers whether to
     * drop the event.
     */
    public final boolean checkBlocking(int progress, int orignalSeekTime) {
        Log.i(TAG, " PlayerAPIImpl blockCheck: progress:" + progress + "/orignalSeekTime:" + orignalSeekTime + "/IsBlocking:" + blocking + "/BlockingProgress" + blockingProgress);
        if (blocking) {
            // 超过5s仍未到达block点时也结束等待
            if (orignalSeekTime == -1 || blockingProgress == orignalSeekTime
                    || (storyboard != null && progress > storyboard.getDuration() - 2)
                    || (System.currentTimeMillis() - blockStartTime > 5000)) {
                blocking = false;
                Log.i(TAG, " PlayerAPIImpl blockCheck: success:" + pendingPlay);
                for (PlayerListener callback : playerCallbacks) {
                    callback.onBlockingChanged(blocking);
                }

                if (pendingPlay) {
                    pendingPlay = false;
                    getControl().play();
                }
            }
        }
        return blocking;
    }

    /**
     * Returns false without acting for a negative time or no player, and also when the player's
     * seek fails. When preview is true, the seek uses option 1 and a play with the same
     * onlyDisplay flag follows. The play result becomes the return value. The static
     * PlayerRefreshOperate.executed flag is reset only after a successful seek.
     */
    public final boolean directSeekPlayerInternal(int time, boolean preview, IPlayerAPI.Control.SeekBoy seekBoy, boolean onlyDisplay, int option) {
        if (time < 0 || player == null) {
            return false;
        }
        Log.i(TAG, "Thread is:" + Thread.currentThread());
        Log.i(TAG, "circle directSeekPlayer seek() called with: time = [" + time + "], seekBoy = [" + seekBoy + "], playAfterSeek = [" + preview + "]");
        boolean ret = player.seek(observerCallback, preview ? 1 : option, time, onlyDisplay);
        if (!ret) {
            return false;
        }
        PlayerRefreshOperate.executed = false;
        return preview ? player.play(observerCallback, onlyDisplay, option) : ret;
    }

    public final void notifyPlayerError(int errorCode, String errorMsg) {
        if (playerEventCallback != null) {
            playerEventCallback.onError(errorCode, errorMsg);
        }
    }

    /**
     * Reads the storyboard duration and pushes it when forced or when it differs from the last
     * pushed value; with no player nothing is pushed.
     */
    public final void notifyDurationChanged(boolean force, int option, int position) {
        if (player == null) {
            return;
        }
        int result = storyboard.getDuration();
        if (force || duration != result) {
            duration = result;
            for (ProgressCallback callback : durationCallbacks) {
                callback.onProgress(duration);
            }
        }
    }

    /**
     * Sends onBlockingChanged(false) for seek refreshes only; the blocking field itself is left as
     * it is.
     */
    public final void notifyPlayerSeek(PlayerRefreshListener.OperaRefreshType type) {
        if (type != null && type == PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_SEEK) {
            for (PlayerListener callback : playerCallbacks) {
                callback.onBlockingChanged(false);
            }
        }
    }

    @Override
    public Output<IndexCallback> getSeekCallbacks() {
        return seekCallbacks;
    }

    @Override
    public Output<RegionCallback> getSurfaceCallbacksList() {
        return surfaceCallbacks;
    }

    /**
     * Position reports from the async-callback path are dropped while there is no player or it is
     * busy.
     */
    public void notifySeekCallbacks(int position) {
        if (player == null || playerBusy) {
            return;
        }
        for (IndexCallback callback : seekCallbacks) {
            callback.onIndex(position);
        }
    }

    /**
     * Clears the player, surface and duration lists; seekCallbacks keep their registrations.
     */
    @Override
    public void unregisterAll() {
        if (playerCallbacks != null) {
            playerCallbacks.unRegisterAll();
        }
        if (surfaceCallbacks != null) {
            surfaceCallbacks.unRegisterAll();
        }
        if (durationCallbacks != null) {
            durationCallbacks.unRegisterAll();
        }
    }

    public final void dispatchCallback(final ResultCallback callback, OperateParams params) {
        if (callback == null) {
            return;
        }
        callback.onResult(params);
    }

    /**
     * A null view is ignored and the callback never fires. Otherwise the view replaces any
     * previous preview and receives a surface listener, and fillPlayer with seekPosition is
     * reported at once. Later, onPrepared reports SurfaceChanged carrying scaleMode, and
     * onReleased marks the player busy before signalling onReady.
     */
    @Override
    public void bindPreview(PlayerController lawnView, final ResultCallback callback, int seekPosition) {
        if (lawnView == null) {
            return;
        }
        previewView = lawnView;
        previewView.setIPlayerListener(new PlayerController.SurfaceCallback() {
            @Override
            public void onPrepared() {
                dispatchCallback(callback, new OperateParams(CreateOrFillPlayerFrom.SurfaceChanged, scaleMode));
            }

            @Override
            public void onReleased() {
                playerBusy = true;
                if (playerEventCallback != null) {
                    playerEventCallback.onReady();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }
        });
        dispatchCallback(callback, new OperateParams(CreateOrFillPlayerFrom.fillPlayer, seekPosition));
    }

    @Override
    public PlayerController getPreview() {
        return previewView;
    }

    /**
     * Off the main thread the reset runs inline. On the main thread it is moved to the RxJava io
     * scheduler, so it completes after this method returns.
     */
    @Override
    public void resetPreviewSafely() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            resetPreview();
            return;
        }
        Single.just(Boolean.TRUE)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        resetPreview();
                    }
                });
    }

    @RequestUpdatesWithLooperCall
    public final void resetPreview() {
        playerBusy = true;
        scaleMode = 0;

        if (previewView != null) {
            previewView.setIPlayerListener(null);
            previewView = null;
        }
        playerHandler = null;
    }

    @Override
    public void pausePreview() {
        // Requires a bound preview; there is no null check here.
        previewView.reset();
    }

    @Override
    public void setPreviewActive(boolean active) {
        previewView.setLooping(active);
    }

    /**
     * Snaps the reported progress to the original seek time when that time is positive and within
     * 100 of it. Progress 2950 with original 3000 gives 3000. Progress 2800 gives 2800, and an
     * original of 0 always yields the progress.
     */
    public final int chooseSeekTime(int progress, int orignalSeekTime) {
        int duration = 100;
        if (orignalSeekTime > 0 && Math.abs(progress - orignalSeekTime) < duration) {
            return orignalSeekTime;
        } else {
            return progress;
        }
    }

    /**
     * Applies one refresh to a ready player. The returned boolean tells doObservers whether to
     * remove the queued item. The integer modes passed to refreshStream go to the engine
     * unchanged. A NullPointerException returns false, so the item stays queued for a later
     * replay. Every case that reaches the end also rechecks the duration, while the seek, destroy
     * and deactivate cases return early without it.
     */
    public final boolean handleRefreshResult(PlayerRefreshListener.RefreshInfo result) {
        boolean ret = true;
        try {
            switch (result.refreshType) {
                // Clears any blocking wait first. The seek and display refresh run only when
                // refreshStream returns 0. When it fails, ret is still true, so the queued item is
                // removed anyway.
                case TYPE_REOPEN:
                    if (blocking) {
                        blocking = false;
                        for (PlayerListener callback : playerCallbacks) {
                            callback.onBlockingChanged(blocking);
                        }
                    }
                    if (player.refreshStream(storyboard.getDataClip(), 11, null) == 0) {
                        int position = result.seekTime;
                        if (position >= 0) {
                            if (position > storyboard.getDuration() - 2) {
                                position = storyboard.getDuration() - 2;
                            }
                            directSeekPlayerInternal(position, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                        }
                        ret = player.refreshDisplay(result.option) == 0;
                    }
                    break;
                // Pauses without the observer callback and ignores refreshStream's result. It then
                // seeks with the same clamping as the full reopen before redrawing.
                case TYPE_CLIP_REOPEN:
                    if (blocking) {
                        blocking = false;
                        for (PlayerListener callback : playerCallbacks) {
                            callback.onBlockingChanged(blocking);
                        }
                    }
                    player.pause(observerCallback, false, 1);
                    QClip indexClip = storyboard.getClip(result.clipIndex);
                    player.refreshStream(indexClip, 11, null);
                    int position = result.seekTime;
                    if (position >= 0) {
                        if (position > storyboard.getDuration() - 2) {
                            position = storyboard.getDuration() - 2;
                        }
                        directSeekPlayerInternal(position, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    }
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                case TYPE_REFRESH_DISPLAY:
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                // The rebind result is not reported, so the item is always removed.
                case TYPE_REFRESH_SCREEN_AND_REBIND:
                    refreshScreenAndRebind(result.useSecondaryPreview, result.option, result.seekTime);
                    break;
                // These cases seek with seekTime unclamped. A negative value makes
                // directSeekPlayerInternal return false, but that result is ignored and only the
                // display refresh decides ret.
                case TYPE_REFRESH_CLIP:
                    indexClip = storyboard.getClip(result.clipIndex);
                    player.refreshStream(indexClip, 5, null);
                    directSeekPlayerInternal(result.seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                case TYPE_REFRESH_EFFECT:
                    player.refreshStream(storyboard.getDataClip(), 2, result.effect);
                    directSeekPlayerInternal(result.seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                case TYPE_REFRESH_EFFECT_ADD:
                    player.refreshStream(storyboard.getDataClip(), 1, result.effect);
                    directSeekPlayerInternal(result.seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                case TYPE_REFRESH_EFFECT_ALL:
                    player.refreshStream(storyboard.getDataClip(), 6, result.effect);
                    directSeekPlayerInternal(result.seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                case TYPE_REFRESH_EFFECT_AND_CLIP_ALL:
                    player.refreshStream(storyboard.getDataClip(), 5, null);
                    directSeekPlayerInternal(result.seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                case TYPE_REFRESH_CLIPEFFECT:
                    indexClip = storyboard.getClip(result.clipIndex);
                    player.refreshStream(indexClip, 2, result.effect);
                    directSeekPlayerInternal(result.seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, false, result.option);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                // Locking succeeds on 0 from the player and does not redraw; unlocking always
                // redraws afterwards.
                case TYPE_LOCK_EFFECT:
                    ret = player.lockEffect(result.effect) == 0;
                    break;
                case TYPE_UNLOCK_EFFECT:
                    player.unlockEffect(result.effect);
                    ret = player.refreshDisplay(result.option) == 0;
                    break;
                // Allocates a new RGB32 bitmap at the clip's frame size on every request and
                // replaces frameBitmap. When the size is unknown, the previous bitmap is kept.
                case TYPE_PLAYER_GET_BITMAP:
                    int clipIndex = result.clipIndex;
                    QClip qClip = storyboard.getClip(clipIndex);
                    QSize qSize = player.getClipFrameSize(qClip);
                    Log.i(TAG, " PlayerAPIImpl clipIndex = " + clipIndex + ", null == indexClip ? " + (qClip == null) + ", null == qSize ? " + (qSize == null));
                    if (qSize != null) {
                        Log.i(TAG, " PlayerAPIImpl qSize.width = " + qSize.mWidth + ", qSize.mHeight = " + qSize.mHeight);
                        frameBitmap = QBitmapFactory.createQBitmapBlank(qSize.mWidth, qSize.mHeight,
                                QColorSpace.QPAF_RGB32_A8R8G8B8);
                        Log.i(TAG, " PlayerAPIImpl null == qBitmap ? " + (frameBitmap == null));
                        player.getClipFrame(storyboard.getClip(result.clipIndex), frameBitmap);
                    }
                    break;
                // The seek result is returned directly, so a failed seek leaves the item queued
                // and skips the duration check.
                case TYPE_PLAYER_SEEK:
                    return directSeekPlayerInternal(result.seekTime, result.playAfterSeek, result.seekBoy, false, result.option);
                case TYPE_PLAYER_DESTROY:
                    uninitPlayerNow();
                    return true;
                case TYPE_PLAYER_DEACTIVE_STREAM:
                    player.deactiveStream(result.option);
                    return true;
                // Unhandled types fall through with ret true and are therefore removed from the
                // queue.
                default:
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
        notifyDurationChanged(false, result.option, result.seekTime);

        return ret;
    }

    @Override
    public VeMSize getSurfaceSize() {
        // The size is rebuilt from displayRectCache on each call, so it stays 0x0 until the first
        // player creation computes a rect.
        Log.i(TAG, "getSurfaceSize width=" + surfaceSize.mWidth + ",height=" + surfaceSize.mHeight);
        surfaceSize.mHeight = displayRectCache.height();
        surfaceSize.mWidth = displayRectCache.width();
        return surfaceSize;
    }

    @Override
    public VeMSize getPreviewSize() {
        // Without a preview the values from the previous call, or zeros, are returned.
        Log.i(TAG, "getSurfaceSize width=" + previewSize.mWidth + ",height=" + previewSize.mHeight);
        if (previewView != null) {
            previewSize.mHeight = previewView.getPreviewHeight();
            previewSize.mWidth = previewView.getPreviewWidth();
        }
        return previewSize;
    }


    @Override
    public void setPlayerEventCallback(Listener callback) {
        playerEventCallback = callback;
    }

    @Override
    public void setSecondaryPreview(PlayerView2 secondView) {
        // A null view is ignored, so an existing secondary preview cannot be cleared through this
        // call.
        if (secondView == null) {
            return;
        }
        secondaryPreviewView = secondView;
    }

    @Override
    public void setStoryboard(final QStoryboard streamboard, ResultCallback callback, boolean invalidate, boolean fillPlayer, int option) {
        setStoryboardAndFill(streamboard, callback, invalidate, fillPlayer, 0, option);
    }

    /**
     * Stores the storyboard and its stream size; a null size keeps the previous width and height.
     * With fillPlayer and invalidate, creation starts now. With fillPlayer alone, the callback
     * receives fillStoryBoard and the progress so its owner can trigger creation. Without
     * fillPlayer nothing else happens.
     */
    @Override
    public void setStoryboardAndFill(final QStoryboard streamboard, ResultCallback callback, boolean invalidate, boolean fillPlayer, int progress, int option) {
        storyboard = streamboard;
        VeMSize engineSize = OperateTargetUtils.getStreamSize(streamboard);
        if (engineSize != null) {
            width = engineSize.mWidth;
            height = engineSize.mHeight;
        }
        if (fillPlayer) {
            if (invalidate) {
                createOrFillPlayerInternal(CreateOrFillPlayerFrom.fillStoryBoard,  option, progress);
            } else {
                dispatchCallback(callback, new OperateParams(CreateOrFillPlayerFrom.fillStoryBoard, progress));
            }
        }
    }

    /**
     * Returns early without a preview, storyboard or size, or while a surface wait is running.
     * When hasPlayer is set and a stream player exists, it only queues a PlayerFromParams and
     * replays. doObservers then calls back here with hasPlayer false to do the actual fill.
     * Otherwise it opens a new StreamSession for the preview surface, creates or fills the player,
     * clears playerBusy, posts the rect change to the main thread and forces a duration push.
     */
    public final synchronized void createOrFillPlayer2(CreateOrFillPlayerFrom from, int option, int progress, boolean hasPlayer) {
        Log.i(TAG, "createOrFillPlayer(" + Thread.currentThread().getName() + ">" + Thread.currentThread().getId() + "<),getDuration=" +
                storyboard.getDuration() + "/" + from.name());
        if (previewView == null || storyboard == null || width == 0 || height == 0 || waitingForSurface) {
            return;
        }

        if (hasPlayer && player != null && player.streamPlayer != null) {
            observerRegistry.registerObserver(new ParamsWrapper(new PlayerFromParams(from, option, progress)));
            doObservers();
            return;
        }
        playerBusy = true;
        // The content size is aligned with AlignUtil before calcDisplayRect so the rect matches
        // what the engine renders.
        int lawnWidth = AlignUtil.align(width, 2);
        int lawnHeight = AlignUtil.align(height, 2);

        displayRectCache = previewView.calcDisplayRect(lawnWidth, lawnHeight);
        previewReady = previewView.isReady();
        QRect rect = new QRect();
        rect.top = displayRectCache.top;
        rect.bottom = displayRectCache.bottom;
        rect.left = displayRectCache.left;
        rect.right = displayRectCache.right;
        // The constant arguments are passed to the engine display context unchanged.
        QDisplayContext context = new QDisplayContext(rect,
                rect, 0, 0, 0, 65537,
                1);
        context.setSurfaceHolder(previewView.getSurfaceHolder());
        OperateTargetUtils.getOrComputeSize(storyboard);
        final int previewWidth = previewView.getPreviewWidth();
        final int previewHeight = previewView.getPreviewHeight();

        final StreamSession streamSession = new StreamSession(storyboard, 30);
        QSessionStreamOpenParam streamOpenParams = new QSessionStreamOpenParam();
        // The frame size is zeroed and the render target is the preview size, so the stream is
        // opened for the on-screen preview.
        streamOpenParams.mDecoderUsageType = 4;
        QSize frameSize = streamOpenParams.mFrameSize;
        frameSize.mWidth = 0;
        frameSize.mHeight = 0;

        //为渲染配置目标尺寸
        streamOpenParams.mRenderTargetSize.mWidth = previewView.getPreviewWidth();
        streamOpenParams.mRenderTargetSize.mHeight = previewView.getPreviewHeight();
        streamOpenParams.mResampleMode = context.getResampleMode();
        streamOpenParams.mRotation = context.getRotation();

        streamSession.open(1,
                storyboard, streamOpenParams);

        Log.i(TAG, " PlayerAPIImpl _createOrFillPlayer null == mXYMediaPlayer ? " + (player == null ? "null" : (", null == mXYMediaPlayer.mPlayer ? " + (player.streamPlayer == null))));
        // A new player is built when none exists or its stream player is gone. Its
        // blocking-progress reports overwrite blockingProgress, and its messages go to a fresh
        // main-looper PlayerHandler.
        if (player == null || player.streamPlayer == null) {
            player = new XYMediaPlayer();
            player.setBlockingProgressListener(new XYMediaPlayer.BlockingProgressListener() {
                @Override
                public void onBlockingProgress(int buffering) {
                    blockingProgress = buffering;
                }
            });
            playerHandler = new PlayerHandler(Looper.getMainLooper(), this);
            player.uninit();
            player.init(streamSession, playerHandler, progress, context,
                    previewView.getSurfaceHolder(), option);
        } else {
            Log.i(TAG, " PlayerAPIImpl _createOrFillPlayer isPlayerReady = " + player.playerReady + ", isPlayerActiveReady = " + player.playerActiveReady +
                    ", holder = " + (previewView.getSurfaceHolder() == null ? "null" : (", getSurface == null ? " + previewView.getSurfaceHolder().getSurface() == null ? "null" : Boolean.valueOf(previewView.getSurfaceHolder().getSurface().isValid()))));
            // An existing player is filled only when fully ready; otherwise the request is queued
            // and replayed by doObservers once readiness is reported.
            if (player.playerReady && player.playerActiveReady) {
                player.fill(streamSession, playerHandler, progress, context,
                        previewView.getSurfaceHolder(), option);
            } else {
                observerRegistry.registerObserver(new ParamsWrapper(new PlayerFromParams(from, option, progress)));
            }
        }

        // Cleared even when the fill was only queued, so event handlers resume before the deferred
        // fill runs.
        playerBusy = false;
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                listener.onRectChanged(width, height, displayRectCache.width(),
                        displayRectCache.height(), previewWidth, previewHeight);
                // Each region callback gets its own copy of the cached rect, shifted down by
                // previewView.getDuration(). With top 100, bottom 700 and a value of 40, it
                // receives 140 and 740.
                for (RegionCallback callback : surfaceCallbacks) {
                    Rect rect = new Rect(displayRectCache);
                    if (previewView != null) {
                        rect.top += previewView.getDuration();
                        rect.bottom += previewView.getDuration();
                    }
                    callback.onRegion(width, height, rect);
                }
            }
        });
        notifyDurationChanged(true, option, progress);
    }

    /**
     * A pending blocking wait is cancelled and reported before the preconditions are checked, so
     * it is cleared even when creation is then skipped. On the main thread the work moves to the
     * RxJava io scheduler because the surface wait below sleeps. The empty observer means failures
     * there are not reported.
     */
    public final void createOrFillPlayerInternal(CreateOrFillPlayerFrom from, int option, int progress) {
        boolean needNotifyPlayerProgress = false;
        if (blocking) {
            needNotifyPlayerProgress = true;
            blocking = false;
        }
        if (needNotifyPlayerProgress) {
            for (PlayerListener callback : playerCallbacks) {
                callback.onBlockingChanged(blocking);
            }
        }
        Log.i(TAG, "createOrFillPlayer start===" + from.name() + "/progress:" + progress);
        if (previewView == null || storyboard == null || width == 0 || height == 0) {
            return;
        }
        if (waitingForSurface) {
            return;
        }
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            createOrFillPlayerWhenReady(from, option, progress);
        } else {
            Observable.just(Boolean.TRUE)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            createOrFillPlayerWhenReady(from, option, progress);
                        }
                    }).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull Boolean aBoolean) {

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Polls the preview surface every 20 ms and gives up once waitCount exceeds 50, about one
     * second. It then reports 101 for no holder, 102 for no surface or 103 for an invalid surface,
     * based on the last check. An interrupt reports 104. The holder is fetched once, so only that
     * holder's surface is re-examined. waitingForSurface must be cleared before
     * createOrFillPlayer2, which returns at once while it is set.
     */
    public final synchronized void createOrFillPlayerWhenReady(CreateOrFillPlayerFrom from, int option, int progress) {
        SurfaceHolder surfaceHolder = previewView.getSurfaceHolder();
        int waitCount = 0;
        // 等待surface可用, 最多等待50次
        while (surfaceHolder == null || surfaceHolder.getSurface() == null || !surfaceHolder.getSurface().isValid()) {
            waitingForSurface = true;
            try {
                Thread.sleep(20);
                waitCount++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                notifyPlayerError(104, "InterruptedException");
                waitingForSurface = false;
                return;
            }
            int errCode = 0;
            String errMsg = "null";
            if (surfaceHolder == null) {
                errCode = 101;
                errMsg = "fillPlayer surfaceHolder == null";
            } else {
                if (surfaceHolder.getSurface() == null) {
                    errCode = 102;
                    errMsg = "fillPlayer surfaceHolder.getSurface() == null";
                } else if (!surfaceHolder.getSurface().isValid()) {
                    errCode = 103;
                    errMsg = "fillPlayer !surfaceHolder.getSurface().isValid()";
                }
            }
            if (waitCount > 50) {
                notifyPlayerError(errCode, errMsg);
                waitingForSurface = false;
                return;
            }
        }
        waitingForSurface = false;
        createOrFillPlayer2(from, option, progress, true);
    }

    @Override
    public QSize getClipSize(int index) {
        if (player != null) {
            // Returns null when there is no player; with a player the clip is looked up by index
            // in the current storyboard.
            return player.getClipSize(storyboard.getClip(index));
        }
        return null;
    }

    @Override
    public boolean isPlayerReady() {
        if (player == null) {
            return false;
        }
        return player.playerReady;
    }

    @Override
    public QBitmap getFrameBitmap() {
        if (frameBitmap != null) {
            return frameBitmap;
        }
        return null;
    }

    @Override
    public void deactivateStream() {
        if (player != null) {
            // Uses option 1; the TYPE_PLAYER_DEACTIVE_STREAM refresh passes the request's own
            // option instead.
            player.deactiveStream(1);
        }
    }

    /**
     * Ignored while there is no player or it is busy, and dropped while checkBlocking reports an
     * ongoing wait. Otherwise the position is cached and reported with SeekBoy.PLAYER.
     */
    public void handleProgressChanged(int time, int originalTime, int option) {
        if (player == null || playerBusy) {
            return;
        }

        if (checkBlocking(time, originalTime)) {
            return;
        }

        seekTarget = time;
        long executeTime = System.currentTimeMillis();

        currentPosition = time;
        for (PlayerListener callback : playerCallbacks) {
            callback.onProgressChanged(time, IPlayerAPI.Control.SeekBoy.PLAYER, option);
        }
    }

    /**
     * Unlike the progress and finish handlers, this does not consult checkBlocking, so a seek end
     * is reported even during a blocking wait.
     */
    public void handleSeekEnd(int progress, int orignalSeekTime, int option) {
        if (player == null || playerBusy) {
            return;
        }
        seekTarget = progress;
        currentPosition = progress;
        for (PlayerListener callback : playerCallbacks) {
            callback.onSeekEnded(progress, IPlayerAPI.Control.SeekBoy.PLAYER, option);
        }

    }

    /**
     * Runs even while playerBusy is set and is dropped only by a blocking wait. The reported
     * position is snapped through chooseSeekTime before being cached and sent.
     */
    public void handleSeekFinished(int progress, int orignalSeekTime, int option) {
        if (player == null) {
            return;
        }

        if (checkBlocking(progress, orignalSeekTime)) {
            return;
        }

        currentPosition = seekTarget = chooseSeekTime(progress, orignalSeekTime);
        Iterator<PlayerListener> iterator = playerCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSeekFinished(currentPosition, IPlayerAPI.Control.SeekBoy.PLAYER, option);
        }
    }

    /**
     * Tells the player a seek has begun and runs checkBlocking for its side effects. The result is
     * ignored, so onSeekStarted reaches listeners even while blocking.
     */
    public void handleSeekStart(int progress, int orignalSeekTime, int option) {
        if (player == null || playerBusy) {
            return;
        }
        player.startSeek(1);

        checkBlocking(progress, orignalSeekTime);

        seekTarget = progress;
        currentPosition = progress;

        Iterator<PlayerListener> iterator = playerCallbacks.iterator();
        while (iterator.hasNext()) {
            iterator.next().onSeekStarted(progress, IPlayerAPI.Control.SeekBoy.PLAYER, option);
        }
    }

    @Override
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /**
     * Checks run in a fixed order. Observer requests are queued and replayed at once. A stream
     * size change turns any other request into a rebuild, for example 1280x720 becoming 720x1280.
     * Create and rebuild requests go to player creation. Other types need a player, and while it
     * is busy most are dropped or queued. When the engine flag is set and durations disagree, the
     * whole stream is reopened instead. Everything else is queued and replayed if the player is
     * ready.
     */
    public final synchronized void handleRefreshOperate(final PlayerRefreshListener.RefreshInfo result) {
        if (result == null) {
            return;
        }

        if (result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DO_OBSERVER) {
            if (result.observer != null) {
                observerRegistry.registerObserver(result.observer);
            }
            doObservers();
            return;
        }
        Log.i(TAG, "handleRefreshPlayer: " + result.toString());

        VeMSize engineSize = OperateTargetUtils.getStreamSize(storyboard);
        if (engineSize != null && (width != engineSize.mWidth ||
                height != engineSize.mHeight)) {
            width = engineSize.mWidth;
            height = engineSize.mHeight;
            result.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD;
        }

        if (result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_CREATE) {
            OperateParams params = result.operateParams;
            createOrFillPlayerInternal(params.from, result.option, params.getProgress());
            return;
        }

        if (result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD) {
            // A negative seek time is resolved from the request's progress, then from the player's
            // position capped at the storyboard duration, and otherwise falls back to 0.
            int seekTime = result.seekTime;
            if (seekTime < 0) {
                if (result.operateParams != null && result.operateParams.getProgress() >= 0) {
                    seekTime = result.operateParams.getProgress();
                } else {
                    Log.i(TAG, " PlayerAPIImpl handleRefreshPlayer null == mXYMediaPlayer ? " + (player == null) + ", canNotOperatePlayer = " + playerBusy);
                    if (player != null && !playerBusy) {
                        seekTime = Math.min(storyboard.getDuration(), player.getCurrentPosition());
                    } else {
                        seekTime = 0;
                    }
                }
            }
            // Without a preview the rebuild is queued as a PlayerFromParams and replayed by
            // doObservers, which reaches createOrFillPlayer2 with hasPlayer false.
            if (previewView == null && PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD == result.refreshType) {
                observerRegistry.registerObserver(new ParamsWrapper(new PlayerFromParams(CreateOrFillPlayerFrom.rebuild, result.option, seekTime)));
            } else {
                createOrFillPlayerInternal(CreateOrFillPlayerFrom.rebuild, result.option, seekTime);
            }

            return;
        }


        // 其他refresh操作要先判断是否有player
        if (player == null) {
            // With no player, a reopen request is kept for later; other refresh types are
            // discarded.
            if (result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_REOPEN ||
                    result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD) {
                observerRegistry.registerObserver(new ParamsWrapper(new PlayerRefreshParams(result)));
            }
            return;
        }

        // A destroy request passes the busy check so a busy player can still be torn down. Among
        // the other types, a clip reopen or stream deactivation is queued and the rest are
        // dropped.
        if (playerBusy && PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DESTROY != result.refreshType) {
            if (result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_CLIP_REOPEN ||
                    result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DEACTIVE_STREAM ||
                    result.refreshType == PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD) {
                observerRegistry.registerObserver(new ParamsWrapper(new PlayerRefreshParams(result)));
            }
            return;
        }


        int duration = storyboard.getDuration();
        int playerDuration = player.getDuration();
        int playerCurrTime = player.getCurrentPosition();
        // On a duration mismatch the requested refresh is replaced by a full stream refresh and a
        // seek. With storyboard 12000, player 10000, position 11000 and seekTime -1, the seek goes
        // to 11000, capped at 12000.
        if (AppContextHolder.isEngineFlag()
                && PlayerRefreshListener.OperaRefreshType.TYPE_REBUILD != result.refreshType
                && playerDuration != duration) {
            if (player.refreshStream(storyboard.getDataClip(), 11, null) == 0) {
                int seekTime = result.seekTime;
                if (seekTime < 0) {
                    seekTime = playerCurrTime;
                }
                if (seekTime > duration) {
                    seekTime = duration;
                }
                directSeekPlayerInternal(seekTime, result.playAfterSeek, IPlayerAPI.Control.SeekBoy.ENGINE, true, result.option);
            }
            return;
        }

        Log.i(TAG, " isPlayerReady = " + player.playerReady + ", isPlayerActiveReady = " + player.playerActiveReady);
        // Both branches queue the request. Only a fully ready player gets an immediate replay;
        // otherwise it waits for the next doObservers call.
        if (player.playerReady && player.playerActiveReady) {
            observerRegistry.registerObserver(new ParamsWrapper(new PlayerRefreshParams(result)));
            doObservers();
        } else {
            Log.i(TAG, " PlayerAPIImpl ParamsEngineOperate addObserver event = " + result.toString());
            observerRegistry.registerObserver(new ParamsWrapper(new PlayerRefreshParams(result)));
        }
    }

    /**
     * Runs a queued player command with no observer callback. The result decides removal from the
     * queue. PLAY_RANGE uses the request's rate and level as range begin and end. Unknown types
     * count as done. Without a player the item stays queued.
     */
    public final boolean handlePlayerOperate(PlayerOperateParams operate) {
        if (operate == null || player == null) {
            return false;
        }
        boolean ret = false;
        switch (operate.operateType) {
            case TYPE_PLAYER_UNINIT:
                uninitPlayerNow();
                ret = true;
                break;
            case TYPE_STOP:
                ret = player.stop(null, false, operate.getPriority()) == 0;
                break;
            case TYPE_PAUSE:
                ret = player.pause(null, false, operate.getPriority());
                break;
            case TYPE_PLAY:
                ret = player.play(null, false, operate.getPriority());
                break;
            case TYPE_PLAY_OR_PAUSE:
                ret = player.playOrPause(null, false, operate.getPriority());
                break;
            case TYPE_PLAY_RANGE:
                ret = player.playRange(operate.getRate(), operate.getLevel(), 1) == 0;
                break;
            case TYPE_SYNC_SEEK:
                ret = player.syncSeek(null, operate.getPriority(), operate.getOffset(), false) == 0;
                break;
            case TYPE_SEEK:
                ret = player.seek(null, operate.getPriority(), operate.getOffset(), false);
                break;
            default:
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Does nothing unless a fully ready player and pending items exist. It works on a copy because
     * handlers can register or unregister items during the loop. Readiness is rechecked for each
     * item since a destroy can null the player mid-loop. Items whose handler returns false stay
     * queued. A PlayerFromParams is always removed after its fill runs.
     */
    public final synchronized void doObservers() {
        if (player == null || observerRegistry.getObservers() == null || observerRegistry.getObservers().isEmpty() || player.playerReady == false || player.playerActiveReady == false) {
            return;
        }

        final List<ParamsWrapper> observerList = new ArrayList<>(observerRegistry.getObservers());

        Log.i(TAG, " PlayerAPIImpl doObserver observerList size = " + observerList.size());

        for (ParamsWrapper item : observerList) {
            if (item == null || item.getParams() == null || player == null || player.playerReady == false || player.playerActiveReady == false) {
                continue;
            }

            boolean needRemoveObserver = false;
            if (item.getParams() instanceof PlayerOperateParams) {
                needRemoveObserver = handlePlayerOperate((PlayerOperateParams) item.getParams());
            } else if (item.getParams() instanceof PlayerRefreshParams) {
                needRemoveObserver = handleRefreshResult(((PlayerRefreshParams) item.getParams()).getEvent());
            } else if (item.getParams() instanceof PlayerFromParams) {
                PlayerFromParams fromParams = ((PlayerFromParams) item.getParams());
                createOrFillPlayer2(fromParams.getPlayerFrom(), fromParams.getBizPlayerFrom(), fromParams.getProgress(), false);
                needRemoveObserver = true;
            }
            Log.i(TAG, " PlayerAPIImpl doObserver item null == callback ? , params = " + item.getParams().toString() + ", needRemoveObserver = " + needRemoveObserver);
            if (needRemoveObserver) {
                observerRegistry.unregisterObserver(item);
            }
        }
    }

    @Override
    public int getRotation() {
        if (previewView != null) {
            // Returns the preview's getDuration() value, the same amount that shifts the region
            // callbacks, or 0 without a preview.
            return previewView.getDuration();
        }
        return 0;
    }

    /**
     * When the status asks for it, deferred observer work is handled first with a null event. The
     * message code then picks the handler: 4097 starts a seek, 4098 ends one, 4099 reports
     * progress and 4100 finishes a seek. Other codes are ignored.
     */
    public final void handleStatusInfo(StatusInfo statusInfo, int what) {
        if (statusInfo == null) {
            return;
        }

        Log.i(TAG, "PlayerAPIImpl handleMessage null == statusInfo ? " + (statusInfo == null));

        int progress = statusInfo.getProgress();
        int orignalSeekTime = statusInfo.getOriginalSeekTime();
        boolean needNotifyObserver = statusInfo.isNeedNotifyObserver();
        int option = statusInfo.getOption();
        statusInfo.getPosition();
        Log.i(TAG, "PlayerAPIImpl handleMessage needNotifyObserver = " + needNotifyObserver + ", what = " + what);

        if (needNotifyObserver) {
            handleDoObserverOperate(null);
        }
        switch (what) {
            case 4097:
                handleSeekStart(progress, orignalSeekTime, option);
                break;
            case 4098:
                handleSeekEnd(progress, orignalSeekTime, option);
                break;
            case 4099:
                handleProgressChanged(progress, orignalSeekTime, option);
                break;
            case 4100:
                handleSeekFinished(progress, orignalSeekTime, option);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isPreviewReady() {
        return previewReady;
    }

    /**
     * With directCallback off, the event is queued even when null and the queue is replayed;
     * doObservers skips null entries. With it on, the event goes to playerEventCallback and is
     * dropped when no callback is set.
     */
    public final void handleDoObserverOperate(ParamsWrapper event) {
        Log.i(TAG, " PlayerAPIImpl handleDoObserverOperate null == mPlayerEventCallback ? " + (playerEventCallback == null));
        if (!directCallback) {
            observerRegistry.registerObserver(event);
            doObservers();
        } else if (playerEventCallback != null) {
            playerEventCallback.onData(event);
        }
    }

    /**
     * Only code 4197 is acted on; its position goes to the seek callbacks and the params are
     * released afterwards.
     */
    public final void doAsyncCallbackListenerInternal(AsyncCallbackParams asyncCallbackParams, int what) {
        Log.i(TAG, "PlayerAPIImpl doAsyncCallbackListener what = " + what);
        if (asyncCallbackParams == null) {
            return;
        }
        if (what == 4197) {
            Log.i(TAG, "PlayerAPIImpl doAsyncCallbackListener from = " + asyncCallbackParams.getPosition());
            notifySeekCallbacks(asyncCallbackParams.getPosition());
            asyncCallbackParams.release();
        }
    }

    /**
     * The flag selects the secondary preview over the main one, and a missing target view or rect
     * ends the call. It opens a new StreamSession like player creation, additionally fixing mFps
     * at 30, and rebinds the player to it. A failed rebind returns with playerBusy unchanged.
     * Without a player the rebind is skipped, but playerBusy is still cleared and the rect change
     * posted.
     */
    public final void refreshScreenAndRebind(boolean is4KGifTemplate, int option, int nextSeekTime) {
        if ((is4KGifTemplate && secondaryPreviewView == null) ||
                !is4KGifTemplate && previewView == null) {
            return;
        }

        int lawnWidth = AlignUtil.align(width, 2);
        int lawnHeight = AlignUtil.align(height, 2);
        final Rect rect = is4KGifTemplate ?
                secondaryPreviewView.calcDisplayRect(lawnWidth, lawnHeight) :
                previewView.calcDisplayRect(lawnWidth, lawnHeight);
        if (rect == null) {
            return;
        }

        QRect qrect = new QRect();
        qrect.top = rect.top;
        qrect.bottom = rect.bottom;
        qrect.left = rect.left;
        qrect.right = rect.right;
        QDisplayContext displayContext = new QDisplayContext(qrect, qrect, 0, 0, 0,
                65537,
                1);
        displayContext.setSurfaceHolder(is4KGifTemplate ?
                secondaryPreviewView.getSurfaceHolder() :
                previewView.getSurfaceHolder()
        );

        final StreamSession streamSession = new StreamSession(storyboard, 30);

        QSessionStreamOpenParam streamOpenParams = new QSessionStreamOpenParam();
        streamOpenParams.mDecoderUsageType = 4;
        streamOpenParams.mFrameSize.mWidth = 0;
        streamOpenParams.mFrameSize.mHeight = 0;

        //为渲染配置目标尺寸
        streamOpenParams.mRenderTargetSize.mWidth = is4KGifTemplate ?
                secondaryPreviewView.getPreviewWidth() : previewView.getPreviewWidth();
        streamOpenParams.mRenderTargetSize.mHeight = is4KGifTemplate ?
                secondaryPreviewView.getPreviewHeight() : previewView.getPreviewHeight();
        streamOpenParams.mResampleMode = displayContext.getResampleMode();
        streamOpenParams.mRotation = displayContext.getRotation();
        streamOpenParams.mFps = 30;

        streamSession.open(1, storyboard, streamOpenParams);

        if (player != null && !player.rebindStream(streamSession, option, displayContext,
                is4KGifTemplate ?
                        secondaryPreviewView.getSurfaceHolder() :
                        previewView.getSurfaceHolder(),
                nextSeekTime)) {
            return;
        }

        final int previewWidth = is4KGifTemplate ?
                secondaryPreviewView.getPreviewWidth() : previewView.getPreviewWidth();
        final int previewHeight = is4KGifTemplate ?
                secondaryPreviewView.getPreviewHeight() : previewView.getPreviewHeight();
        playerBusy = false;
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                listener.onRectChanged(width, height, rect.width(), rect.height(), previewWidth, previewHeight);
            }
        });
    }

    /**
     * Logs the calling stack so each teardown's origin shows in the log, then uninitialises and
     * forgets the player. Later refreshes then take the no-player path in handleRefreshOperate.
     */
    public final void uninitPlayerNow() {
        Log.i(TAG, " PlayerAPIImpl uninitPlayer task = \n" + Log.getStackTraceString(new Throwable()));
        if (player == null) {
            return;
        }
        player.uninit();
        player = null;
    }


    /**
     * Both callbacks go to the owner passed to the constructor. onRectChanged is posted on the
     * main thread with the storyboard size, the display rect size and the preview size. onRefresh
     * runs synchronously inside Control.updateDisplayRect.
     */
    public interface PlayerCallback {
        void onRectChanged(int width, int height, int displayWidth, int displayHeight, int previewWidth, int previewHeight);

        void onRefresh();
    }

}

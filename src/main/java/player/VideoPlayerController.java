/*
 * Drives a VideoPlayer from a SurfaceView's lifecycle and reports its state to a PlayerView.
 * attachView creates the player and registers surface callbacks; if a path is already set when the
 * surface is created, surfaceCreated calls prepare, which binds the path and surface and installs
 * a player listener. When onPrepared fires, prepared becomes true, and only then do pause, resume
 * and toggle act; startPlayer also starts a one-second progress timer whose Disposable is shared
 * with pausePlayback and stop. Destroying the surface saves the position and calls stop, which
 * releases and recreates the player so a later surfaceCreated can prepare again from that
 * position.
 */
package player;

import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velmetix.egm_base.controller.BaseController;
import com.dordeno.jallarix.common.LogUtilsV2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.player2.PlayerFactory;
import app.player2.PlayerListener;
import app.player2.VideoPlayer;

import ktx.util.ApplicationKt;

import io.reactivex.disposables.Disposable;

/**
 * 暂停视频播放
 * 停止视频播放
 * 开始视频播放
 */

public class VideoPlayerController extends BaseController<PlayerView> {
    /**
     * Replaced with a fresh instance each time stop releases the current one.
     */
    private VideoPlayer player;
    /**
     * Subscription of the running progress timer, set in onSubscribe and disposed by pausePlayback
     * and stop.
     */
    private Disposable disposable;
    private Surface surface;
    /**
     * Set in onPrepared and cleared by stop; pause, resume and toggle do nothing while it is
     * false.
     */
    private boolean prepared;
    private String path;
    /**
     * Start offset handed to prepare from surfaceCreated; it starts at zero and is saved from the
     * player when the surface is destroyed.
     */
    private long position;
    /**
     * Whether onPrepared starts playback by itself; true unless setPlayWhenReady changes it.
     */
    private boolean playWhenReady = true;

    public void attachView(SurfaceView surfaceView) {
        // A new player is made on each attachView call; stop repeats the same factory call after
        // releasing.
        player = PlayerFactory.create(2, ApplicationKt.getApp(), 2500, 5000); // 创建视频播放器的实例对象
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback2() { // 视频画面显示的surface
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtilsV2.d("surfaceChanged");
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtilsV2.d("surfaceCreated");
                // 创建好的surface对象
                surface = holder.getSurface();
                if (!TextUtils.isEmpty(path) && !prepared) { // 如果视频地址不为空，且没有准备好
                    prepare(position);// 从记录的位置继续
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtilsV2.d("surfaceDestroyed");
                // The position is read before stop releases the player, so the next surfaceCreated
                // resumes from this point.
                position = player.getCurrentPosition2();
                //停止视频播放器
                stop();
                // Cleared so that prepare returns early until a new surface is created.
                surface = null;
            }

            @Override
            public void surfaceRedrawNeeded(SurfaceHolder surfaceHolder) {
                LogUtilsV2.d("surfaceRedrawNeeded");
                surface = surfaceHolder.getSurface();
            }
        });
    }
// 暂停视频播放器
    public void pauseIfReady() {
        // Does nothing before onPrepared or after stop.
        if (prepared && player != null) {
            pausePlayback();
        }
    }


    /**
     * Restarts playback and the progress timer, but only once the media is prepared.
     */
    public void resumeIfReady() {
        if (prepared && player != null) {
            startPlayer();
        }
    }

    /**
     * Expects a non-null player; it pauses, cancels the progress ticks and then tells the view.
     */
    public final void pausePlayback() {
        player.pause();
        if (disposable != null) {
            disposable.dispose();//取消进度定时
        }
        if (getView() != null) {
            getView().onPaused();
        }
    }
    // 将视频路径和画面显示的窗口绑定到player
    public void prepare(long position) {
        // With no surface nothing is prepared; surfaceCreated calls prepare later if a path is set
        // by then.
        if (surface == null) {
            return;
        }
        player.prepare(path);
        //传入出图显示的视频窗口 使播放画面能显示在窗口上
        player.setSurface2(surface);
        //设置播放事件监听
        player.setListener(new PlayerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onVideoSizeChanged(int w, int h, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                if (getView() != null) {// 将宽高回调给View
                    getView().onVideoSize(w, h);
                }
            }

            @Override
            public void onPause() {

            }
            // 播放准备完成后：按设置开始播放，并跳转到指定位置
            @Override
            public void onPrepared(VideoPlayer player) {
                // Set before starting so that the pause, resume and toggle checks pass from here
                // on.
                prepared = true;
                if (playWhenReady) {
                    startPlayer();
                }
                // Here position is prepare's argument, which shadows the field; zero or a negative
                // value plays from the start.
                if (position > 0) {
                    VideoPlayerController.this.player.seekTo(position);// 跳转到position继续播放
                }
            }
            @Override
            public void onCompletion() {// 视频播放完毕 准备下次播放 回到起点
                if (getView() != null) {
                    getView().onReady();
                }
                // Restarting and seeking to 0 makes playback loop; the progress timer keeps
                // running.
                player.start();
                player.seekTo(0);
            }

            @Override
            public void onReset() {
            }

            @Override
            public void onTimeChanged(long curPosition) {
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onBuffering(boolean buffering) {
            }

            @Override
            public void onSeekCompleted() {
            }

            @Override
            public void onFirstFrameRendered() {
                if (getView() != null) {
                    getView().onCompleted();// 首次渲染完成
                }
            }

            @Override
            public void onResetting() {
            }
        });
    }

    /**
     * Only read by the next onPrepared; it does not start or pause current playback.
     */
    public void setPlayWhenReady(boolean playWhenResume) {
        this.playWhenReady = playWhenResume;// 播放介质准备完成后默认播放
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Emits every second on the main thread, and each tick turns position over duration into a
     * whole percentage for the view.
     */
    public final void startProgressTimer() {
        Observable.interval(1, TimeUnit.SECONDS)// 定时调度的周期时间，以秒为单位
            .subscribeOn(AndroidSchedulers.mainThread()) // 在安卓主线程订阅
            .observeOn(AndroidSchedulers.mainThread())// 将结果返回到安卓主线程
            .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that pausePlayback and stop can cancel the ticks.
                disposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                if (getView() != null && player != null) { // 如果有播放器视图 且播放器
                    try {
                        // 获取当前进度
                        long position = player.getCurrentPosition2();// 当前播放位置
                        long duration = player.getDuration();// 当前媒体总时长

                        // Example: position 30000 and duration 120000 give 25; a zero duration
                        // throws ArithmeticException, which the catch below handles.
                        int progress = (int) (position * 100 / duration);

                        // 将进度回调给View
                        getView().onProgress(progress);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Expects a non-null player; called from onPrepared, resumeIfReady and togglePlayPause.
     */
    public final void startPlayer() {
        player.start();

        startProgressTimer();

        if (getView() != null) {
            getView().onStarted();
        }
    }

    public void stop() {
        LogUtilsV2.d("stop");

        try{

            // If pause or release throws, the error is printed and the state reset below still
            // runs.
            player.pause();
            player.release();
            // 释放后重新创建播放器实例
            player = PlayerFactory.create(2, ApplicationKt.getApp(), 2500, 5000);

        }catch (Exception e){
            e.printStackTrace();
        }

        //修改视频播放准备条件
        prepared = false;//允许下一次开始播放

        // Cancels the progress ticks so the view gets no updates after onStopped.
        if (disposable != null) {
            disposable.dispose();
        }
        if (getView() != null) {
            getView().onStopped();// 将状态返回给View
        }
    }

    /**
     * Chooses pause or start from the player's current state; ignored until prepared.
     */
    public void togglePlayPause() {
        if (prepared && player != null) {
            if (player.isPlaying()) {
                pausePlayback();// 暂停播放
            } else {
                startPlayer();// 开始播放
            }
        }
    }
}

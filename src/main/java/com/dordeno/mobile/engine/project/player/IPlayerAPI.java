/*
 * Contract for a workspace's preview player. It binds a PlayerController, loads a QStoryboard and
 * drives playback through a nested Control. Every seek is tagged with a SeekBoy source that
 * travels to PlayerListener callbacks alongside an option value. Observers subscribe through
 * Output lists returned by the getters. Output is a copy-on-write list, so notifications and
 * registrations can happen on different threads.
 */
package com.dordeno.mobile.engine.project.player;

import android.graphics.Rect;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.player.PlayerController;
import app.player.PlayerView2;
import app.task.IndexCallback;
import app.task.Listener;
import app.task.ProgressCallback;
import app.task.RegionCallback;
import app.task.ResultCallback;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QSize;

/**
 * The preview player of a workspace: binds a preview view, plays the storyboard and reports
 * position, duration and display region to its callback lists.
 */
public interface IPlayerAPI {

    PlayerRefreshListener getRefreshListener();

    /**
     * Output lists are meant to be registered on directly; unregisterAll is the call that clears
     * them in bulk.
     */
    Output<ProgressCallback> getDurationCallbacks();

    Control getControl();

    void setClipFrame(int index, QBitmap bitmap);

    void setEffectFrame(int effectIndex, int groupId, QBitmap bitmap);

    Output<PlayerListener> getPlayerCallbacksList();

    Output<IndexCallback> getSeekCallbacks();

    Output<RegionCallback> getSurfaceCallbacksList();

    void unregisterAll();

    void bindPreview(PlayerController preview, ResultCallback callback, int seekPosition);

    PlayerController getPreview();

    void resetPreviewSafely();

    void pausePreview();

    void setPreviewActive(boolean active);

    VeMSize getSurfaceSize();

    VeMSize getPreviewSize();

    void setPlayerEventCallback(Listener callback);

    void setSecondaryPreview(PlayerView2 secondView);

    void setStoryboard(QStoryboard storyboard, ResultCallback callback, boolean invalidate, boolean fillPlayer, int option);

    void setStoryboardAndFill(QStoryboard storyboard, ResultCallback callback, boolean invalidate, boolean fillPlayer, int progress, int option);

    QSize getClipSize(int index);

    boolean isPlayerReady();

    QBitmap getFrameBitmap();

    void deactivateStream();

    void setScaleMode(int scaleMode);

    int getRotation();

    boolean isPreviewReady();

    /**
     * Playback commands; times are in milliseconds of the storyboard.
     */
    interface Control {

        /**
         * Who asked for a seek, so listeners can ignore their own.
         */
        enum SeekBoy {
            /**
             * The SeekBoy passed to a seek is handed back in onProgressChanged and the seek
             * callbacks, so a listener can recognise seeks it started itself.
             */
            ENGINE, PLAYER, CLIP_BOARD, CLIP_CLICK, TIME_LINE, BLANK_ANIM, BLANK_NO_ANIM, EXPORT_SEEK
        }

        void directSeekByEngine(int time, boolean forceUpdate);

        void directSeek(int time, boolean forceUpdate);

        int getCurrentTime();

        @Deprecated
        int getPlayerTime();

        boolean playRange(int timeBegin, int timeEnd);

        /**
         * The seek overloads differ in which of option and playAfterSeek the caller supplies; seek
         * takes both.
         */
        void seekTo(int time, SeekBoy seekBoy, IQEWorkSpace workSpace);

        boolean isPlaying();

        boolean isPaused();

        boolean isPlayEnd();

        int getPlayRangeLength();

        boolean pause();

        void play();

        boolean pauseWithOption(int option);

        void playOrPauseWithOption(int option);

        void release();

        void releaseWithOption(int option);

        void playOrPause();

        void notifyPlayerRefresh();

        int getPlayRangePosition();

        boolean playRangeWithOption(int timeBegin, int timeEnd, int option);

        void updateDisplayRect(Rect rect);

        ThreadPoolExecutor getExecutor();

        void setDisplayRect(Rect rect);

        void playWithOption(int option);

        void seekAndPlay(int seekTime, SeekBoy seekBoy, boolean playAfterSeek, IQEWorkSpace workSpace);

        void seekWithOption(int seekTime, SeekBoy seekBoy, int option, IQEWorkSpace workSpace);

        void seek(int time, SeekBoy seekBoy, int option, boolean playAfterSeek, IQEWorkSpace workSpace);

        void setVolume(int volume);
    }

    /**
     * Playback state for the editor views.
     */
    interface PlayerListener {
        void onPlayerRefresh();

        void onBlockingChanged(boolean blocking);

        void onProgressChanged(int time, Control.SeekBoy seekBoy, int option);

        void onSeekStarted(int time, Control.SeekBoy seekBoy, int option);

        void onSeekEnded(int time, Control.SeekBoy seekBoy, int option);

        void onSeekFinished(int time, Control.SeekBoy seekBoy, int option);
    }

    /**
     * A thread-safe list of callbacks; onAdd lets a list replay the last value to a newcomer.
     */
    class Output<T> implements Iterable<T> {
        /**
         * Copy-on-write: iteration walks a snapshot, so callbacks may register or unregister
         * during notification without a ConcurrentModificationException.
         */
        private final CopyOnWriteArrayList<T> items = new CopyOnWriteArrayList<>();

        public void register(T item) {
            // Null items and duplicates are ignored; duplicates are found with equals, through
            // contains.
            if (item != null && !items.contains(item)) {
                items.add(item);
                // Called only when an item was actually added, and after it is in the list, so an
                // override that replays a value reaches the newcomer.
                onAdd(item);
            }
        }

        public void unregister(T item) {
            // Removing an item that is not in the list does nothing.
            items.remove(item);
        }

        public void unRegisterAll() {
            items.clear();
        }

        /**
         * Empty by default; subclasses override it to react to a new registration.
         */
        public void onAdd(T item) {
        }

        @Override
        public Iterator<T> iterator() {
            // The snapshot iterator does not support remove; use unregister instead.
            return items.iterator();
        }
    }
}

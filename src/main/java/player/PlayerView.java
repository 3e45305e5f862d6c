/*
 * Callbacks through which a video player controller reports playback state, progress and video
 * size to its view.
 */
package player;

import mvp.MvpView;

public interface PlayerView extends MvpView {
    void onStopped();

    void onStarted();

    void onProgress(int progress);

    void onReady();

    void onPaused();

    void onVideoSize(int w, int h);

    void onCompleted();
}

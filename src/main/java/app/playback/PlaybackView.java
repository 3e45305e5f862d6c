package app.playback;

/**
 * Playback surface contract; times and sizes are plain ints in caller-defined units.
 */
public interface PlaybackView {

    void play();


    void pause();


    boolean isPlaying();


    void stop();


    void release();


    void showControls();


    void hideControls();


    void reset();

    void setTimeRange(int start, int end);


    void setSize(int width, int height);


    void setProgress(int progress);

}

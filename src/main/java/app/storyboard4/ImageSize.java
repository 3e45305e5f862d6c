/*
 * Mutable holder for a media item's width, height, duration, frame rate, bitrate and file path,
 * whose fields are public and can be set directly or through a constructor.
 */
package app.storyboard4;

public class ImageSize {
    public int width;
    public int height;
    public int duration;
    public int frameRate;
    public int bitrate;
    public String path;

    public ImageSize() {

    }

    public ImageSize(int width, int height, int duration, int frameRate, int bitrate, String path) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.path = path;
    }

    /**
     * Leaves path null, just as the no-argument constructor leaves every field at zero or null.
     */
    public ImageSize(int width, int height, int duration, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
    }
}

package jallarix.engine.base;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;

import jallarix.engine.QEngine;
import jallarix.utils.QBitmap;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

/** Stand-in for the absent video engine SDK class QUtils (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QUtils {
    public static class QVideoImportFormat {
        public int mVideoFormat;
        public int mWidth;
        public int mHeight;
    }

    public static class PreprocessArgs {
        public static class Geo {
            public int x;
            public int y;
            public int width;
            public int height;
            public int headWidth;
            public QPoint jaw = new QPoint();
        }

        public int type;
        public int targetWidth;
        public int targetHeight;
        public int targetHeadSize;
        public Geo geo = new Geo();
        public QPoint anchor = new QPoint();
    }

    /**
     * Reads what the platform can tell about a media file: for an image its size, for a video its size,
     * duration and rotation (fields 3, 4, 5, 6). Null when nothing can be read.
     */
    public static QVideoInfo getVideoInfo(QEngine engine, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        QVideoInfo info = new QVideoInfo();
        if (options.outWidth > 0 && options.outHeight > 0) {
            info.set(3, options.outWidth);
            info.set(4, options.outHeight);
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (duration == null && width == null) {
                return null;
            }
            info.set(3, parse(width));
            info.set(4, parse(height));
            info.set(5, parse(duration));
            info.set(6, parse(rotation));
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** No hardware codec is probed by the stand-in. */
    /**
     * 0 when the engine could edit the file (it can read it as an image or a video), else 1.
     */
    public static int isFileEditable(QEngine engine, String path, int flags) {
        return getVideoInfo(engine, path) != null ? 0 : 1;
    }

    public static int IsSupportHD(QEngine engine) {
        return 0;
    }

    public static int QueryHWDecCap(QEngine engine, int codec, int width, int height, boolean secure) {
        return 0;
    }

    /** Bitrate of an export in bit/s: the stand-in has no encoder tables and uses 0.1 bit per pixel and frame, scaled by the quality value over 10. */
    public static long caculateVideoBitrate(QEngine engine, int width, int height, int frameRate, int qpvalue, int encoder, int factor, int codecLevel) {
        return (long) width * height * frameRate * Math.max(1, qpvalue) / 100L;
    }

    public static int QueryHWEncCap(QEngine engine, int codec, int width, int height) {
        return 0;
    }

    /** Whether a file must be transcoded before import: the stand-in has no codec list and says no (format 0). */
    public static boolean IsNeedTranscode(QEngine engine, QVideoImportParam param, int[] importFormat) {
        if (importFormat != null && importFormat.length > 0) {
            importFormat[0] = 0;
        }
        return false;
    }

    public static QVideoImportFormat TransformVImportFormat(int format) {
        QVideoImportFormat importFormat = new QVideoImportFormat();
        importFormat.mVideoFormat = format;
        return importFormat;
    }

    /** Image preprocessing (align, crop by geometry) runs in the engine: the stand-in does none. */
    public static int preprocessImg(QEngine engine, String srcPath, String dstPath, PreprocessArgs args) {
        return 2;
    }

    public static int convertPosition(int position, float timeScale, boolean toScaled) {
        if (timeScale <= 0f) {
            return position;
        }
        return toScaled ? (int) (position / timeScale) : (int) (position * timeScale);
    }

    public static int geGPURender(byte[] buffer, int[] size) {
        return 2;
    }

    public static int getAnimatedFrameBitmap(QEngine engine, String path, int position, QBitmap bitmap) {
        return 2;
    }

    public static QStyle.QAnimatedFrameTemplateInfo getAnimatedFrameInfo(QEngine engine, String path, QSize size) {
        return null;
    }

    public static float getAudioDeltaPitch(float timeScale) {
        return 0f;
    }
}

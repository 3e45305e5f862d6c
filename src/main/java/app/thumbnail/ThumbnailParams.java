/*
 * Holds a style path and frame size as immutable fields for building a cache key.
 */
package app.thumbnail;

import java.util.Locale;

/**
 * 缩略图参数：样式路径与帧宽高，用于生成缓存key。
 */
public class ThumbnailParams {
    public final String stylePath;
    public final int frameWidth;
    public final int frameHeight;




    public ThumbnailParams(String mStylePath,int mFrameWidth,int mFrameHeight){
        this.stylePath = mStylePath;
        this.frameWidth = mFrameWidth;
        this.frameHeight = mFrameHeight;
    }

    /**
     * Locale.ROOT keeps the key independent of the device locale; sizes become 8-digit lowercase
     * hex, so width 120 and height 68 give the style path followed by -00000078-00000044.
     */
    public String getCacheKey(){
        return String.format(Locale.ROOT,"%s-%08x-%08x",stylePath, frameWidth, frameHeight);
    }

    @Override
    public String toString() {
        return "TimeLineEffectThumbParams{" +
                "mStylePath='" + stylePath + '\'' +
                ", mFrameWidth=" + frameWidth +
                ", mFrameHeight=" + frameHeight +
                '}';
    }
}

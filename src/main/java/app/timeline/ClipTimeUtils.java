/*
 * Tests whether a time lies inside a clip's trimmed range, keeping MIN_DURATION_MS away from both
 * ends.
 */
package app.timeline;

/**
 * 片段时间工具类
 */
public class ClipTimeUtils {
    public static final int MIN_DURATION_MS = 500;   // 头尾最小间隔

    /**
     * 判断播放头是否在片段时间范围内 (屏蔽头尾各 MIN_DURATION_MS 时长)
     */
    public static boolean isPlayheadInClip(int clipTrimStart, int clipTrimEnd, int progress) {
        // For trim 1000–3000, 1500 and 2500 pass, while 1499 and 2501 fail.
        return progress >= clipTrimStart
                && progress < clipTrimEnd
                && progress - clipTrimStart >= MIN_DURATION_MS
                && clipTrimEnd - progress >= MIN_DURATION_MS;
    }
}

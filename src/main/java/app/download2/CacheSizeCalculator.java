/*
 * Picks the prefetch byte count as whole 131,072-byte chunks: one plus four times the size divided
 * by weight and chunk size, at most 12 chunks; a weight of zero or less gives 524,288 bytes.
 */
package app.download2;

public class CacheSizeCalculator {
    public static final int CHUNK_SIZE = 128 * 1024;       // 128KB
    public static final int MAX_CHUNKS = 12;
    public static final int SIZE_FACTOR = 4;

    public static long computeCacheSize(long videoSize, int weight) {
        if (weight <= 0) {
            return 512 * 128 * 8; // 缓存 512 kb
        } else {
            // 按文件大小与权重计算缓存块数，最多 MAX_CHUNKS 块
            long factor = (SIZE_FACTOR * videoSize) / weight / CHUNK_SIZE + 1;
            factor = Math.min(MAX_CHUNKS, factor);
            return factor * CHUNK_SIZE;
        }
    }
}

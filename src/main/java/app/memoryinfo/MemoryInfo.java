/*
 * An immutable snapshot: the three figures are fixed by the constructor, and the rate is taken as
 * given, not worked out from the other two.
 */
package app.memoryinfo;

/**
 * Java 堆内存使用情况（单位 MB，使用率为 0 到 1 的比例）
 */
public class MemoryInfo {
    private final float maxMemory;
    private final float usedMemory;
    private final float memoryUseRate;

    public MemoryInfo(float maxMemory, float usedMemory, float memoryUseRate) {
        this.maxMemory = maxMemory;
        this.usedMemory = usedMemory;
        this.memoryUseRate = memoryUseRate;
    }

    public float getMaxMemory() {
        return maxMemory;
    }

    public float getUsedMemory() {
        return usedMemory;
    }

    public float getMemoryUseRate() {
        return memoryUseRate;
    }
}

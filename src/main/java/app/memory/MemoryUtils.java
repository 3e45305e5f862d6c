/*
 * Samples the Java heap through Runtime and packs its limit and current use in megabytes, plus
 * their ratio, into a MemoryInfo.
 */
package app.memory;

import app.memoryinfo.MemoryInfo;

/**
 * 内存工具类
 */
public class MemoryUtils {
    public static final String TAG = "MemoryUtils";

    //获取java内存使用情况
    public static MemoryInfo getJavaMemoryUsage() {
        float kb = 1024.0f;
        float mb = kb * kb;
        float javaMax = Runtime.getRuntime().maxMemory() * 1.0f / mb;
        new StringBuilder().append("Java最大分配内存  = ").append(javaMax);
        // Used heap is the allocated total minus its free part, not the total alone.
        float javaTotal = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 1.0f / mb;
        new StringBuilder().append("Java使用内存  = ").append(javaTotal);
        // The ratio is a fraction, not a percent: 64 MB used of a 256 MB limit gives 0.25.
        float javaMemoryRate = javaTotal / javaMax;
        new StringBuilder().append("Java内存使用率  = ").append(javaMemoryRate);
        return new MemoryInfo(javaMax, javaTotal, javaMemoryRate);
    }
}

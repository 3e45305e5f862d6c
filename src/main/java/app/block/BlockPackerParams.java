/*
 * Holds block-monitoring settings that BlockPacker.applyParams reads. Each setter returns this, so
 * calls can be chained.
 */
package app.block;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import perf.inspector.CrashPackerParams;

/**
 * 用于参数定义
 */
public class BlockPackerParams extends CrashPackerParams {
    //一个块日志的检测间隔 默认200ms认定为block
    public int blockInterval = 200;
    //默认每次检测日志数>5个进行打包
    public int blockLogLimit = 5;
    //日志抽样基准数
    public int blockWriteSamplingRate = -1;
    //冷却时间，默认1分钟
    public long blockProtection = 1 * 60 * 1000L;

    public int getBlockInterval() {
        return blockInterval;
    }

    public int getBlockLogLimit() {
        return blockLogLimit;
    }

    public long getBlockProtection() {
        return blockProtection;
    }

    public int getBlockWriteSamplingRate() {
        return blockWriteSamplingRate;
    }

    public BlockPackerParams(@NonNull @NotNull Context context) {
        super(context);
    }

    public BlockPackerParams setBlockInterval(int blockInterval) {
        this.blockInterval = blockInterval;
        return this;
    }

    public BlockPackerParams setBlockLogLimit(int blockLogLimit) {
        // The value is stored as given, but BlockPacker.applyParams ignores zero or negative
        // limits.
        this.blockLogLimit = blockLogLimit;
        return this;
    }

    /**
     * 手动设置冷却时间
     */
    public BlockPackerParams setBlockProtection(long blockProtection) {
        //至少需要大于1min
        if (blockProtection > 1 * 60 * 1000L) {
            // Values of 60000 or less are ignored, so 30000 leaves 60000 in place.
            this.blockProtection = blockProtection;
        }
        return this;
    }

    /**
     * 设置块抽样基准数
     */
    public BlockPackerParams setBlockWriteSamplingRate(int blockWriteSamplingRate) {
        // Any value is stored. passesSampling treats zero or less, including the default -1, as
        // never writing, and caps values above 10000.
        this.blockWriteSamplingRate = blockWriteSamplingRate;
        return this;
    }
}

/*
 * Adds a stack collection interval and a sampling rate to CrashPackerParams. Both setters return
 * this, so calls can be chained.
 */
package app.anr;

import android.content.Context;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import perf.inspector.CrashPackerParams;

public class AnrPackerParams extends CrashPackerParams {
    public long collectInterval = 300;
    /**
     * With the -1 default, startAnrSampling returns false until a positive rate is set.
     */
    public int samplingRate = -1;

    public AnrPackerParams(@NonNull @NotNull Context context) {
        super(context);
    }

    public int getSamplingRate() {
        return this.samplingRate;
    }

    public long getCollectInterval() {
        return this.collectInterval;
    }

    public AnrPackerParams setSamplingRate(int anrStackSamplingRate) {
        this.samplingRate = anrStackSamplingRate;
        return this;
    }

    public AnrPackerParams setCollectInterval(long mainStackCollectInterval) {
        this.collectInterval = mainStackCollectInterval;
        return this;
    }
}

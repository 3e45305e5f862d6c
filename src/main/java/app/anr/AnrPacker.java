/*
 * Decides whether ANR stack sampling is on and, if so, attaches a StackTraceCollector during init.
 * It also writes a log archive for a tombstone path, either every time or with a percentage
 * chance. One shared instance is reached through getInstance, which the nested holder class
 * creates on first use. init runs the base init before it checks sampling.
 */
package app.anr;

import java.util.Random;

import perf.inspector.AppInfoGetter;
import perf.inspector.AppLifecycle;
import perf.inspector.BasePacker;
import perf.inspector.CrashPackerParams;

public class AnrPacker extends BasePacker {
    public static final int MAX_SAMPLING_RATE = 10000;
    public static final String NAME = "AnrPacker";

    public static AnrPacker getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The rate is clamped to at most MAX_SAMPLING_RATE before AppLifecycle.INSTANCE.isSampled
     * decides. Null params or a rate of zero or less, such as the -1 default, give false. A rate
     * of 25000 becomes 10000. An exception is printed and also gives false.
     */
    public final boolean startAnrSampling(AnrPackerParams anrPackerParams) {
        int rate;
        if (anrPackerParams == null) {
            return false;
        }
        try {
            if (anrPackerParams.getSamplingRate() <= 0) {
                return false;
            }
            if (anrPackerParams.getSamplingRate() <= 10000) {
                rate = anrPackerParams.getSamplingRate();
            } else {
                rate = 10000;
            }
            return AppLifecycle.INSTANCE.isSampled(rate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void dumpAnrInfo(String tombPath) {
        writeLogArchive(tombPath);
    }

    public void dumpAnrInfoSampled(String tombPath, float percent) {
        if (percent < 0.0f) {
            percent = 0.0f;
        }
        if (percent > 100.0f) {
            percent = 100.0f;
        }
        // nextInt(100) yields 0 to 99, so 100 always writes, 0 never does, and 37.5 writes on 38
        // of the 100 values.
        if (new Random().nextInt(100) < percent) {
            writeLogArchive(tombPath);
        }
    }

    @Override
    public void init(CrashPackerParams crashPackerParams, AppInfoGetter appInfoGetter) {
        super.init(crashPackerParams, appInfoGetter);
        if (crashPackerParams instanceof AnrPackerParams) {
            AnrPackerParams anrPackerParams = (AnrPackerParams) crashPackerParams;
            // The null check stops a repeated init from building a second collector with its own
            // thread.
            if (startAnrSampling(anrPackerParams) && uploader == null) {
                uploader = new StackTraceCollector(anrPackerParams.getCollectInterval());
            }
        }
    }

    @Override
    public String getLogTag() {
        return "AnrPacker";
    }

    @Override
    public int getReportType() {
        return 1;
    }

    public static final class SingletonHolder {
        public static final AnrPacker INSTANCE = new AnrPacker();

        public static AnrPacker getInstance() {
            return INSTANCE;
        }
    }
}

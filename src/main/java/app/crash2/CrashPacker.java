/*
 * Passes a tombstone path to BasePacker's writeLogArchive, either always or by percent chance, and
 * logs under NAME. getInstance returns the one instance held by the nested holder class.
 */
package app.crash2;

import java.util.Random;

import perf.inspector.BasePacker;

public class CrashPacker extends BasePacker {

    public final static String NAME = "CrashPacker";

    public static CrashPacker getInstance() {
        return SingletonHolder.getInstance();
    }

    public void packTomb(String tombPath) {
        writeLogArchive(tombPath);
    }

    /**
     * Percent is clamped to 0–100. nextInt(100) yields 0–99, so 30 passes on 0–29, a 30% chance; 0
     * never writes and 100 always does.
     */
    public void packTombWithChance(String tombPath, float percent) {
        if(percent < 0)percent = 0;
        if(percent > 100) percent = 100;
        Random random = new Random();
        if(random.nextInt(100) < percent){
            writeLogArchive(tombPath);
        }
    }

    @Override
    public int getReportType() {
        return super.getReportType();
    }

    public CrashPacker() {

    }

    @Override
    public String getLogTag() {
        return NAME;
    }

    public static final class SingletonHolder {
        public static final CrashPacker INSTANCE = new CrashPacker();

        public static CrashPacker getInstance() {
            return INSTANCE;
        }
    }
}

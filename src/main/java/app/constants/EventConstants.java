/*
 * Declares int event codes plus one string, EVENT_NAME, whose text matches
 * ApiConstants.EVENT_VALUE. All of them are compile-time constants, so javac copies their values
 * into every caller.
 */
package app.constants;

public class EventConstants {

    public static final String EVENT_NAME = "event";

    public static final int EVENT_TYPE_BASE = 1;

    public static final int EVENT_CODE_100 = 100;

    public static final int EVENT_CODE_999 = 999;

    public static final int EVENT_CODE_99 = 99;

    public static final int EVENT_CODE_1999 = 1999;


    public static final int EVENT_CODE_1000 = 1000;

    public static final int EVENT_SUB_TYPE_1 = 1;


    public static final int EVENT_SUB_TYPE_3 = 3;

    /**
     * Equals EVENT_CODE_1000, so the two cannot both label cases in one switch.
     */
    public static final int EVENT_CODE_1000_B = 1000;

    public static final int EVENT_CODE_1001 = 1001;

    public static final int EVENT_CODE_1002 = 1002;

    public static final int EVENT_CODE_1010 = 1010;

    public static final int EVENT_CODE_1011 = 1011;
}

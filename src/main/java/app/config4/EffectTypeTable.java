/*
 * Maps integer type codes to a float scale, to a category of 1, 2 or 3, and to membership in three
 * fixed code sets, using switch tables and literal comparisons. isAudioGroup builds on
 * getCategory. The named constants are the values these tables switch on.
 */
package app.config4;

public class EffectTypeTable {

    /**
     * Several names share a value (0, 1, -2, 2, 3, 4, 40, 50, 100, -3), so either name of a pair
     * selects the same case, and a switch may hold only one of them as a label.
     */
    public static final int CODE_0_H = 0;
    public static final int CODE_1_J = 1;
    public static final int CODE_MINUS_2_K = -2;
    public static final int CODE_2_O = 2;
    public static final int CODE_3_P = 3;
    public static final int CODE_4_Q = 4;
    public static final int CODE_100_R = 100;
    public static final int CODE_40_S = 40;
    public static final int CODE_50_T = 50;
    public static final int CODE_100_U = 100;
    public static final int CODE_200 = 200;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_50 = 50;
    public static final int CODE_6 = 6;
    public static final int CODE_100 = 100;
    public static final int CODE_8 = 8;
    public static final int CODE_11 = 11;
    public static final int CODE_40 = 40;
    public static final int CODE_42 = 42;
    public static final int CODE_43 = 43;
    public static final int CODE_52 = 52;
    public static final int CODE_1000 = 1000;
    public static final int CODE_15 = 15;
    public static final int CODE_1500 = 1500;
    public static final int CODE_20 = 20;
    public static final int CODE_30 = 30;
    public static final int CODE_2200 = 2200;
    public static final int CODE_35 = 35;
    public static final int CODE_60 = 60;
    public static final int CODE_105 = 105;
    public static final int CODE_2100 = 2100;
    public static final int CODE_10000 = 10000;
    public static final float FLOAT_0_0005_A = 0.0005F;
    public static final int CODE_1 = 1;
    public static final int CODE_MINUS_1 = -1;
    public static final float FLOAT_0_0005_B = 0.0005F;
    public static final int CODE_MINUS_2 = -2;
    public static final int CODE_MINUS_3 = -3;
    public static final String DAT_SUFFIX = ".dat";
    public static final int CODE_MINUS_4 = -4;
    public static final String PKG_SUFFIX = ".pkg";
    public static final int CODE_MINUS_5 = -5;
    public static final String DAT1_SUFFIX = ".dat1";
    public static final int CODE_MINUS_6 = -6;
    public static final String DAT2_SUFFIX = ".dat2";
    public static final int CODE_MINUS_7 = -7;
    public static final String TMP_PROJECT_SUFFIX = ".tmpprj";
    public static final int CODE_MINUS_8 = -8;
    public static final int CODE_900 = 900;
    public static final int CODE_0 = 0;
    public static final int CODE_MINUS_10 = -10;
    public static final int CODE_2 = 2;
    @Deprecated
    public static final int CODE_MINUS_3_DEPRECATED = -3;
    /**
     * Mutable shared boxed flag starting at false; a change by any caller is seen by all.
     */
    public static  Boolean defaultFlag = false;

    /**
     * getScaleForType returns its own float literals rather than these boxed constants, for
     * example -1.9F for code 42.
     */
    public static final Float FLOAT_MINUS_1_5 = -1.5f;
    public static final Float FLOAT_0_6 = 0.6f;
    public static final Float FLOAT_MINUS_1_9 = -1.9f;
    public static final Float FLOAT_1_2 = 1.2f;
    public static final Float FLOAT_1_5 = 1.5f;

    /**
     * Returns a fixed scale per code and 0.0F for any unlisted code; every listed code maps to a
     * non-zero value (some negative, as 42, 5, 60 and -8 give -1.9F), so 0.0F alone marks no
     * match. Example: 50 gives 1500.0F, 100 gives 50.0F, 7 gives 0.0F.
     */
    public static float getScaleForType(int typeCode) {
        switch (typeCode) {
            case CODE_50:
                return 1500.0F;
            case CODE_100:
                return 50.0F;
            case CODE_2:
                return 1.0F;
            case CODE_1:
                return 4.0F;
            case CODE_40:
                return 40.0F;
            case CODE_30:
                return 200.0F;
            case CODE_6:
                return 100.0F;
            case CODE_42:
                return -1.9F;
            case CODE_4:
                return 2.0F;
            case CODE_11:
                return 3.0F;
            case CODE_20:
                return 50.0F;
            case CODE_105:
                return 1.2F;
            case CODE_15:
                return 1.5F;
            case CODE_35:
                return 1000.0F;
            case CODE_52:
                return 4.0F;
            case CODE_5:
                return -1.9F;
            case CODE_60:
                return -1.9F;
            case CODE_MINUS_8:
                return -1.9F;
            case CODE_MINUS_10:
                return -1.5F;
            case CODE_3:
                return 1000.0F;
            case CODE_8:
                return 200.0F;
            default:
                return 0.0F;
        }
    }

    /**
     * Returns 3 for codes 1, 4, 11 and 52, 1 for 2, 15, 42, 60, -10 and 105, and 2 for everything
     * else; for example 11 gives 3 and 7 gives 2.
     */
    public static int getCategory(int type) {
        switch (type) {
            case CODE_1_J:
                return 3;
            case CODE_2:
                return 1;
            case CODE_4_Q:
                return 3;
            case CODE_52:
            case CODE_11:
                return 3;
            case CODE_15:
            case CODE_42:
                return 1;
            case CODE_60:
                return 1;
            case CODE_MINUS_10:
            case CODE_105:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Compares against literals, not the constants above, so changing a constant does not change
     * these sets; this set holds 3, 35, -8 and 5.
     */
    public static boolean isCodeGroupOne(int code) {
        return 3 == code || 35 == code || -8 == code
                || 5 == code;
    }

    /**
     * Every code in this set is also in isCodeGroupThree, which adds 50 and 105; 35 is in group
     * one but not here.
     */
    public static boolean isCodeGroupTwo(int code) {
        return 8 == code || 20 == code
                || 6 == code
                || 3 == code
                || 40 == code
                || -8 == code
                || -6 == code
                || -2 == code
                || 5 == code;
    }

    public static boolean isCodeGroupThree(int code) {
        return 8 == code || 20 == code
                || 6 == code
                || 3 == code
                || 40 == code
                || 50 == code
                || 105 == code
                || -8 == code
                || -6 == code
                || -2 == code
                || 5 == code;
    }

    /**
     * Groups on track type 3, the audio track (music, dub, sound effects).
     */
    public static boolean isAudioGroup(int groupId) {
        // True only for 1, 4, 11 and 52, the codes getCategory maps to 3; for example 52 passes,
        // while 2 (category 1) does not.
        return getCategory(groupId) == 3;
    }
}

/*
 * Defines twelve stage constants, each a level with a paired flag, stored in VALUES by level,
 * except LEVEL_10_PAIRED, which shares level 10 and sits at index 11.
 */
package app.mode;

public class Stage {

    public static final Stage LEVEL_0 = new Stage(0, false);
    public static final Stage LEVEL_1_PAIRED = new Stage(1, true);
    public static final Stage LEVEL_2 = new Stage(2, false);
    public static final Stage LEVEL_3_PAIRED = new Stage(3, true);
    public static final Stage LEVEL_4 = new Stage(4, false);
    public static final Stage LEVEL_5_PAIRED = new Stage(5, true);
    public static final Stage LEVEL_6 = new Stage(6, false);
    public static final Stage LEVEL_7_PAIRED = new Stage(7, true);
    public static final Stage LEVEL_8 = new Stage(8, false);
    public static final Stage LEVEL_9_PAIRED = new Stage(9, true);
    public static final Stage LEVEL_10 = new Stage(10, false);
    public static final Stage LEVEL_10_PAIRED = new Stage(10, true);

    public static final Stage[] VALUES = {
            LEVEL_0,
            LEVEL_1_PAIRED,
            LEVEL_2,
            LEVEL_3_PAIRED,
            LEVEL_4,
            LEVEL_5_PAIRED,
            LEVEL_6,
            LEVEL_7_PAIRED,
            LEVEL_8,
            LEVEL_9_PAIRED,
            LEVEL_10,
            LEVEL_10_PAIRED,
    };

    public final int level;
    public final boolean paired;

    public Stage(int level, boolean paired) {
        this.level = level;
        this.paired = paired;
    }

    /**
     * Returns true for a lower level, or for an equal level when this stage is unpaired or is
     * LEVEL_9_PAIRED. So LEVEL_10 precedes LEVEL_10_PAIRED but not the reverse.
     */
    public boolean precedes(Stage other) {
        return this.level < other.level
                || ((!this.paired || LEVEL_9_PAIRED == this)
                    && this.level == other.level);
    }

    /**
     * A paired stage returns itself. An unpaired stage returns VALUES[level + 1], so LEVEL_10 goes
     * to index 11, LEVEL_10_PAIRED.
     */
    public Stage next() {
        return this.paired
            ? this
            : VALUES[this.level + 1];
    }

    /**
     * LEVEL_3_PAIRED gives LEVEL_2. LEVEL_10_PAIRED reaches LEVEL_9_PAIRED, which is paired, so
     * LEVEL_0 is returned instead.
     */
    public Stage previous() {
        if (this.paired) {
            Stage r = VALUES[this.level - 1];
            return r.paired ? LEVEL_0 : r;
        } else {
            return this;
        }
    }
}

/*
 * Defines a fixed set of option constants, each an index with two flags, and lists them in VALUES.
 */
package app.mode;

public class Option {

    public static final Option OPTION_0 = new Option(0,   true, false);
    @Deprecated
    public static final Option OPTION_1_DEPRECATED =
                                          new Option(1,  true,  true);
    public static final Option OPTION_2 = new Option(2, false, false);
    public static final Option OPTION_3 = new Option(3,   true, false);
    public static final Option OPTION_4 = new Option(4,   true, false);

    /**
     * Each constant's position in VALUES equals its index, so VALUES[i].index is i.
     */
    public static final Option[] VALUES = {
            OPTION_0,
            OPTION_1_DEPRECATED,
            OPTION_2,
            OPTION_3,
            OPTION_4,
    };

    public final int index;
    public final boolean flagA;
    public final boolean flagB;

    public Option(int index, boolean flagA, boolean flagB) {
        this.index = index;
        this.flagA = flagA;
        this.flagB = flagB;
    }

}

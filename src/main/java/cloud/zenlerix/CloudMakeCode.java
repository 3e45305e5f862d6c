/*
 * Integer result codes held as interface constants, which are implicitly public static final, so
 * an implementing class reads them unqualified. Each name repeats its own value, so callers
 * compare against the number itself. The blank-line groups are only layout and add no meaning.
 */
package cloud.zenlerix;

public interface CloudMakeCode {

    public static final int CODE_200 = 200;
    /**
     * Every value in this interface is distinct, so a switch over these constants compiles without
     * duplicate-label errors.
     */
    public static final int CODE_10902003 = 10902003;
    public static final int CODE_10902002 = 10902002;
    public static final int CODE_7 = 7;
    public static final int CODE_5 = 5;
    public static final int CODE_666 = 666;

    public static final int CODE_401 = 401;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    public static final int CODE_21 = 21;

    public static final int CODE_22  = 22;

    public static final int CODE_50 = 50;

    public static final int CODE_51 = 51;

    public static final int CODE_101 = 101;
    public static final int CODE_150 = 150;
    public static final int CODE_151 = 151;
    public static final int CODE_152 = 152;

    public static final int CODE_201 = 201;
    public static final int CODE_204 = 204;
    public static final int CODE_202 = 202;

    public static final int CODE_301 = 301;
    public static final int CODE_302 = 302;
    public static final int CODE_303 = 303;
    public static final int CODE_304 = 304;
    public static final int CODE_305 = 305;
    public static final int CODE_306 = 306;

    public static final int CODE_601 = 601;
    public static final int CODE_602 = 602;
    public static final int CODE_701 = 701;
    public static final int CODE_702 = 702;
    public static final int CODE_703 = 703;
    /**
     * CODE_706 sits before 704, and 705 comes after 707. Order here doesn't matter, because
     * constants are matched by value, not position.
     */
    public static final int CODE_706 = 706;
    public static final int CODE_704 = 704;
    public static final int CODE_707 = 707;
    public static final int CODE_705 = 705;
    public static final int CODE_710 = 710;

    public static final int CODE_501 = 501;
    public static final int CODE_502 = 502;
    public static final int CODE_503 = 503;

    /**
     * These compile-time constants are inlined into callers, so changing a value needs those
     * callers rebuilt.
     */
    public static final int CODE_521 = 521;
    public static final int CODE_522 = 522;
}

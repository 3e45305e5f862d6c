/*
 * Holds seven integer error-code constants. The class has no methods, so code that receives an
 * error code compares it against these values.
 */
package engine.clip.convert;

/**
 * 
 * 错误码
 */
public class ClipErrorCodes {
    public static final int ERROR_CODE_1 = 0x10002000;
    public static final int ERROR_CODE_2 = 0x10002001;
    public static final int ERROR_CODE_3 = 0x10002002;
    public static final int ERROR_CODE_4 = 0x10002003;
    public static final int ERROR_CODE_5 = 0x10002006;
    public static final int ERROR_CODE_6 = 0x10002009;
    public static final int ERROR_CODE_7 = 0x1000200A;
}

/*
 * Declares four static native methods that each turn string inputs into a string; their bodies run
 * in native code.
 */
package jallarix.utils;

public class QSecurityUtil {

    public static native String makeSecretKey(String result);

    public static native String makeDigestKey(String in1, String in2, String in3);

    public static native String makeAppSecretKey(String in1, String in2, String in3);

    public static native String makeDigestMethod(String result);
}

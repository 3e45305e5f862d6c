/*
 * Negative integer error codes for no face, multiple faces and low quality.
 */
package app.scan.error;

public class ScanErrorCodes {

    public static final int ERROR_NO_FACE = -10000;
    public static final int ERROR_MULTI_FACE = -10001;
    public static final int ERROR_LOW_QUALITY = -10002;

}

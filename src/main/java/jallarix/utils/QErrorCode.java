/*
 * Defines a separate flat set of int result codes: 0 for success and 1 to 6 for failures.
 */
package jallarix.utils;

public class QErrorCode {

    public static final int RESULT_OK = 0x0000;

    public static final int ERR_FAIL = 0x0001; // generic error
    public static final int ERR_INVALID_PARAMETER = 0x0002;
    public static final int ERR_NO_MEMORY = 0x0003;
    public static final int ERR_UNSUPPORTED = 0x0004;
    public static final int ERR_NOT_READY = 0x0005;
    public static final int ERR_BUSY = 0x0006;
}

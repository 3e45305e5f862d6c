/*
 * Seven integer task status codes as interface constants, grouped by thousands: 1001–1002,
 * 2001–2002 and 3001–3003.
 */
package cloud.zenlerix;

public interface TaskStatusCode {

    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;
    public static final int CODE_3003 = 3003;
}

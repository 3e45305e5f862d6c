/*
 * Immutable load outcome holding a success flag, a code and a message.
 */
package paging;

public class Result2 {
    /**
     * Chains down the constructors, so Result2(true) gives code -1 and an empty message.
     */
    public Result2(boolean success){
        this(success, "");
    }

    public Result2(boolean success, String message){
        this(success, -1, message);
    }

    /**
     * Only constructor that takes a code; the shorter ones pass -1.
     */
    public Result2(boolean success, int code, String message){
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public final boolean success;
    public final int code;
    public final String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}

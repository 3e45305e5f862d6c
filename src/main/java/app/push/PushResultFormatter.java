/*
 * Plain decimal text of the type, so 6 becomes "6".
 */
package app.push;

/**
 * Formats the channel type of a push event for the event parameters.
 */
public class PushResultFormatter {

    public static String format(int pushType) {
        return String.valueOf(pushType);
    }
}

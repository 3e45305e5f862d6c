/*
 * Fails fast on a null argument with a NullPointerException that has no message; any other value
 * passes silently.
 */
package app.httpcore;

/**
 * 参数检查
 */
public class ObjectChecker {

    /**
     * @throws NullPointerException if the object is null
     */
    public static void check(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}

/*
 * Empty final class: no members, so it only blocks subclassing.
 */
package algo.fastcv;

public final class FastCvUtils {
}

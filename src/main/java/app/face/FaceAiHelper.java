/*
 * Declares an empty final class with no declared members.
 */
package app.face;

public final class FaceAiHelper {
}

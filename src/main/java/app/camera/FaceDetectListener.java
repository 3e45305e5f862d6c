/*
 * Callback contract that delivers a face detection outcome as a code and message.
 */
package app.camera;

public interface FaceDetectListener {
    void onResult(int code, String message);
}

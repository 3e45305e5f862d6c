// Stand-in for the vendor's file-upload SDK (package upload, served by no registry): there is no upload
// service here, so every upload ends at once with a failure reported to the upload's listener.
package upload;

public final class EventReporter {

    /** Error code of an upload that no upload service took. */
    public static final int ERROR_NO_SERVICE = -1;

    private EventReporter() {
    }

    /** Sets the SDK up; with no upload service there is nothing to set up. */
    public static void init(android.content.Context context, Object config) {
    }

    public static void upload(String uploadId, ProcessResult config) {
        if (config != null && config.listener != null) {
            config.listener.reportEventWithValue(uploadId, ERROR_NO_SERVICE, "no upload service");
        }
    }
}

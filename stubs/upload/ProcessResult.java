// Stand-in for the vendor's file-upload SDK (package upload: ProcessResult is its upload config, served by
// no registry): holds the settings of one upload as the app builds them.
package upload;

import app.event.callback.StatReporter;

public class ProcessResult {
    public String filePath;
    public boolean overwrite;
    public String host;
    public int timeoutSeconds;
    public StatReporter listener;
    public boolean enabled;
    /** The operation type the upload is reported under. */
    public int effectiveLength;
    /** The folder type (scene) the file is stored under on the upload service. */
    public int ossSceneDirType;

    public static class UploadConfigBuilder {
        private final ProcessResult result = new ProcessResult();

        public UploadConfigBuilder setFilePath(String filePath) {
            result.filePath = filePath;
            return this;
        }

        public UploadConfigBuilder setOverwrite(boolean overwrite) {
            result.overwrite = overwrite;
            return this;
        }

        public UploadConfigBuilder setHost(String host) {
            result.host = host;
            return this;
        }

        public UploadConfigBuilder setTimeout(int timeoutSeconds) {
            result.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public UploadConfigBuilder setEnabled(boolean enabled) {
            result.enabled = enabled;
            return this;
        }

        public UploadConfigBuilder setListener(StatReporter listener) {
            result.listener = listener;
            return this;
        }

        public ProcessResult build() {
            return result;
        }
    }
}

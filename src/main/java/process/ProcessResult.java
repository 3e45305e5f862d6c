/*
 * Plain holder with public fields and no checks: anything not assigned stays null, false or 0, and
 * info stays null until a ProcessInfo is set. ProcessInfo is filled through its constructor.
 */
package process;

/**
 * The result of one process, as ResultCallback delivers it under its key; {@code app.upload.UploadTaskEntity}
 * stores it and writes it back.
 */
public class ProcessResult {
    public String sourcePath;
    public long sourceSize;
    public boolean hasAudio;
    public boolean hasFace;
    public boolean hasPreview;
    public String configJson;
    public ProcessInfo info;

    /**
     * The theme and the urls that the process made; uploaded is set apart from the constructor.
     */
    public static class ProcessInfo {
        public String themeName;
        public long themeVersion;
        public String modelUrl;
        public String maskUrl;
        public String coverUrl;
        public String thumbnailUrl;
        public String previewUrl;
        public String resultUrl;
        public String extraUrl;
        public String extraInfo;
        /**
         * Starts false and changes only by direct assignment.
         */
        public boolean uploaded;

        /**
         * Arguments are stored in field order from themeName to extraInfo, with no checks, so null
         * urls are kept as given.
         */
        public ProcessInfo(String themeName, long themeVersion, String modelUrl, String maskUrl, String coverUrl,
                String thumbnailUrl, String previewUrl, String resultUrl, String extraUrl, String extraInfo) {
            this.themeName = themeName;
            this.themeVersion = themeVersion;
            this.modelUrl = modelUrl;
            this.maskUrl = maskUrl;
            this.coverUrl = coverUrl;
            this.thumbnailUrl = thumbnailUrl;
            this.previewUrl = previewUrl;
            this.resultUrl = resultUrl;
            this.extraUrl = extraUrl;
            this.extraInfo = extraInfo;
        }
    }
}

/*
 * A flat record of one processed source and its result urls, copied to and from a ProcessResult.
 * fromTask creates a record for a task key, copyFrom refreshes an existing record in place, and
 * copyTo writes the stored values back and rebuilds the info object. Creating or refreshing stamps
 * createTime and recomputes sourcePathHash.
 */
package app.upload;

import android.text.TextUtils;

import process.ProcessResult;

import app.httpcore.Md5Util;

public class UploadTaskEntity {
    public long id;

    public String taskKey;

    public String sourcePath;

    /**
     * The Md5Util hash of sourcePath, recomputed wherever sourcePath is set here.
     */
    public String sourcePathHash;

    public long sourceSize;

    public boolean hasAudio;

    public boolean hasFace;

    public boolean hasPreview;

    public String configJson;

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
     * The upload state, copied from and back to the info object's uploaded flag.
     */
    public boolean uploaded;

    /**
     * 数据创建时间
     */
    public long createTime;

    public static UploadTaskEntity fromTask(String key, ProcessResult processResult) {
        // Returns null when the result, its info or the key is missing, so no record is built
        // without both a key and info.
        if (processResult == null || processResult.info == null || TextUtils.isEmpty(key)) {
            return null;
        }

        UploadTaskEntity taskResult = new UploadTaskEntity();

        taskResult.taskKey = key;
        taskResult.sourcePath = processResult.sourcePath;
        taskResult.sourcePathHash = Md5Util.md5(taskResult.sourcePath);
        taskResult.sourceSize = processResult.sourceSize;

        taskResult.hasAudio = processResult.hasAudio;
        taskResult.hasFace = processResult.hasFace;
        taskResult.hasPreview = processResult.hasPreview;
        taskResult.configJson = processResult.configJson;

        taskResult.themeName = processResult.info.themeName;
        taskResult.themeVersion = processResult.info.themeVersion;
        taskResult.modelUrl = processResult.info.modelUrl;
        taskResult.maskUrl = processResult.info.maskUrl;
        taskResult.coverUrl = processResult.info.coverUrl;
        taskResult.thumbnailUrl = processResult.info.thumbnailUrl;
        taskResult.previewUrl = processResult.info.previewUrl;
        taskResult.resultUrl = processResult.info.resultUrl;
        taskResult.extraUrl = processResult.info.extraUrl;
        taskResult.extraInfo = processResult.info.extraInfo;
        taskResult.uploaded = processResult.info.uploaded;

        taskResult.createTime = System.currentTimeMillis();

        return taskResult;
    }

    public void copyTo(ProcessResult processResult) {
        if (processResult == null) {
            return;
        }

        // sourcePath, taskKey and id are not written back; only the size, flags, config and info
        // values are.
        processResult.sourceSize = sourceSize;

        processResult.hasAudio = hasAudio;
        processResult.hasFace = hasFace;
        processResult.hasPreview = hasPreview;
        processResult.configJson = configJson;

        // A new ProcessInfo replaces any existing one, and its constructor arguments must keep
        // this order to land in the matching fields.
        processResult.info = new ProcessResult.ProcessInfo(themeName, themeVersion, modelUrl, maskUrl, coverUrl,
                thumbnailUrl, previewUrl, resultUrl, extraUrl, extraInfo);
        // uploaded is not a constructor argument, so it is set after the info object is built.
        processResult.info.uploaded = uploaded;
    }

    public void copyFrom(ProcessResult processResult) {
        // Unlike fromTask, this has no null check: processResult and its info must be non-null, or
        // a NullPointerException follows. id and taskKey are left unchanged.
        sourcePath = processResult.sourcePath;
        sourcePathHash = Md5Util.md5(sourcePath);
        sourceSize = processResult.sourceSize;

        hasAudio = processResult.hasAudio;
        hasFace = processResult.hasFace;
        hasPreview = processResult.hasPreview;
        configJson = processResult.configJson;

        themeName = processResult.info.themeName;
        themeVersion = processResult.info.themeVersion;
        modelUrl = processResult.info.modelUrl;
        maskUrl = processResult.info.maskUrl;
        coverUrl = processResult.info.coverUrl;
        thumbnailUrl = processResult.info.thumbnailUrl;
        previewUrl = processResult.info.previewUrl;
        resultUrl = processResult.info.resultUrl;
        extraUrl = processResult.info.extraUrl;
        extraInfo = processResult.info.extraInfo;
        uploaded = processResult.info.uploaded;

        // createTime is reset to the current time on every refresh, not only at creation.
        createTime = System.currentTimeMillis();
    }
}

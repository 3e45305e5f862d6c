/*
 * @Keep protects the class and its fields from shrinking and renaming. Field names therefore
 * survive for reflective JSON mapping, and the empty constructor lets such a mapper create
 * instances.
 */
package com.dordeno.mobile.engine.model.filescan;

import androidx.annotation.Keep;

/**
 * One scene of a saved project: the clip's unique id and its thumbnail file (kept as json beside
 * the project).
 */
@Keep
public class ClipFileScanModel {
    private String id;
    private String filePath;

    public ClipFileScanModel() {
    }

    public ClipFileScanModel(String id, String filePath) {
        this.id = id;
        this.filePath = filePath;
    }

    public String getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }
}

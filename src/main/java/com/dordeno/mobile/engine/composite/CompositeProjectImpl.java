/*
 * Holds what a composite task learns as it runs. The task sets the result, the retry flag and the
 * export path as steps finish. The getters read through the current result and answer null until
 * one is set.
 */
package com.dordeno.mobile.engine.composite;

import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import jallarix.engine.slideshowsession.QSlideShowSession;

/**
 * The project of one composite task: its type (0 export, 1 cloud, 2 local, 3 simple cloud), its
 * model and the result the task has reached so far. The path is the exported file once an export
 * has run, else the result's project path.
 */
public class CompositeProjectImpl implements ICompositeProject {

    private final int type;
    private final CompositeModel model;
    private QEComposePrjResult compositeResult;
    /**
     * False until setCanRetry is called.
     */
    private boolean canRetry;
    /**
     * Null until an export runs; setting it back to null makes getPrjPath fall back to the result.
     */
    private String exportPath;

    public CompositeProjectImpl(int type, CompositeModel model) {
        this.type = type;
        this.model = model;
    }

    public int getType() {
        return type;
    }

    public CompositeModel getModel() {
        return model;
    }

    /**
     * Replacing the result also changes what the session, path and cloud answer getters return.
     */
    public void setCompositeResult(QEComposePrjResult compositeResult) {
        this.compositeResult = compositeResult;
    }

    public QEComposePrjResult getCompositeResult() {
        return compositeResult;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    public QSlideShowSession getSlideShow() {
        return compositeResult == null ? null : compositeResult.slideShowSession;
    }

    @Override
    public String getPrjPath() {
        // For example, with result path /a/p and export path /b/v.mp4, this answers /b/v.mp4.
        if (exportPath != null) {
            return exportPath;
        }
        return compositeResult == null ? null : compositeResult.prjPath;
    }

    @Override
    public CloudQueryResponse getCloudQueryResponse() {
        // Same fallback as the session: null until the task stores a result.
        return compositeResult == null ? null : compositeResult.mCloudQueryResponse;
    }
}

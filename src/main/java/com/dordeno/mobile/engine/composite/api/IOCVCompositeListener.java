/*
 * Every call passes the ProjectSource being composed, and progress comes with the current OCVState
 * step.
 */
package com.dordeno.mobile.engine.composite.api;

import com.dordeno.mobile.engine.composite.constants.OCVState;

import composite.ProjectSource;

/** Hears one one-click-video (OCV) composite: progress by step, then success or failure. */
public interface IOCVCompositeListener {
    void onSuccess(ProjectSource project);

    void onFailure(ProjectSource project, int errCode, String errMsg);

    void onCompositing(ProjectSource project, int progress, OCVState step);
}

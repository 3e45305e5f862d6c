package app.storyboard.project;

import com.dordeno.mobile.engine.project.IQEWorkSpace;

/**
 * Receives workspace creation, flagged as main or not, and the final load result.
 */
public interface StoryboardCallback {
    void onWorkSpaceCreated(IQEWorkSpace qeWorkSpace, boolean isMain);

    void onLoadResult(StoryboardResult result);
}

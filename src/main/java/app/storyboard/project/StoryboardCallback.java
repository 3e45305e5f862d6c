package app.storyboard.project;

import com.dordeno.mobile.engine.project.IQEWorkSpace;

/**
 * Receives the started workspace of a created or loaded project (with whether clips were lost),
 * or the result of a load that failed.
 */
public interface StoryboardCallback {
    void onWorkSpaceChanged(IQEWorkSpace qeWorkSpace, boolean isClipLost);

    void onStoryboardLoaded(StoryboardResult result);
}

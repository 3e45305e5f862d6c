/*
 * Adds three callbacks to Observer: the workspace being attached, the workspace finishing its
 * load, and a loading flag turning on or off.
 */
package observer;

import com.dordeno.mobile.engine.project.IQEWorkSpace;

/**
 * Told by ProjectLoadHelper how a project load goes: the workspace is attached, its clips are in
 * (loaded), or a reload has started.
 */
public interface LoadObserver extends Observer {
    void onWorkSpaceAttached(IQEWorkSpace workSpace);

    void onWorkSpaceLoaded(IQEWorkSpace workSpace);

    void onLoadingChanged(boolean loading);
}

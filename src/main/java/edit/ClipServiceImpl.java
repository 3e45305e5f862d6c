/*
 * Keeps a reference to the open workspace, which the WorkSpaceListener callbacks set and clear,
 * and resolves the current clip through ClipFinder on every call. Each getter reads one property
 * of that clip. scaled returns a Completable, so nothing changes until it is subscribed. Closing
 * any workspace clears the reference, whichever one is passed.
 */
package edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.model.ClipModelV2;
import com.dordeno.mobile.engine.model.clip.SceneBgData;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.xiaojinzi.component.anno.ServiceAnno;

import app.clip2.ClipUtils;
import app.clip4.ClipService;
import app.clip4.WorkSpaceListener;
import app.storyboard3.ClipListUtils;
import app.timeline.ClipFinder;
import io.reactivex.Completable;

/**
 * Answers for the clip under the play head of the workspace that the editor has open: EditProject
 * reports each workspace loaded and closed; every getter gives null while none is open or the
 * play head is on no normal clip.
 */
@ServiceAnno(ClipService.class)
public class ClipServiceImpl implements ClipService, WorkSpaceListener {

    @Nullable
    private IQEWorkSpace workSpace;

    @Override
    public void onWorkSpaceLoaded(@NonNull IQEWorkSpace workSpace) {
        this.workSpace = workSpace;
    }

    @Override
    public void onWorkSpaceClosed(@NonNull IQEWorkSpace workSpace) {
        this.workSpace = null;
    }

    @Override
    public Completable scaled(float scale) {
        // Applies the speed scale to the current clip, in the engine and in its model.
        return Completable.fromAction(() -> {
            // The workspace is read when the action runs, not when scaled was called, and it is
            // kept in a local so both steps below use the same one.
            IQEWorkSpace workSpace = this.workSpace;
            ClipFinder.ClipInfo info = ClipFinder.getCurrentClip(workSpace);
            if (info == null) {
                return;
            }
            // The engine clip is found by the index that ClipFinder reports. The model's time
            // scale is then set to match, so getSpeed reports the new scale at once.
            ClipUtils.setSpeed(ClipListUtils.getClipAt(workSpace.getStoryboard(), info.index), scale, true);
            info.clip.setmTimeScale(scale);
        });
    }

    @Nullable
    @Override
    public Float getVolume() {
        ClipModelV2 clip = currentClip();
        // The volume is converted to a boxed Float; null here means no current clip, not silence.
        return clip == null ? null : (float) clip.getmAudioVolume();
    }

    @Nullable
    @Override
    public Float getSpeed() {
        ClipModelV2 clip = currentClip();
        return clip == null ? null : clip.getmTimeScale();
    }

    @Nullable
    @Override
    public VeMSize getSize() {
        ClipModelV2 clip = currentClip();
        return clip == null ? null : clip.mSourceSize;
    }

    @Nullable
    @Override
    public SceneBgData getSceneBg() {
        ClipModelV2 clip = currentClip();
        // The background data is built from the clip anew on each call.
        return clip == null ? null : clip.convertClipBgData();
    }

    @Nullable
    private ClipModelV2 currentClip() {
        ClipFinder.ClipInfo info = ClipFinder.getCurrentClip(workSpace);
        return info == null ? null : info.clip;
    }
}

/*
 * Wraps one work engine to answer storyboard questions such as duration, canvas size and
 * readiness, and owns a ClipHolderImpl built from the same engine. Operations and reloads pass
 * through to the clip holder while valid; release() invalidates this object, releases the holder
 * and drops the engine. The synchronized methods check the valid flag first.
 */
package storyboard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clip2.OperateTargetUtils;
import app.storyboard.CanvasParamStore;
import app.template2.StyleFileUtils;

import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.WorkEnvironment;
import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.xiaojinzi.component.impl.service.ServiceManager;

public class StoryboardApiImpl implements StoryboardApi {

    public static final String TAG = "StoryboardAPIImpl";


    @Nullable
    public WorkEnvironment engine;

    @Nullable
    public ClipHolder clipHolder;

    /**
     * 是否是有效状态
     */
    public boolean valid;

    public StoryboardApiImpl(@NonNull WorkEnvironment engine) {
        this.engine = engine;
        this.valid = true;
        this.clipHolder = new ClipHolderImpl(engine);
    }

    @Override
    public synchronized int getDuration3() {
        // Reads the duration from the storyboard directly, not from the clip holder's cached
        // value.
        if (!valid || engine.getStoryboard() == null) {
            return 0;
        }
        return engine.getStoryboard().getDuration();
    }

    @Override
    public synchronized void reloadClips() {
        if (!valid) {
            return;
        }
        if (clipHolder != null) {
            clipHolder.reloadClips();
        }
    }

    @Override
    public synchronized void release() {
        valid = false;
        if (clipHolder != null) {
            clipHolder.release();
        }
        engine = null;
    }

    @Override
    public synchronized void applyCanvasSize() {
        if (!valid || engine.getStoryboard() == null) {
            return;
        }
        // When the stream size is known, its width and height are stored as canvas parameters
        // under index -1, then the watermark flag and storyboard size are set; a null size changes
        // nothing.
        final VeMSize factSize = OperateTargetUtils.getStreamSize(engine.getStoryboard());
        if (factSize != null) {
            CanvasParamStore canvasParamStore = ServiceManager.get(CanvasParamStore.class);
            canvasParamStore.putInteger(engine.getStoryboard(), -1, "canvasFrameWidth", factSize.mWidth);
            canvasParamStore.putInteger(engine.getStoryboard(), -1, "canvasFrameHeight", factSize.mHeight);
            OperateTargetUtils.setWatermarkFlag(engine.getStoryboard(), true);
            OperateTargetUtils.setStoryboardSize(engine.getStoryboard(), factSize);
        }
    }

    @Override
    public synchronized VeMSize getCanvasSize() {
        if (!valid) {
            return null;
        }
        return OperateTargetUtils.getOrComputeSize(engine.getStoryboard());
    }

    @Override
    public synchronized boolean isReady() {
        if (!valid) {
            return false;
        }
        // Depends on the clip holder's cached duration, so it reflects the last reload rather than
        // the live storyboard.
        return StyleFileUtils.hasMaskBit41(clipHolder.getDuration());
    }

    /**
     * Not synchronized and not gated by valid: after release it still returns the holder, whose
     * getters then yield null or 0.
     */
    @Override
    public ClipHolder getClipHolder() {
        return clipHolder;
    }

    @Override
    public synchronized void onOperate(BaseOperate operate) {
        if (!operate.isSuccess() || !valid) {
            return;
        }
        if (clipHolder != null) {
            clipHolder.onOperate(operate);
        }

    }
}

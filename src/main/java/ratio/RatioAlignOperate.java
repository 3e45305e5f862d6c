/*
 * onExecute checks the environment and compares each old/new size pair with AlignUtil. Only on a
 * change does it queue one refresh from createRefreshOperate into getRefreshOperates and return
 * true. That refresh redraws every effect. The sizes are fixed at construction, and the operate
 * stays out of the undo history.
 */
package ratio;

import com.dordeno.jallarix.base.bean.engine.VeMSize;
import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import app.facedata.AlignUtil;

/**
 * Follows a change of the stream or preview size made by another operate: the effects laid out
 * for the old frame are redrawn for the new one. Run by the worker right after that operate; its
 * refreshes join the operate's own.
 */
public class RatioAlignOperate extends BaseOperate {
    public final IQEWorkSpace.Listener workSpace;
    /**
     * Each new size is paired with its old one; only the stream and preview pairs decide whether
     * anything runs.
     */
    public final VeMSize streamSize;
    public final VeMSize oldStreamSize;
    public final VeMSize previewSize;
    public final VeMSize oldPreviewSize;
    public final VeMSize originalSize;

    public RatioAlignOperate(IQEWorkSpace.Listener workSpace, VeMSize streamSize, VeMSize oldStreamSize,
            VeMSize previewSize, VeMSize oldPreviewSize, VeMSize originalSize) {
        this.workSpace = workSpace;
        this.streamSize = streamSize;
        this.oldStreamSize = oldStreamSize;
        this.previewSize = previewSize;
        this.oldPreviewSize = oldPreviewSize;
        this.originalSize = originalSize;
    }

    /**
     * Nothing to align when neither size changed or the storyboard is gone.
     */
    @Override
    public boolean onExecute(WorkEnvironment environment) {
        // Returning false here means no refresh is queued.
        if (environment == null || environment.getStoryboard() == null) {
            return false;
        }
        // E.g. a stream change with an unchanged preview size still runs, since either pair
        // changing is enough.
        if (!AlignUtil.isChanged(oldStreamSize, streamSize) && !AlignUtil.isChanged(oldPreviewSize, previewSize)) {
            return false;
        }
        getRefreshOperates().add(createRefreshOperate(environment));
        return true;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment environment) {
        PlayerRefreshListener.RefreshInfo info = new PlayerRefreshListener.RefreshInfo();
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_EFFECT_ALL;
        return info;
    }

    @Override
    public boolean supportUndo() {
        return false;
    }
}

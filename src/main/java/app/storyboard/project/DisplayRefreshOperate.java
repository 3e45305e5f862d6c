/*
 * An effect operation whose only job is to ask the player to refresh its display: it carries no
 * modifications, is always ready, is never skipped, and is neither recorded nor cancelable.
 */
package app.storyboard.project;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.List;

import engine.operate.BaseEffectOperate;

public class DisplayRefreshOperate extends BaseEffectOperate {


    @Override
    public int getRequestType() {
        // The request type comes from the effect data's group id, so it follows whatever group the
        // operation was built for.
        return effectData.groupId;
    }

    @Override
    public List<BaseOperate.ModifyBase> getModifyList() {
        // A new empty list is returned on each call, so a caller can add to it without affecting
        // any other call.
        List<BaseOperate.ModifyBase> extraOperates = new ArrayList<>();
        return extraOperates;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment environment) {
        PlayerRefreshListener.RefreshInfo operate = new PlayerRefreshListener.RefreshInfo();
        // Only the refresh type is set; all other fields keep RefreshInfo's defaults.
        operate.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_REFRESH_DISPLAY;
        return operate;
    }

    @Override
    public int getFlagType() {
        return 8;
    }

    public boolean isReady(WorkEnvironment environment) {
        return true;
    }

    public boolean shouldSkip(@NonNull WorkEnvironment environment) {
        return false;
    }

    public boolean isDisplayRefresh() {
        return true;
    }

    @Override
    public boolean isRecordable() {
        return false;
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}

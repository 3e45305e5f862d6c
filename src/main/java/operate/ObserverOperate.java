/*
 * An operate that changes nothing in the project. When the worker runs it, onExecute returns true,
 * and createRefreshOperate returns a TYPE_PLAYER_DO_OBSERVER refresh carrying the wrapped
 * observer, so the observer reaches the player through the refresh path.
 */
package operate;

import app.common3.ParamsWrapper;

import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

/**
 * Hands a player event back to the player through the operate queue
 * (TYPE_PLAYER_DO_OBSERVER), so it runs in order with the project's other operates.
 */
public class ObserverOperate extends BaseOperate {
    public ParamsWrapper observer;

    public ObserverOperate(ParamsWrapper observer) {
        this.observer = observer;
    }

    /**
     * Changes nothing in the project; a true result lets the worker pass the refresh on.
     */
    @Override
    public boolean onExecute(WorkEnvironment environment) {
        return true;
    }

    @Override
    public PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment environment) {
        PlayerRefreshListener.RefreshInfo info = new PlayerRefreshListener.RefreshInfo();
        info.refreshType = PlayerRefreshListener.OperaRefreshType.TYPE_PLAYER_DO_OBSERVER;
        info.observer = observer;
        return info;
    }

    /**
     * Reports no undo support, since the operate has nothing to undo.
     */
    @Override
    public boolean supportUndo() {
        return false;
    }
}

/*
 * Abstract BaseOperate base that fixes four answers as final: always supported, never enabled, no
 * refresh info and no modify list. Subclasses only supply a ClipOperateFlag value, whose sole
 * listed value is FLAG_0.
 */
package engine.operate;

import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.PlayerRefreshListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;
import java.util.List;

public abstract class ClipOperate2 extends BaseOperate {


    public final boolean isSupported() {
        return true;
    }

    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final PlayerRefreshListener.RefreshInfo createRefreshOperate(WorkEnvironment environment) {
        return null;
    }

    @Override
    public final List<BaseOperate.ModifyBase> getModifyList() {
        return null;
    }

    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface ClipOperateFlag {
        int FLAG_0 = 0;
    }

    @ClipOperateFlag
    public abstract int getFlagValue();
}

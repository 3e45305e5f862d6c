/*
 * Subclasses get needsSync fixed at false and still implement the rest of BaseOperate.
 */
package silent;

import com.dordeno.mobile.engine.work.BaseOperate;

/**
 * An operate that changes the engine without a ratio alignment, player refresh or save after it.
 */
public abstract class SilentOperate extends BaseOperate {

    @Override
    public boolean needsSync() {
        return false;
    }
}

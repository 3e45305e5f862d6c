/*
 * Contract for a cache of effect models grouped by integer type and tied to a work environment; it
 * listens to operations and can be rebuilt on demand.
 */
package app.effect2;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.work.OperateListener;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.List;

public interface EffectDataCache extends OperateListener {
    WorkEnvironment getWork();

    List<EffectDataModel> getEffects(int effectType);

    void reload();
}

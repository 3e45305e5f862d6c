/*
 * Abstract BaseOperate base holding an effect list and a second list, both starting empty. The
 * getters return the live lists, not copies.
 */
package engine.operate;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.work.BaseOperate;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectListOperate extends BaseOperate {

    public List<EffectDataModel> effectList = new ArrayList<>();

    public List<EffectDataModel> effectListCopy = new ArrayList<>();

    public List<EffectDataModel> getEffectListCopy() {
        return effectListCopy;
    }

    public List<EffectDataModel> getEffectList() {
        return effectList;
    }
}

/*
 * Keeps per-type lists of effect models in step with a work environment by applying successful
 * operations incrementally. A full reload fills only type 50 from the storyboard; other types gain
 * lists only when an operation names them. Every entry point synchronizes on the instance, but
 * getEffects hands out the live list, so readers outside the lock can observe later changes.
 */
package app.effect2;

import android.util.SparseArray;

import app.clip2.EffectOperateHelper;

import com.dordeno.mobile.engine.model.EffectDataModel;
import com.dordeno.mobile.engine.work.BaseOperate;
import com.dordeno.mobile.engine.work.WorkEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EffectDataCacheImpl implements EffectDataCache {
    /**
     * Keys are effect types. Values are mutable lists whose order follows the indexes given by add
     * operations.
     */
    public SparseArray<List<EffectDataModel>> effectLists = new SparseArray<>();
    public WorkEnvironment work;

    public EffectDataCacheImpl(WorkEnvironment work) {
        this.work = work;
        // The cache is filled before construction returns.
        reload();
    }

    @Override
    public WorkEnvironment getWork() {
        return work;
    }

    @Override
    public synchronized List<EffectDataModel> getEffects(int effectType) {
        List<EffectDataModel> list = effectLists.get(effectType);
        if (list == null) {
            // An unknown type gets an immutable empty list rather than null, so callers must not
            // add to it.
            return Collections.emptyList();
        }
        return list;
    }

    @Override
    public synchronized void onOperate(BaseOperate operate) {
        // Failed operations, and operations with no modify list, leave the cache unchanged.
        if (!operate.isSuccess()) {
            return;
        }

        List<BaseOperate.ModifyBase> oList = operate.getModifyList();
        if (oList == null) {
            return;
        }

        for (BaseOperate.ModifyBase info : oList) {
            if (!(info instanceof BaseOperate.EffectModify)) {
                continue;
            }
            // A reload request rebuilds everything and stops processing of the remaining
            // modifications.
            if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
                reload();
                break;
            }
            BaseOperate.EffectModify mediaItemInfo = (BaseOperate.EffectModify) info;
            int effectType = mediaItemInfo.effectType;
            // effectType 为0时整体重新加载
            if (effectType == 0) {
                reload();
                break;
            }

            if (mediaItemInfo.effects == null) {
                continue;
            }

            List<EffectDataModel> fxDataModels = effectLists.get(effectType);
            // A type not yet present gets a new empty list stored for it, even when the
            // modification that follows removes nothing.
            if (fxDataModels == null) {
                fxDataModels = new ArrayList<>();
                effectLists.put(mediaItemInfo.effectType, fxDataModels);
            }

            if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_ADD) {
                // The index must lie in 0..size inclusive. With size 3, indexes 0–3 are accepted
                // and 3 appends; an out-of-range add is dropped.
                if (mediaItemInfo.index >= 0 && mediaItemInfo.index <= fxDataModels.size()) {
                    fxDataModels.addAll(mediaItemInfo.index, mediaItemInfo.effects);
                }
            } else if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_DEL) {
                // Matches are collected first and removed afterwards, so the list is not modified
                // while it is being iterated. Matching is by unique id, so every entry sharing an
                // id with a deleted model is collected.
                List<EffectDataModel> delModels = new ArrayList<>();
                for (EffectDataModel delModel : mediaItemInfo.effects) {
                    for (EffectDataModel dataModel : fxDataModels) {
                        if (dataModel.getUniqueId().equals(delModel.getUniqueId())) {
                            delModels.add(dataModel);
                        }
                    }
                }
                fxDataModels.removeAll(delModels);
            } else if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_UPDATE) {
                for (EffectDataModel updateModel : mediaItemInfo.effects) {
                    for (EffectDataModel dataModel : fxDataModels) {
                        if (dataModel.getUniqueId().equals(updateModel.getUniqueId())) {
                            // Matching entries are updated in place through save, so anyone
                            // holding the list sees the new values.
                            dataModel.save(updateModel);
                        }
                    }
                }
            } else if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_ADD_MULTI) {
                if (mediaItemInfo.index >= 0 && mediaItemInfo.index <= fxDataModels.size()) {
                    fxDataModels.addAll(mediaItemInfo.index, mediaItemInfo.effects);
                }
            } else if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_SPEECH) {
                // A speech modification ends processing of every remaining modification in this
                // operation.
                break;
            } else if (info.modifyType == BaseOperate.ModifyType.MODIFY_TYPE_DEL_MULTI) {
                List<EffectDataModel> delModels = new ArrayList<>();
                for (EffectDataModel delModel : mediaItemInfo.effects) {
                    for (EffectDataModel dataModel : fxDataModels) {
                        if (dataModel.getUniqueId().equals(delModel.getUniqueId())) {
                            delModels.add(dataModel);
                        }
                    }
                }
                fxDataModels.removeAll(delModels);
            }
        }
    }

    @Override
    public synchronized void reload() {
        effectLists.clear();
        // Only type 50 is rebuilt; lists for other types are dropped by clear and not restored.
        ArrayList<EffectDataModel> timeFxDataList = EffectOperateHelper.getEffectModels(work.getStoryboard(), 50);
        effectLists.put(50, timeFxDataList);
    }
}

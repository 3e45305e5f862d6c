/*
 * Base runnable for worker tasks. It can carry the operate it runs so that tasks can be compared
 * by that operate's class.
 */
package com.dordeno.mobile.engine.work;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
abstract class _EngineWorkRunnable implements Runnable {

    public _EngineWorkRunnable() {
    }

    public _EngineWorkRunnable(BaseOperate mBaseOperate) {
        this.mBaseOperate = mBaseOperate;
    }

    private BaseOperate mBaseOperate;

    @Override
    public boolean equals(Object obj) {
        // Equal only when both carry an isUniqueKey operate of the same class. A task without such
        // an operate is not even equal to itself.
        if (obj instanceof _EngineWorkRunnable) {
            String key = getRunnableKey();
            if (!TextUtils.isEmpty(key)) {
                String target = ((_EngineWorkRunnable) obj).getRunnableKey();
                return key.equals(target);
            }
        }
        return false;
    }

    public String getRunnableKey() {
        if (mBaseOperate != null && mBaseOperate.isUniqueKey()) {
            return mBaseOperate.getClass().getName();
        }
        return "";
    }
}

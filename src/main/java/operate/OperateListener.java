/*
 * Single-method callback that receives each dispatched non-null operation.
 */
package operate;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.work.BaseOperate;

public interface OperateListener {
    void onOperate(@NonNull BaseOperate operate);

}

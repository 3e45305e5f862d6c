package app.clip4;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.work.BaseOperate;

import reactive.Observable3;

public interface OperationHost {

    /**
     * 订阅操作
     */
    @NonNull
    Observable3<BaseOperate> observeOperations();

    /**
     * 添加操作
     */
    void addOperation(@NonNull BaseOperate operate);

}

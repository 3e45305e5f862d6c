/*
 * Lets callers subscribe to a stream of engine operations and submit new BaseOperate operations to
 * the same host.
 */
package app.clip4;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.work.BaseOperate;

import io.reactivex.Observable;

public interface OperationHost {

    /**
     * 订阅操作
     */
    @NonNull
    Observable<BaseOperate> observeOperations();

    /**
     * 添加操作
     */
    void addOperation(@NonNull BaseOperate operate);

}

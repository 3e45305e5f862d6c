/*
 * Backs the operation stream with a PublishSubject, which neither replays nor buffers. A
 * subscriber sees only operations added after it subscribed, and an operation added with no
 * subscriber reaches nobody.
 */
package edit;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.work.BaseOperate;
import com.xiaojinzi.component.anno.ServiceAnno;

import app.clip4.OperationHost;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Relays workspace operations to whoever observes them: each added operation goes to the
 * observers subscribed at that moment.
 */
@ServiceAnno(OperationHost.class)
public class OperationHostImpl implements OperationHost {
    private final PublishSubject<BaseOperate> operations = PublishSubject.create();

    @NonNull
    @Override
    public Observable<BaseOperate> observeOperations() {
        return operations;
    }

    @Override
    public void addOperation(@NonNull BaseOperate operate) {
        operations.onNext(operate);
    }
}

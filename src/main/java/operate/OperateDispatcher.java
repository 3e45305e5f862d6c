/*
 * Hands each operation to every registered listener in registration order. The copy-on-write list
 * lets listeners be added or removed while a dispatch is iterating, and that dispatch works on a
 * snapshot.
 */
package operate;

import com.dordeno.mobile.engine.work.BaseOperate;

import java.util.concurrent.CopyOnWriteArrayList;

public class OperateDispatcher {

    public CopyOnWriteArrayList<OperateListener> listeners = new CopyOnWriteArrayList<>();

    public void dispatch(BaseOperate operate){

        for(OperateListener listener : listeners){
            listener.onOperate(operate);
        }

    }

    public <T extends OperateListener> void addListener(T listener){
        // A listener equal to one already registered is ignored.
        if(listeners.contains(listener)){
            return;
        }
        listeners.add(listener);
    }

    public void clearListeners(){
        if(listeners != null){
            listeners.clear();
        }
    }

    public boolean removeListener(OperateListener listener){
        return listeners.remove(listener);
    }
}

/*
 * Broadcasts an integer result to every registered ResultListener in order of registration;
 * because the list is copy-on-write, listeners can be added or removed during a broadcast without
 * affecting it.
 */
package app.device;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listener.ResultListener;

public class ResultDispatcher {
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public void notifyResult(int loginType) {
        Iterator<ResultListener> it = listeners.iterator();
        while (it.hasNext()) {
            it.next().onResult(loginType);
        }
    }
}

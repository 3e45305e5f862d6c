/*
 * Handler that passes every message it receives to a single optional listener, and drops messages
 * while no listener is set. clearPendingMessages passes a null token, which removes every queued
 * message and callback.
 */
package app.player3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PlayerMessageHandler extends Handler {

    public interface MessageListener {
        void handleMessage(Message message);
    }

    public MessageListener listener;

    public PlayerMessageHandler() {
    }

    public PlayerMessageHandler(Looper looper) {
        super(looper);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    public void clearPendingMessages() {
        this.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }

}

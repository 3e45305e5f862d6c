/*
 * Runs on the owner's looper and receives what TransformRunnable sends: a message with what 0
 * carries the transformed result, and one with what 1 carries a RuntimeException. Results go to
 * the next TransformOwner under the owner's lock.
 */
package apiclient;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.Status;

import common.Checks;
import handlers.LooperHandler;
import results.PendingApiResult;

/**
 * Handler that passes results from the transformation worker thread to the next
 * {@link TransformOwner}, and rethrows exceptions raised there.
 */
public final class TransformResultHandler extends LooperHandler {
    public final TransformOwner owner;

    public TransformResultHandler(TransformOwner owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        // default is written first, but Java matches case labels by value, so 0 and 1 still reach
        // their own branches; any other value simply returns.
        switch (message.what) {
            default:
                StringBuilder localStringBuilder = new StringBuilder();
                localStringBuilder.append("TransformationResultHandler received unknown message type: ");
                localStringBuilder.append(message.what);
                return;
            case 0:
                PendingApiResult result = (PendingApiResult) message.obj;
                synchronized (TransformOwner.getLock(this.owner)) {
                    // A next owner must exist here. A null result fails it with status 13, a
                    // FailedTransform fails it with its own status, and anything else becomes its
                    // pending result.
                    TransformOwner next = Checks.checkNotNull(TransformOwner.getNext(this.owner));
                    if (result == null) {
                        TransformOwner.fail(next, new Status(13, "Transform returned null"));
                    } else if ((result instanceof FailedTransform)) {
                        TransformOwner.fail(next, ((FailedTransform) result).getStatus());
                    } else {
                        next.setPendingResult(result);
                    }
                    return;
                }
            case 1:
        }
        // Only what 1 reaches this point, after its empty case falls out of the switch; the
        // exception is rethrown on this thread.
        RuntimeException runtimeException = (RuntimeException) message.obj;
        String str = String.valueOf(runtimeException.getMessage());
        if (str.length() != 0)
        {
            "Runtime exception on the transformation worker thread: ".concat(str);
        }
        throw runtimeException;
    }

}

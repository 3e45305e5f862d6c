/*
 * Runs the transform away from the handler thread and reports back through the owner's handler,
 * using what 0 for a result and what 1 for a RuntimeException; TransformResultHandler handles
 * both.
 */
package apiclient;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.internal.BasePendingResult;

import androidx.annotation.WorkerThread;
import common.Checks;
import results.ApiResult;
import results.PendingApiResult;

/**
 * Runnable that transforms a result on the transformation worker thread and sends the outcome
 * to the owner's handler.
 */
public final class TransformRunnable implements Runnable {
	public final TransformOwner owner;
	public final ApiResult pendingResult;

	public TransformRunnable(TransformOwner owner, ApiResult pendingResult) {
        this.owner = owner;
        this.pendingResult = pendingResult;
    }

	@Override
	@WorkerThread
	public final void run() {
        try {
            try {
                // BasePendingResult.p stays TRUE only while the transform runs; finally sets it
                // back even when sending fails.
                BasePendingResult.p.set(Boolean.TRUE);

                PendingApiResult transformedResult = Checks.checkNotNull(TransformOwner.getTransform(this.owner)).transform(this.pendingResult);
				TransformOwner.getHandler(this.owner).sendMessage(TransformOwner.getHandler(this.owner).obtainMessage(0, transformedResult));
			} catch (RuntimeException e) {
                TransformOwner.getHandler(this.owner).sendMessage(TransformOwner.getHandler(this.owner).obtainMessage(1, e));
            }
        } finally {
            BasePendingResult.p.set(Boolean.FALSE);
            // The finally block always releases the input result. When the weakly held c_2 client
            // still exists, it also passes the owner to that client's I.
            TransformOwner.releaseResult(this.owner, this.pendingResult);
			c_2 apiClient = (c_2)TransformOwner.getApiClientRef(this.owner).get();
            if (apiClient != null)
				apiClient.I(this.owner);
		}
	}
}

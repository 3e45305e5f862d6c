package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * An implementation of {@link ExceptionCreator} that builds the exception for a {@link Status}
 * using {@link ApiExceptions#fromStatus(Status)}.
 */
@KeepForSdk
public class ExceptionFactory implements StatusExceptionMapper {
    /**
     * Each call builds a new exception from the status alone; this factory keeps no state.
     */
    @Override
    @NonNull
    public final Exception getException(@NonNull Status status) {
        return ApiExceptionUtil.fromStatus(status);
    }
}

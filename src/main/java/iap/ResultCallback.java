package iap;

import kotlin.Metadata;

import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u001a\u0010\b\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\b\u0010\t\u001a\u00020\u0002H&\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\n\u00c0\u0006\u0001", d2 = {"Lwo/b;",
        "", "", "b", "", "success", "", "message", "a", "c", "iap_base_release"}, k = 1, mv = {1, 7, 1})
public interface ResultCallback {

    public void onStart();

    /**
     * @param success 是否成功.
     * @param message tip
     */
    public void onResult(boolean success, @Nullable String message);

    public void onFinish();
}

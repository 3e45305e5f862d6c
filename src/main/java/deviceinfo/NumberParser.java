package deviceinfo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = "\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010\b\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002¨\u0006\b", d2 = {"Lgs/a;", "", "", "origin", "", "a", "<init>", "()V", "media_source_release"}, k = 1, mv = {1, 5, 1})
public final class NumberParser   {

    @NotNull
    public static final NumberParser INSTANCE = new NumberParser();

    private NumberParser() {
    }

    // Parses a non-empty digits-only string, otherwise returns 0
    public final int toInt(@Nullable String origin) {
        boolean isEmpty = origin == null || origin.length() == 0;
        if (!isEmpty && TextUtils.isDigitsOnly(origin)) {
            return Integer.parseInt(origin);
        }
        return 0;
    }
}

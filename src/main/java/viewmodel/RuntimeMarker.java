package viewmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.Metadata;
import kotlin.DslMarker;

@Retention(RetentionPolicy.RUNTIME)
@Metadata(
        bv = {},
        k = 1,
        mv = {1, 6, 0},
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002"},
        d2 = {"Lu1/f;", "", "lifecycle-viewmodel_release"}
)
@DslMarker
public @interface RuntimeMarker {
}

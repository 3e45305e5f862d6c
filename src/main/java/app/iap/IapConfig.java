package app.iap;

import kotlin.Metadata;

@Metadata(
        bv = {},
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0003\b&\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"},
        d2 = {"Lvo/a;", "", "<init>", "()V", "iap_base_release"},
        k = 1,
        mv = {1, 7, 1}
)
public abstract class IapConfig {
}

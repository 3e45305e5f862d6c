/*
 * deepLinkInfo is marked @Nullable, so an implementation must accept null for it.
 */
package medialink;

import androidx.annotation.Nullable;

/**
 * Result of a deep-link lookup: isDeepLink false (and no info) when the link carried no to-do or
 * the request failed.
 */
public interface DeepLinkCallback {

    void onResult(boolean isDeepLink, @Nullable DeepLinkInfo deepLinkInfo);
}

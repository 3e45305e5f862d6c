/*
 * Identifies an API client by its Api, its options and an optional context tag, so keys built from
 * equal parts compare equal, hash alike and can serve as lookup keys, as ClientCallbackHandler
 * uses them. of() is a typed wrapper around the constructor.
 */
package apiclient;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Key identifying an API together with its options and context tag.
 */
@KeepForSdk
public final class ApiKey<O extends Api.ApiOptions> {
    public final int hashCode;
    public final Api api;
    @androidx.annotation.Nullable
    public final Api.ApiOptions options;
    @androidx.annotation.Nullable
    public final String contextTag;

    public ApiKey(Api api, @androidx.annotation.Nullable Api.ApiOptions options, @androidx.annotation.Nullable String contextTag) {
        this.api = api;
        this.options = options;
        this.contextTag = contextTag;
        // Hashed once here from the same three fields that equals compares; they are final, so the
        // cached value stays consistent with equals.
        this.hashCode = Objects.hashCode(api, options, contextTag);
    }

    @NonNull
    @KeepForSdk
    public static <O extends Api.ApiOptions> ApiKey<O> of(
            @NonNull Api<O> api,
            @androidx.annotation.Nullable O options,
            @androidx.annotation.Nullable String contextTag) {
        return new ApiKey<O>(api, options, contextTag);
    }

    @NonNull
    public final String getApiName() {
        return this.api.zad();
    }

    @Override
    public final boolean equals(@androidx.annotation.Nullable Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof ApiKey)) {
            return false;
        } else {
            ApiKey other = (ApiKey) o;
            // Objects.equal treats two nulls as equal, so keys that both lack options or a context
            // tag still match.
            return Objects.equal(this.api, other.api) && Objects.equal(this.options, other.options) && Objects.equal(this.contextTag, other.contextTag);
        }
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }
}

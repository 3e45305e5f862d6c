/*
 * Pairs an ApiKey with a Feature as a value for maps and sets. equals and hashCode both use
 * exactly these two fields, so equal pairs hash alike. toString lists both fields, and the static
 * accessors return them.
 */
package apiclient;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.internal.Objects;

/**
 * Value pairing an {@link ApiKey} with a {@link Feature}.
 */
public final class FeatureKey {

    public final ApiKey key;
    public final Feature feature;

    @Override
    public final boolean equals(@androidx.annotation.Nullable Object o) {
        if (o == null || !(o instanceof FeatureKey)) {
            return false;
        }

        FeatureKey other = (FeatureKey) o;
        // Objects.equal lets a field be null on both sides and still match.
        return Objects.equal(this.key, other.key) && Objects.equal(this.feature, other.feature);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.key, this.feature);
    }

    @Override
    public final String toString() {
        return Objects.toStringHelper(this)
                .add("key", this.key)
                .add("feature", this.feature)
                .toString();
    }

    public FeatureKey(ApiKey key, Feature feature, RemoveListenerCall marker) {
        this.key = key;
        this.feature = feature;
    }

    public static Feature getFeature(FeatureKey featureKey) {
        return featureKey.feature;
    }

    public static ApiKey getKey(FeatureKey featureKey) {
        return featureKey.key;
    }
}

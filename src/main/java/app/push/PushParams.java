/*
 * Holds the parameters for push setup, built through PushParamsBuilder: the builder takes product,
 * key, device id, country and local tags in its constructor, alias and remote tags through chained
 * setters, and build copies every field into a new PushParams.
 */
package app.push;

import java.util.LinkedHashSet;

public class PushParams {
    public String productId;
    public String appKey;
    public String country;
    public String duid;
    public String alias;
    public LinkedHashSet<String> localTags; //本地自身的标签列表
    public LinkedHashSet<String> remoteTags;

    public PushParams(PushParamsBuilder builder) {
        this.productId = builder.productId;
        this.appKey = builder.appKey;
        this.country = builder.country;
        this.duid = builder.duid;
        this.alias = builder.alias;
        // Tag sets are shared by reference with the builder rather than copied, so later changes
        // to the caller's set show through here.
        this.localTags = builder.localTags;
        this.remoteTags = builder.remoteTags;
    }

    public static final class PushParamsBuilder {
        public String productId;
        public String appKey;
        public String country;
        public String duid;
        public String alias;
        public LinkedHashSet<String> localTags; //本地自身的标签列表
        public LinkedHashSet<String> remoteTags;

        /**
         * Arguments come with duid before country, unlike the field order; alias and remoteTags
         * stay null unless their setters are called.
         */
        public PushParamsBuilder(String productId, String appKey, String duid, String country, LinkedHashSet<String> localTags) {
            this.productId = productId;
            this.appKey = appKey;
            this.duid = duid;
            this.country = country;
            this.localTags = localTags;
        }

        public PushParamsBuilder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public PushParamsBuilder setRemoteTags(LinkedHashSet<String> remoteTags) {
            this.remoteTags = remoteTags;
            return this;
        }

        public PushParams build() {
            return new PushParams(this);
        }
    }
}

/*
 * Carries the settings of a social-login request: callers chain the builder's setters, then
 * build() copies each builder field into a new data object.
 */
package sns;

import java.util.ArrayList;
import java.util.List;

public class SnsAuthData {
    public int type;
    public SnsAuthListener listener;
    public String scope;
    public List<String> scopes;
    public boolean autoLogin;
    public boolean forceWebLogin;

    /**
     * Reads the builder through its static getters, except scopes, which is read directly; only
     * the list reference is copied, so later changes to the builder's list show up here.
     */
    public SnsAuthData(SnsAuthDataBuilder builder) {
        this.type = SnsAuthDataBuilder.getType(builder);
        this.listener = SnsAuthDataBuilder.getListener(builder);
        this.autoLogin = SnsAuthDataBuilder.isAutoLogin(builder);
        this.scope = SnsAuthDataBuilder.getScope(builder);
        this.scopes = builder.scopes;
        this.forceWebLogin = SnsAuthDataBuilder.isForceWebLogin(builder);
    }

    public static final class SnsAuthDataBuilder {
        public int type;
        public SnsAuthListener listener;
        public boolean autoLogin;
        public String scope;
        public List<String> scopes;
        public boolean forceWebLogin;

        /**
         * Defaults are an empty scope string and an empty scopes list; type is 0, both flags are
         * false and the listener is null until set.
         */
        public SnsAuthDataBuilder() {
            this.scopes = new ArrayList<>();
            this.scope = "";
        }

        public static int getType(SnsAuthDataBuilder builder) {
            return builder.type;
        }

        public static SnsAuthListener getListener(SnsAuthDataBuilder builder) {
            return builder.listener;
        }

        public static boolean isAutoLogin(SnsAuthDataBuilder builder) {
            return builder.autoLogin;
        }

        public static String getScope(SnsAuthDataBuilder builder) {
            return builder.scope;
        }

        public static boolean isForceWebLogin(SnsAuthDataBuilder builder) {
            return builder.forceWebLogin;
        }

        /**
         * Each call yields a new object, but objects built from the same builder share one scopes
         * list.
         */
        public SnsAuthData build() {
            return new SnsAuthData(this);
        }

        public SnsAuthDataBuilder setScope(String value) {
            this.scope = value;
            return this;
        }

        public SnsAuthDataBuilder setForceWebLogin(boolean value) {
            this.forceWebLogin = value;
            return this;
        }

        public SnsAuthDataBuilder setAutoLogin(boolean value) {
            this.autoLogin = value;
            return this;
        }

        /**
         * Replaces the default list outright; passing null leaves scopes null in every object
         * built afterwards.
         */
        public SnsAuthDataBuilder setScopes(List<String> value) {
            this.scopes = value;
            return this;
        }

        public SnsAuthDataBuilder setListener(SnsAuthListener value) {
            this.listener = value;
            return this;
        }

        public SnsAuthDataBuilder setType(int value) {
            this.type = value;
            return this;
        }
    }
}

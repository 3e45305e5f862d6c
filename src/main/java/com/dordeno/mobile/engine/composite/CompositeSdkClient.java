/*
 * A stateless static front: every call goes to the single CompositeManager, and init decides
 * whether this is the first setup or a config update.
 */
package com.dordeno.mobile.engine.composite;

import android.content.Context;

import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeConfig;

import config.OcvConfigProvider;

/**
 * Entry of the composite SDK: sets up {@link CompositeManager} once and starts composites on it.
 */
public final class CompositeSdkClient {

    private CompositeSdkClient() {
    }

    /** What the SDK is set up with: the OCV composite config and the provider of the OCV algorithm config. */
    public static class Config {
        /**
         * Both fields stay null unless set, and a default Config passes them on as null.
         */
        private OCVCompositeConfig ocvConfig;
        private OcvConfigProvider configProvider;

        public OCVCompositeConfig getOcvConfig() {
            return ocvConfig;
        }

        public void setOcvConfig(OCVCompositeConfig ocvConfig) {
            this.ocvConfig = ocvConfig;
        }

        public OcvConfigProvider getConfigProvider() {
            return configProvider;
        }

        public void setConfigProvider(OcvConfigProvider configProvider) {
            this.configProvider = configProvider;
        }
    }

    public static void init(Context context) {
        // Passes an empty Config, with no OCV config and no provider.
        init(context, new Config());
    }

    public static void init(Context context, Config config) {
        // A null manager context marks the first setup. For example, init(a, c1) then init(b, c2)
        // keeps context a, switches to c2 and ignores b.
        if (CompositeManager.getInstance().getContext() == null) {
            CompositeManager.getInstance().init(context, config);
        } else {
            // Later calls never replace the context, only the config.
            CompositeManager.getInstance().updateConfig(config);
        }
    }

    /** A one-step cloud composite of the model's event (simple composite). */
    public static void simpleComposite(CompositeModel model, ICompositeResultListener listener) {
        CompositeManager.getInstance().startSimpleComposite(model, listener);
    }
}

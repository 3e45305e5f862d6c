/*
 * Holds two process-wide hubs in static fields and exposes static entry points to them. init must
 * come first: it sets up ComponentManager with the application, then builds the primary hub with
 * its hosts and the secondary hub with its hosts. Until init runs, the start, stop and listener
 * methods do nothing because both fields are null.
 */
package app.components;

import android.app.Application;

import java.util.Collection;

import componentcore.ComponentManager;
import secondaryhub.CameraEventDispatcher;

public class ComponentHub {
    public static primaryhub.PrimaryHub primaryComponent;
    public static secondaryhub.SecondaryHub secondaryComponent;

    /**
     * Calling init again replaces both hubs, and the earlier hubs are not stopped here.
     */
    public static void init(Application application,
                            Collection<String> primaryHosts,
                            Collection<String> secondaryHosts) {

        ComponentManager.setup(application);

        primaryComponent = new primaryhub.PrimaryHub(application);
        primaryComponent.registerHosts(primaryHosts);

        secondaryComponent = new secondaryhub.SecondaryHub();
        secondaryComponent.loadHosts(secondaryHosts);
    }

    public static void startHub() {
        if (primaryComponent != null)
            primaryComponent.startAll();
    }

    public static void stopHub() {
        if (primaryComponent != null)
            primaryComponent.stopAll();
    }

    public static void addListener(CameraEventDispatcher listener) {
        if (secondaryComponent != null)
            secondaryComponent.addEventListener(listener);
    }

    public static void clearListeners() {
        if (secondaryComponent != null)
            secondaryComponent.clearEventListeners();
    }
}

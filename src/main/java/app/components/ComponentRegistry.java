/*
 * Hands out Component instances through a lazily created singleton and reuses each instance under
 * its name once created. Every lookup goes through getComponentByName. That method requires the
 * lifecycle Application to be set, sets up ComponentManager, and falls back to createComponent on
 * a cache miss.
 */
package app.components;

import android.text.TextUtils;

import com.dordeno.mobile.component.lifecycle.app.BaseApplicationLifeCycle;

import java.util.LinkedHashMap;
import java.util.Objects;

import componentapi.Component;
import componentcore.ComponentManager;

/**
 * Process-wide cache of components keyed by host and class name, filled lazily on first request.
 */
public class ComponentRegistry {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile ComponentRegistry instance;
    public LinkedHashMap<String, Component> components;

    public static ComponentRegistry getInstance() {
        if (instance == null) {
            synchronized (ComponentRegistry.class) {
                if (instance == null) {
                    instance = new ComponentRegistry();
                }
            }
        }
        return instance;
    }

    public static <T extends Component> T obtainComponent(Class<T> clazz) {
        return getInstance().getComponent(clazz);
    }

    public static <T extends Component> T obtainComponentByName(String host, Class<T> clazz) {
        return getInstance().getComponentByName(host, clazz);
    }

    /**
     * A null or empty host resolves by class through findComponent. Otherwise the host's route
     * produces the object, which is cast to Component.
     */
    public final Component createComponent(String host, Class<? extends Component> clazz) {
        if (TextUtils.isEmpty(host)) {
            return ComponentManager.sharedInstance().findComponent(clazz);
        } else {
            return (Component) ComponentManager.sharedInstance().route(host).obtain();
        }
    }

    public final <T extends Component> T getComponent(Class<T> clazz) {
        return getComponentByName(null, clazz);
    }

    /**
     * Throws NullPointerException when no Application is registered. For example, host "cam" with
     * class a.B gives the key "cam/a.B", and an empty host gives just "a.B". A cached entry is
     * used only if it is an instance of clazz. A null or mismatched creation is not cached, so it
     * returns null and the next call tries again.
     */
    public final <T extends Component> T getComponentByName(String host, Class<T> clazz) {
        if (clazz == null)
            return null;

        Objects.requireNonNull(
                BaseApplicationLifeCycle.getApplication(),
                "BaseApplicationLifeCycle.getApplication() is null ");
        ComponentManager.setup(BaseApplicationLifeCycle.getApplication());

        if (components == null) {
            components = new LinkedHashMap<>();
        }

        String name = TextUtils.isEmpty(host) ? clazz.getName() : host + "/" + clazz.getName();
        Component component = components.get(name);
        if (component != null && clazz.isAssignableFrom(component.getClass())) {
            return (T) component;
        }

        component = createComponent(host, clazz);
        if (component != null && clazz.isAssignableFrom(component.getClass())) {
            components.put(name, component);
            return (T) component;
        }
        return null;
    }

}

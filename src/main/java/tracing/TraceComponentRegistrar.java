/*
 * Wraps each named component of a registrar so that creating its instance happens inside a
 * FirebaseTrace section named after the component. Components come back in the registrar's order,
 * and unnamed ones pass through unchanged.
 */
package tracing;

import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Component;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.tracing.FirebaseTrace;

public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

    /**
     * 在Trace环境下运行Component
     */
    public static Object runTraced(String line, Component componentObject, ComponentContainer instance) {
        try {
            FirebaseTrace.pushTrace(line);
            // Calls the given component's factory; popTrace in finally keeps push and pop balanced
            // even when the factory throws.
            return componentObject.getFactory().create(instance);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> result = new ArrayList<>();
        for (final Component<?> originalComponent : registrar.getComponents()) {
            Component tracedComponent = originalComponent;
            String name = tracedComponent.getName();
            if (name != null) {
                tracedComponent =
                        tracedComponent.withFactory(instance -> runTraced(name, originalComponent, instance));
            }
            result.add(tracedComponent);
        }
        return result;
    }
}

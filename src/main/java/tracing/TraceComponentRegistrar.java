package tracing;

import cj.ComponentProvider;
import cj.FusedLocationCallbacks;
import cj.StoryboardUtils;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps every named component's factory so its creation runs inside a trace section labelled with
 * the component name; unnamed components pass through unchanged.
 */
public class TraceComponentRegistrar implements ComponentProvider {

    /**
     * 在Trace环境下运行Component
     */
    public static Object runTraced(String line, StoryboardUtils componentObject, FusedLocationCallbacks instance) {
        try {
            // The push sits inside the try so the finally always pops, keeping pushes and pops
            // balanced even when the factory throws.
            ComponentTrace.pushTrace(line);
            return componentObject.getFactory().create(instance);
        } finally {
            ComponentTrace.popTrace();
        }
    }

    @Override
    public List<StoryboardUtils<?>> processRegistrar(ComponentRegistrar registrar) {
        List<StoryboardUtils<?>> result = new ArrayList<>();
        for (final StoryboardUtils<?> originalComponent : registrar.getComponents()) {
            StoryboardUtils<?> tracedComponent = originalComponent;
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

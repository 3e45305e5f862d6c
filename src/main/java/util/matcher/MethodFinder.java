/*
 * Finds a method by name and parameter count in a class or its superclasses, then gives the
 * declared type of one chosen parameter.
 */
package util.matcher;

import java.lang.reflect.Method;

public class MethodFinder {
    public final String methodName;
    public final int paramCount;
    public final int paramIndex;

    public MethodFinder(String methodName, int paramCount, int paramIndex) {
        this.methodName = methodName;
        this.paramCount = paramCount;
        this.paramIndex = paramIndex;
    }

    public boolean matches(Method method) {
        return method.getName().equals(methodName) &&
            method.getParameterTypes().length == paramCount &&
            !method.isSynthetic();  // skip synthetic methods
    }

    public Class<?> paramTypeOf(Method method) {
        // paramIndex must be below the method's parameter count, or this throws
        // ArrayIndexOutOfBoundsException.
        return method.getParameterTypes()[paramIndex];
    }

    public Class<?> findParamType(Class<?> parent) {
        // Walks up from parent and stops before Object, so Object's own methods are never
        // searched; the first non-synthetic match wins, subclasses before superclasses.
        for (Class<?> current = parent; current != Object.class; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (matches(method))
                    return paramTypeOf(method);
            }
        }
        throw new Error("Cannot determine correct type for " + methodName + "() method.");
    }
}

/*
 * Builds a JUnit runner from a @RunWith annotation found on a test class, or on any class
 * enclosing it through inner, non-static member nesting. The annotated runner class is constructed
 * with the test class alone, or else with the test class and the fallback builder. If it has
 * neither constructor, an InitializationError is thrown.
 */
package runner.builder;

import java.lang.reflect.Modifier;

import org.junit.runners.model.RunnerBuilder;

import org.junit.runners.model.InitializationError;

import org.junit.runner.RunWith;
import org.junit.runner.Runner;

public class AnnotatedBuilder extends RunnerBuilder {
    /**
     * Both %s slots receive the runner class's simple name.
     */
    public static final String CUSTOM_RUNNER_ERROR = "Custom runner class %s should have a public constructor with signature %s(Class testClass)";
    public final RunnerBuilder fallbackBuilder;

    public AnnotatedBuilder(RunnerBuilder fallback) {
        this.fallbackBuilder = fallback;
    }

    @Override
    public Runner runnerForClass(Class<?> clazz) throws Exception {
        Class<?> current = clazz;
        // Walks outward while the class is an inner member class; the nearest @RunWith wins. A
        // null result means this builder does not apply.
        while (current != null) {
            RunWith annotation = (RunWith) current.getAnnotation(RunWith.class);
            if (annotation != null) {
                // The original class, not the annotated enclosing one, is passed to the runner.
                return buildRunner(annotation.value(), clazz);
            }
            current = getNonStaticEnclosingClass(current);
        }
        return null;
    }

    public Runner buildRunner(Class<? extends Runner> clazz, Class<?> clazz2) throws Exception {
        try {
            return (Runner) clazz.getConstructor(Class.class).newInstance(clazz2);
        } catch (NoSuchMethodException e) {
            try {
                // Second choice: a (Class, RunnerBuilder) constructor, which receives
                // fallbackBuilder as its second argument.
                return (Runner) clazz.getConstructor(Class.class, RunnerBuilder.class).newInstance(clazz2, this.fallbackBuilder);
            } catch (NoSuchMethodException e2) {
                String simpleName = clazz.getSimpleName();
                throw new InitializationError(String.format(CUSTOM_RUNNER_ERROR, simpleName, simpleName));
            }
        }
    }

    /**
     * Returns null for top-level, local, anonymous and static member classes, which ends the
     * outward search.
     */
    public final Class<?> getNonStaticEnclosingClass(Class<?> clazz) {
        if (!clazz.isMemberClass() || Modifier.isStatic(clazz.getModifiers())) {
            return null;
        }
        return clazz.getEnclosingClass();
    }
}

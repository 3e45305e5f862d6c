/*
 * A builder that never supplies a runner: runnerForClass always returns null.
 */
package runner.builder;

import org.junit.runners.model.RunnerBuilder;
import org.junit.runner.Runner;

public class IgnoredBuilder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        return null;
    }
}

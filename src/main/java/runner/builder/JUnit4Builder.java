/*
 * Accepts every class and wraps it in a JUnit4 runner; it never returns null.
 */
package runner.builder;

import org.junit.runners.model.RunnerBuilder;
import org.junit.runner.Runner;
import org.junit.runners.JUnit4;

public class JUnit4Builder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        return new JUnit4(clazz);
    }
}

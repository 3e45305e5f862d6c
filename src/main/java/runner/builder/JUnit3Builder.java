/*
 * Gives a JUnit38ClassRunner to classes assignable to junit.framework.TestCase, and returns null
 * for every other class.
 */
package runner.builder;

import junit.framework.TestCase;
import org.junit.internal.runners.JUnit38ClassRunner;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runner.Runner;

public class JUnit3Builder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        if (isTestCase(clazz)) {
            return new JUnit38ClassRunner(clazz);
        }
        return null;
    }

    /**
     * True for TestCase itself and for any subclass of it.
     */
    public boolean isTestCase(Class<?> clazz) {
        return TestCase.class.isAssignableFrom(clazz);
    }
}

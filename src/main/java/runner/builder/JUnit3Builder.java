package runner.builder;

import junit.framework.TestCase;
import junit3.TestCaseClassRunner;
import model.RunnerBuilder;
import runner.Runner;

public class JUnit3Builder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        if (isTestCase(clazz)) {
            return new TestCaseClassRunner(clazz);
        }
        return null;
    }

    /**
     * True for TestCase itself and any subclass, whatever annotations the class carries.
     */
    public boolean isTestCase(Class<?> clazz) {
        return TestCase.class.isAssignableFrom(clazz);
    }
}

/*
 * A runner that executes nothing; it reports the whole class as one ignored suite.
 */
package runner.builder;

import org.junit.runner.notification.RunNotifier;

import org.junit.runner.Description;

import org.junit.runner.Runner;

public class SuiteClassRunner extends Runner {
    public final Class<?> testClass;

    public SuiteClassRunner(Class<?> clazz) {
        this.testClass = clazz;
    }

    @Override
    public void run(RunNotifier notifier) {
        // Fires a single ignored event for the class description instead of running any test
        // methods.
        notifier.fireTestIgnored(getDescription());
    }

    @Override
    public Description getDescription() {
        return Description.createSuiteDescription(this.testClass);
    }
}

/*
 * Gives a SuiteClassRunner to classes annotated with @Ignore, so those classes are reported as
 * ignored instead of run; all other classes get null.
 */
package runner.builder;

import org.junit.Ignore;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runner.Runner;

public class SuiteBuilder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) {
        if (clazz.getAnnotation(Ignore.class) != null) {
            return new SuiteClassRunner(clazz);
        }
        return null;
    }
}

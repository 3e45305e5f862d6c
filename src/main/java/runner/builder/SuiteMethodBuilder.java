/*
 * Gives a SuiteMethod runner to classes with a public no-argument method named suite, and returns
 * null otherwise.
 */
package runner.builder;

import org.junit.internal.runners.SuiteMethod;
import org.junit.runners.model.RunnerBuilder;
import org.junit.runner.Runner;

public class SuiteMethodBuilder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        if (hasSuiteMethod(clazz)) {
            return new SuiteMethod(clazz);
        }
        return null;
    }

    public boolean hasSuiteMethod(Class<?> clazz) {
        try {
            // getMethod finds only public methods, inherited ones included. Its return value is
            // discarded, because only whether the lookup succeeds matters.
            clazz.getMethod("suite");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}

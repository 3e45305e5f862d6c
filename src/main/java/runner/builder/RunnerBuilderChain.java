/*
 * Picks a runner for a class by asking a fixed sequence of builders and returning the first
 * non-null runner.
 */
package runner.builder;

import java.util.Arrays;

import org.junit.runners.model.RunnerBuilder;
import org.junit.runner.Runner;

public class RunnerBuilderChain extends RunnerBuilder {
    public final boolean useSuiteMethodBuilder;

    public RunnerBuilderChain(boolean useSuiteMethodBuilder) {
        this.useSuiteMethodBuilder = useSuiteMethodBuilder;
    }

    @Override
    public Runner runnerForClass(Class<?> cls) throws Throwable {
        // The order decides precedence: @Ignore first, then @RunWith, the optional suite() check,
        // JUnit 3 TestCase, and last the JUnit4 builder, whose runnerForClass always returns a
        // runner. Fresh builders are created on every call.
        for (RunnerBuilder builder : Arrays.asList(suiteBuilder(), annotatedBuilder(), selectSuiteBuilder(), junit3Builder(), junit4Builder())) {
            Runner runner = builder.safeRunnerForClass(cls);
            if (runner != null) {
                return runner;
            }
        }
        return null;
    }

    public AnnotatedBuilder annotatedBuilder() {
        return new AnnotatedBuilder(this);
    }

    public SuiteBuilder suiteBuilder() {
        return new SuiteBuilder();
    }

    public JUnit3Builder junit3Builder() {
        return new JUnit3Builder();
    }

    public JUnit4Builder junit4Builder() {
        return new JUnit4Builder();
    }

    /**
     * When suite methods are disabled, IgnoredBuilder fills this slot but always yields null.
     */
    public RunnerBuilder selectSuiteBuilder() {
        if (this.useSuiteMethodBuilder) {
            return new SuiteMethodBuilder();
        }
        return new IgnoredBuilder();
    }
}

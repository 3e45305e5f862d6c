/*
 * Extends JUnit's Computer so that suite runners, class runners, or both hand their children to a
 * thread pool instead of running them one after another. getSuite and getRunner build the usual
 * runners and pass them through withExecutor when the matching flag is set. withExecutor installs
 * a RunnerScheduler that submits each child to a cached thread pool and, on finished, blocks until
 * the submitted children complete.
 */
package testing.parallel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.runners.model.InitializationError;

import org.junit.runners.model.RunnerBuilder;
import org.junit.runners.model.RunnerScheduler;

import org.junit.runners.ParentRunner;

import org.junit.runner.Computer;
import org.junit.runner.Runner;

/**
 * Runs suites or classes on a cached thread pool.
 */
public class ConcurrentRunnerBuilder extends Computer {
    /**
     * When true, the children of a suite runner, its classes, run concurrently.
     */
    public final boolean parallelSuite;
    /**
     * When true, the children of each class runner, its test methods, run concurrently.
     */
    public final boolean parallelClass;

    public ConcurrentRunnerBuilder(boolean parallelSuite, boolean parallelClass) {
        this.parallelSuite = parallelSuite;
        this.parallelClass = parallelClass;
    }

    /**
     * Creates a {@link Computer} that runs suites concurrently
     *
     * @return a {@link Computer} that will execute test suite(group) concurrently
     */
    public static Computer parallelSuiteRunner()
    {
        return new ConcurrentRunnerBuilder(true, false);
    }

    /**
     * Creates a {@link Computer} that runs classes concurrently
     *
     * @return a {@link Computer} that will execute test suite classes concurrently
     */
    public static Computer parallelClassRunner()
    {
        return new ConcurrentRunnerBuilder(false, true);
    }

    public static Runner withExecutor(Runner runner)
    {
        // Runners that are not ParentRunner instances are returned unwrapped.
        if (runner instanceof ParentRunner)
        {
            ((ParentRunner) runner).setScheduler(new RunnerScheduler() {
                // Each wrapped runner gets its own pool, created when its scheduler is built.
                public final ExecutorService executor = Executors.newCachedThreadPool();

                @Override
                public void schedule(Runnable runnable)
                {
                    executor.submit(runnable);
                }

                @Override
                public void finished()
                {
                    try
                    {
                        executor.shutdown();
                        // Long.MAX_VALUE nanoseconds is roughly 292 years, so this in effect waits
                        // without limit for the children still running.
                        executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
                    } catch (InterruptedException e)
                    {
                        // On interruption the stack trace goes to stderr and finished returns,
                        // possibly before all children have ended.
                        e.printStackTrace(
                            System.err);
                    }
                }
            });
        }
        return runner;
    }

    @Override
    public Runner getRunner(RunnerBuilder builder,
     Class<?> testClass) throws Throwable
    {
        Runner runner = super.getRunner(builder, testClass);

        return parallelClass ? withExecutor(runner) : runner;
    }

    @Override
    public Runner getSuite(RunnerBuilder builder,
                             Class<?>[] testClasses) throws InitializationError
    {
        Runner runner = super.getSuite(builder, testClasses);
        return parallelSuite ? withExecutor(runner) : runner;
    }
}

package runner.builder;

import model.RunnerBuilder;
import runner.Runner;
import runners.DefaultClassRunner;

public class JUnit4Builder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        return new DefaultClassRunner(clazz);
    }
}

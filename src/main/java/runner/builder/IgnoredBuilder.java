package runner.builder;

import model.RunnerBuilder;
import runner.Runner;

public class IgnoredBuilder extends RunnerBuilder {
    @Override
    public Runner runnerForClass(Class<?> clazz) throws Throwable {
        return null;
    }
}

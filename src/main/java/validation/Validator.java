package validation;

import java.util.List;

import org.junit.runners.model.TestClass;

/**
 * A Validator is a class that can be invoked, potentially emitting errors.
 */
public interface Validator {

    /**
     * Errors are returned, not thrown. An empty list means nothing was found.
     */
    List<Exception> validate(TestClass classInfo);

}

package validation;

import java.util.Collections;
import java.util.List;

import org.junit.runners.model.TestClass;

/**
 * Validate that the class is public.
 */
public class PublicClassValidator implements Validator {

    public static final List<Exception> NO_ERRORS = Collections.emptyList();

    /**
     * {@inheritDoc}
     * Reports an error if the class is not public.
     */
    @Override
    public List<Exception> validate(final TestClass clazz) {
        // A non-public class yields exactly one error naming it. Public classes get the shared,
        // unmodifiable NO_ERRORS list.
        if (!clazz.isPublic()) {
            return Collections.singletonList(
                    (Exception) new Exception(
                            "The class " + clazz.getName() + " is not public."));
        }
        return NO_ERRORS;
    }
}

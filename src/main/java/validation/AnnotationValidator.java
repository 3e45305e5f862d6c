package validation;

import java.util.Collections;
import java.util.List;

import org.junit.runners.model.TestClass;
import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;

/**
 * Superclass for annotation validators.
 * Annotation validators identify illegal annotation configurations.
 */
public abstract class AnnotationValidator {

    /**
     * A shared immutable empty list. Callers must copy it before adding errors, or add throws
     * UnsupportedOperationException.
     */
    public static final List<Exception> NO_ERRORS = Collections.emptyList();

    /**
     * Validate the annotation on a class.
     *
     * @param clazz
     * the annotated target.
     * @return list of validation errors. The list is empty for valid code.
     */
    public List<Exception> validateClass(final TestClass clazz) {
        // Subclasses override only the targets their annotation applies to; the rest report
        // nothing.
        return NO_ERRORS;
    }

    /**
     * Validate the annotation on a method.
     *
     * @param method
     * the annotated target.
     * @return list of validation errors. The list is empty for valid code.
     */
    public List<Exception> validateMethod(final FrameworkMethod method) {
        return NO_ERRORS;
    }

    /**
     * Validate the annotation on a field.
     *
     * @param field
     * the annotated target.
     * @return list of validation errors. The list is empty for valid code.
     */
    public List<Exception> validateField(final FrameworkField field) {
        return NO_ERRORS;
    }
}

/*
 * Runs every annotation-driven check on a test class by visiting the class itself, its annotated
 * fields and its annotated methods. For each annotation, it reads the ValidatedBy meta-annotation
 * on the annotation's type and gets that validator from a shared lookup. It then calls the
 * validate method matching the element kind. All errors are concatenated into one list in class,
 * field, method order, and an empty list means none were reported.
 */
package validation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.runners.model.Annotatable;
import org.junit.runners.model.TestClass;
import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;

/**
 * Class to validate the validated-by annotations.
 */
public final class CompositeValidator implements Validator {
    /**
     * Template for one element kind: subclasses choose which elements to visit and which
     * AnnotationValidator method to call, while the shared methods collect the errors.
     */
    public static abstract class ElementValidator<T extends Annotatable> {

        /**
         * One lookup shared by all element validators, so each ValidatedBy annotation maps to one
         * cached validator instance.
         */
        public static final AnnotationValidatorLookup validatorLookup =
                        new AnnotationValidatorLookup();

        /**
         * Concatenates the errors of every element; a kind with no elements yields an empty list.
         */
        public List<Exception> validate(final TestClass classInfo) {
            final List<Exception> errors = new ArrayList<Exception>();
            for (T element : elementsOf(classInfo)) {
                List<Exception> elementErrors = validateElement(element);
                errors.addAll(elementErrors);
            }
            return errors;
        }

        public final List<Exception> validateElement(final T element) {
            final List<Exception> elementErrors = new ArrayList<Exception>();
            for (Annotation annotation : element.getAnnotations()) {
                // Annotations whose type lacks ValidatedBy are skipped, and an element with
                // several validated annotations runs the validator of each one.
                ValidatedBy validatedBy =
                        annotation.annotationType()
                        .getAnnotation(ValidatedBy.class);
                if (validatedBy != null) {
                    // getValidator throws when the validator class cannot be instantiated, which
                    // aborts the whole validation instead of adding an error.
                    final AnnotationValidator validator =
                                validatorLookup.getValidator(validatedBy);
                    List<Exception> validatorErrors =
                            validateWith(validator, element);
                    elementErrors.addAll(validatorErrors);
                }
            }
            return elementErrors;
        }

        public abstract Iterable<T> elementsOf(TestClass classInfo);

        public abstract List<Exception> validateWith(AnnotationValidator validator,
                        T element);
    }

    public static class MethodElementValidator
                extends ElementValidator<FrameworkMethod> {
        @Override
        public Iterable<FrameworkMethod> elementsOf(final TestClass classInfo) {
            return classInfo.getAnnotatedMethods();
        }

        @Override
        public List<Exception> validateWith(final AnnotationValidator validator,
                        final FrameworkMethod element) {
            return validator.validateMethod(element);
        }
    }

    public static class FieldElementValidator
                extends ElementValidator<FrameworkField> {
        @Override
        public Iterable<FrameworkField> elementsOf(final TestClass classInfo) {
            return classInfo.getAnnotatedFields();
        }

        @Override
        public List<Exception> validateWith(final AnnotationValidator validator,
                        final FrameworkField element) {
            return validator.validateField(element);
        }
    }

    public static class ClassElementValidator
                extends ElementValidator<TestClass> {
        @Override
        public Iterable<TestClass> elementsOf(final TestClass classInfo) {
            // The class is its own single element, so class-level annotations pass through the
            // same loop.
            return Collections.singletonList(classInfo);
        }

        @Override
        public List<Exception> validateWith(final AnnotationValidator validator,
                        final TestClass element) {
            return validator.validateClass(element);
        }
    }

    /**
     * This fixed order sets the order of reported errors: class first, then fields, then methods.
     */
    public final static List<ElementValidator<?>> validators =
                Arrays.asList(
                            new ClassElementValidator(),
                            new FieldElementValidator(),
                            new MethodElementValidator()
                        );

    /**
     * Check a {@link TestClass} using the tags from the {@link ValidatedBy}
     * annotations.
     *
     * @param clazz
     *            the class to be verified.
     * @return the errors found, if any.
     */
    @Override
    public List<Exception> validate(final TestClass clazz) {
        final List<Exception> errors = new ArrayList<Exception>();
        for (ElementValidator<?> validator : validators) {
            errors.addAll(validator.validate(clazz));
        }
        return errors;
    }
}

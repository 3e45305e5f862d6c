package validation;

import java.util.concurrent.ConcurrentHashMap;

public class AnnotationValidatorLookup {

    /** The cached validator for each {@link ValidatedBy} annotation. */
    public static final ConcurrentHashMap<ValidatedBy, AnnotationValidator>
                    validatorCache = new ConcurrentHashMap<ValidatedBy, AnnotationValidator>();

    /**
     * Return the cached instance of the {@link AnnotationValidator}, or construct one.
     * Uses the argument passed to {@link ValidatedBy}.
     *
     * @param validatedBy the annotation receiver
     * @return the AnnotationValidator for the annotation.
     */
    public AnnotationValidator getValidator(final ValidatedBy validatedBy) {
        // Keyed by the annotation instance. Annotation equality compares member values, so
        // annotations sharing one validator class share one validator instance.
        AnnotationValidator validator = validatorCache.get(validatedBy);
        if (validator != null) {
            return validator;
        }
        Class<? extends AnnotationValidator> clazz = validatedBy.value();
        if (clazz == null) {
            throw new IllegalArgumentException(
                        "Can't create validator, value is null in annotation "
                                    + validatedBy.getClass().getName());
        }
        try {
            // Requires an accessible no-argument constructor. Any failure is wrapped in a
            // RuntimeException naming the class.
            AnnotationValidator constructedValidator = clazz.newInstance();
            // Concurrent callers may each construct one, but all receive the instance stored
            // first.
            validatorCache.putIfAbsent(validatedBy, constructedValidator);
            return validatorCache.get(validatedBy);
        } catch (Exception ex) {
            throw new RuntimeException(
                    "Exception received when creating AnnotationValidator class "
                            + clazz.getName(), ex);
        }
    }
}

package validation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to mark other annotations as having validators.
 * Class allows configuration of any validator.
 */
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ValidatedBy {
    /**
     * Class of the validator to use.
     * @return the actual validator class.
     */
    Class<? extends AnnotationValidator> value();
}

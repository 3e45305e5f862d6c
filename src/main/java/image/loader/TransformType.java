/*
 * Int constants for the source-only @TransformType annotation, which select a transform in
 * GlideRequestFactory.createTransform.
 */
package image.loader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TransformType {
    int TRANSFORM_AUTO = -1;
    int TRANSFORM_CUSTOM = 999;
    int TRANSFORM_CROP = 2;
    int TRANSFORM_INSIDE = 3;
    int TRANSFORM_FIT = 5;
    int TRANSFORM_ROUND = 6;
}

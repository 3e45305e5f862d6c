/*
 * Source-only int codes selecting how ImageOptions shapes images; NONE and FIT_CENTER both yield
 * FitCenter.
 */
package app.image2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TransformType {
    int NONE = -1;
    int ROUNDED_CORNERS = 2;
    int CIRCLE_CROP = 3;
    int CENTER_CROP = 5;
    int FIT_CENTER = 6;
    int CUSTOM = 999;
}

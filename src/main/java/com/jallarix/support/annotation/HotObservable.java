/*
 * An annotation that carries a required Pattern naming what a subscriber of the marked Observable
 * receives first. Its CLASS retention keeps it in compiled class files but out of runtime
 * reflection.
 */
package com.jallarix.support.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose Observable is hot: it is shared and keeps emitting whether or not anyone
 * subscribes. The pattern says what a new subscriber receives.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface HotObservable {

    // Required; it has no default.
    Pattern value();

    enum Pattern {
        /** The latest value first, then each change (as a BehaviorSubject). */
        BEHAVIOR,
        /** Only the changes made after subscribing (as a PublishSubject). */
        PUBLISH
    }
}

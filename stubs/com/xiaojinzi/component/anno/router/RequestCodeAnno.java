/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.anno.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A route-interface method whose target is started for result with this request code. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestCodeAnno {
    int value();
}

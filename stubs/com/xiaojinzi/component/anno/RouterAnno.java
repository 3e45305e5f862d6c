/*
 * Stand-in for the xiaojinzi Component framework (com.github.xiaojinzi123.Component, served by no registry here):
 * a small working replacement with only the members this app calls.
 */
package com.xiaojinzi.component.anno;

import com.xiaojinzi.component.impl.RouterInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity (or a method returning an Intent) as the target of a route. The route tables
 * (Module_*RouterGenerated) hold what these annotations declare.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface RouterAnno {
    String hostAndPath() default "";

    Class<? extends RouterInterceptor>[] interceptors() default {};

    String[] interceptorNames() default {};

    String desc() default "";
}

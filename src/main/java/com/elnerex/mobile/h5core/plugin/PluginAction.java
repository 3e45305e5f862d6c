/*
 * Marks a method with an action name as a string, kept at runtime so it can be read by reflection.
 */
package com.elnerex.mobile.h5core.plugin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * plugin action
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PluginAction {
    String value();
}

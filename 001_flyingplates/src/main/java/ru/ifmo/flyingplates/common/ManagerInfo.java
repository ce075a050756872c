/*
 * Annotation kept at runtime on types, so a manager class's name, author, version and comment can
 * be read by reflection.
 */
package ru.ifmo.flyingplates.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ManagerInfo {
    String name();
    String author();
    String version();
    String comment();
}

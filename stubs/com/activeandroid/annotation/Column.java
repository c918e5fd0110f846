// A stand-in for ActiveAndroid's com.activeandroid.annotation.Column: a stored field and its column name.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Only name exists here; ActiveAndroid's Column also has length, notNull, unique and onDelete.
     */
    String name() default "";
}

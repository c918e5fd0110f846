// A stand-in for ActiveAndroid's com.activeandroid.annotation.Table: the table a Model is stored in.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * Only name exists here; ActiveAndroid's Table also has id, naming the id column.
     */
    String name();
}

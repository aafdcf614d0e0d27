/*
 * Marks a field, method or local variable with an int flag that defaults to VALUE_ZERO; retained
 * in source only.
 */
package com.jalrovik.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface FlagValue {
    int VALUE_ZERO = 0x0;

    int VALUE_ONE = 0x1;

    int value() default VALUE_ZERO;
}

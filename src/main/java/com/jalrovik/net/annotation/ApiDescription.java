/*
 * Tags a method with a description string kept only in source, so reflection never sees it.
 */
package com.jalrovik.net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ApiDescription {
    String value();
}

/*
 * Runtime-retained method annotation declaring which engine states a call requires; the permission
 * handler reads it reflectively, and each flag defaults to false.
 */
package io.jalrovik.rtc.proxy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiAccess {
    boolean needInitSdk() default false;
    boolean needLogin() default false;
    boolean inMeeting() default false;
}

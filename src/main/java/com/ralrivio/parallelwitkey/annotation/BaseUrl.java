/*
 * Marks a method with a base URL string, kept at runtime so it can be read through reflection on
 * that method.
 */
package com.ralrivio.parallelwitkey.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Documented
public @interface BaseUrl {
    String value();
}

/*
 * Annotation holding one Class value, retained at run time so reflection can read it.
 */
package com.cyvolio.android.lang.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AtList {

	Class<?> value();

}

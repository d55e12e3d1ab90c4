package com.cyvolio.android.lang.anotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 사용 하지 않는 필드.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AtUnuse {

}

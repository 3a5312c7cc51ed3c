/*
 * Declares a type-level annotation, kept at runtime so reflection can read it, that carries one
 * string.
 */
package com.fenrilio.helper.sign;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SignToken {
    /**
     * A type annotated without an explicit value reports this default string.
     */
    String value() default "YOUR_SIGN_KEY";
}

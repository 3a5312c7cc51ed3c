/*
 * Runtime field annotation read by BoundViewHelper; value is a view id looked up under the root
 * given to boundView, and click wiring is off unless isClick is set.
 */
package com.fenrilio.helper.bound;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that BoundViewHelper sets to the view with this id; with isClick the view's clicks
 * go to the field's owner, which must be a View.OnClickListener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BoundView {
    int value();

    boolean isClick() default false;
}

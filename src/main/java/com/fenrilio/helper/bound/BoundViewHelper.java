/*
 * Reflection binder that fills annotated view fields of an object from a view tree.
 */
package com.fenrilio.helper.bound;

import android.view.View;

import java.lang.reflect.Field;

public class BoundViewHelper {

    /**
     * Sets each @BoundView field of target to its view under root.
     *
     * @return root
     */
    public static View boundView(Object target, View root) {
        // Only fields declared on target's own class are seen, not those of its superclasses.
        for (Field field : target.getClass().getDeclaredFields()) {
            BoundView bound = field.getAnnotation(BoundView.class);
            if (bound == null) {
                continue;
            }
            // An id not found under root gives null, which is stored in the field; with isClick,
            // setting the listener on it throws.
            View view = root.findViewById(bound.value());
            if (bound.isClick()) {
                // The cast throws ClassCastException when target is not a View.OnClickListener.
                view.setOnClickListener((View.OnClickListener) target);
            }
            field.setAccessible(true);
            try {
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return root;
    }
}

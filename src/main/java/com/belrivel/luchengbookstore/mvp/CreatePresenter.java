/*
 * Runtime annotation read by BaseMvpActivity.attach; a listed presenter is created only when the
 * screen declares a @PresenterVariable field of exactly that type.
 */
package com.belrivel.luchengbookstore.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenters that the base classes create for a screen; each has one public constructor
 * that takes the screen as its view.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<?>[] presenter();
}

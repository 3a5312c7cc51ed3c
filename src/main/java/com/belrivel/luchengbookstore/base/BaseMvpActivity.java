/*
 * Base for screens that use the MVP annotations. onCreate sets the layout named by the subclass,
 * then attach wires presenters, bound views and screen scaling, and only then calls init, so init
 * can use every field. BaseMvpFragment reuses attach for its own views. Subclasses are click
 * listeners so bound views with isClick can report to the screen.
 */
package com.belrivel.luchengbookstore.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.belrivel.luchengbookstore.mvp.CreatePresenter;
import com.belrivel.luchengbookstore.mvp.PresenterVariable;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.lang.reflect.Field;

public abstract class BaseMvpActivity extends BaseActivity implements View.OnClickListener {

    protected abstract int getContentView();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // The content frame is the root, so scaling also changes that frame's own padding.
        attach(this, findViewById(android.R.id.content));
        init();
    }

    /**
     * Creates the presenters that target's @CreatePresenter names, each given target as its view,
     * sets the @PresenterVariable fields to them, binds the @BoundView fields and scales root.
     */
    static void attach(Object target, View root) {
        CreatePresenter createPresenter = target.getClass().getAnnotation(CreatePresenter.class);
        try {
            // Only fields declared on the concrete class are seen, not inherited ones; a field
            // gets a presenter when its type equals one listed class.
            for (Field field : target.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(PresenterVariable.class)) {
                    for (Class<?> presenter : createPresenter.presenter()) {
                        if (field.getType() == presenter) {
                            field.setAccessible(true);
                            // The first public constructor is called with target as its single
                            // argument, so each presenter gets the screen as its view.
                            field.set(target, presenter.getConstructors()[0].newInstance(target));
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a constructor taking other arguments, aborts screen
            // creation.
            throw new IllegalStateException(e);
        }
        BoundViewHelper.boundView(target, root);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) root);
    }
}

/*
 * Common base for the app's screens: it runs a status-bar hook after a layout resource is set,
 * holds an optional AppCallBack, and starts other screens by class.
 */
package com.belrivel.luchengbookstore.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrilio.helper.app.AppCallBack;

public class BaseActivity extends AppCompatActivity {
    protected AppCallBack appCallBack;

    @Override
    public void setContentView(int layoutResID) {
        // The hook runs after super so the window already has its content; setContentView calls
        // that take a View skip it.
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * Colours the status bar; called once the content is set.
     */
    protected void setStatusBar() {
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}

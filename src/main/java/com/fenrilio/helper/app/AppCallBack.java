/*
 * Single-method callback a screen can hold through BaseActivity.setAppCallBack.
 */
package com.fenrilio.helper.app;

/**
 * Lets an activity hand the app a way back to its home screen.
 */
public interface AppCallBack {
    void onHome();
}

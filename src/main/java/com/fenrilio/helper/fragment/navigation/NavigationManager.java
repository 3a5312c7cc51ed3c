/*
 * Tab switcher over one FragmentManager and container. addFragment fixes the order of fragment
 * classes; show hides every other class's fragment, creates the chosen one on first use, commits
 * at once and reports it with its position. Calls go addFragment, then
 * setOnNavigationChangeCallBack, then show; onSaveInstanceState stores the shown class name under
 * KEY_SHOWN.
 */
package com.fenrilio.helper.fragment.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Arrays;
import java.util.List;

/**
 * Shows one fragment at a time in a container and hides the others. Each fragment is tagged with
 * its class name, so the copies that a re-created activity restores are shown again instead of
 * being added twice.
 */
public class NavigationManager {
    public static final String KEY_SHOWN = "navigation_shown";
    private final FragmentManager manager;
    private final int containerId;
    /**
     * Kept in the caller's order; that order gives the positions reported to the callback.
     */
    private List<Class> fragments;
    /**
     * Null until the first show.
     */
    private Class shown;
    private OnNavigationChangeCallBack callBack;

    NavigationManager(FragmentManager manager, int containerId) {
        this.manager = manager;
        this.containerId = containerId;
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack callBack) {
        this.callBack = callBack;
    }

    public void addFragment(Class[] fragments) {
        this.fragments = Arrays.asList(fragments);
    }

    public void show(Class fragmentClass) {
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment target = null;
        for (Class c : fragments) {
            Fragment fragment = manager.findFragmentByTag(c.getName());
            if (c != fragmentClass) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
                continue;
            }
            if (fragment == null) {
                try {
                    // newInstance needs a public no-argument constructor; otherwise the failure is
                    // rethrown with the class name.
                    fragment = (Fragment) c.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(c.getName(), e);
                }
                transaction.add(containerId, fragment, c.getName());
            }
            transaction.show(fragment);
            target = fragment;
        }
        // Committing now makes the tags findable on the next call; allowing state loss lets it run
        // after the activity saved its state.
        transaction.commitNowAllowingStateLoss();
        shown = fragmentClass;
        // With fragments A, B, C, show(B) hides A and C and reports position 1; a class not in the
        // list leaves target null and reports -1.
        callBack.onNavigationChange(target, fragments.indexOf(fragmentClass));
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_SHOWN, shown.getName());
    }
}

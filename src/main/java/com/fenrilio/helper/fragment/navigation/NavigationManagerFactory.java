/*
 * The only way outside the package to get a NavigationManager, bound to the activity's support
 * fragment manager.
 */
package com.fenrilio.helper.fragment.navigation;

import androidx.fragment.app.FragmentActivity;

public class NavigationManagerFactory {

    public static NavigationManager createV4(FragmentActivity activity, int containerId) {
        return new NavigationManager(activity.getSupportFragmentManager(), containerId);
    }
}

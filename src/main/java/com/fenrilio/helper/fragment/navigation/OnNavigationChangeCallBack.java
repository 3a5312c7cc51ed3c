/*
 * Callback NavigationManager.show makes after every commit, including a repeat show of the same
 * fragment.
 */
package com.fenrilio.helper.fragment.navigation;

public interface OnNavigationChangeCallBack {
    /**
     * @param o                  the fragment now shown
     * @param NavigationPosotion its position in the order given to addFragment
     */
    void onNavigationChange(Object o, int NavigationPosotion);
}

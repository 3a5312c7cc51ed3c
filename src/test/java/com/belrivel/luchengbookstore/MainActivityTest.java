/*
 * Checks MainActivity's bottom navigation: which fragment is shown and how the five tabs are
 * highlighted. It also checks opening the answer tab from an intent extra, exiting on two back
 * presses, and that recreating the activity from saved state keeps a single HomeFragment. Tab
 * views are read by position: child 0 of each tab is its icon and child 1 its label.
 */
package com.belrivel.luchengbookstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrivel.luchengbookstore.fragment.AnswerFragment;
import com.belrivel.luchengbookstore.fragment.HomeFragment;
import com.belrivel.luchengbookstore.fragment.WordageFragment;
import com.fenrilio.helper.fragment.navigation.NavigationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {
    /**
     * These are in screen order; an index into this array is the tab number that assertHighlighted
     * takes.
     */
    private static final int[] TABS = {R.id.navigation_01, R.id.navigation_02, R.id.navigation_03, R.id.navigation_04, R.id.navigation_05};
    /**
     * Only an up event is built, because the tests call onKeyUp directly.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    private static final int GREY = 0xFF5F5F5F;
    private static final int GREEN = 0xFF5CB192;

    /**
     * Exactly one label, the tab's, must be green and the other four grey. Only the selected tab's
     * icon is checked, by the resource it was created from.
     */
    private static void assertHighlighted(MainActivity activity, int tab, int selectedIcon) {
        for (int i = 0; i < TABS.length; i++) {
            ViewGroup view = activity.findViewById(TABS[i]);
            assertEquals(i == tab ? GREEN : GREY, ((TextView) view.getChildAt(1)).getCurrentTextColor());
        }
        ViewGroup selected = activity.findViewById(TABS[tab]);
        assertEquals(selectedIcon, shadowOf(((ImageView) selected.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    /**
     * The first fragment of the type decides: the result is true if it is not hidden. A type that
     * was never added gives false.
     */
    private static boolean shown(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return !fragment.isHidden();
            }
        }
        return false;
    }

    @Test
    public void startsOnHomeAndTabsMoveTheHighlight() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(activity, HomeFragment.class));
        assertHighlighted(activity, 0, R.mipmap.ic_main_home_select);
        // The status bar takes the home green.
        assertEquals(0xFF5AB193, activity.getWindow().getStatusBarColor());

        activity.findViewById(R.id.navigation_04).performClick();
        assertTrue(shown(activity, WordageFragment.class));
        assertFalse(shown(activity, HomeFragment.class));
        assertHighlighted(activity, 3, R.mipmap.ic_main_txt_select);
    }

    @Test
    public void intentIdOpensAnswerTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("intentId", 1)).setup().get();
        assertTrue(shown(activity, AnswerFragment.class));
        assertHighlighted(activity, 2, R.mipmap.ic_main_answer_select);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This is a real sleep of 2.1 s, just past the 2 s window, so the next press counts as a
        // first press again.
        Thread.sleep(2100);
        // Clearing the earlier toast makes the next check prove that a new toast was shown.
        ShadowToast.reset();
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, BACK);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press right after the first, within 2 s, finishes the activity.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedActivityHoldsOneHome() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.navigation_02).performClick();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The saved state names the shown fragment's class under NavigationManager.KEY_SHOWN; tab
        // 2 is VideoFragment.
        assertEquals("com.belrivel.luchengbookstore.fragment.VideoFragment", state.getString(NavigationManager.KEY_SHOWN));

        // recreate rebuilds the activity from the saved state, and the fragment manager restores
        // its fragments. If a fresh HomeFragment were added on top of the restored one, this count
        // would be two.
        controller.recreate();
        int homes = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            homes += fragment instanceof HomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
    }
}

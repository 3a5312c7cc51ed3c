/*
 * Checks the home screen against the server's data: how many items each list and the banner get,
 * and that the loading dialog closes after both success and failure. It also checks that book tabs
 * refetch their news, where taps lead, that an advert without a picture is hidden, and that the
 * search bar ignores a fast second tap. The expected counts follow stubs/store.json as StoreServer
 * serves it, so an edit to that file needs matching edits here.
 */
package com.belrivel.luchengbookstore;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivel.luchengbookstore.activity.ActivityCenterActivity;
import com.belrivel.luchengbookstore.activity.H5Activity;
import com.belrivel.luchengbookstore.activity.SearchActivity;
import com.stx.xhb.androidx.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class HomeFragmentTest extends AppTest {

    @Test
    public void fillsHomeFromTheServer() {
        MainActivity activity = startHome();
        assertEquals(5, count(activity.findViewById(R.id.rv_icon_list)));
        assertEquals(3, count(activity.findViewById(R.id.rv_resources)));
        assertEquals(2, count(activity.findViewById(R.id.rv_books_tab)));
        assertEquals(2, count(activity.findViewById(R.id.rv_bookstore_dynamic)));
        assertEquals(2, count(activity.findViewById(R.id.rv_training_center)));
        assertEquals(2, count(activity.findViewById(R.id.rv_people_order)));
        // XBanner adds one child page per banner model, so its child count equals the number of
        // banner entries.
        assertEquals(2, ((XBanner) activity.findViewById(R.id.banner)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_adver).getVisibility());
        // The most recent dialog must have been dismissed once the data has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedRequestToastsAndClosesTheLoadingDialog() throws IOException {
        // With the index key renamed, StoreServer answers /index with code 0 and msg 没有这个接口, and
        // the test expects that msg as a toast.
        serve("\"index\"", "\"moved\"");
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "没有这个接口".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no server listening, the request cannot connect, so the network-failure toast is
        // expected instead.
        server.stop();
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bookTabReloadsItsNews() {
        MainActivity activity = startHome();
        RecyclerView tabs = activity.findViewById(R.id.rv_books_tab);
        RecyclerView news = activity.findViewById(R.id.rv_bookstore_dynamic);
        // Tab 1 is the second category. StoreServer then sends only news whose cateid matches that
        // category, which is one item in the data file.
        clickItem(tabs, 1);
        // The news is fetched again asynchronously, so wait until the list shrinks to that one
        // item.
        waitFor(() -> count(news) == 1);
        clickItem(news, 0);
        // The tapped news item's link reaches the started screen as the url extra.
        assertEquals("http://bookstore-portal.example/applet/content/bxdd?id=23", nextStarted().getStringExtra("url"));
        TextView first = tabs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        TextView second = tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content);
        // Unselected tab text must be grey 0xFF979797 and the selected tab green 0xFF5AB193.
        assertEquals(0xFF979797, first.getCurrentTextColor());
        assertEquals(0xFF5AB193, second.getCurrentTextColor());
    }

    @Test
    public void iconsAndItemsOpenTheirScreens() {
        MainActivity activity = startHome();
        // Icon 1, the second in the grid, opens the activity centre.
        clickItem(activity.findViewById(R.id.rv_icon_list), 1);
        assertEquals(ActivityCenterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Training-centre items open H5Activity with the item's link and type 3.
        clickItem(activity.findViewById(R.id.rv_training_center), 1);
        Intent h5 = nextStarted();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("http://bookstore-portal.example/applet/content/pxzx?id=32", h5.getStringExtra("url"));
        assertEquals(3, h5.getIntExtra("type", 0));
    }

    @Test
    public void advertWithoutPictureIsHidden() throws IOException {
        // Blanks the advert's picurl. The from text must match the data file exactly, or nothing
        // changes and the assertion below fails.
        serve("\"adver\": {\"picurl\": \"android.resource://com.belrivel.luchengbookstore/mipmap/ic_zhanwei5\"}", "\"adver\": {\"picurl\": \"\"}");
        MainActivity activity = startHome();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_adver).getVisibility());
    }

    @Test
    public void fastSecondTapIsIgnored() {
        MainActivity activity = startHome();
        // Moving the clock 2 s ahead puts the first tap outside the guard's window. The immediate
        // second tap falls inside the window and starts nothing. After 1 s more a tap works again,
        // so the window is at most 1 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.ll_search).performClick();
        // Null here means no activity was started by the second tap.
        assertNull(nextStarted());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of the activity-center screen, using helpers inherited from AppTest. They
 * check that the screen shows the server's lists, toasts the fixed failure text when the server is
 * stopped, and opens the right page for each item. Item URLs carry the item id and the stored uid,
 * or 0 for a guest.
 */
package com.belrivel.luchengbookstore;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrivel.luchengbookstore.activity.ActivityCenterActivity;
import com.belrivel.luchengbookstore.activity.H5Activity;
import com.belrivel.luchengbookstore.utils.MyUils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityCenterTest extends AppTest {

    private static ActivityCenterActivity open() {
        ActivityCenterActivity activity = Robolectric.setupActivity(ActivityCenterActivity.class);
        // The request runs on a worker thread and answers through the main looper, so the test
        // waits until the billboard list has items before asserting.
        waitFor(() -> count(activity.findViewById(R.id.rv_billboard)) > 0);
        return activity;
    }

    private static void assertOpensH5(String url, int type) {
        Intent intent = nextStarted();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        // getIntExtra falls back to 0, so a missing type extra fails every expected type other
        // than 0.
        assertEquals(type, intent.getIntExtra("type", 0));
    }

    @Test
    public void showsTheServersDataAndBackCloses() {
        ActivityCenterActivity activity = open();
        assertEquals("活动中心", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("读书视频", ((TextView) activity.findViewById(R.id.tv_video)).getText().toString());
        assertEquals(3, count(activity.findViewById(R.id.rv_video)));
        assertEquals(2, count(activity.findViewById(R.id.rv_wordage_assemble)));
        assertEquals(3, count(activity.findViewById(R.id.rv_billboard)));
        // img_left is the TitleBar back arrow; clicking it must finish the screen.
        activity.findViewById(R.id.img_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureToastsItsMessage() {
        // With the server stopped the connection throws inside Http.get, which reports the fixed
        // failure text the screen is expected to toast.
        server.stop();
        Robolectric.setupActivity(ActivityCenterActivity.class);
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void itemsOpenTheirPagesForGuestOrUser() {
        ActivityCenterActivity activity = open();
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        clickItem(videos, 0);
        assertOpensH5("http://bookstore.example/applet/content/spjc?id=51&uid=0", 4);

        // Storing a uid under the login preferences key makes later item URLs carry it instead of
        // 0.
        RuntimeEnvironment.getApplication().getSharedPreferences(MyUils.LOGIN_PREFS, 0).edit().putString(MyUils.KEY_UID, "u9").commit();
        clickItem(videos, 1);
        assertOpensH5("http://bookstore.example/applet/content/spjc?id=52&uid=u9", 4);

        RecyclerView billboard = activity.findViewById(R.id.rv_billboard);
        clickItem(billboard, 1);
        assertOpensH5("http://bookstore.example/applet/content/wzhc?id=61&uid=u9", 5);
        clickItem(billboard, 2);
        // The third billboard item is expected to start nothing at all.
        assertNull(nextStarted());

        activity.findViewById(R.id.iv_top_img).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("intentId", 0));
        // CLEAR_TOP means activities above an existing MainActivity are cleared rather than a new
        // one being stacked.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void h5PageLoadsItsUrl() {
        String url = "http://bookstore.example/applet/content/wzhc?id=61&uid=0";
        // buildActivity hands over the intent, so the url extra reaches onCreate.
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, new Intent().putExtra("url", url)).setup().get();
        // The WebView is the content frame's first child because H5Activity sets it as the whole
        // content.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}

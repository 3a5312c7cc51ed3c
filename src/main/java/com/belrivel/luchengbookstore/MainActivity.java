/*
 * Hosts the app's five bottom tabs and switches one fragment container between five fragments
 * through a NavigationManager. Each tab is a LinearLayout whose first child is an icon and whose
 * second child is a label. A tap goes to onClick, which asks the manager to show a fragment class.
 * The manager's change callback then repaints all tabs so that only the one at the reported
 * position is highlighted. The manager is held in a static field, assigned in init and saved with
 * the activity state, and activity results are passed on to every attached fragment.
 */
package com.belrivel.luchengbookstore;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.belrivel.luchengbookstore.base.BaseActivity;
import com.belrivel.luchengbookstore.fragment.AnswerFragment;
import com.belrivel.luchengbookstore.fragment.HomeFragment;
import com.belrivel.luchengbookstore.fragment.MineFragment;
import com.belrivel.luchengbookstore.fragment.VideoFragment;
import com.belrivel.luchengbookstore.fragment.WordageFragment;
import com.lzx.starrysky.StarrySky;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout frame;
    private LinearLayout ll01, ll02, ll03, ll04, ll05;
    /**
     * Static, so other code can reach the manager without holding this activity; it is reassigned
     * each time init runs.
     */
    public static NavigationManager navigationManager;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt; because it starts
     * at 0, the first press always prompts.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // init, which relies on the tab fields being assigned.
        setContentView(R.layout.activity_main);
        initView();
        init();
    }

    private void initView() {
        frame = findViewById(R.id.frame);
        ll01 = findViewById(R.id.navigation_01);
        ll02 = findViewById(R.id.navigation_02);
        ll03 = findViewById(R.id.navigation_03);
        ll04 = findViewById(R.id.navigation_04);
        ll05 = findViewById(R.id.navigation_05);

        ll01.setOnClickListener(this);
        ll02.setOnClickListener(this);
        ll03.setOnClickListener(this);
        ll04.setOnClickListener(this);
        ll05.setOnClickListener(this);
    }

    private void init() {
        navigationManager = NavigationManagerFactory.createV4(this, R.id.frame);
        // Registered before fragments are added and before the first show call below, so the
        // initial selection can already repaint the tabs.
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object o, int NavigationPosotion) {
                // Every tab is first reset to its plain icon and grey text, so the switch only has
                // to highlight one; a position outside 0 to 4 leaves all five plain.
                checkTab(ll01, R.mipmap.ic_main_home, getResources().getColor(R.color.color_5F5F5F));
                checkTab(ll02, R.mipmap.ic_main_video, getResources().getColor(R.color.color_5F5F5F));
                checkTab(ll03, R.mipmap.ic_main_answer, getResources().getColor(R.color.color_5F5F5F));
                checkTab(ll04, R.mipmap.ic_main_txt, getResources().getColor(R.color.color_5F5F5F));
                checkTab(ll05, R.mipmap.ic_main_mine, getResources().getColor(R.color.color_5F5F5F));
                switch (NavigationPosotion) {
                    case 0:
                        checkTab(ll01, R.mipmap.ic_main_home_select, getResources().getColor(R.color.color_5CB192));
                        break;
                    case 1:
                        checkTab(ll02, R.mipmap.ic_main_video_select, getResources().getColor(R.color.color_5CB192));
                        break;
                    case 2:
                        checkTab(ll03, R.mipmap.ic_main_answer_select, getResources().getColor(R.color.color_5CB192));
                        break;
                    case 3:
                        checkTab(ll04, R.mipmap.ic_main_txt_select, getResources().getColor(R.color.color_5CB192));
                        break;
                    case 4:
                        checkTab(ll05, R.mipmap.ic_main_mine_select, getResources().getColor(R.color.color_5CB192));
                        break;
                }
            }
        });

        // The fragment classes are listed in the same order as the switch cases above and the
        // navigation_01 to navigation_05 tabs.
        navigationManager.addFragment(new Class[]{HomeFragment.class, VideoFragment.class, AnswerFragment.class
                , WordageFragment.class, MineFragment.class});

        setAppCallBack(new NavigationCallBack());

        // An intentId above 0 (ActivityCenterActivity sends 1) opens the third tab; a missing
        // extra defaults to 0 and opens Home.
        int intentId = getIntent().getIntExtra("intentId", 0);
        if (intentId > 0) {
            onClick(ll03);
        } else {
            onClick(ll01);
        }
    }

    /**
     * Casts child 0 to ImageView and child 1 to TextView, so a tab layout with a different child
     * order throws ClassCastException.
     */
    private void checkTab(ViewGroup parent, int res, int color) {
        ImageView iv = (ImageView) parent.getChildAt(0);
        TextView tv = (TextView) parent.getChildAt(1);
        iv.setImageResource(res);
        tv.setTextColor(color);
    }

    @Override
    protected void onSaveInstanceState(Bundle nowState) {
        super.onSaveInstanceState(nowState);
        // Lets the navigation manager write its own state into the same bundle after the activity
        // has saved its own.
        navigationManager.onSaveInstanceState(nowState);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_5AB193), 0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long currentTime = System.currentTimeMillis();
                // Example: a press at 10,000 ms prompts and stores 10,000. A second press at
                // 11,500 ms is only 1,500 ms later and exits. A press at 12,500 ms would instead
                // prompt again and reset the timestamp. Returning true consumes the prompting
                // press.
                if (currentTime - firstTime > 2000) {
                    Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    firstTime = currentTime;
                    return true;
                }
                // Playback is stopped through StarrySky before finishing; the exiting press then
                // still falls through to super.onKeyUp.
                StarrySky.with().stopMusic();
                finish();
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    private class NavigationCallBack implements AppCallBack {
        /**
         * Returns to the Home tab by the same path as a tap on it, so the tab highlight updates as
         * well.
         */
        public void onHome() {
            onClick(ll01);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_01:
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.navigation_02:
                navigationManager.show(VideoFragment.class);
                break;
            case R.id.navigation_03:
                navigationManager.show(AnswerFragment.class);
                break;
            case R.id.navigation_04:
                navigationManager.show(WordageFragment.class);
                break;
            case R.id.navigation_05:
                navigationManager.show(MineFragment.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to each fragment in the support FragmentManager, so fragments can
        // handle results that are delivered to this activity.
        if (getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

/*
 * Hosts a CommandRedpFragment tab and a TimeRedpFragment tab in a ViewPager tied to a
 * SlidingTabLayout. Each fragment receives the launch extras as its arguments. liveRoomId must be
 * read in initVariable before initTabs runs, because the fragments and the analytics events use
 * it. Resume and pause report page-view events. Switching tabs reports a tab event and asks the
 * newly shown fragment to refresh its balance.
 */
package com.quatatec.get.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.get.live.fragment.CommandRedpFragment;
import com.quatatec.get.live.fragment.TimeRedpFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.KeyboardUtils;
import app.chat.PageEventReporter;

public class SendRedPackageActivity extends BaseActivity {
    @BindView(R.id.stl_command_time_red_package)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_red_package)
    ViewPager        mViewPager;

    /**
     * Starts empty but becomes null when the intent has no "live_room_id", since getStringExtra
     * returns null in that case.
     */
    private String                  liveRoomId = "";
    private RedPackagePagerAdapter  pagerAdapter;
    private String                  pageName   = "";

    /**
     * 开启发口令红包活动
     *
     * @param liveRoomId
     */
    public static void start(Context context, String liveRoomId) {
        Intent intent = new Intent(context, SendRedPackageActivity.class)
                .putExtra("live_room_id", liveRoomId);
        context.startActivity(intent);
    }

    /**
     * Adds "room_type"; this activity does not read it, but it reaches both fragments through the
     * copied extras.
     */
    public static void startWithType(Context context, String liveRoomId, int roomType) {
        Intent intent = new Intent(context, SendRedPackageActivity.class)
            .putExtra("live_room_id", liveRoomId)
            .putExtra("room_type", roomType);

        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageEventReporter.reportEvent("red_packet_view_page", "发红包页面浏览");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause event also carries liveRoomId and the page name.
        PageEventReporter.reportPageEventAlt("red_packet_view_page", "发红包页面浏览", liveRoomId, "red_packet_page");
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
    }

    /**
     * The list order fixes the indices that onPageSelected relies on: 0 is cast to
     * CommandRedpFragment and any other index to TimeRedpFragment.
     */
    public void initTabs() {
        this.pageName = "red_packet_page";
        String[]     titles    = {"口令红包", "倒计时红包"};
        ArrayList<Fragment> fragments = new ArrayList<>();

        CommandRedpFragment commandRedpFragment = new CommandRedpFragment().setCommandTag(liveRoomId);
        fragments.add(commandRedpFragment);

        TimeRedpFragment timeRedpFragment = new TimeRedpFragment().setPageSource(liveRoomId);
        fragments.add(timeRedpFragment);
        for (Fragment fragment : fragments) {
            // Both fragments get the intent's extras Bundle, so they see live_room_id and
            // room_type when present. Arguments have to be set before the fragments are attached.
            fragment.setArguments(getIntent().getExtras());
        }

        // The tab layout and the pager adapter get the same list, so titles and pages line up by
        // index.
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
        pagerAdapter = new RedPackagePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Set before the listener is attached, so opening on the first tab neither reports a tab
        // click nor refreshes a balance.
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    PageEventReporter.reportPageEvent("password_red_packet_tab_click", "口令红包页签点击", liveRoomId, "red_packet_page");
                    CommandRedpFragment commandRedpFragment = (CommandRedpFragment) fragments.get(i);
                    commandRedpFragment.refreshBalance();
                } else {
                    PageEventReporter.reportPageEvent("countdown_red_packet_tab_click", "倒计时红包页签点击", liveRoomId, "red_packet_page");
                    TimeRedpFragment timeRedpFragment = (TimeRedpFragment) fragments.get(i);
                    timeRedpFragment.refreshBalance();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClicked(view));
    }

    private void onCloseClicked(View view) {
        this.finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
        initTabs();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_send_red_package;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initVariable(Intent intent) {
        liveRoomId = intent.getStringExtra("live_room_id");
    }

    @Override
    public void loadData() {

    }

    /**
     * Serves fragments from the fixed list by position; FragmentPagerAdapter keeps created
     * fragments in the manager, so the list order must not change.
     */
    class RedPackagePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public RedPackagePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

package com.quatatec.get.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.jpush.PushDispatchActivity;
import com.quatatec.get.live.LiveFloatView;
import com.quatatec.get.live.fragment.LiveMainFragment;
import com.quatatec.get.main.bean.MyLiveCollectBaseBean;
import com.quatatec.get.main.bean.VersionInfoBean;
import com.quatatec.get.main.presenter.MainPresenter;
import com.quatatec.get.mine.login.activity.LoginActivity;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.WmbbUtil;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.EventMessage;
import app.chat.MainTabAdapter;
import app.chat.UpdateDialog;

/**
 * The main screen: five tabs (home, live/party, trends, messages, mine) that MainPresenter builds, the tab
 * given by MAIN_TAB_INDEX selected. At start it checks the version, reports the active user and a heartbeat,
 * syncs the session and preloads the gift animations; a link or push handed on from the splash is opened.
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseAppActivity<MainActivity, MainPresenter> {
    /** Set when the update dialog shows, cleared when its download ends: the update is offered once. */
    public static boolean isUpdating = false;

    private NoScrollViewPager mainPager;
    private FixPagerIndicator tabIndicator;
    private MainTabAdapter tabAdapter;
    private List<Fragment> tabs;
    /** The room that still plays after its screen was left, shown small over this screen. */
    private LiveFloatView liveFloatView;

    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        mainPager = findViewById(R.id.mainViewPager);
        mainPager.setNoScroll(true);
        tabIndicator = findViewById(R.id.mainTabIndicator);
        tabIndicator.setSmoothScrollEnable(false);
        liveFloatView = new LiveFloatView(this);
        liveFloatView.attachActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        liveFloatView.updateView();
    }

    @Override
    protected void onDestroy() {
        liveFloatView.detachActivity();
        super.onDestroy();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        Drawable[] icons = new Drawable[titles.length];
        Drawable[] selectedIcons = new Drawable[titles.length];
        for (int i = 0; i < titles.length; i++) {
            icons[i] = ContextCompat.getDrawable(this, R.drawable.ic_main_tab_normal);
            selectedIcons[i] = ContextCompat.getDrawable(this, R.drawable.ic_main_tab_selected);
        }
        mPresenter.showHomeTabs(getIntent().getIntExtra("TRENDS_TAB_INDEX", 0), icons, selectedIcons, titles);
        mPresenter.checkVersion();
        mPresenter.reportActiveUser();
        mPresenter.reportHeartBeat();
        mPresenter.loadUserInfo();
        mPresenter.loadCustomerCenter();
        mPresenter.preloadSvgas();
        openTarget(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openTarget(intent);
    }

    private void openTarget(Intent intent) {
        int index = intent.getIntExtra("MAIN_TAB_INDEX", -1);
        if (index >= 0 && index < tabs.size()) {
            mainPager.setCurrentItem(index, false);
        }
        String jumpUrl = intent.getStringExtra("jumpUrl");
        if (WmbbUtil.isWmbbScheme(jumpUrl)) {
            ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation(this);
        }
        Parcelable push = intent.getParcelableExtra("pushNotificationMessage");
        if (push != null) {
            startActivity(new Intent(this, PushDispatchActivity.class).putExtra("pushNotificationMessage", push));
        }
    }

    public void setupTabs(final List<Fragment> fragments, String[] titles, Drawable[] icons, Drawable[] selectedIcons) {
        tabs = fragments;
        tabAdapter = new MainTabAdapter(mInflater);
        tabAdapter.setTabData(titles, icons, selectedIcons);
        tabIndicator.setIndicatorAdapter(tabAdapter);
        mainPager.setOffscreenPageLimit(fragments.size() - 1);
        mainPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabIndicator.bindViewPager(mainPager);
    }

    public void showVersionInfo(VersionInfoBean info) {
        if (info == null || isUpdating || isFinishing()) {
            return;
        }
        isUpdating = true;
        new UpdateDialog(this, info).show();
    }

    public void showLiveCollect(MyLiveCollectBaseBean collect) {
        if (collect != null && collect.list != null && !collect.list.isEmpty()) {
            ((LiveMainFragment) tabs.get(1)).showFloatEntry(collect.list.get(0));
        }
    }

    /** Event 1006: whether the messages tab shows its unread dot. */
    @Override
    public void onReceiveEvent(EventMessage message) {
        if (message != null && message.getCode() == 1006) {
            if (Boolean.TRUE.equals(message.getData())) {
                tabAdapter.showRedDot();
            } else {
                tabAdapter.hideRedDot();
            }
        } else if (message != null && message.getCode() == 10013) {
            InfoUtils.logout();
            startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            super.onReceiveEvent(message);
        }
    }
}

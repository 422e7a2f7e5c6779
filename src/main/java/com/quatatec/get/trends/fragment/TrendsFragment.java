package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.get.trends.presenter.TrendsPresenter;
import com.quatatec.getting.R;

import java.util.ArrayList;

import app.chat.ClickUtils;
import app.chat.EventMessage;

/**
 * The trends tab: the square (moments of everyone) and the moments of followed users, a badge with the unread
 * interactions, and the way to publish. TRENDS_TAB_INDEX picks the first tab shown.
 */
public class TrendsFragment extends BaseAppFragment<TrendsFragment, TrendsPresenter> {
    private int tabIndex;
    private ViewPager viewPager;
    private TextView msgCount;

    @Override
    public void initVariable(Bundle bundle) {
        if (getArguments() != null) tabIndex = getArguments().getInt("TRENDS_TAB_INDEX", 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trends;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        viewPager = view.findViewById(R.id.view_pager);
        msgCount = view.findViewById(R.id.tv_msg_count);
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            TrendsInFragment fragment = new TrendsInFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        SlidingTabLayout tabs = view.findViewById(R.id.sliding_tab);
        tabs.setViewPager(viewPager, new String[]{"广场", "关注"}, getChildFragmentManager(), fragments);
        viewPager.setCurrentItem(Math.min(tabIndex, fragments.size() - 1));
    }

    @Override
    public void setListener() {
        getView().findViewById(R.id.iv_msg).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            startActivity("/trends/InteractiveMessageActivity");
        });
        getView().findViewById(R.id.iv_publish).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            startActivity("/trends/PublishTrendsActivity");
        });
    }

    @Override
    public void loadData() {
        mPresenter.loadUnreadCount();
    }

    /** Back from the interactions (event 10022): the badge is read again. */
    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == 10022) mPresenter.loadUnreadCount();
    }

    public void updateMsgCount(Integer num) {
        int count = num == null ? 0 : num;
        msgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        msgCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }
}

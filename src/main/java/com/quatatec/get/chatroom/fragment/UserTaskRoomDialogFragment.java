/*
 * Shows the user's task lists as a bottom-sheet dialog with one or two tabs, chosen by the stored
 * "user_task_config" value: 1 shows only the type-1 list, 2 only the type-2 list, and 3 both. Each
 * tab is a UserTaskTabFragment, and the dialog tells the matching one to load its list when a page
 * is selected, plus once shortly after setup. Red-point state is requested from the presenter at
 * setup, on every UserTaskCenterEvent and in onShowTaskNew. onShowRedPoint maps the returned value
 * to tab dots using the same configuration, so mTaskStatus must be set by initializeView before
 * any of these run.
 */
package com.quatatec.get.chatroom.fragment;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quatatec.get.chatroom.model.UserTaskCenterEvent;
import com.quatatec.get.chatroom.model.UserTaskLoadData;
import com.quatatec.get.chatroom.presenter.UserTaskPresenter;
import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.contract.UserTaskTabContract;
import com.quatatec.get.live.model.UserTaskBean;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.OnTabSelectListener;
import app.chat.LoginSession;

public class UserTaskRoomDialogFragment extends BaseDialogFragment<UserTaskPresenter> implements UserTaskTabContract.View {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_task)
    ViewPager mViewPager;
    /**
     * Pages handed to the sliding tab layout; the list is cleared before every rebuild so old
     * pages are not kept alongside new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Read from preferences in initializeView. It decides which tabs exist, which fragment
     * loadList targets and how onShowRedPoint places dots; with any value other than 1, 2 or 3 no
     * page is built and both of those methods do nothing.
     */
    private int mTaskStatus;
    private int mEntranceType;

    /**
     * Kept as fields so loadList reaches the same instances that were put into the pager.
     */
    private UserTaskTabFragment mFragment1;
    private UserTaskTabFragment mFragment2;

    /**
     * The entrance type is stored under "entranceType" and read back in onReceiveArguments.
     */
    public static UserTaskRoomDialogFragment newInstance(int type) {
        UserTaskRoomDialogFragment fragment = new UserTaskRoomDialogFragment();
        Bundle args = new Bundle();
        args.putInt("entranceType",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.attachView(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_user_task_room;
    }

    @Override
    public void initializeView(View contentView) {
        EventBus.register(this);

        // Defaults to 0 when the key is absent, which matches no branch below and leaves the pager
        // empty.
        mTaskStatus = SPUtils.getInt(getContext(), "user_task_config", 0);

        if (mFragments.size() > 0) {
            mFragments.clear();
        }

        // Both pages are created whatever the status; the second argument, 3, is the node type
        // each tab sends with its list and bonus requests.
        mFragment1 = UserTaskTabFragment.newInstance(1, 3);
        mFragment2 = UserTaskTabFragment.newInstance(2, 3);

        // With status 3 the pages are added in the order type 1, then type 2, so pager positions 0
        // and 1 correspond to mFragment1 and mFragment2 in loadList.
        if (mTaskStatus == 3) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab);
            mFragments.add(mFragment1);
            mFragments.add(mFragment2);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), mFragments);
        } else if (mTaskStatus == 1) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab1);
            mFragments.add(mFragment1);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), mFragments);
        } else if (mTaskStatus == 2) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab2);
            mFragments.add(mFragment2);
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), mFragments);
        }

        mPresenter.redPoint(LoginSession.getCustomerIdOrCode(), 1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            // Each tab reloads its list whenever it becomes the selected page.
            @Override
            public void onPageSelected(int position) {
                loadList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selecting the initial page does not fire onPageSelected, so the first page is loaded
        // once after 500 ms; UserTaskTabFragment.loadList skips the request while its presenter is
        // still null.
        mSlidingTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadList(0);
            }
        },500);
    }

    @Override
    public void onReceiveArguments(Bundle bundle) {
        super.onReceiveArguments(bundle);
        // getInt yields 0 when the key is missing.
        mEntranceType = bundle.getInt("entranceType");
    }

    @Override
    public void initPresenter() {
    }

    /**
     * With a single tab the position is ignored: status 1 always loads mFragment1 and status 2
     * always mFragment2. Only status 3 maps position 0 and 1 to the two fragments, and any other
     * position or status loads nothing.
     */
    private void loadList(int position) {
        Log.i("test","position" + position);
        switch (mTaskStatus) {
            case 1:
                mFragment1.loadList();
                break;
            case 2:
                mFragment2.loadList();
                break;
            case 3:
                if (position == 0) {
                    mFragment1.loadList();
                } else if (position == 1) {
                    mFragment2.loadList();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The dialog takes 543/667 of the screen height, multiplied before dividing to keep
        // integer precision; a 1334 px screen gives 1334 * 543 / 667 = 1086 px.
        int windowHeight = UIUtil.getScreenHeight(mContext) * 543 / 667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void loadData() {
    }

    /**
     * Tab fragments post this event after loading a list or claiming a bonus, so the dots are
     * requested again on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserTaskCenterEvent event) {
        Log.i("test","UserTaskCenterEvent");
        mPresenter.redPoint(LoginSession.getCustomerIdOrCode(), 1);
    }

    public void updateTaskList(List<UserTaskBean> list) {
    }

    public void onTaskBonusSuccess(String taskId) {
    }

    public void onTaskBonusFaile(String msg) {
    }

    /**
     * Rebuilds the tabs from taskNew. A value of 1 gives two pages of type 1 and type 2 with the
     * user_task_tab titles; any other value gives one type-2 page with the user_task_tab1 titles.
     * Both branches use new fragment instances.
     */
    public void onShowTaskNew(int taskNew) {
        if (mFragments.size() > 0) {
            mFragments.clear();
        }

        if (taskNew == 1) {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab);
            mFragments.add(UserTaskTabFragment.newInstance(1, 3));
            mFragments.add(UserTaskTabFragment.newInstance(2, 3));
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), mFragments);
        } else {
            String[] mTitles = getResources().getStringArray(R.array.user_task_tab1);
            mFragments.add(UserTaskTabFragment.newInstance(2, 3));
            mSlidingTabLayout.setViewPager(mViewPager, mTitles, getChildFragmentManager(), mFragments);
        }

        mPresenter.redPoint(LoginSession.getCustomerIdOrCode(), 1);

        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // The tab position is turned into a task type by adding one, so tab 0 posts type 1
                // and tab 1 posts type 2.
                UserTaskLoadData data = new UserTaskLoadData();
                data.type = position + 1;
                EventBus.getDefault().post(data);
            }

            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });
    }

    /**
     * For status 3 one value covers both dots: 0 hides both, 1 shows only the first, 2 only the
     * second, and any other value, such as 3, shows both. For status 1 the single dot shows only
     * on 1, and for status 2 only on 2.
     */
    public void onShowRedPoint(int taskRedPoint) {
        Log.i("test","onShowRedPoint=" + taskRedPoint);
        switch (mTaskStatus) {
            case 1:
                if (taskRedPoint == 1) {
                    mSlidingTabLayout.showDot(0);
                } else {
                    mSlidingTabLayout.hideDot(0);
                }
                break;
            case 2:
                if (taskRedPoint == 2) {
                    mSlidingTabLayout.showDot(0);
                } else {
                    mSlidingTabLayout.hideDot(0);
                }
                break;
            case 3:
                if (taskRedPoint == 0) {
                    mSlidingTabLayout.hideDot(0);
                    mSlidingTabLayout.hideDot(1);
                } else if (taskRedPoint == 1) {
                    mSlidingTabLayout.showDot(0);
                    mSlidingTabLayout.hideDot(1);
                } else if (taskRedPoint == 2) {
                    mSlidingTabLayout.hideDot(0);
                    mSlidingTabLayout.showDot(1);
                } else {
                    mSlidingTabLayout.showDot(0);
                    mSlidingTabLayout.showDot(1);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus when the fragment is destroyed, so no further events are
        // delivered to it.
        EventBus.getDefault().unregister(this);
    }
}

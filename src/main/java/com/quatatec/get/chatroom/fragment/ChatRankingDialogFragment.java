/*
 * Bottom sheet dialog for a chat room with two pages, a treasure ranking and a charm ranking,
 * switched by two title labels rather than by swiping. Room id, login level and room type are read
 * in onReceiveArguments and passed to both page fragments in initializeView. The sheet sizes and
 * animates itself in onStart, and closes when a LiveRoomDialogEvennt is delivered on the main
 * thread, which a ranking row tap posts before opening a user card.
 */
package com.quatatec.get.chatroom.fragment;

import org.greenrobot.eventbus.Subscribe;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.get.chatroom.adapter.CommonFragmentPageAdapter;
import com.quatatec.get.chatroom.widget.CommonNoTouchViewPager;
import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;


public class ChatRankingDialogFragment extends BaseDialogFragment {


    @BindView(R.id.txt_rank_treasure)
    TextView mTxtTreasure;
    @BindView(R.id.txt_rank_charm)
    TextView mTxtCharm;
    @BindView(R.id.view_pager_chat)
    CommonNoTouchViewPager mNoTouchViewPager;

    private Context mContext;
    private int mPagePreIndex;
    private String mRoomId = "";
    private String mLoginLevel;
    private String mRoomType;//房间类型
    /**
     * @param roomId 房间id
     * @param param 房间属性
     *
     */
    public static ChatRankingDialogFragment newInstance(String roomId,String...param) {
        Bundle args = new Bundle();
        ChatRankingDialogFragment fragment = new ChatRankingDialogFragment();
        args.putString("params_room_id", roomId);
        if (param.length > 0) {
            args.putString(ChatRankingCharmListFragment.PARAMS_LOGIN_LEVEL, param[0]);
        }
        if (param.length > 1) {
            args.putString(ChatRankingCharmListFragment.PARAMS_LOGIN_LEVEL, param[0]);
            args.putString("params_room_type", param[1]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_chat_ranking;
    }

    @Override
    public void initPresenter() {
        mContext = getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Height keeps the 543:667 ratio of the screen; multiplying before the integer division
        // keeps precision, e.g. a 1334 px screen gives 1334 * 543 / 667 = 1086 px.
        final int height = UIUtil.getScreenHeight(mContext) * 543 / 667;
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        //底部弹出框动画
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onReceiveArguments(Bundle savedInstanceState) {
        super.onReceiveArguments(savedInstanceState);
        if (savedInstanceState != null) {
            mRoomId = savedInstanceState.getString("params_room_id");
            mLoginLevel = savedInstanceState.getString(ChatRankingCharmListFragment.PARAMS_LOGIN_LEVEL);
            // A missing or null room type becomes "2" here, while the charm list's default is "1",
            // so this value is what reaches the child pages.
            mRoomType = savedInstanceState.getString("params_room_type","2");
        }
    }

    @Override
    public void initializeView(View view) {
        // Page order fixes the indexes used by onViewClick: 0 is treasure and 1 is charm.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ChatRankingTreasureListFragment.newInstance(mRoomId,mLoginLevel,mRoomType));
        fragmentList.add(ChatRankingCharmListFragment.newInstance(mRoomId,mLoginLevel,mRoomType));
        mNoTouchViewPager.setAdapter(new CommonFragmentPageAdapter(getChildFragmentManager(), fragmentList));
        mNoTouchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.txt_rank_treasure, R.id.txt_rank_charm})
    public void onViewClick(View view) {
        // Label styling and page selection are done together, so the highlighted label always
        // matches the page shown.
        switch (view.getId()) {
            case R.id.txt_rank_treasure:
                selectTab(0);
                mNoTouchViewPager.setCurrentItem(0);
                break;
            case R.id.txt_rank_charm:
                selectTab(1);
                mNoTouchViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Selected label becomes 18 sp bold dark text and the other 16 sp normal grey; any value other
     * than 0 or 1 changes nothing.
     */
    public void selectTab(int selectedTab) {
        if (selectedTab == 0) {
            mTxtTreasure.setTextColor(mContext.getResources().getColor(com.common.im.R.color.color_262626));
            mTxtTreasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTxtTreasure.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mTxtCharm.setTextColor(mContext.getResources().getColor(R.color.color_727375));
            mTxtCharm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTxtCharm.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (selectedTab == 1) {
            mTxtCharm.setTextColor(mContext.getResources().getColor(com.common.im.R.color.color_262626));
            mTxtCharm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTxtCharm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            mTxtTreasure.setTextColor(mContext.getResources().getColor(R.color.color_727375));
            mTxtTreasure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mTxtTreasure.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(LiveRoomDialogEvennt event) {
        // Checks isShowing so an event arriving after the dialog has already closed does not call
        // dismiss again.
        if (getDialog().isShowing()) {
            dismiss();
        }
    }
}

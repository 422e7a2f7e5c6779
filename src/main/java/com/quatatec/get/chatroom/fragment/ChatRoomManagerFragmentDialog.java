/*
 * Bottom-sheet dialog that holds the room's management lists as swipeable tabs in a `ViewPager`
 * driven by a `SlidingTabLayout`. Room ID and management level come in as arguments.
 * `initializeView` uses them to choose which list fragments and which title array to show.
 * `onStart` docks the window to the screen bottom and sizes it to a fixed fraction of the screen
 * height.
 */
package com.quatatec.get.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;

public class ChatRoomManagerFragmentDialog extends BaseDialogFragment {
    /**
     * Management level from the arguments. Only the value 5 adds the manager list tab.
     */
    private int mManageLevel;
    private String mRoomId;
    @BindView(R.id.sliding_tab_live_manage)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private ArrayList<Fragment> mFragments;

    public ChatRoomManagerFragmentDialog() {
        this.mFragments = new ArrayList();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_chat_room_manage;
    }

    public static ChatRoomManagerFragmentDialog newInstance(String roomId, int manageLevel) {
        ChatRoomManagerFragmentDialog fragment = new ChatRoomManagerFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putInt("manageLevel", manageLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onReceiveArguments(Bundle bundle) {
        super.onReceiveArguments(bundle);
        this.mRoomId = bundle.getString("roomId", "");
        // Defaults to 0 when absent, which leaves out the manager list tab.
        this.mManageLevel = bundle.getInt("manageLevel");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void initializeView(View view) {
        String[] titles;
        // At level 5 the manager list becomes the first of four tabs, and the title array must
        // list the same four in that order. Any other level uses the array for the remaining three
        // tabs.
        if (this.mManageLevel == 5) {
            this.mFragments.add(ChatRoomListManageFragment.newInstance(this.mRoomId));
            titles = getResources().getStringArray(R.array.chat_room_manager);
        } else {
            titles = getResources().getStringArray(R.array.chat_room_manager_no_room);
        }
        // These three tabs are added at every level, after the optional manager tab.
        this.mFragments.add(ChatRoomSilentLisFragment.newInstance(this.mRoomId));
        this.mFragments.add(ChatRoomDefriendsFragment.newInstance(this.mRoomId));
        this.mFragments.add(ChatRoomWorkOutListFragment.newInstance(this.mRoomId));
        // Child fragment manager ties the tab fragments' lifecycle to this dialog rather than to
        // the hosting activity.
        this.mSlidingTabLayout.setViewPager(this.mViewPager, titles, getChildFragmentManager(), this.mFragments);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Scales the height by 375/667. A 1334-pixel screen gives 1334 * 375 / 667 = 750 pixels.
        // Multiplying before dividing keeps the integer result exact.
        int height = (UIUtil.getScreenHeight(this.mContext) * 375) / 667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    @Override
    public void loadData() {
    }
}

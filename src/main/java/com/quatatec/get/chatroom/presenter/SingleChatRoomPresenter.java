/*
 * Builds a two-page ViewPager for the chat room activity and keeps a handle on the chat page so
 * that later room switches can reach it. initViewPager must run before joinNextRoom can do
 * anything, because initViewPager is what creates the fragment that joinNextRoom drives.
 */
package com.quatatec.get.chatroom.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.chatroom.adapter.CommonFragmentListPagerAdapter;
import com.quatatec.get.chatroom.contact.SingleChatRoomContract;
import com.quatatec.get.chatroom.fragment.CRLoadingFragment;
import com.quatatec.get.chatroom.fragment.ChatRoomFragment;

import java.util.ArrayList;

public class SingleChatRoomPresenter extends BasePresenter<ChatRoomActivity>
        implements SingleChatRoomContract.Presenter {

    /**
     * Stays null until initViewPager runs, so an earlier joinNextRoom call is ignored rather than
     * throwing. Afterwards it is the same instance placed at index 1 of the pager.
     */
    private ChatRoomFragment mChatRoomFragment;

    @Override
    public void initViewPager(ViewPager viewPager) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        mChatRoomFragment = new ChatRoomFragment();
        mChatRoomFragment.setArguments(mView.getIntent().getExtras());
        fragmentList.add(new CRLoadingFragment());
        fragmentList.add(mChatRoomFragment);
        // With only two pages, a limit of 2 keeps both of them attached.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new CommonFragmentListPagerAdapter(mView.getSupportFragmentManager(), fragmentList));
        // Index 1 is the chat fragment, so the pager opens on it with the loading page to its
        // left.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void parsedIntentData() {

    }

    @Override
    public void joinNextRoom(String roomId) {
        if (mChatRoomFragment != null) {
            mChatRoomFragment.joinRoom(roomId);
        }
    }
}

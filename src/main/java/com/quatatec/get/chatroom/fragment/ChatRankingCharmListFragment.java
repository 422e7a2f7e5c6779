/*
 * Hosts a sliding tab bar over a ViewPager for one chat room. Each tab title from a string array
 * except the last gets a ChatRankingCharmFragment with an increasing rank type, and the last tab
 * gets the room's online-user list. The room id, login level and room type are read in
 * initVariable and handed unchanged to every child page.
 */
package com.quatatec.get.chatroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import java.util.ArrayList;

public class ChatRankingCharmListFragment extends BaseFragment {
    /**
     * Bundle key shared by the other ranking fragments for the viewer's management level; the
     * string value itself must stay the same across them.
     */
    public final static String PARAMS_LOGIN_LEVEL = "paramrs_login_level";
    @BindView(R.id.sliding_tab_chat_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_chat_ranking)
    ViewPager mViewPager;
    /*顶部tab*/
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String mRoomId = "";
    private String mLoginLevel;
    private String mRoomType;

    /**
     * params[0] is the login level and params[1] the room type; extra values are ignored.
     */
    public static ChatRankingCharmListFragment newInstance(String roomId, String... params) {
        Bundle args = new Bundle();
        args.putString("params_room_id", roomId);
        if (params.length > 0) {
            args.putString(PARAMS_LOGIN_LEVEL, params[0]);
        }
        if (params.length > 1) {
            args.putString(PARAMS_LOGIN_LEVEL, params[0]);
            args.putString("params_room_type", params[1]);
        }
        ChatRankingCharmListFragment fragment = new ChatRankingCharmListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_user_ranking;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Fields are filled only from this bundle; when it is null they keep "" for the room id
        // and null for the other two.
        if (savedInstanceState != null) {
            mRoomId = savedInstanceState.getString("params_room_id");
            mLoginLevel = savedInstanceState.getString(PARAMS_LOGIN_LEVEL);
            mRoomType = savedInstanceState.getString("params_room_type");
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void loadData() {
    }

    public void onInitilizeView() {
        String[] tabs = getResources().getStringArray(R.array.ranking_chat_tab_and_user);
        // Rank types are 1-based: with three titles the first two tabs get rank types 1 and 2, and
        // the third is the user list added below.
        for (int i = 0; i < tabs.length - 1; i++) {//最后一个tab为在线用户列表
            int rankType = i + 1;
            ChatRankingCharmFragment listFragment = ChatRankingCharmFragment.newInstance(1, rankType, mRoomId, mLoginLevel, mRoomType);
            mFragments.add(listFragment);
        }
        mFragments.add(LiveUserFragment.getInstance(mRoomId, mLoginLevel, mRoomType));
        // Fragments are added in the same order as the titles, so tab i always shows
        // mFragments.get(i).
        mSlidingTabLayout.setViewPager(mViewPager, tabs, getChildFragmentManager(), mFragments);
    }


}

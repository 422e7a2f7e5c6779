/*
 * Builds a room's ranking screen as tabs, one per entry of the chat_rank_treasure string array.
 * Every tab but the last is a ranking fragment, and the last is a live user list. All of them
 * share the room id, login level and room type passed in. The pager and tab strip are wired once
 * in initViews, and this fragment loads no data itself.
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

/**
 * 聊天室排行榜标签页
 */
public class ChatRankingTreasureListFragment extends BaseFragment {
    /**
     * The same literal key is used by ChatRankingTreasureFragment, so a level stored by either
     * fragment's factory is read back by the treasure fragment.
     */
    public static final String PARAMS_LOGIN_LEVEL = "paramrs_login_level";

    @BindView(R.id.sliding_tab_chat_list_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager_chat_list_ranking)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private int mPagePreIndex;
    private String mRoomId = "";
    private String mLoginLevel;
    private String mRoomType;

    public static ChatRankingTreasureListFragment newInstance(String roomId, String... args) {
        Bundle arguments = new Bundle();
        arguments.putString("params_room_id", roomId);
        if (args.length > 0) {
            arguments.putString(PARAMS_LOGIN_LEVEL, args[0]);
        }
        if (args.length > 1) {
            arguments.putString(PARAMS_LOGIN_LEVEL, args[0]);
            arguments.putString("params_room_type", args[1]);
        }
        ChatRankingTreasureListFragment fragment = new ChatRankingTreasureListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void initVariable(Bundle parms) {
        // With null parms, mRoomId stays "" and the level and type stay null, and these values are
        // forwarded to every tab.
        if (parms != null) {
            mRoomId = parms.getString("params_room_id");
            mLoginLevel = parms.getString(PARAMS_LOGIN_LEVEL);
            mRoomType = parms.getString("params_room_type");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_list_ranking;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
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
        String[] stringArray = getResources().getStringArray(R.array.chat_rank_treasure);
        // The loop stops one short of the title count, so there is one fragment per title. With
        // three titles, the tabs are treasure fragments with rank types 1 and 2, then the live
        // user list.
        for (int i = 0; i < stringArray.length - 1; i++) {
            ChatRankingTreasureFragment treasureFragment = ChatRankingTreasureFragment.newInstance(2, i + 1, mRoomId, mLoginLevel, mRoomType);
            mFragments.add(treasureFragment);
        }
        mFragments.add(LiveUserFragment.getInstance(mRoomId, mLoginLevel, mRoomType));
        mSlidingTabLayout.setViewPager(mViewPager, stringArray, getChildFragmentManager(), mFragments);
    }
}

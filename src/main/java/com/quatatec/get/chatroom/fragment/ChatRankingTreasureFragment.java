/*
 * Shows one ranking list for a chat room. The room id, rank type and biz type come from arguments,
 * the presenter is asked for the list, and the result is reshaped: the first three entries go into
 * one header item, followed by the rest and a trailing marker item. Pull-to-refresh repeats the
 * same query. Tapping an entry posts a dialog event, then a user-card event carrying the user's
 * ids, the room id and the login level. onInitilizeView fills the adapter and the argument fields
 * that setListener and loadData rely on, so it has to run first.
 */
package com.quatatec.get.chatroom.fragment;

import app.chat.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.adapter.UserRankingChatAdapter;
import com.quatatec.get.chatroom.contact.ChatRankingCharmContract;
import com.quatatec.get.chatroom.model.UserRankingDTO;
import com.quatatec.get.chatroom.presenter.ChatRankingTreasurePresenter;
import com.quatatec.get.chatroom.view.SelfHolderEmptyView;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.UserRankListBean;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.chat.RankAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.TextFontHelper;

/**
 * 聊天室用户排行榜
 */
public class ChatRankingTreasureFragment extends BaseMVPFragment<ChatRankingTreasureFragment, ChatRankingTreasurePresenter> implements ChatRankingCharmContract.View {

    @BindView(R.id.content_my_rank)
    ConstraintLayout mContentMyRank;
    @BindView(R.id.txt_rank_previous_number)
    TextView mTxtRankPrevious;
    @BindView(R.id.img_avatar_user)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_rank_kemp)
    ImageView mImgRankKemp;
    @BindView(R.id.txt_current_rank)
    TextView mTxtCurrentRank;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext;
    private UserRankingChatAdapter mAdapter;
    public RankAdapter.TopHolder mViewHolderHead;

    /**
     * Read from "ranking_type", while mRankBizType is read from "params_user_ranking_title";
     * loadData passes both to the presenter.
     */
    private int mRankType;
    private int mRankBizType;
    private String mRoomId = "";
    /**
     * Kept as a string and parsed to an int on each item click.
     */
    private String mLoginLevel;
    private String mRoomType;

    /**
     * The varargs carry an optional login level and then a room type. For example, newInstance(2,
     * 1, "r", "3", "5") stores level "3" and type "5". With no extras, onInitilizeView falls back
     * to "1" for both. The second branch writes args[0] again with the same value.
     */
    public static ChatRankingTreasureFragment newInstance(int rankTitle, int type, String roomId, String... args) {
        Bundle arguments = new Bundle();
        ChatRankingTreasureFragment fragment = new ChatRankingTreasureFragment();
        arguments.putInt("params_user_ranking_title", rankTitle);
        arguments.putInt("ranking_type", type);
        arguments.putString("params_room_id", roomId);
        if (args.length > 0) {
            // This key is spelled the same as ChatRankingTreasureListFragment.PARAMS_LOGIN_LEVEL,
            // so both fragments read the same entry.
            arguments.putString("paramrs_login_level", args[0]);
        }
        if (args.length > 1) {
            arguments.putString("paramrs_login_level", args[0]);
            arguments.putString("params_room_type", args[1]);
        }
        fragment.setArguments(arguments);
        return fragment;

    }


    @Override
    public void initVariable(Bundle parms) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_ranking_list_all;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView(rootView);
    }

    @Override
    public void setListener() {
        onInitilizeViewListener();
    }

    @Override
    public void loadData() {
        // Uses the room id and both types that onInitilizeView read from the arguments.
        mPresenter.getRankList(mRoomId, mRankType, mRankBizType);
    }

    public void onInitilizeView(View rootView) {
        TextFontHelper.applyDinMedium(mTxtCurrentRank);
        mViewHolderHead = new RankAdapter.TopHolder(rootView);
        Bundle arguments = getArguments();
        // The title argument becomes the biz type. The tab fragment always passes 2 here and its
        // tab position plus one as the rank type.
        mRankBizType = arguments.getInt("params_user_ranking_title");
        mRankType = arguments.getInt("ranking_type");
        mRoomId = arguments.getString("params_room_id");
        // getString with a default also returns "1" when a null value was stored, as happens when
        // the tab fragment forwards a missing login level.
        mLoginLevel = arguments.getString("paramrs_login_level", "1");
        mRoomType = arguments.getString("params_room_type", "1");
        mContext = getContext();
        // 创建适配器
        mAdapter = new UserRankingChatAdapter(mContext, 3, 3, 1);
        // 创建布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);

    }

    public void onInitilizeViewListener() {
        // Setup pull event.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // updateRankView or updateError ends the refresh indicator once the presenter
                // answers.
                loadData();
            }
        });
        mAdapter.setOnItemClick(mUserRankListBean -> {
            // The dialog event is posted before the user-card event is built.
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
            String auid = mUserRankListBean.uid;
            String customerId = String.valueOf(mUserRankListBean.customerId);
            String roomId = ChatRankingTreasureFragment.this.mRoomId;
            // Integer.parseInt throws NumberFormatException if the stored level is not numeric;
            // the default "1" yields 1.
            int loginLevel = Integer.parseInt(ChatRankingTreasureFragment.this.mLoginLevel);
            Bundle bundle = new Bundle();
            bundle.putString("view_user_uid", auid);
            bundle.putString("view_customer_id", customerId);
            bundle.putString("room_id", roomId);
            bundle.putInt("login_manage_level", loginLevel);
            UserCardEvent event = new UserCardEvent();
            event.setDatas(bundle);
            EventBus.post(458784, event);
        });

    }

    @Override
    public void updateRankView(UserRankingDTO rankingDTO) {
        // rankingList is dereferenced directly, so it must be non-null. Both branches clear the
        // adapter and end any refresh first.
        if (rankingDTO.rankingList.size() == 0) {
            mAdapter.clear();
            if (mRefreshLayout != null)
                mRefreshLayout.finishRefresh();
            // showEmptyUsersView only installs its view when the adapter reports zero items, which
            // it relies on after the clear above.
            showEmptyUsersView();
        } else {
            mAdapter.clear();
            if (mRefreshLayout != null)
                mRefreshLayout.finishRefresh();
            // The adapter receives the restructured list from bulidRankList, not the raw entries.
            mAdapter.modifyData(bulidRankList(rankingDTO));
        }
    }

    @Override
    public void updateError() {
        if (mRefreshLayout != null)
            mRefreshLayout.finishRefresh();
    }

    /**
     * Builds a full-size empty view with a title and an image, with blank content and button text,
     * then hands it to the base fragment to show.
     */
    public void showEmptyUsersView() {
        if (mAdapter.getItemCount() == 0) {
            SelfHolderEmptyView emptyView = new SelfHolderEmptyView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);

            SelfHolderEmptyView.Builder builder = new SelfHolderEmptyView.Builder();
            builder.setTitle(getString(R.string.msg_rank_empty))
                    .setContent("").setBtnText("")
                    .setImg(R.drawable.common_bg_no_data)
                    .bulid();
            emptyView.setContent(builder);

            setEmptyView(emptyView);
            showEmptyView();
        }
    }

    /**
     * 构建排行榜列表数据
     */
    private List<UserRankListBean> bulidRankList(UserRankingDTO rankingDTO) {
        // Worked examples: five entries give four rows (a header holding entries 0 to 2, entry 3,
        // entry 4, then a type 2 marker). Two entries give a header holding both, then a type 3
        // marker. Zero entries give the header alone.
        if (rankingDTO == null)
            return new ArrayList<>();
        List<UserRankListBean> data = new ArrayList<>();
        List<UserRankListBean> restDatas = rankingDTO.rankingList;
        List<UserRankListBean> topDatas = new ArrayList<>();
        List<UserRankListBean> normalDatas = new ArrayList<>();
        // 拆分为前三和其它
        for (int i = 0; i < restDatas.size(); i++) {
            UserRankListBean userRankListBean = restDatas.get(i);
            if (i < 3) {
                topDatas.add(userRankListBean);
            } else {
                normalDatas.add(userRankListBean);
            }
        }
        // 前三
        UserRankListBean holderTop = new UserRankListBean();
        // itemType 0 marks the header row, which also carries the DTO's end date, now date and
        // hisStr for display.
        holderTop.itemType = 0;
        holderTop.endDate = rankingDTO.endDate;
        holderTop.nowDate = rankingDTO.nowDate;
        holderTop.hisStr = rankingDTO.hisStr;
        holderTop.topHeadsRanking.addAll(topDatas);
        data.add(holderTop);
        // 其它
        data.addAll(normalDatas);
        // 占位符
        if (restDatas.size() > 3) {
            UserRankListBean emptyRankBean = new UserRankListBean();
            emptyRankBean.itemType = 2;
            data.add(emptyRankBean);
        } else if (restDatas.size() > 0 && restDatas.size() <= 3) {
            // 占位符
            UserRankListBean init = new UserRankListBean();
            init.itemType = 3;
            data.add(init);
        }

        return data;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and cancels HTTP requests registered with this fragment as
        // their tag.
        HttpHelper.cancelTag(this);
    }
}

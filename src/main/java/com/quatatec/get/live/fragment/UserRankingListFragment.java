/*
 * Shows one user ranking list. newInstance packs the title, the period and an optional room id and
 * login level into arguments; initData reads them and sets up the adapter; loadData asks the
 * presenter for the ranking using the logged-in customer id. onRankingLoaded either shows the
 * empty state or fills the current user's rank panel and replaces the adapter items with those
 * from buildItems. Those items are a header holding the first three entries, the remaining entries
 * and a trailer row. Pull-to-refresh calls loadData again, and tapping an item posts events that
 * open a user card.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.get.live.contract.UserRankingContract;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.UserRankListBean;
import com.quatatec.get.live.model.UserRankingDTO;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.live.presenter.UserRankingPresenter;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ImageLoader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.chat.RankAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.StringHelper;
import app.chat.TextFontHelper;
import app.chat.LoginSession;

public class UserRankingListFragment extends BaseMVPFragment<UserRankingListFragment, UserRankingPresenter> implements UserRankingContract.View {

    @BindView(R.id.ll_content)
    ConstraintLayout mView;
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

    public RankAdapter.TopHolder headerHolder;

    //榜单名称
    private int rankingTitle;
    //榜单周期
    private int rankingType;
    private String liveRoomId = "";
    private String loginLevel;
    private Context context;

    /**
     * moreParams are positional: index 0 is the live room id and index 1 the login level, and any
     * missing one is left out of the Bundle. For example, newInstance(1, 2, id) stores a room id
     * but no level, so initData falls back to level "1".
     */
    public static UserRankingListFragment newInstance(int rankTitle, int rankType, String... moreParams) {
        Bundle args = new Bundle();
        UserRankingListFragment fragment = new UserRankingListFragment();
        args.putInt("params_user_ranking_title", rankTitle);
        args.putInt("ranking_type", rankType);
        if (moreParams.length > 0) {
            args.putString("params_live_room_id", moreParams[0]);
        }
        if (moreParams.length > 1) {
            args.putString("paramrs_login_level", moreParams[1]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private RankAdapter rankingAdapter;

    /**
     * Reads the arguments, so getArguments() must be non-null. The room id is read without a
     * default, so it becomes null when newInstance got no extra params, replacing the field's
     * empty default.
     */
    public void initData() {
        TextFontHelper.applyDinMedium(mTxtCurrentRank);

        headerHolder = new RankAdapter.TopHolder(mView);

        Bundle arguments = getArguments();
        rankingTitle = arguments.getInt("params_user_ranking_title");
        rankingType = arguments.getInt("ranking_type");
        liveRoomId = arguments.getString("params_live_room_id");
        loginLevel = arguments.getString("paramrs_login_level", "1");

        // For title 1 the my-rank panel starts GONE and updateMyRank may show it. For any other
        // title it stays INVISIBLE, still taking its space, because updateMyRank leaves it alone.
        if (rankingTitle == 1) {
            mContentMyRank.setVisibility(View.GONE);
        } else {
            mContentMyRank.setVisibility(View.INVISIBLE);
        }

        context = getContext();

        rankingAdapter = new RankAdapter(context, rankingTitle, rankingType, 3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(rankingAdapter);
    }

    public void bindListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                loadData();
            }
        });

        // Item taps pass the tapped bean to openUserCard.
        rankingAdapter.setItemClickListener(this::openUserCard);
    }

    /**
     * Posts a LiveRoomDialogEvennt first, then a UserCardEvent posted with code 458784. It carries
     * the tapped user's uid and customer id, the room id and the login level as an int. loginLevel
     * must be a decimal integer string for parseInt; its default "1" is one.
     */
    private void openUserCard(UserRankListBean data) {

        EventBus.getDefault().post(new LiveRoomDialogEvennt());
        String viewProfileUserId = data.uid;
        String customerId = String.valueOf(data.customerId);
        String roomId = liveRoomId;
        int loginABCDE = Integer.parseInt(loginLevel);
        Bundle params = new Bundle();
        params.putString("view_user_uid", viewProfileUserId);
        params.putString("view_customer_id", customerId);
        params.putString("room_id", roomId);
        params.putInt("login_manage_level", loginABCDE);
        UserCardEvent event = new UserCardEvent();
        event.setDatas(params);
        EventBus.post(458784, event);
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        initData();
    }

    @Override
    public void setListener() {
        bindListeners();
    }

    @Override
    public void loadData() {
        // Reads the customer id from the session on each load, so a refresh uses whoever is logged
        // in at that moment.
        String customerId = LoginSession.getCustomerIdOrCode();
        mPresenter.loadRanking(liveRoomId, customerId, rankingTitle, rankingType);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_ranking_list_all;
    }

    /**
     * An empty list shows the empty view and stops there, leaving the my-rank panel and the
     * previous items as they were. Otherwise the panel is updated, the items are cleared, the
     * refresh spinner is stopped and the built items are added.
     */
    @Override
    public void onRankingLoaded(UserRankingDTO rankingDTO) {
        if (rankingDTO.rankingList.size() == 0) {
            showEmptyState();
        } else {
            updateMyRank(rankingDTO);
            rankingAdapter.clearItems();
            mRefreshLayout.finishRefresh();
            rankingAdapter.addItems(buildItems(rankingDTO));
        }
    }

    @Override
    public void showEmptyState() {
        setEmptyView(StringHelper.createEmptyView("虚位以待～"));
        showEmptyView();
        // The null check covers calls that arrive after unbind has cleared the field.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Acts only for title 1 with a current user; otherwise the panel keeps the visibility set in
     * initData. dto.myRank is zero-based, and -1 (unranked) or being logged out hides the panel.
     * myRank 0 gives rank 1 with the first-place text and the mImgRankKemp image. myRank 41 gives
     * rank 42, with the msg_rank_before line filled from dto.capacity. myRank 150 gives rank 151,
     * shown with msg_up_rank only when capacity is at most 10000; otherwise the panel is hidden.
     */
    private void updateMyRank(UserRankingDTO dto) {
        YAMIUser currentUser = LoginSession.getCurrentUser();
        if (rankingTitle != 1 || currentUser == null) {
            return;
        }

        if (!LoginSession.isLoggedIn() || dto.myRank == -1) {
            mContentMyRank.setVisibility(View.GONE);
            return;
        }

        mContentMyRank.setVisibility(View.VISIBLE);

        int currentRank = dto.myRank + 1;
        if (currentRank == 1) {
            mContentMyRank.setVisibility(View.VISIBLE);
            mTxtRankPrevious.setVisibility(View.GONE);
            mImgRankKemp.setVisibility(View.VISIBLE);
            mTxtCurrentRank.setText(getString(R.string.msg_rank_current_first));
        } else if (currentRank <= 100) {
            mContentMyRank.setVisibility(View.VISIBLE);
            mImgRankKemp.setVisibility(View.GONE);
            mTxtRankPrevious.setVisibility(View.VISIBLE);
            mTxtRankPrevious.setText(String.format(getString(R.string.msg_rank_before), String.valueOf(dto.capacity)));
            mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(currentRank)));
        } else if (currentRank > 100) {
            if (dto.capacity <= 10_000) {
                mContentMyRank.setVisibility(View.VISIBLE);
                mImgRankKemp.setVisibility(View.GONE);
                mTxtRankPrevious.setVisibility(View.VISIBLE);
                mTxtRankPrevious.setText(String.format(getString(R.string.msg_up_rank), String.valueOf(dto.capacity)));
                mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(currentRank)));
            } else {
                mContentMyRank.setVisibility(View.GONE);
            }
        }

        // The avatar is loaded even when the branch above hid the panel. Sex 0 picks the women
        // placeholder and any other value picks the man placeholder.
        String customerAvatar = LoginSession.getHeadPortraitUrl();
        Integer gender = currentUser.sex;
        ImageLoader.load(customerAvatar, mImgAvatar, gender == 0 ? R.mipmap.ic_women : R.mipmap.ic_man);
    }

    /**
     * Five entries give a type 0 header with entries 0 to 2 in topHeadsRanking, entries 3 and 4 as
     * rows and a type 2 trailer, four items in all. Two entries give the header plus a type 3
     * trailer. An empty list gives only the header, and a null dto gives an empty list.
     */
    private List<UserRankListBean> buildItems(UserRankingDTO dto) {
        if (dto == null) {
            return new ArrayList<>();
        }
        List<UserRankListBean> items = new ArrayList<>();

        List<UserRankListBean> rankingList = dto.rankingList;

        List top3Users = new ArrayList<>();
        List restUsers = new ArrayList<>();

        // Splits by position: the first three go into the header, and the rest become their own
        // rows in their original order.
        for (int i = 0; i < rankingList.size(); i++) {
            if (i < 3) {
                top3Users.add(rankingList.get(i));
            } else {
                restUsers.add(rankingList.get(i));
            }
        }

        UserRankListBean topBean = new UserRankListBean();
        topBean.itemType = 0;
        topBean.endDate = dto.endDate;
        topBean.nowDate = dto.nowDate;
        topBean.hisStr = dto.hisStr;

        topBean.topHeadsRanking.addAll(top3Users);
        //header
        items.add(topBean);
        items.addAll(restUsers);
        if (rankingList.size() > 3) {
            //more
            UserRankListBean more = new UserRankListBean();
            more.itemType = 2;
            items.add(more);
        } else if (rankingList.size() > 0 && rankingList.size() <= 3) {
            //empty
            UserRankListBean empty = new UserRankListBean();
            empty.itemType = 3;
            items.add(empty);
        }
        return items;
    }
}

/*
 * Shows one ranking list inside a chat room with pull-to-refresh. Factory arguments (business
 * type, rank type, room id, login level, room type) are copied into fields in initViews, and the
 * presenter fetches the list in loadData. Results come back through updateRankView, which reshapes
 * the flat list into a header row (top three), plain rows and a trailing footer or placeholder
 * row. Tapping a row posts a dialog-close event and then a user-card event carrying the room and
 * viewer details, so the enclosing dialog can give way to the user card.
 */
package com.quatatec.get.chatroom.fragment;

import app.chat.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.chatroom.adapter.UserRankingChatAdapter;
import com.quatatec.get.chatroom.contact.ChatRankingCharmContract;
import com.quatatec.get.chatroom.model.UserRankingDTO;
import com.quatatec.get.chatroom.presenter.ChatRankingCharmPresenter;
import com.quatatec.get.chatroom.view.SelfHolderEmptyView;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.get.live.model.UserRankListBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.chat.RankAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.TextFontHelper;
import app.chat.LoginSession;

/**
 * 聊天页魅力
 */
public class ChatRankingCharmFragment extends BaseMVPFragment<ChatRankingCharmFragment, ChatRankingCharmPresenter> implements ChatRankingCharmContract.View {

    @BindView(R.id.txt_current_rank)
    TextView mTxtCurrentRank;
    @BindView(R.id.txt_rank_previous_number)
    TextView mTxtRankPrevious;
    @BindView(R.id.img_avatar_user)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_rank_kemp)
    ImageView mImgRankKemp;
    @BindView(R.id.content_my_rank)
    ConstraintLayout mContentMyRank;
    @BindView(R.id.base_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    /**
     * Built over the fragment's root view in onInitilizeView, so it is null until views are
     * initialised.
     */
    public RankAdapter.TopHolder mViewHolderHead;
    private UserRankingChatAdapter mAdapter;
    private Context mContext;
    /**
     * Both values come from the factory arguments and are passed unchanged to the presenter's
     * getRankList.
     */
    private int mRankBizType;
    private int mRankType;
    private String mRoomId = "";
    private String mLoginLevel;
    private String mRoomType;

    /**
     * The varargs are positional: index 0 is the room id, 1 the login level, 2 the room type. For
     * ("r1", "2") the room id and level are stored and the room type is left out, so readers fall
     * back to their defaults.
     */
    public static ChatRankingCharmFragment newInstance(int rankBizType, int rankType,String... roomId) {
        Bundle args = new Bundle();
        ChatRankingCharmFragment fragment = new ChatRankingCharmFragment();
        args.putInt("params_user_ranking_title", rankBizType);
        args.putInt("ranking_type", rankType);
        if (roomId.length > 0) {
            args.putString("params_room_id", roomId[0]);
        }
        if (roomId.length > 1) {
            args.putString("params_room_id", roomId[0]);
            args.putString(ChatRankingCharmListFragment.PARAMS_LOGIN_LEVEL, roomId[1]);
        }
        if (roomId.length > 2) {
            args.putString("params_room_id", roomId[0]);
            args.putString(ChatRankingCharmListFragment.PARAMS_LOGIN_LEVEL, roomId[1]);
            args.putString("params_room_type", roomId[2]);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void onInitilizeView(View view) {
        TextFontHelper.applyDinMedium(mTxtCurrentRank);
        mViewHolderHead = new RankAdapter.TopHolder(view);
        //参数
        Bundle bundle = getArguments();
        // Assumes arguments are always set, which newInstance guarantees; getArguments() returning
        // null here would throw.
        mRankBizType = bundle.getInt("params_user_ranking_title");
        mRankType = bundle.getInt("ranking_type");
        mRoomId = bundle.getString("params_room_id");
        // Bundle.getString with a default also returns "1" when the key was stored with a null
        // value, as happens when the parent passes a null level.
        mLoginLevel = bundle.getString(ChatRankingCharmListFragment.PARAMS_LOGIN_LEVEL,"1");
        mRoomType = bundle.getString("params_room_type","1");
        mContext = getContext();
        mAdapter = new UserRankingChatAdapter(mContext, 3, 3,2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must exist before onInitilizeViewListener runs, because setListener attaches
        // the item click to it.
        mRecyclerView.setAdapter(mAdapter);

    }

    public void onInitilizeViewListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh simply re-runs the presenter request; the refresh spinner is
                // stopped later in updateRankView or updateError.
                loadData();
            }
        });
        mAdapter.setOnItemClick(userBean ->{
            // Posted first so a listener for LiveRoomDialogEvennt, such as
            // ChatRankingDialogFragment.onClose, can dismiss the ranking dialog before the user
            // card opens.
            EventBus.getDefault().post(new LiveRoomDialogEvennt());
            String viewUid = userBean.uid;
            String viewCustomerId = String.valueOf(userBean.customerId);
            String roomId = mRoomId;
            // Throws NumberFormatException if the stored level is not a decimal integer string.
            int loginManageLevel = Integer.parseInt(mLoginLevel);
            Bundle bundle = new Bundle();
            bundle.putString("view_user_uid",viewUid);
            bundle.putString("view_customer_id",viewCustomerId);
            bundle.putString("room_id",roomId);
            bundle.putInt("login_manage_level",loginManageLevel);
            bundle.putString("params_room_type",mRoomType);
            UserCardEvent userCardEvent = new UserCardEvent();
            userCardEvent.setDatas(bundle);
            // The bundle keys above are what the user-card receiver reads, so renaming any of them
            // here breaks that receiver.
            EventBus.post(458784, userCardEvent);
            return ;});
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_ranking_list_all;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        hideTitleBar();
        onInitilizeView(view);
    }

    @Override
    public void setListener() {
        onInitilizeViewListener();
    }

    @Override
    public void loadData() {
        String customerId = LoginSession.getCustomerIdOrCode();
        mPresenter.getRankList(mRoomId, mRankType,mRankBizType);
    }

    @Override
    public void updateRankView(UserRankingDTO userRankingDTO) {
        // An empty result clears the old rows and shows the empty-state view instead of a header
        // with no entries.
        if (userRankingDTO.rankingList.size() == 0) {
            mAdapter.clear();
            mRefreshLayout.finishRefresh();
            showEmptyUsersView();
            return;
        }
        // Clearing before modifyData replaces rather than appends, so repeated refreshes never
        // duplicate rows.
        mAdapter.clear();
        mRefreshLayout.finishRefresh();
        mAdapter.modifyData(bulidRankList(userRankingDTO));
    }

    @Override
    public void updateError() {
        // Guarded because the request can fail after onDestroyView, when the bound view fields may
        // already be cleared.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    public void showEmptyUsersView() {
        // Only shown when the adapter holds no rows, which is the case right after the clear in
        // updateRankView.
        if (mAdapter.getItemCount() == 0) {
            SelfHolderEmptyView emptyView = new SelfHolderEmptyView(getContext());
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            SelfHolderEmptyView.Builder builder = new SelfHolderEmptyView.Builder();
            builder.setTitle(getString(R.string.msg_rank_empty))
                    .setContent("")
                    .setBtnText("")
                    .setImg(R.drawable.common_bg_no_data).bulid();
            emptyView.setContent(builder);
            setEmptyView(emptyView);
            showEmptyView();
        }
    }

    private void showMyRank(UserRankingDTO userRankingDTO) {
        YAMIUser myRankingUser = LoginSession.getCurrentUser();
        if (mRankType != 1 || myRankingUser == null) {
            return;
        }
        if (!LoginSession.isLoggedIn() || userRankingDTO.myRank == -1) {
            //游客隐藏 or 底部排行榜
            mContentMyRank.setVisibility(View.GONE);
            return;
        }
        mContentMyRank.setVisibility(View.VISIBLE);
        int currentRank = userRankingDTO.myRank + 1;
        if (currentRank == 1) {
            //前面没有人
            mTxtRankPrevious.setVisibility(View.GONE);
            mImgRankKemp.setVisibility(View.VISIBLE);
            mTxtCurrentRank.setText(getString(R.string.msg_rank_current_first));
        } else if (currentRank < 100 || (currentRank > 100 && userRankingDTO.capacity > 10000)) {
            mImgRankKemp.setVisibility(View.GONE);
            mTxtRankPrevious.setVisibility(View.VISIBLE);
            mTxtRankPrevious.setText(String.format(getString(R.string.msg_rank_before), String.valueOf(userRankingDTO.capacity)));
            mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number), String.valueOf(currentRank)));
        }

        String avatarURL = LoginSession.getHeadPortraitUrl();
        int emptyAvatar = myRankingUser.sex == 0 ? R.mipmap.ic_women : R.mipmap.ic_man;
        GlideUtils.loadImage(mImgAvatar, avatarURL, emptyAvatar);
    }


    /**
     * Turns the server list into adapter rows by itemType. With 5 entries: a type 0 header holding
     * entries 1 to 3, then entries 4 and 5, then a type 2 footer. With 2 entries: the header
     * holding both, then a type 3 placeholder. Null data gives an empty list.
     */
    private List<UserRankListBean> bulidRankList(UserRankingDTO data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<UserRankListBean> result = new ArrayList<>();
        List<UserRankListBean> beanList = data.rankingList;
        List<UserRankListBean> topHeaderList = new ArrayList<>();
        List<UserRankListBean> normalList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            UserRankListBean item = beanList.get(i);
            if (i < 3) {//前三个顶部
                topHeaderList.add(item);
            } else {
                normalList.add(item);
            }
        }

        // The header row carries the period fields (endDate, nowDate, hisStr) alongside the top
        // three, so the head holder can render both from one item.
        UserRankListBean headerItem = new UserRankListBean();
        headerItem.itemType = 0;
        headerItem.endDate = data.endDate;
        headerItem.nowDate = data.nowDate;
        headerItem.hisStr = data.hisStr;
        headerItem.topHeadsRanking.addAll(topHeaderList);
        result.add(headerItem);
        result.addAll(normalList);
        // The footer and placeholder are mutually exclusive; an empty ranking list gets neither,
        // leaving just the header.
        if (beanList.size() > 3) {
            //有数据
            UserRankListBean footItem = new UserRankListBean();
            footItem.itemType = 2;
            result.add(footItem);
        } else if (beanList.size() > 0 && beanList.size() <= 3) {
            //无数据
            UserRankListBean emptyItem = new UserRankListBean();
            emptyItem.itemType = 3;
            result.add(emptyItem);
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels HTTP requests tagged with this fragment so no response arrives for views that no
        // longer exist.
        HttpHelper.cancelTag(this);
    }
}

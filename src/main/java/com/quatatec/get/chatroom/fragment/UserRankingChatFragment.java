/*
 * Shows a ranking list with a header block for the top three, and, for rank type 1, a panel with
 * the signed-in user's own position. newInstance stores the rank type, business type and an
 * optional room id and login level. onInitilizeView reads these from the arguments, builds the
 * header holder and adapter, and initViews then wires refresh and item taps. loadData sends the
 * room id, the session's customer id or code and both types to the presenter, which answers with
 * updateRankView or updateError.
 */
package com.quatatec.get.chatroom.fragment;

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
import com.quatatec.get.chatroom.adapter.UserRankingChatAdapter;
import com.quatatec.get.chatroom.contact.UserRankingChatContract;
import com.quatatec.get.chatroom.model.UserRankingDTO;
import com.quatatec.get.chatroom.presenter.UserRankingChatPresenter;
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

public class UserRankingChatFragment extends
    BaseMVPFragment<UserRankingChatFragment, UserRankingChatPresenter> implements
    UserRankingChatContract.View{

  public RankAdapter.TopHolder mViewHolderHead;
  @BindView(R.id.txt_rank_previous_number)
  TextView mTxtRankPrevious;
  @BindView(R.id.img_avatar_user)
  CircleImageView mImgAvatar;

  @BindView(R.id.img_rank_kemp)
  ImageView mImgRankKemp;

  @BindView(R.id.txt_current_rank)
  TextView mTxtCurrentRank;

  @BindView(R.id.content_my_rank)
  ConstraintLayout mContentMyRank;

  @BindView(R.id.refreshLayout)
  RefreshLayout mRefreshLayout;

  @BindView(R.id.base_recycler_view)
  RecyclerView mRecyclerView;
  private UserRankingChatAdapter mAdapter;
  private int mRankBizType;
  private int mRankType;
  private Context mContext;
  private String mRoomId;
  private String mLoginLevel;


  /**
   * params are positional: index 0 is the room id and index 1 the login level, and any missing
   * ones leave their keys unset.
   */
  public static UserRankingChatFragment newInstance(int rankType, int rankBizType,
      String... params) {
    Bundle args = new Bundle();
    UserRankingChatFragment fragment = new UserRankingChatFragment();
    args.putInt("params_user_ranking_title", rankType);
    args.putInt("ranking_type", rankBizType);
    if (params.length > 0) {
      args.putString("params_room_id", params[0]);
    }
    if (params.length > 1) {
      args.putString("paramrs_login_level", params[1]);
    }

    fragment.setArguments(args);
    return fragment;
  }

  /**
   * onInitilizeView overwrites this empty default from the arguments, and getString yields null
   * there when newInstance got no room id.
   */
  public UserRankingChatFragment() {
    mRoomId = "";
  }

  @Override
  public void initVariable(Bundle bundle) {
  }

  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    hideTitleBar();
    onInitilizeView(view);
    onInitilizeViewListener();
  }

  @Override
  public void setListener() {
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_user_ranking_list_all;
  }

  public void onInitilizeView(View rankHeader) {
    TextFontHelper.applyDinMedium(mTxtCurrentRank);
    // The fragment's root view is used as the header holder's view.
    mViewHolderHead = new RankAdapter.TopHolder(rankHeader);

    Bundle data = getArguments();
    mRankType = data.getInt("params_user_ranking_title");
    mRankBizType = data.getInt("ranking_type");
    mRoomId = data.getString("params_room_id");
    mLoginLevel = data.getString("paramrs_login_level", "1");
    // Rank type 1 starts with the own-rank panel hidden until showMyRank decides. Other types keep
    // it INVISIBLE, so it takes layout space but never shows, because showMyRank returns early for
    // them.
    if(mRankType == 1){
      mContentMyRank.setVisibility(View.GONE);
    }else{
      mContentMyRank.setVisibility(View.INVISIBLE);
    }
    mContext = getContext();
    mAdapter = new UserRankingChatAdapter(mContext, mRankType, mRankBizType, 3);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(mAdapter);
    showEmptyUsersView();
  }

  public void onInitilizeViewListener() {
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        loadData();
      }
    });

    // This follows the same event sequence as the user list: a dismiss event, then a user card
    // bundle. mLoginLevel defaults to "1" but must parse as an integer.
    mAdapter.setOnItemClick(model -> {

      EventBus.getDefault().post(new LiveRoomDialogEvennt());
      String uid = model.uid;
      String customer_id = String.valueOf(model.customerId);
      String room_id = mRoomId;
      int login_manager_level=Integer.parseInt(mLoginLevel);
      Bundle data = new Bundle();
      data.putString("view_user_uid", uid);
      data.putString("view_customer_id", customer_id);
      data.putString("room_id", room_id);
      data.putInt("login_manage_level", login_manager_level);
      UserCardEvent userCardEvent = new UserCardEvent();
      userCardEvent.setDatas(data);
      // show the user card dialog
      EventBus.post(458784, userCardEvent);
    });
  }

  @Override
  public void loadData() {
    String yyid = LoginSession.getCustomerIdOrCode();
    mPresenter.getRank(mRoomId, yyid, mRankType, mRankBizType);
  }

  @Override
  public void showEmptyUsersView() {
  }

  @Override
  public void updateRankView(UserRankingDTO rankingDTO) {
    // showMyRank runs before the empty check, so the own-rank panel is updated even when the list
    // comes back empty. The early return leaves the cleared adapter with no rows.
    mAdapter.clear();
    mRefreshLayout.finishRefresh();
    showMyRank(rankingDTO);
    if (rankingDTO.rankingList.size() == 0) {
      showEmptyUsersView();
      return;
    }
    List<UserRankListBean> rankList = bulidRankList(rankingDTO);
    mAdapter.modifyData(rankList);
  }

  @Override
  public void updateError() {
    mRefreshLayout.finishRefresh();
  }


  private void showMyRank(UserRankingDTO rankingDTO) {
    YAMIUser currentUser = LoginSession.getCurrentUser();
    // Only rank type 1 with a current user goes on; other cases keep the visibility set in
    // onInitilizeView.
    if (mRankType != 1 || currentUser == null) {
      return;
    }
    // 未登录，或没有排名
    if (!LoginSession.isLoggedIn() || rankingDTO.myRank == -1) {
      mContentMyRank.setVisibility(View.GONE);
      return;
    }
    mContentMyRank.setVisibility(View.VISIBLE);
    // myRank is zero-based and -1 means no rank. So myRank 0 gives rank 1 and the crown image, and
    // myRank 41 gives rank 42 with the previous-number and current-number texts.
    int rank = rankingDTO.myRank + 1;
    if (rank == 1) {
      mTxtRankPrevious.setVisibility(View.GONE);
      mImgRankKemp.setVisibility(View.VISIBLE);
      mTxtCurrentRank.setText(getString(R.string.msg_rank_current_first));
    } else if (rank < 100 || (rank > 100 && rankingDTO.capacity > 10000)) {
      mImgRankKemp.setVisibility(View.GONE);
      mTxtRankPrevious.setVisibility(View.VISIBLE);
      mTxtRankPrevious.setText(
          String.format(getString(R.string.msg_rank_before), rankingDTO.capacity + ""));
      mTxtCurrentRank.setText(String.format(getString(R.string.msg_rank_current_number),
              String.valueOf(rank)));
    }

    String headPortraitUrl = LoginSession.getHeadPortraitUrl();
    int sex = currentUser.sex;
    // Sex 0 picks the women placeholder; any other value picks the men placeholder.
    GlideUtils.loadImage(mImgAvatar, headPortraitUrl, sex == 0 ? R.mipmap.ic_women : R.mipmap.ic_man);
  }

  private List<UserRankListBean> bulidRankList(UserRankingDTO rankingDTO) {
    if (rankingDTO == null){
      return new ArrayList<>();
    }
    List<UserRankListBean> rankingList = new ArrayList<>();
    List<UserRankListBean> dto = rankingDTO.rankingList;

    List<UserRankListBean> dtoTops = new ArrayList<>();
    List<UserRankListBean> dtoRanks = new ArrayList<>();
    // Indices 0 to 2 go to the header, and the rest become their own rows in order.
    for (int i = 0; i < dto.size(); i++) {
      UserRankListBean userRankListBean = dto.get(i);
      if (i < 3) {
        dtoTops.add(userRankListBean);
      } else {
        dtoRanks.add(userRankListBean);
      }
    }

    // The type-0 header row carries the dates, hisStr and top entries. It is always added first,
    // even when fewer than three entries exist.
    UserRankListBean rankModelTops = new UserRankListBean();
    rankModelTops.itemType = 0;
    rankModelTops.endDate = rankingDTO.endDate;
    rankModelTops.nowDate = rankingDTO.nowDate;
    rankModelTops.hisStr = rankingDTO.hisStr;
    rankModelTops.topHeadsRanking.addAll(dtoTops);
    rankingList.add(rankModelTops);

    rankingList.addAll(dtoRanks);

    // Lists longer than three get a type-2 footer, and lists of one to three get a type-3 footer.
    // For example, 10 entries give a header, 7 rows and a footer, 9 items in all, while 2 entries
    // give just a header and a footer.
    if (dto.size() > 3) {
      UserRankListBean showMoreBean = new UserRankListBean();
      showMoreBean.itemType = 2;
      rankingList.add(showMoreBean);
    } else if (dto.size() > 0 && dto.size() <= 3) {
      UserRankListBean showMoreBean = new UserRankListBean();
      showMoreBean.itemType = 3;
      rankingList.add(showMoreBean);
    }

    return rankingList;
  }

}

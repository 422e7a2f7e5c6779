/*
 * Shows the users of a live room in a pull-to-refresh list and turns taps into bus events.
 * getInstance packs the room id, login level and optional room type into the arguments, and
 * initVariable reads them back with defaults. initViews builds the adapter and setListener wires
 * refresh and item taps, so the adapter must exist before the listeners are set. A refresh calls
 * loadData, and the presenter answers through updateUserListView or updateError, both of which end
 * the refresh spinner.
 */
package com.quatatec.get.chatroom.fragment;

import app.chat.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.get.chatroom.adapter.LiveUserAdapter;
import com.quatatec.get.chatroom.model.LiveUserBean;
import com.quatatec.get.chatroom.presenter.LiveRoomUserContract;
import com.quatatec.get.chatroom.presenter.LiveRoomUserPresenter;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.model.UserCardEvent;
import com.quatatec.getting.R;

import java.util.List;


/**
 * 直播间用户列表
 */
public class LiveUserFragment extends BaseMVPFragment<LiveUserFragment, LiveRoomUserPresenter>
    implements LiveRoomUserContract.View {

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mSmartRefreshLayout;
  @BindView(R.id.base_recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.ll_user_empty)
  LinearLayout mLLUserEmpty;

  private LiveUserAdapter mAdapter;

  private Context mContext;
  private String mRoomId;
  private String mLoginLevel;
  private String mRoomType;
  public static final String PARAMS_ROOM_ID = "params_room_Id";

  /**
   * Only the first roomType value is stored; with none, the key stays absent and initVariable
   * falls back to "1".
   */
  public static final LiveUserFragment getInstance(String roomId,String loginLevel,
      String... roomType) {
    LiveUserFragment liveUserFragment = new LiveUserFragment();
    Bundle bundle = new Bundle();
    bundle.putString(PARAMS_ROOM_ID, roomId);
    bundle.putString("paramrs_login_level", loginLevel);
    if (roomType.length > 0) {
      bundle.putString("params_room_type", roomType[0]);
    }
    liveUserFragment.setArguments(bundle);
    return liveUserFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
  }

  @Override
  public void initVariable(Bundle bundle) {
    // When a key is missing the room id becomes an empty string, and both login level and room
    // type become "1".
    mRoomId = bundle.getString(PARAMS_ROOM_ID, "");
    mLoginLevel = bundle.getString("paramrs_login_level", "1");
    mRoomType = bundle.getString("params_room_type", "1");
  }

  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    hideTitleBar();
    onInitilizeView();
  }

  @Override
  public void setListener() {
    onInitilizeViewListener();
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_live_user;
  }


  public void onInitilizeView() {
    mAdapter = new LiveUserAdapter(mContext);
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setAdapter(mAdapter);
    // The empty-state hint starts hidden; showEmptyUsersView shows it again only after a load
    // returns no users.
    if (mLLUserEmpty.getVisibility() == View.VISIBLE) {
      mLLUserEmpty.setVisibility(View.GONE);
    }
  }


  public void onInitilizeViewListener() {
    // Each pull calls loadData, whose result comes back through updateUserListView or updateError.
    mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> LiveUserFragment.this.loadData());
    mAdapter.setOnItemClickListener(model -> {

      EventBus.getDefault().post(new LiveRoomDialogEvennt());
      String uid = model.uid;
      String customerId = String.valueOf(model.customerId);
      String room_id = mRoomId;
      // mLoginLevel must hold a decimal integer string, or parseInt throws NumberFormatException
      // inside the click handler.
      int loginManagerLevel = Integer.parseInt(mLoginLevel);
      Bundle data = new Bundle();
      data.putString("view_user_uid", uid);
      data.putString("view_customer_id", customerId);
      data.putString("room_id", room_id);
      data.putInt("login_manage_level", loginManagerLevel);
      UserCardEvent userCardEvent = new UserCardEvent();
      userCardEvent.setDatas(data);
      // show the user card dialog
      EventBus.post(458784, userCardEvent);
    });
  }

  // 当无数据时，显示空白图提醒
  @Override
  public void showEmptyUsersView() {
    // This runs after the adapter was cleared, so an empty load gives a count of zero. The null
    // checks cover calls that arrive after unbinding has released the views.
    if (mAdapter != null && mAdapter.getItemCount() == 0) {
      if (mLLUserEmpty != null) {
        mLLUserEmpty.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void updateError() {
    if (mSmartRefreshLayout != null) {
      mSmartRefreshLayout.finishRefresh();
    }
  }

  @Override
  public void loadData() {
    mPresenter.getUserList(mRoomId, mRoomType);
  }



  @OnClick({R.id.txt_share})
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.txt_share) {
      // As with item taps, the dialog event is posted before the two coded posts.
      EventBus.getDefault().post(new LiveRoomDialogEvennt());
      EventBus.post(60105, 2);
      EventBus.post(28677, 0);
    }
  }

  @Override
  public void updateUserListView(List<LiveUserBean> userBeanList) {
    // Old rows are cleared first so no stale users remain. On an empty result the cleared adapter
    // is redrawn and the empty hint is shown; otherwise the hint is hidden and modifyData receives
    // the new rows.
    mSmartRefreshLayout.finishRefresh();
    mAdapter.clear();
    if (userBeanList.size() == 0) {
      mAdapter.notifyDataSetChanged();
      showEmptyUsersView();
      return;
    }
    mLLUserEmpty.setVisibility(View.GONE);
    // A page of exactly 50 gets an extra type-2 item appended to the caller's own list. For
    // example, 50 users become 51 rows, while 49 stay 49.
    if (userBeanList.size() == 50) {
      LiveUserBean showMoreBean = new LiveUserBean();
      showMoreBean.itemType = 2;
      userBeanList.add(showMoreBean);
    }
    mAdapter.modifyData(userBeanList);
  }
}

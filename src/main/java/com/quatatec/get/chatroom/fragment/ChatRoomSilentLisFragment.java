/*
 * Lists the users who are banned from chat in one room and lets the user act on each entry.
 * loadData asks the presenter for the room's ban list, and getRoomManagerListSuccess refills
 * mMemberData, the list the adapter was built on, then redraws. Tapping an entry's remove button
 * stores it in mRemoveItem and posts a message with what 2 to mChatRoomHandler, which calls
 * banChat for that user; onBanSuccess removes mRemoveItem locally and reloads. A message with what
 * 1 calls setRoomManager instead, and its result also removes mRemoveItem.
 */
package com.quatatec.get.chatroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.chatroom.contact.ChatRoomManagerContract;
import com.quatatec.get.chatroom.presenter.ChatRoomSilentListPresenter;
import com.quatatec.get.live.model.UserCardInfoBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.LevelIconHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.chat.LoginSession;

public class ChatRoomSilentLisFragment extends BaseMVPFragment<ChatRoomSilentLisFragment, ChatRoomSilentListPresenter>
    implements ChatRoomManagerContract.View {


  @BindView(R.id.list) RecyclerView mList;


  @BindView(R.id.refreshLayout) RefreshLayout mRefreshLayout;


  private BaseQuickAdapter mAdapter;

  private String mRoomId;
  /**
   * Handed to the adapter as its data, so it is cleared and refilled in place rather than
   * reassigned; replacing the reference would detach it from the adapter.
   */
  List<UserCardInfoBean> mMemberData = new ArrayList<>();

  public static ChatRoomSilentLisFragment newInstance(String id) {
    ChatRoomSilentLisFragment fragment = new ChatRoomSilentLisFragment();
    Bundle bundle = new Bundle();
    bundle.putString("room_id", id);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_chat_room_list_manage;
  }

  @Override public void initVariable(Bundle savedInstanceState) {
    // Reads the room id under the same key newInstance stores; a missing key gives an empty
    // string.
    mRoomId = savedInstanceState.getString("room_id", "");
  }

  @Override public void initViews(View view, Bundle savedInstanceState) {
    hideTitleBar();
    onInitilizeView();
  }



  @Override public void loadData() {
    mPresenter.getBanList(mRoomId);
  }
  // 点击事件选项
  Handler mChatRoomHandler = new Handler(new Handler.Callback() {
    // The callback returns false in every case, so Android still passes each message on to the
    // Handler's own handleMessage afterwards.
    @Override public boolean handleMessage(Message msg) {
      if (msg != null) {
        switch (msg.what) {
          case 1://设置房管
            // Messages whose payload is not a UserCardInfoBean are ignored.
            if (msg.obj != null && msg.obj instanceof UserCardInfoBean) {
              UserCardInfoBean bean = (UserCardInfoBean) msg.obj;
              // The target user's uid and customer id come first, then the logged-in user's uid
              // and customer id, then the room id.
              mPresenter.setRoomManager(bean.uid, bean.customerId + "", LoginSession.getUid(),
                  LoginSession.getCustomerIdOrCode(), mRoomId, "0");
            }
            break;
          case 2://禁言
            if (msg.obj != null && msg.obj instanceof UserCardInfoBean) {
              UserCardInfoBean bean = (UserCardInfoBean) msg.obj;
              // Same argument order as setRoomManager: target user, then logged-in user, then
              // room, followed by fixed string values.
              mPresenter.banChat(bean.uid, bean.customerId + "", LoginSession.getUid(),
                  LoginSession.getCustomerIdOrCode(), mRoomId, "0", "", "5");
            }
            break;
        }
      }
      return false;
    }
  });

  // 需要移除掉的数据
  UserCardInfoBean mRemoveItem;

  /**
   * Builds the row adapter over mMemberData, attaches the empty view, and wires pull-to-refresh to
   * loadData.
   */
  public void onInitilizeView() {
    mList.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new BaseQuickAdapter<UserCardInfoBean, BaseViewHolder>(R.layout.item_live_room_manage,
        mMemberData) {
      @Override protected void convert(BaseViewHolder helper, final UserCardInfoBean item) {
        TextView tvRemove = helper.getView(R.id.tv_remove);
        // canRelease decides both the remove button's colour and background and whether it accepts
        // taps.
        if (item.canRelease) {
          tvRemove.setTextColor(mContext.getResources().getColor(R.color.color_FF2F31));
          tvRemove.setBackgroundResource(R.drawable.search_item_select);
          tvRemove.setClickable(true);
        } else {
          tvRemove.setTextColor(
              mContext.getResources().getColor(com.common.im.R.color.color_AEB0B3));
          tvRemove.setBackgroundResource(R.drawable.search_item_unselect);
          tvRemove.setClickable(false);
        }
        TextView tvTime = helper.getView(R.id.txt_time);
        tvTime.setText("禁言时间:  " + item.timeRange);
        TextView mTxtStatus = helper.getView(R.id.tv_status);
        mTxtStatus.setVisibility(View.GONE);
        TextView txtDesc = helper.getView(R.id.txt_desc);
        txtDesc.setVisibility(View.VISIBLE);
        txtDesc.setText(item.operate);

        //设置头像
        ImageView mImgAvatar = helper.getView(R.id.img_avatar);
        loadImage(item, mImgAvatar);
        //设置昵称
        helper.setText(R.id.txt_nickName, item.nickName);
        // With false, setGone hides the identity icon instead of leaving it invisible but still
        // taking space.
        helper.setGone(R.id.iv_iden, false);

        //设置年龄
        helper.setText(R.id.tv_age, item.age + "");
        //设置等级
        helper.setText(R.id.txt_level, item.customerLevel + "");
        helper.getView(R.id.ll_level)
            .setBackgroundDrawable(LevelIconHelper.getLevelIcon(item.customerLevel));
        //设置性别
        boolean isMan = item.sex == 1;
        helper.getView(R.id.ll_sex)
            .setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        helper.setImageResource(R.id.img_sex, isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);
        //设置状态
        helper.setText(R.id.tv_status, item.viewState == 0 ? "在线" : "离线");

        // The offline overlay shows only for viewState exactly 1, so a value such as 2 shows
        // offline text with no overlay.
        helper.setVisible(R.id.iv_img_avatar_bg, item.viewState == 1);//离线

        if (item.viewState == 0) {
          helper.setTextColor(R.id.txt_nickName,
              getContext().getResources().getColor(com.common.im.R.color.color_262626));
          helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.color_333333));
        } else {
          helper.setTextColor(R.id.txt_nickName,
              getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
          helper.setTextColor(R.id.tv_status,
              getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
        }

        // The item is recorded before the message is sent, because notifyItemRemove later removes
        // whatever mRemoveItem holds; a second tap before the result arrives replaces it.
        helper.getView(R.id.tv_remove).setOnClickListener(v -> {
          mRemoveItem = item;
          Message message = Message.obtain();
          message.what = 2;
          message.obj = item;
          mChatRoomHandler.sendMessage(message);
        });
      }
    };

    mList.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    // The adapter shows this view whenever mMemberData is empty.
    mAdapter.setEmptyView(getEmptyView());
    if (mList != null) {
      mList.getAdapter().notifyDataSetChanged();
    }
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh runs right after the request is sent, so the spinner stops before the list
        // has actually reloaded.
        loadData();
        mRefreshLayout.finishRefresh();
      }
    });
  }

  public View getEmptyView() {
    View emptyView = View.inflate(getContext(), R.layout.base_empty_view, null);
    TextView tvTitle = emptyView.findViewById(R.id.tv_title);
    TextView tvDes = emptyView.findViewById(R.id.tv_des);
    RadiusTextView tvRetry = emptyView.findViewById(R.id.btn_retry);
    ImageView imgEmpty = emptyView.findViewById(R.id.img_empty);
    imgEmpty.setImageResource(R.drawable.common_bg_no_data);
    tvTitle.setText("还没有人被禁言呦~");
    tvDes.setVisibility(View.GONE);
    tvRetry.setVisibility(View.GONE);
    // The cast requires the empty image's parent to be a ConstraintLayout; a bias of 0.7 places
    // the image below the vertical centre.
    ConstraintLayout.LayoutParams layoutParams =
        (ConstraintLayout.LayoutParams) emptyView.findViewById(R.id.img_empty)
            .getLayoutParams();
    layoutParams.verticalBias = 0.7f;
    return emptyView;
  }

  /**
   * The null check skips redrawing if the reply arrives after the views have been unbound, but the
   * data list is still updated.
   */
  @Override public void getRoomManagerListSuccess(final List<UserCardInfoBean> list) {
    mMemberData.clear();
    mMemberData.addAll(list);
    if (mList != null) {
      mList.getAdapter().notifyDataSetChanged();
    }
  }

  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override public void onSetRoomManagerResult() {
    notifyItemRemove();
  }

  /**
   * Removal matches by equals; if mRemoveItem is null or no longer in the data, the list is left
   * unchanged but is still redrawn.
   */
  public void notifyItemRemove() {
    if (mAdapter != null) {
      List list = mAdapter.getData();
      list.remove(mRemoveItem);
      mAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Removing locally first updates the row at once, and the reload then replaces the list with the
   * server's current ban list.
   */
  @Override public void onBanSuccess() {
    notifyItemRemove();
    loadData();
  }

  //设置头像
  final void loadImage(UserCardInfoBean bean, ImageView avatar) {
    // The same default avatar serves as both the placeholder while loading and the image shown on
    // error.
    GlideUtils.loadImage(avatar,bean.headPortraitUrl,R.mipmap.ic_man, R.mipmap.ic_man);
  }

  @Override public void setListener() {

  }
}

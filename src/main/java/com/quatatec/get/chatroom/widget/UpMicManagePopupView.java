/*
 * Shows a popup listing the users queued for a chat-room microphone and lets the viewer act on
 * that queue. The constructor wires the views, a swipe menu, a list adapter built over mMemberData
 * and the click handlers. Each action posts a Message with a numeric what code to the Handler
 * passed in, so the host does the real work while the popup only updates its own view.
 * setMemberList installs a queue snapshot in mCRMicWaitBean and mMemberData. updateStatus and
 * setEmptyView then redraw the header, bottom button, clear control and empty placeholder from
 * that shared state, and delData adjusts the snapshot's count and inQueue after local removals.
 */
package com.quatatec.get.chatroom.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.get.chatroom.model.CRMicWaitBean;
import com.quatatec.get.chatroom.model.WaitListBean;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.chat.BasePopup;
import app.chat.DialogUtils;
import app.chat.LevelIconHelper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import app.chat.Router;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import app.chat.ToastUtils;
import app.chat.LoginSession;

public class UpMicManagePopupView extends BasePopup {
    private TextView tvTitle;
    /**
     * Assigned only near the end of the constructor, after setEmptyView has already run;
     * updateStatus still checks it for null before use.
     */
    private final TextView mTvOperate;
    private SwipeMenuRecyclerView mList;
    private TextView mTvClear;
    /**
     * Built over mMemberData, so getData() and mMemberData are the same list: refilling in
     * setMemberList and removals in delData act on the same entries.
     */
    private BaseQuickAdapter mAdapter;
    List<WaitListBean> mMemberData = new ArrayList<>();
    /**
     * Null until setMemberList supplies a snapshot; most handlers and redraws skip their work or
     * return early while it is null.
     */
    CRMicWaitBean mCRMicWaitBean;
    WaitListBean mRemoveItem;

    /**
     * Runs when the swipe menu's remove item is tapped. Without a network it only shows a toast.
     * Otherwise it closes the menu, posts code 2003 carrying the row's ids, and removes the row
     * locally at once instead of waiting for the host.
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            if (NetworkUtils.getNetworkType().equals(NetworkUtils.NetworkType.NETWORK_NO)) {
                ToastUtils.show("请连接网络");
            } else {
                menuBridge.closeMenu();
                // The right menu holds a single item, so only the row position is needed to know
                // which user to remove.
                WaitListBean waitListBean = (WaitListBean) mAdapter.getData().get(position);

                Message message = Message.obtain();
                message.what = 2003;
                Bundle bundle = new Bundle();
                bundle.putString("extra_user_id", waitListBean.uid);
                // Appending "" turns the numeric customerId into the string form the bundle
                // carries for both ids.
                bundle.putString("extra_customer_id", waitListBean.customerId + "");
                message.setData(bundle);
                mChatRoomHandler.sendMessage(message);


                delData(false, waitListBean.customerId);
            }
        }
    };


    /**
     * May be null; the row and button listeners return early in that case before posting anything.
     */
    Handler mChatRoomHandler;

    /**
     * Setup order matters: the adapter must be attached before getAdapter() is called for the
     * first refresh, and updateStatus runs last so the header reflects the still-empty list.
     */
    public UpMicManagePopupView(Context context, Handler chatRoomHandler) {
        super(context);
        mChatRoomHandler = chatRoomHandler;

        tvTitle = (TextView) findViewById(R.id.tv_title);
        mList = (SwipeMenuRecyclerView) findViewById(R.id.list);
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Clearing is ignored when the list is empty. Otherwise it needs a network and a confirmed
        // dialog, then posts code 2004 and empties the list locally.
        mTvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter == null || mAdapter.getData().size() == 0) {
                    return;
                }
                if (NetworkUtils.getNetworkType().equals(NetworkUtils.NetworkType.NETWORK_NO)) {
                    ToastUtils.show("请连接网络");
                } else {
                    DialogUtils.showCommonDialog(getContext(), "提示", "你确定要清除当前排麦列队吗?", "再想想", "确定", new DialogUtils.DialogClickListener() {
                        @Override
                        public void clickOKBtn() {
                            Message message = Message.obtain();
                            message.what = 2004;
                            mChatRoomHandler.sendMessage(message);
                            // The customerId of 0 is not used for matching here; after a clear the
                            // list is empty, so delData resets count and inQueue to 0.
                            delData(true, 0);
                        }

                        @Override
                        public void cancelBtn() {

                        }
                    });
                }
            }
        });
        mList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The button is 110dp, converted to pixels for the current screen density. A
                // height of -1 equals Android's MATCH_PARENT value, so it fills the row height.
                int width = UIUtil.dip2px(getContext(), 110);
                SwipeMenuItem deletItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(getContext().getResources().getColor(R.color.red))
                        .setText("移除")
                        .setTextColor(getContext().getResources().getColor(com.common.im.R.color.white))
                        .setWidth(width)
                        .setHeight(-1);
                // Only the right-side menu gets an item, so the remove action appears from one
                // swipe direction only.
                swipeRightMenu.addMenuItem(deletItem);
            }
        });
        mList.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Binds one queued user per row: nickname, role badge, avatar and frame, age, level, sex
        // styling and the up-mic button.
        mAdapter = new BaseQuickAdapter<WaitListBean, BaseViewHolder>(R.layout.item_chat_room_upmic, mMemberData) {
            @Override
            protected void convert(BaseViewHolder helper, WaitListBean item) {
                CircleImageView img_avatar = helper.getView(R.id.img_avatar);
                ImageView ivHeadFrame = helper.getView(R.id.iv_user_headFrameUrl);
                helper.setText(R.id.txt_nickName, item.nickName + "");
                // A manageLevel of 0 or 5 hides the badge. Level 9 gets the big-admin icon, and
                // any other value, including 1, gets the admin icon.
                if (item.manageLevel == 0 || item.manageLevel == 5) {
                    helper.setGone(R.id.iv_iden, false);
                } else {
                    helper.setGone(R.id.iv_iden, true);
                    helper.setImageResource(R.id.iv_iden, item.manageLevel == 1 ? R.mipmap.icon_admin : (item.manageLevel == 9 ? R.mipmap.icon_big_admin : R.mipmap.icon_admin));
                }
                // GlideUtils falls back to the ic_man image both while loading and on error.
                loadImage(item.headPortraitUrl, img_avatar);
                if (TextUtils.isEmpty(item.headFrameUrl)) {
                    ivHeadFrame.setVisibility(View.GONE);
                } else {
                    ivHeadFrame.setVisibility(View.VISIBLE);
                    loadImage(item.headFrameUrl, ivHeadFrame);
                }
                helper.setText(R.id.tv_age, item.age + "");
                helper.setText(R.id.txt_level, item.customerLevel + "");
                int level = item.customerLevel;
                View level_bg = helper.getView(R.id.ll_level);
                // The level pill's background is chosen by LevelIconHelper from customerLevel.
                level_bg.setBackgroundDrawable(LevelIconHelper.getLevelIcon(level));

                // Only sex == 1 gets male styling; any other value, including unknown ones, gets
                // the female label and icon.
                boolean isMan = item.sex == 1;
                View root = helper.getView(R.id.ll_sex);
                root.setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
                ImageView imgSex = helper.getView(R.id.img_sex);
                imgSex.setImageResource(isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);

                TextView tvUpMic = helper.getView(R.id.tv_up_mic);
                // The button is shown only when the viewer's loginManageLevel is 1 or 5. If no
                // snapshot is set yet, visibility is left as it was, which can come from a
                // recycled row.
                if (mCRMicWaitBean != null) {
                    //只有管理员才有一键上麦的权限
                    if (mCRMicWaitBean.loginManageLevel == 1 || mCRMicWaitBean.loginManageLevel == 5) {
                        tvUpMic.setVisibility(View.VISIBLE);
                        // The button is highlighted when the link mode is 1, step is 1 and a seat
                        // is free for the row's sex (micFreeWoMan for sex 0, micFreeMan for sex
                        // 1). Failing that, micFree == 1 also highlights it. Example: linkMicMode
                        // 1, step 1, sex 1, micFreeMan 0, micFree 1 fails the first test and
                        // passes the second.
                        if (mCRMicWaitBean.linkMicMode == 1 && mCRMicWaitBean.step == 1 && ((item.sex == 0 && mCRMicWaitBean.micFreeWoMan == 1) || (item.sex == 1 && mCRMicWaitBean.micFreeMan == 1))) {
                            tvUpMic.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_262626));
                            tvUpMic.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_16));
                        } else if (mCRMicWaitBean!=null&& mCRMicWaitBean.micFree == 1) {
                            tvUpMic.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_262626));
                            tvUpMic.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_16));
                        } else {
                            tvUpMic.setTextColor(getContext().getResources().getColor(cn.udesk.R.color.udesk_color_text_gray));
                            tvUpMic.setBackground(getContext().getResources().getDrawable(R.drawable.shape_btn_line_grey_16));
                        }
                    } else {
                        tvUpMic.setVisibility(View.GONE);
                    }
                }

                // The listener is reset on every bind so a recycled row posts for its current
                // item. It posts code 2002 whether the button was drawn highlighted or grey.
                tvUpMic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mChatRoomHandler==null){
                            return;
                        }
                        if (item != null && mCRMicWaitBean != null) {
                            Message message = Message.obtain();
                            message.what = 2002;
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_user_id", item.uid);
                            bundle.putString("extra_customer_id", item.customerId + "");
                            message.setData(bundle);
                            mChatRoomHandler.sendMessage(message);
                        }

                    }
                });
            }
        };
        mList.setAdapter(mAdapter);

        // Tapping a row posts code 1001 with that user's ids, then dismisses the popup. The
        // dismiss also happens when the position is out of range, and any exception is swallowed.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mChatRoomHandler==null){
                    return;
                }
                try {
                    if (position < mAdapter.getData().size()) {
                        WaitListBean waitListBean = (WaitListBean) mAdapter.getData().get(position);
                        // A null entry returns before dismiss, so the popup stays open.
                        if (waitListBean == null)
                            return;
                        Message msg = Message.obtain();
                        msg.what = 1001;
                        Bundle userInfo = new Bundle();
                        userInfo.putString("extra_user_id", waitListBean.uid);
                        userInfo.putString("extra_customer_id", waitListBean.customerId + "");
                        msg.setData(userInfo);
                        mChatRoomHandler.sendMessage(msg);
                    }
                    dismiss();
                } catch (Exception e) {

                }
            }
        });
        // The snapshot is still null at this point, so the placeholder shows the generic title and
        // becomes visible for the empty list.
        setEmptyView();
        if (mList != null){
            mList.getAdapter().notifyDataSetChanged();
        }

        mTvOperate = (TextView) findViewById(R.id.tv_operate);
        // The bottom button first debounces fast double clicks, and a logged-out viewer is sent to
        // the login route instead. Otherwise it posts code 2001 with arg1 0, and arg2 follows the
        // same branches updateStatus uses for the label: number 0 and inQueue 1 gives 4, number 0
        // and not queued gives 1, any nonzero number gives 2.
        mTvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!LoginSession.isLoggedIn()) {
                    Router.navigate(getContext(), "/login/LoginActivity", null, null, -1);
                } else {
                    if(mChatRoomHandler==null){
                        return;
                    }
                    if (mCRMicWaitBean == null) return;
                    if (mCRMicWaitBean.number == 0) {
                        if (mCRMicWaitBean.inQueue == 1) {
                            Message message = Message.obtain();
                            message.what = 2001;
                            message.arg1 = 0;
                            message.arg2 = 4;
                            mChatRoomHandler.sendMessage(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 2001;
                            message.arg1 = 0;
                            message.arg2 = 1;
                            mChatRoomHandler.sendMessage(message);
                        }
                    } else {
                        Message message = Message.obtain();
                        message.what = 2001;
                        message.arg1 = 0;
                        message.arg2 = 2;
                        mChatRoomHandler.sendMessage(message);
                    }
                }
            }
        });
        updateStatus();
    }


    @Override
    public View onCreateContentView() {
        // Supplies the popup's content layout, which holds every view looked up in the
        // constructor.
        return createPopupById(R.layout.dialog_fragment_chat_room_up_mic_manage);
    }

    /**
     * Removes one entry by customerId, or all entries when isClear is set, then brings the
     * snapshot's count and inQueue in line with the list and redraws. It writes to mCRMicWaitBean,
     * so it expects setMemberList to have supplied one.
     */
    private void delData(boolean isClear, long customerId) {
        List<WaitListBean> kvs = mAdapter.getData();
        if (!isClear) {
            for (WaitListBean item : kvs) {
                if (item.customerId == customerId) {
                    // Only the first matching entry is removed. The break stops the for-each
                    // immediately after the list is modified.
                    kvs.remove(item);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getData().size() == 0) {
            mCRMicWaitBean.count = 0;
            mCRMicWaitBean.inQueue = 0;
            mTvClear.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
        } else {
            // If the removed id is the logged-in user's own, the viewer is marked as no longer
            // queued. Example: with 3 entries, removing the viewer's id leaves count 2 and inQueue
            // 0.
            if (TextUtils.equals(LoginSession.getCustomerIdOrCode(), customerId + "")) {
                mCRMicWaitBean.inQueue = 0;
            }
            mCRMicWaitBean.count = mAdapter.getData().size();
        }
        // Redraws the header, button and clear control, then the placeholder, from the updated
        // list and snapshot.
        updateStatus();
        setEmptyView();

    }

    /**
     * Configures the shared empty-state layout under cl_root. The local tvTitle is the
     * placeholder's title, not the header field. The shorter title is used only when number is 1
     * and linkMicMode is 1.
     */
    private void setEmptyView() {
        View emptyRoot = findViewById(R.id.cl_root);
        ImageView imgEmpty = (ImageView) emptyRoot.findViewById(R.id.img_empty);
        TextView tvTitle = (TextView) emptyRoot.findViewById(R.id.tv_title);
        TextView tvDes = (TextView) emptyRoot.findViewById(R.id.tv_des);
        RadiusTextView tvRetry = (RadiusTextView) emptyRoot.findViewById(R.id.btn_retry);
        if (mCRMicWaitBean != null && mCRMicWaitBean.number == 1 && mCRMicWaitBean.linkMicMode==1) {
            tvTitle.setText("没人排队");
        } else {
            tvTitle.setText("没人排队，你快上麦吧～");
        }
        imgEmpty.setImageResource(R.drawable.common_bg_no_data);
        tvDes.setVisibility(View.GONE);
        tvRetry.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imgEmpty.getLayoutParams();
        params.verticalBias = 0.5f;
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the list
        // has entries.
        if (mMemberData != null && mMemberData.size() > 0) {
            emptyRoot.setVisibility(View.INVISIBLE);
        } else {
            emptyRoot.setVisibility(View.VISIBLE);
        }

    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Removes whatever mRemoveItem refers to from the adapter data and redraws the list.
     * List.remove returns false and changes nothing when that element is absent.
     */
    public void notifyItemRemove() {
        if (mAdapter != null) {
            mAdapter.getData().remove(mRemoveItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void loadImage(String uri, ImageView imageView) {
        GlideUtils.loadImage(imageView, uri, R.mipmap.ic_man, R.mipmap.ic_man);
    }

    /**
     * Keeps a reference to waitBean rather than a copy, so later edits in delData change the
     * caller's object. A null argument keeps the previous state. The method returns this for
     * chaining.
     */
    public UpMicManagePopupView setMemberList(CRMicWaitBean waitBean) {
        if (waitBean == null) return this;
        mCRMicWaitBean = waitBean;
        mMemberData.clear();
        if (waitBean != null) {
            // A null or empty wait list leaves mMemberData empty, which then shows the
            // placeholder.
            if (waitBean.getWaitList() != null && waitBean.getWaitList().size() != 0) {
                mMemberData.addAll(waitBean.getWaitList());
            }
        }
        if (mList != null) {
            setEmptyView();
            mList.getAdapter().notifyDataSetChanged();
        }
        updateStatus();
        return this;
    }

    /**
     * Header text counts the list, and the clear control is dark when entries exist and grey
     * otherwise. The bottom button's label and style depend on number, inQueue and linkMicMode.
     * Example: number 0, inQueue 1, index 3 shows the leave-queue label with position 3.
     */
    private void updateStatus() {
        if (tvTitle != null && mMemberData != null) {
            tvTitle.setText("排麦人数" + mMemberData.size() + "人");
            if (mMemberData.size() > 0) {
                mTvClear.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_262626));
            } else {
                mTvClear.setTextColor(getContext().getResources().getColor(com.common.im.R.color.color_AEB0B3));
            }
        }
        //按钮文本显示设置
        if (mTvOperate != null && mCRMicWaitBean != null) {
            // A nonzero number takes the stop-link branch, regardless of inQueue.
            if (mCRMicWaitBean.number == 0) {//mic number
                if (mCRMicWaitBean.inQueue == 1) {
                    mTvOperate.setText("暂时不排了（当前排位" + mCRMicWaitBean.index + "）");
                    if (getContext() != null) {
                        mTvOperate.setTextColor(getContext().getResources().getColor(R.color.color_232323));
                        mTvOperate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.shape_btn_line_red_20));

                    }
                } else {
                    if(mCRMicWaitBean.linkMicMode==1){
                        mTvOperate.setText("我要参加");
                    }else {
                        mTvOperate.setText("我要上麦");
                    }
                    if (getContext() != null) {
                        mTvOperate.setTextColor(getContext().getResources().getColor(R.color.color_232323));
                        mTvOperate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.red_btn_gradient_bg));
                    }
                }
            } else {
                mTvOperate.setText("停止连麦");
                if (getContext() != null) {
                    mTvOperate.setTextColor(getContext().getResources().getColor(R.color.color_232323));
                    mTvOperate.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.red_btn_gradient_bg));
                }
            }
            // Swipe-to-remove and the clear control are enabled only for loginManageLevel 1 or 5,
            // the same levels that see the up-mic button.
            if (mCRMicWaitBean!=null&&mTvClear!=null) {
                if (mCRMicWaitBean.loginManageLevel == 1 || mCRMicWaitBean.loginManageLevel == 5) {
                    mList.setSwipeItemMenuEnabled(true);
                    mTvClear.setVisibility(View.VISIBLE);
                } else {
                    mList.setSwipeItemMenuEnabled(false);
                    mTvClear.setVisibility(View.GONE);
                }
            }else {
                mTvClear.setVisibility(View.GONE);
            }
        }
    }
}

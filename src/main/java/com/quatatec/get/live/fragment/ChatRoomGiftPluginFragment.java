/*
 * Shows a chat-room gift panel: category tabs over pages of gifts, a tab of owned props, a picker
 * for recipients among mic users or one user card, a bundle-count picker, and a circular combo
 * button for repeated sends. initView reads the arguments, arranges recipients in setupViews and
 * starts a slide-in animation; when the slide-in ends, initPageListeners asks the presenter for
 * balance, categories and gifts. Results come back through public methods such as setGiftTypes,
 * showProps, showBalance and showPropDetail. A send goes from sendGift to the presenter, and its
 * result returns to onGiftSendResult, onBalanceDeducted or onPropSendResult, which call
 * sendGiftMessage to show the combo display and, for props, post a message to the
 * OnGiftSendListener. Recipient ids are kept in the static CategoryConfig.topicIds, so a selection
 * outlives one panel, and msgNo, lastMsgNo and assembleMultiplier together track the open combo.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tmall.ultraviewpager.UltraViewPager;
import com.quatatec.get.chatroom.model.CRBean;
import com.quatatec.get.chatroom.model.CRMicListBean;
import com.quatatec.get.live.adapter.GiftFragmentAdapter;
import com.quatatec.get.live.adapter.PropsAdapter;
import com.quatatec.get.live.base.ViewHolder;
import com.quatatec.get.live.contract.ChatRoomGiftPluginContract;
import com.quatatec.get.live.liveim.messagebean.ChatRoomMessageGiftBean;
import com.quatatec.get.live.model.ChatRoomGiftSendBean;
import com.quatatec.get.live.model.GiftAssembleListBean;
import com.quatatec.get.live.model.GiftBean;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.live.model.LiveUserCardBean;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.live.model.PropDetailBean;
import com.quatatec.get.live.presenter.ChatRoomGiftPluginPresenter;
import com.quatatec.get.live.widget.CircleImageView;
import com.quatatec.get.live.widget.CircleNumberProgress;
import com.quatatec.get.live.widget.GiftMikeUserView;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.CategoryConfig;
import app.chat.ChatRoomMessageSender;
import app.chat.ViewAnimations;
import app.chat.GiftHelper;
import app.chat.PageEventReporter;
import app.chat.TextFontHelper;
import app.chat.LoginSession;
import app.chat.PopupBuilder;
import app.chat.DialogBuilder;
import app.chat.DialogParams;
import app.chat.DialogPosition;
import app.chat.AnchoredDialog;

/**
 * Serves as the gift adapter's selection listener (onGiftSelected), the props adapter's listener
 * (selectProp) and the contract's view. Most branches tell gift mode from prop mode by checking
 * whether mViewPagerProp is VISIBLE rather than by reading the propMode field.
 */
public class ChatRoomGiftPluginFragment extends BaseGiftPluginFragment<ChatRoomGiftPluginPresenter> implements GiftFragmentAdapter.OnGiftSelectListener, PropsAdapter.GiftSelectedListener, ChatRoomGiftPluginContract.View {

    /**
     * Panel body. Its visibility decides what a tap outside does, and it can be GONE while the
     * combo button stays on screen, which keeps the fragment alive for further combo taps.
     */
    @BindView(R.id.cllayout)
    ConstraintLayout cllayout;

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        ((ChatRoomGiftPluginPresenter) presenter).attachView(this);
    }

    /**
     * Header row with the recipient's name and avatar, shown when the panel targets a single user
     * who is the current user or is not on the mic.
     */
    @BindView(R.id.linetop)
    LinearLayout linetop;
    /**
     * Area outside the panel; its click handler slides the panel out or dismisses the fragment.
     */
    @BindView(R.id.view_area)
    View view_area;
    /**
     * Backdrop shown behind the combo display; tapping it hides the combo button and the backdrop
     * itself.
     */
    @BindView(R.id.view_bg)
    View view_bg;
    /**
     * Mask hidden together with the combo display by hideGiftPanel and by the end of the combo
     * countdown.
     */
    @BindView(R.id.view_zhe)
    View view_zhe;
    //礼物连击数字
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    /**
     * The four count labels are paired with rel_count1..4 in setupViews through bindComboView;
     * each label's text is the bundle size sent when its layout is tapped.
     */
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_count3)
    TextView tvCount3;
    @BindView(R.id.tv_count4)
    TextView tvCount4;
    //礼物面板左下角
    @BindView(R.id.cnp_giftSend)
    CircleNumberProgress mCnpGiftSend;

    @BindView(R.id.viewPager_gift)
    UltraViewPager mViewPager;
    /**
     * Pager of owned props; while it is VISIBLE the panel is in prop mode.
     */
    @BindView(R.id.viewPager_prop)
    ViewPager mViewPagerProp;
    @BindView(R.id.line_dots_prop)
    LinearLayout line_dots_prop;
    @BindView(R.id.line_dots)
    LinearLayout line_dots;

    @BindView(R.id.msg_tv_yf_count)
    TextView mTvYfCount;//音符数量
    @BindView(R.id.msg_tv_redyf_count)
    TextView mTvRedYfCount;//红音符数量
    @BindView(R.id.line_gifttype)
    LinearLayout mLineGiftType;

    @BindView(R.id.msg_tv_select_count)
    TextView mTvSelectCount;//选择多少个

    @BindView(R.id.progress_bar_gift)
    ImageView progressBar;

    @BindView(R.id.msg_tv_giving)
    TextView msg_tv_giving;

    /**
     * Slides the panel body out. When the animation ends, the whole dialog is dismissed if no
     * combo button is showing; otherwise only the body is hidden so the button stays tappable.
     * slidingOut stays true while the animation runs, which stops combo taps from starting it
     * again.
     */
    public void slideOutAndDismiss() {
        if (getContext() != null) {
            ImageView iv_first_recharge = this.iv_first_recharge;
            if (iv_first_recharge != null)
                iv_first_recharge.setVisibility(View.GONE);
            //默认动画
            Animation slide_out_bottom_anim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_slide_out_bottom);
            // rootView is set on the first initView, so nothing animates before the view exists.
            if (rootView != null) {
                cllayout.startAnimation(slide_out_bottom_anim);
                slidingOut = true;
                slide_out_bottom_anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The combo button is checked when the animation ends, not when it starts,
                        // so a combo begun during the slide keeps the fragment open.
                        if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
                            dismiss();
                        } else {
                            cllayout.setVisibility(View.GONE);
                        }
                        slidingOut = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * Set only once, from the first view passed to initView; a later initView keeps the original
     * view.
     */
    private View rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom_plugin_gift;
    }

    /**
     * Packs the mic list, the room and an optional single user card into the arguments, under keys
     * that initView reads back. The mic list is cast to Serializable, so the List passed in must
     * be a serializable implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static ChatRoomGiftPluginFragment newInstance(List<CRMicListBean> micList, CRBean crBean, LiveUserCardBean singleUser) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) micList);
        bundle.putSerializable("crBean", crBean);
        bundle.putSerializable("singleUser", singleUser);
        ChatRoomGiftPluginFragment fragment = new ChatRoomGiftPluginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the new list even before the views are bound, so a later setupViews sees it. When the
     * mic view exists, the shared selection is applied before the users are bound, and linkMicMode
     * falls back to 0 when no room is known.
     */
    public void updateMicList(List<CRMicListBean> crMicListBeans) {
        micList = crMicListBeans;
        if (line_mikeview == null) return;
        line_mikeview.setSelectItem(CategoryConfig.topicIds);
        line_mikeview.bindMikeUsers(crMicListBeans, crBean != null ? crBean.linkMicMode : 0);
    }

    /**
     * Shows both balances as converted text and keeps the raw numbers, which onBalanceDeducted
     * deducts from locally and sendGift passes on as their sum.
     */
    public void showBalance(MyBalanceBean bean) {
        if (getContext() != null) {
            mTvYfCount.setText("" + NumberUtils.noteValueConvert("" + bean.rechargeAmounts));
            mTvRedYfCount.setText("" + NumberUtils.noteValueConvert("" + bean.redAmounts));
            rechargeBalance = bean.rechargeAmounts;
            redBalance = bean.redAmounts;
        }
    }

    /**
     * Rebuilds one tab per category, with the first tab styled as selected, and switches to gift
     * mode. The gift adapter is created only while the pager has none, so a later call rebuilds
     * the tabs but keeps the existing pages. The prop tab and the prop-detail link are wired here
     * as well.
     */
    public void setGiftTypes(List<GiftBean> gifts) {
        if (getContext() != null) {
            mLineGiftType.removeAllViews();
            int i = 0;
            setPropMode(false);
            for (int index = 0; index < gifts.size(); index++) {
                TextView typeView = new TextView(getContext());
                if (index == 0) {
                    GiftHelper.setGiftTextStyle(getContext(), typeView, true);
                } else {
                    GiftHelper.setGiftTextStyle(getContext(), typeView, false);
                }
                typeView.setText(gifts.get(index).categoryName);
                mLineGiftType.addView(typeView);
                // After addView, the LinearLayout has given the child default
                // LinearLayout.LayoutParams, so this cast holds; before addView the child would
                // have no params to cast.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) typeView.getLayoutParams();
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 30.0F);
                typeView.setLayoutParams(layoutParams);
            }
            if (mViewPager.getAdapter() == null) {
                giftAdapter = createGiftAdapter(getActivity());
                giftAdapter.setOnGiftSelectListener(this);
                giftAdapter.setGiftBeans(gifts);
                mViewPager.setAdapter(giftAdapter);
                GiftHelper.updateGiftDots(getActivity(), 0, giftAdapter, line_dots);
            }
            for (; i < mLineGiftType.getChildCount(); i++) {
                TextView typeView = (TextView) mLineGiftType.getChildAt(i);
                // Copy of the tab position for the click handler's analytics.
                int typePos = i;
                typeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds every page whose category name equals this tab's text and jumps to
                        // the lowest one. For example, page names [Hot, Hot, Lux, Lux, Lux] and
                        // tab "Lux" give indexes [2, 3, 4] and a jump to page 2. Each tab text
                        // must match at least one page name, because Collections.min needs a
                        // non-empty list.
                        GiftHelper.resetGiftTypeStyles(getContext(), mLineGiftType);
                        GiftHelper.setGiftTextStyle(getContext(), typeView, true);
                        int index = 0;
                        setPropMode(false);
                        List<String> categoryNames = giftAdapter.getCategoryNames();
                        List pageIndexes = new ArrayList<>();
                        for (; index < categoryNames.size(); index++) {
                            if (categoryNames.get(index).equals(typeView.getText().toString())) {
                                pageIndexes.add(Integer.valueOf(index));
                            }
                        }
                        logTypeClick(gifts, typePos);
                        //跳到该分类的第一页
                        mViewPager.setCurrentItem(((Integer) Collections.min(pageIndexes)).intValue(), true);
                    }
                });
            }
            // selectProp runs only when the prop pager is not yet visible, that is, when entering
            // prop mode; a null propBean there greys out the send button.
            tv_prop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mViewPagerProp.getVisibility() != View.VISIBLE) {
                        selectProp(propBean);
                    }
                    setPropMode(true);
                    PageEventReporter.reportPageEvent("my_bag_send_gift_click", "背包分类点击", "home_page", "room_gift_page");
                }
            });
            // Asks the presenter for details of the current prop; the answer arrives in
            // showPropDetail, which opens the dialog anchored to this link.
            tv_prop_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (propBean == null) {
                        ToastUtils.show("暂无礼物");
                        return;
                    }
                    presenter.loadPropDetail(crBean.roomId, propBean.giftBaseNo, LoginSession.getCustomerId());
                }
            });
        }
    }

    /**
     * Opens a dialog anchored to the detail link and fills it with the current prop's name and
     * icon plus the remaining amount, count and expiry from the response. Counts above 999 are
     * capped for display: remainNum "1500" shows "x999+", while "12" shows "x12". onResume closes
     * this dialog again.
     */
    public void showPropDetail(PropDetailBean bean) {
        if (getContext() != null) {
            if (propBean == null) {
                ToastUtils.show("暂无礼物");
                return;
            }
            propDetailDialog = DialogBuilder.with(getContext()).layout(R.layout.dialog_prop_detail)
                    .params(new DialogParams().gravity(51).enterAnimation(DialogPosition.of(true)).exitAnimation(DialogPosition.of(false)).cancelable(true))
                    .showAt(tv_prop_detail);
            TextView propNameView = (TextView) propDetailDialog.findViewById(R.id.tv_propname);
            TextView countView = (TextView) propDetailDialog.findViewById(R.id.tv_count);
            TextView amountView = (TextView) propDetailDialog.findViewById(R.id.tv_amountotal);
            ImageView giftIcon = (ImageView) propDetailDialog.findViewById(R.id.msg_iv_gift);
            TextView invalidTimeView = (TextView) propDetailDialog.findViewById(R.id.tv_invidtime);
            GiftListBean selectedProp = propBean;
            if (selectedProp != null) {
                propNameView.setText(selectedProp.giftName);
                amountView.setText("" + bean.remainAmounts);
                countView.setText(NumberUtils.getInteger(bean.remainNum) > 999 ? "x999+" : "x" + bean.remainNum);
                invalidTimeView.setText("到期：" + bean.invalidDateStr);
                ImageLoader.load(propBean.staticIcon, giftIcon);
            }
        }
    }

    public void showProps(List<GiftListBean> props) {
        if (getActivity() != null) {
            // A non-null empty list shows the empty-bag view, but only in prop mode, and returns
            // before any adapter is built.
            if (props != null && props.size() == 0) {
                if (propMode) {
                    line_noneprop.setVisibility(View.VISIBLE);
                }
                return;
            }
            line_noneprop.setVisibility(View.GONE);
            // The props adapter is built once, on the first call that reaches here; later calls
            // leave its data unchanged, and onPropSendResult refreshes it instead.
            if (mViewPagerProp.getAdapter() == null) {
                propsAdapter = new PropsAdapter(getActivity(), crBean.loveValueSwitch);
                propsAdapter.setGiftSelectedListener(this);
                propsAdapter.setGifts(props);
                mViewPagerProp.setAdapter(propsAdapter);
                GiftHelper.updatePropsDots(getActivity(), 0, propsAdapter, line_dots_prop);
            }
        }
    }

    /**
     * Keeps the response as the latest sendBean, which the combo message later reads. Result code
     * 204 opens the presenter's recharge dialog and leaves the balances untouched; any other code
     * takes the balances from the response and shows the gift combo display.
     */
    public void onGiftSendResult(ChatRoomGiftSendBean sendBean) {
        if (getContext() != null) {
            this.sendBean = sendBean;
            if (sendBean.resultCode == 204) {
                presenter.showRechargeDialog(getContext());
            } else {
                mTvYfCount.setText("" + NumberUtils.noteValueConvert("" + sendBean.rechargeAmounts));
                mTvRedYfCount.setText("" + NumberUtils.noteValueConvert("" + sendBean.redAmounts));
                rechargeBalance = sendBean.rechargeAmounts;
                redBalance = sendBean.redAmounts;
                sendGiftMessage(true, false);
            }
        }
    }

    /**
     * An amount of 0 reloads the balance from the server; otherwise it is deducted locally, red
     * balance first and the rest from the recharge balance. With red 30 and recharge 100, an
     * amount of 50 leaves red 0 and recharge 80, while an amount of 20 leaves red 10 and recharge
     * 100. Both branches then show the gift combo display.
     */
    public void onBalanceDeducted(double amount) {
        if (getContext() != null) {
            if (amount == 0.0) {
                presenter.loadBalance();
            } else {
                //先扣红音符，不足部分扣音符
                double red = this.redBalance;
                if (red >= amount) {
                    this.redBalance = red - amount;
                } else {
                    this.redBalance = 0.0;
                    rechargeBalance -= amount - red;
                }
                mTvYfCount.setText("" + NumberUtils.noteValueConvert("" + rechargeBalance));
                mTvRedYfCount.setText("" + NumberUtils.noteValueConvert("" + this.redBalance));
            }
            sendGiftMessage(true, false);
        }
    }

    /**
     * Forwards an already built message to the listener, and does nothing when no listener is set.
     */
    public void notifyGiftSend(ChatRoomMessageGiftBean bean) {
        OnGiftSendListener listener = this.giftSendListener;
        if (listener != null) {
            listener.onGiftSend(bean);
        }
    }

    public void onPropSendResult(ChatRoomGiftSendBean sendBean, String countNo) {
        if (getActivity() != null) {
            // On the first send of a combo, propRemain is rebuilt as the count held before this
            // send: remaining plus bundle size times recipients. For example, remainNum 7,
            // assembleNum "3" and 2 users give 7 + 6 = 13, the limit the combo finish handler uses
            // to cap the multiplier.
            if (TextUtils.equals(countNo, "1")) {
                propRemain = sendBean.remainNum + NumberUtils.getInteger(assembleBean.assembleNum) * selectedMicUsers.size();
            }
            this.sendBean = sendBean;
            // Code 204 hides the combo display and reports too few props instead of refreshing the
            // bag.
            if (sendBean.resultCode == 204) {
                hideGiftPanel();
                ToastUtils.show("道具数量不足");
            } else {
                // The list holds the adapter's own GiftListBean objects, so the propsNum update
                // below changes the adapter's data in place.
                List props = new ArrayList<>();
                List<GiftListBean> remainProps = new ArrayList<>();
                for (int i = 0; i < propsAdapter.getGifts().size(); i++) {
                    GiftListBean prop = (GiftListBean) propsAdapter.getGifts().get(i);
                    if (TextUtils.equals(prop.giftBaseNo, sendBean.giftBaseNo)) {
                        prop.propsNum = sendBean.remainNum;
                    }
                    props.add(prop);
                }
                boolean closeAnimation = false;
                // When the sent prop has just reached zero, the adapter selection is cleared with
                // "-1", its page is redrawn, and closeAnimation makes sendGiftMessage hide the
                // combo display instead of showing it.
                for (int i = 0; i < propsAdapter.getPagedGifts().size(); i++) {
                    for (int j = 0; j < propsAdapter.getPagedGifts().get(i).size(); j++) {
                        if (TextUtils.equals(propsAdapter.getPagedGifts().get(i).get(j).giftBaseNo, sendBean.giftBaseNo)
                                && sendBean.remainNum == 0) {
                            int nextIndex = j == 0 ? propsAdapter.getPagedGifts().get(i).size() == 1 ? 0 : 1 : j - 1;
                            String giftBaseNo = propsAdapter.getPagedGifts().get(i).get(nextIndex).giftBaseNo;
                            propsAdapter.selectGift("-1", null);
                            ((RecyclerView) propsAdapter.getPageViews().get(i)).getAdapter().notifyDataSetChanged();
                            closeAnimation = true;
                        }
                    }
                }
                // Only props with a positive count survive the rebuild, so a used-up prop
                // disappears from the pages.
                for (GiftListBean prop : (List<GiftListBean>) props) {
                    if (prop.propsNum > 0) {
                        remainProps.add(prop);
                    }
                }
                propsAdapter.refreshPages(remainProps);
                //每页8个
                int pageCount = (int) Math.ceil(remainProps.size() * 1.0F / 8.0F);
                for (int page = 0; page < pageCount; page++) {
                    propsAdapter.refreshPage(page);
                }
                GiftHelper.updatePropsDots(getActivity(), 0, propsAdapter, line_dots_prop);
                sendGiftMessage(false, closeAnimation);
            }
        }
    }

    /**
     * Hides the combo display before opening the recharge screen.
     */
    public void toRecharge() {
        if (getActivity() != null) {
            hideGiftPanel();
            startActivity(new Intent(getActivity(), RechargeCashActivity.class));
        }
    }

    /**
     * Closes an open prop-detail dialog whenever the fragment resumes, for example after returning
     * from the recharge screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (propDetailDialog != null) {
            propDetailDialog.dismiss();
        }
    }

    AnchoredDialog propDetailDialog;

    /**
     * Set from the arguments in initView or replaced by updateMicList.
     */
    List<CRMicListBean> micList;
    CRBean crBean;
    /**
     * Non-null when the panel was opened for one user; it then decides the recipient instead of
     * the mic selection.
     */
    LiveUserCardBean singleUserCard;

    /**
     * In single-user mode the send button is always enabled; otherwise it is enabled only while at
     * least one mic user is selected. Prop-mode callers grey it out themselves first when the
     * no-user hint is showing.
     */
    public void updateSendButton() {
        if (singleUserCard == null) {
            if (selectedMicUsers != null && selectedMicUsers.size() > 0) {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
                msg_tv_giving.setEnabled(true);
            } else {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            }
        } else {
            msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
            msg_tv_giving.setEnabled(true);
        }
    }

    @Override
    protected void initView(View view) {
        // Keeps the first view only, so rootView stays the view the panel was built on.
        if (rootView == null) {
            rootView = view;
        }
        GiftHelper.resetGiftTypeStyles(getContext(), mLineGiftType);
        Animation slide_in_bottom_anim = AnimationUtils.loadAnimation(getContext(), R.anim.gift_slide_in_bottom);
        // Loading and the page listeners wait until the slide-in has finished, through
        // initPageListeners in onAnimationEnd.
        slide_in_bottom_anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initPageListeners();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rootView.startAnimation(slide_in_bottom_anim);
        // The arguments must be read before setupViews, which needs micList, crBean and
        // singleUserCard.
        if (getArguments() != null) {
            micList = (List<CRMicListBean>) getArguments().get("data");
            crBean = (CRBean) getArguments().get("crBean");
            singleUserCard = (LiveUserCardBean) getArguments().get("singleUser");
        }
        setupViews();
        //初始化首充礼物位置不同显示与隐藏
        refreshFirstRechargeView();
        ImageView iv_first_recharge = this.iv_first_recharge;
        if (iv_first_recharge != null)
            iv_first_recharge.setOnClickListener(itemView -> {
                EventBus.post(60112, 0);
                dismissAllowingStateLoss();
            });

    }

    /**
     * Sets up recipients for three cases. With no user card and no other mic users, it shows the
     * no-user hint, hides the mic view and clears the shared selection. With no user card but
     * other mic users, it keeps the previous shared selection or defaults to the first other mic
     * user. With a user card, it selects that user when they are on the mic and are not the
     * current user, and otherwise shows the header and clears the selection. It then wires the mic
     * selection, the combo buttons, the count picker, the balances, the outside taps and the send
     * button.
     */
    private void setupViews() {
        if (singleUserCard == null) {
            linetop.setVisibility(View.INVISIBLE);
            if (micList == null || !hasOtherMicUsers()) {
                updateSendButton();
                tv_noneuser.setVisibility(View.VISIBLE);
                line_mikeview.setVisibility(View.INVISIBLE);
                CategoryConfig.topicIds.clear();
            } else {
                //展示麦上用户
                line_mikeview.setVisibility(View.VISIBLE);
                //默认选中
                String customId = "";
                // Takes the first non-empty id that is not the current user's; the empty-customId
                // condition stops later matches from overwriting it. Ids ["", self, "u2", "u3"]
                // give "u2". hasOtherMicUsers has already found such an entry, so customId is
                // non-empty here.
                for (int i = 0; i < micList.size(); i++) {
                    if (!TextUtils.isEmpty(micList.get(i).customerId) && !TextUtils.equals(micList.get(i).customerId, LoginSession.getCustomerId()) && TextUtils.isEmpty(customId)) {
                        customId = micList.get(i).customerId;
                    }
                }
                if (CategoryConfig.topicIds.size() > 0) {
                    line_mikeview.setSelectItem(CategoryConfig.topicIds);
                } else {
                    CategoryConfig.topicIds.clear();
                    CategoryConfig.topicIds.add(customId + "");
                    line_mikeview.setSelectItem(CategoryConfig.topicIds);
                }
                // selectedMicUsers is filled only by the selection listener below, so until it
                // fires the button reflects the initial empty list.
                updateSendButton();
            }
        } else {
            updateSendButton();
            tv_noneuser.setVisibility(View.INVISIBLE);
            if (singleUserCard.isMic == 1) {
                //1在麦 0 不在麦
                if (TextUtils.equals("" + singleUserCard.customerId, LoginSession.getCustomerId())) {
                    tv_sendername.setText(singleUserCard.nickName);
                    ImageLoader.load(singleUserCard.headPortraitUrl, iv_sender);
                    linetop.setVisibility(View.VISIBLE);
                    line_mikeview.setVisibility(View.INVISIBLE);
                    CategoryConfig.topicIds.clear();
                } else {
                    linetop.setVisibility(View.INVISIBLE);
                    line_mikeview.setVisibility(View.VISIBLE);
                    CategoryConfig.topicIds.clear();
                    CategoryConfig.topicIds.add(singleUserCard.customerId + "");
                    line_mikeview.setSelectItem(CategoryConfig.topicIds);
                }
            } else {
                tv_sendername.setText(singleUserCard.nickName);
                ImageLoader.load(singleUserCard.headPortraitUrl, iv_sender);
                linetop.setVisibility(View.VISIBLE);
                CategoryConfig.topicIds.clear();
                line_mikeview.setVisibility(View.INVISIBLE);
            }
        }
        // 选中麦上用户监听
        line_mikeview.setmOnChildSelectListener(new GiftMikeUserView.OnChildSelectListener() {
            @Override
            public void onSelectionChanged(List<CRMicListBean> crMicListBeans, boolean selectAllMic) {
                CategoryConfig.topicIds.clear();
                for (CRMicListBean bean : crMicListBeans) {
                    CategoryConfig.topicIds.add(bean.customerId);
                }
                selectedMicUsers = crMicListBeans;
                allMicFlag = selectAllMic;
                updateSendButton();
            }
        });
        // Binding happens after the selection listener is attached, so a selection reported during
        // binding reaches it.
        if (line_mikeview != null && crBean != null) line_mikeview.bindMikeUsers(micList, crBean.linkMicMode);
        bindComboView(tvCount1, rel_count1);
        bindComboView(tvCount2, rel_count2);
        bindComboView(tvCount3, rel_count3);
        bindComboView(tvCount4, rel_count4);
        mViewPager.setAutoMeasureHeight(true);
        //弹出赠送数量选择框
        RelativeLayout layout = rootView.findViewById(R.id.layout_count);
        View dot = rootView.findViewById(R.id.dot);
        bindCountLayout(layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager.getVisibility() == View.VISIBLE) {
                    if (giftBean == null)
                        return;
                } else if (propBean == null)
                    return;
                if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
                    if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                        // Refreshes the list shown by an earlier popup, if there was one;
                        // showAssemblePopup then inflates a new list with the same data.
                        if (assembleRecycler != null)
                            ((BaseQuickAdapter) assembleRecycler.getAdapter()).setNewData(propBean.giftAssembleList);
                        if (propBean != null && propBean.giftAssembleList != null && propBean.giftAssembleList.size() > 0)
                            showAssemblePopup(dot);
                    } else {
                        if (assembleRecycler != null)
                            ((BaseQuickAdapter) assembleRecycler.getAdapter()).setNewData(giftBean.giftAssembleList);
                        if (giftBean != null && giftBean.giftAssembleList != null && giftBean.giftAssembleList.size() > 0)
                            showAssemblePopup(dot);
                    }

                } else {
                    hideGiftPanel();
                }
                PageEventReporter.reportPageEvent("send_button_number_click","赠送按钮数量点击","home_page","room_gift_page");
            }
        });
        // Both balance labels open the recharge screen with a source_page extra.
        mTvYfCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageEventReporter.reportPageEvent("notes_icon_click","音符点击","home_page","room_gift_page");
                Intent intent = new Intent(getActivity(), RechargeCashActivity.class);
                intent.putExtra("source_page", "party_room_page");
                startActivity(intent);
            }
        });

        mTvRedYfCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageEventReporter.reportPageEvent("red_icon_click","红音符点击","home_page","room_gift_page");
                Intent intent = new Intent(getActivity(), RechargeCashActivity.class);
                intent.putExtra("source_page", "party_room_page");
                startActivity(intent);
            }
        });
        // Outside tap: with the panel body visible, it slides out, and slideOutAndDismiss decides
        // whether to dismiss; with the body hidden but a combo running, it hides the combo display
        // and dismisses; otherwise it just dismisses.
        view_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cllayout.getVisibility() == View.VISIBLE) {
                    slideOutAndDismiss();
                } else if (mCnpGiftSend.getVisibility() == View.VISIBLE) {
                    hideGiftPanel();
                    dismiss();
                } else {
                    dismiss();
                }
            }
        });
        // Ends the combo visuals without sending; undoLastCombo triggers this through
        // performClick.
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCnpGiftSend.setVisibility(View.GONE);
                view_bg.setVisibility(View.INVISIBLE);
            }
        });
        cllayout.setVisibility(View.VISIBLE);
        // Tapping the panel body hides any combo display.
        cllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideGiftPanel();
            }
        });
        msg_tv_giving.setOnClickListener(this::onSendClick);

        //连击
        mCnpGiftSend.setOnClickListener(view -> {
            if (CommonUtils.isGiftFastDoubleClick())
                return;
            if (cllayout.getVisibility() == View.VISIBLE && !slidingOut)
                slideOutAndDismiss();
            giftCount++;
            if (scaleAnimator == null) {
                //第一次
                playCountAnimation(mCnpGiftSend);
            } else {
                if (!scaleAnimator.isRunning()) {
                    playCountAnimation(mCnpGiftSend);
                }
            }
            comboCount++;
            sendGift(comboCount + "");
        });
        //计时结束后广播
        mCnpGiftSend.setmOnFinishListener(new CircleNumberProgress.FinishListener() {
            @Override
            public void onFinish(String data) {
                //进度结束
                if (relTopgift != null)
                    relTopgift.setVisibility(View.GONE);
                if (view_zhe != null)
                    view_zhe.setVisibility(View.GONE);
                if (relLeftgift != null)
                    relLeftgift.setVisibility(View.GONE);
                if (view_bg != null)
                    view_bg.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(msgNo)) {
                    presenter.reportComboGifts(msgNo, -1, -1);
                    if (mViewPagerProp != null) {
                        if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                            if (singleUserCard == null && (selectedMicUsers != null && selectedMicUsers.size() > 0)) {
                                // In prop mode with mic recipients, the multiplier is capped by
                                // propRemain. With assembleNum "3", 2 users, multiplier "5" and
                                // propRemain 13, the product 30 exceeds 13, so the multiplier
                                // becomes 13 / 6 = "2" by integer division.
                                if (NumberUtils.getInteger(assembleBean.assembleNum) * selectedMicUsers.size() * NumberUtils.getInteger(assembleMultiplier) > propRemain) {
                                    assembleMultiplier = propRemain / (NumberUtils.getInteger(assembleBean.assembleNum) * selectedMicUsers.size()) + "";
                                }
                            }
                        }
                        ChatRoomMessageSender.sendComboMessage(crBean.roomId, assembleMultiplier, msgNo, requestId,
                                sendBean == null ? null : sendBean.receiverList, sendBean == null ? null : sendBean.giftMsgVO);
                    }
                }
            }

            @Override
            public void onStart() {
                // Skips the animations when the fragment is detached or hidden.
                if (!isAdded() || !isVisible()) return;
                ObjectAnimator animator = ViewAnimations.slideOutAndHide(getContext(), rel_count1, true);
                ViewAnimations.slideOutAndHide(getContext(), rel_count2, false);
                ViewAnimations.slideOutAndHideVertical(getContext(), rel_count3, true);
                ViewAnimations.slideOutAndHideVertical(getContext(), rel_count4, false);
                // Only the first animator's end is watched; it hides the combo button and, when
                // the panel body is already gone, dismisses the fragment unless the activity is
                // finishing.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mCnpGiftSend != null)
                            mCnpGiftSend.setVisibility(View.GONE);
                        if (cllayout != null && cllayout.getVisibility() == View.GONE) {
                            Activity activity = getActivity();
                            if (activity != null && !activity.isFinishing()) {
                                dismissAllowingStateLoss();
                            }

                        }
                    }
                });
            }
        });
    }


    private void onSendClick(View v) {
        if (giftBean != null) {
            // A gift is unrestricted when nobleFlag is 1 or it has no restriction name; a
            // restricted gift in gift mode shows the notice dialog and is not sent. The outer
            // check is on giftBean in both modes.
            boolean noLimit = (giftBean.nobleFlag != null && giftBean.nobleFlag == 1) || TextUtils.isEmpty(giftBean.nobleLimitName);
            if (mViewPager.getVisibility() == View.VISIBLE && giftBean != null && !noLimit) {
                if (giftBean.nobleLimitName != null) {
                    GiftHelper.showNobleNoticeDialog(getContext(), giftBean.nobleLimitName);
                    return;
                }
            }
            // A send happens only when no combo is running; clearing msgNo stops sendGift("1")
            // from reporting and closing an earlier combo.
            if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
                msgNo = "";
                sendGift("1");//点击赠送
                if (propBean != null && !TextUtils.isEmpty(propBean.giftBaseNo)) {
                    ViewAnimations.pulse(msg_tv_giving);
                }
            }
        } else {
            ToastUtils.show("请选择礼物");
        }
        // Both events are reported on every tap, whether or not anything was sent.
        PageEventReporter.reportPageEvent("send_button_click","赠送按钮点击","home_page","room_gift_page");
        PageEventReporter.reportPageEvent("send_number_click","赠送数量点击","home_page","room_gift_page");
    }

    /**
     * Lowers the multiplier by one, so "4" becomes "3", and then ends the combo visuals through
     * the backdrop's click handler.
     */
    public void undoLastCombo(){
        assembleMultiplier = NumberUtils.getInteger(assembleMultiplier) - 1 + "";
        view_bg.performClick();
    }


    /**
     * Also called from animation and click callbacks that can fire late; an IllegalStateException
     * from the framework is logged and swallowed instead of propagating.
     */
    @Override
    public void dismissAllowingStateLoss() {
        Log.e("qwert", "礼物面板控件消失");
        try{
            super.dismissAllowingStateLoss();
        }catch(IllegalStateException ex) {
            Log.e("qwert", "dismissAllowingStateLoss,IllegalStateException");
        }
    }

    /**
     * Wires one bundle shortcut. A tap on a hidden label is ignored. Otherwise the tapped shortcut
     * is highlighted, the countdown reset, the combo button shown, and the tapped count added to
     * giftCount. Repeating the current bundle increases comboCount; a different bundle restarts it
     * at 1 and looks up the matching bundle in the current item's list. Current "10" tapped twice
     * sends "2" and then "3", while a later tap on "66" sends "1", which makes sendGift close the
     * old combo and open a new message number.
     */
    public void bindComboButton(TextView countView, RelativeLayout comboLayout) {
        comboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isGiftFastDoubleClick())
                    return;
                if (countView.getVisibility() != View.VISIBLE) {//礼物不存在 不再发送
                    return;
                }
                if (cllayout.getVisibility() == View.VISIBLE && !slidingOut)
                    slideOutAndDismiss();
                int num = 0;
                rel_count1.setBackgroundResource(R.mipmap.lianji_num);
                rel_count2.setBackgroundResource(R.mipmap.lianji_num);
                rel_count3.setBackgroundResource(R.mipmap.lianji_num);
                rel_count4.setBackgroundResource(R.mipmap.lianji_num);
                comboLayout.setBackgroundResource(R.mipmap.select_ball);
                mCnpGiftSend.resetProgress();//重置进度条
                countView.setTextColor(getResources().getColor(R.color.color_F6E280));
                ViewAnimations.flashScaleAlpha(comboLayout).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // getResources needs an attached fragment, so the colour is restored only
                        // while the fragment is added.
                        if (isAdded())
                            countView.setTextColor(getResources().getColor(com.common.im.R.color.white));
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (isAdded())
                            countView.setTextColor(getResources().getColor(com.common.im.R.color.white));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });

                mCnpGiftSend.setVisibility(View.VISIBLE);
                // Unparseable text leaves num at 0, so giftCount is unchanged.
                try {
                    num = NumberUtils.getInteger(countView.getText().toString());
                } catch (Exception e) {
                }
                giftCount += num;
                String assembleNumber = countView.getText().toString().trim();
                if (assembleBean == null) assembleBean = GiftHelper.createDefaultAssembleBean();
                if (TextUtils.equals(assembleBean.assembleNum, assembleNumber)) {
                    comboCount++;
                } else {
                    comboCount = 1;
                    if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                        // If several bundles share the same count, the last match wins.
                        for (int i = 0; i < propBean.giftAssembleList.size(); i++) {
                            if (TextUtils.equals(propBean.giftAssembleList.get(i).assembleNum, assembleNumber)) {
                                assembleBean = propBean.giftAssembleList.get(i);
                            }
                        }
                    } else {
                        for (int i = 0; i < giftBean.giftAssembleList.size(); i++) {
                            if (TextUtils.equals(giftBean.giftAssembleList.get(i).assembleNum, assembleNumber)) {
                                assembleBean = giftBean.giftAssembleList.get(i);
                            }
                        }
                    }
                }
                sendGift(comboCount + "");
            }
        });
    }

    public void bindComboView(TextView countView, RelativeLayout countLayout) {
        TextFontHelper.applyDinBoldItalic(countView);
        bindComboButton(countView, countLayout);
    }

    /**
     * Message number of the open combo, the last six digits of the time in milliseconds; an empty
     * or null value means no combo is open to report.
     */
    String msgNo;
    String lastMsgNo;//上次的礼物
    /**
     * Combo multiplier as a string: "1" for a new combo, the combo count on repeats, and lowered
     * by undoLastCombo.
     */
    String assembleMultiplier = "1";
    /**
     * Regenerated before each gift send (not prop sends) and passed with every combo message.
     */
    String requestId = "A" + LoginSession.getUid() + System.currentTimeMillis();

    ChatRoomGiftSendBean sendBean;//只能记录最后一次的接口返回。

    /**
     * The first flag selects the gift path (true), which only shows the combo display for
     * giftBean. The prop path (false) hides the combo display when the prop ran out or else shows
     * it for propBean, and then builds a message from the latest sendBean and posts it to the
     * listener. Nothing happens without a listener, and giftCount is reset to 1 on both paths.
     */
    protected void sendGiftMessage(boolean feature, boolean closeAimmation) {//礼物动画，
        if (feature) {
            if (giftSendListener != null) {
                giftCount = 1;
                //礼物组合的右下角展示，
                GiftHelper.updateComboDisplay(getContext(), view_bg, view_zhe, relTopgift, relLeftgift, mCnpGiftSend, giftBean,
                        tvCount1, tvCount2, tvCount3, tvCount4, rel_count1, rel_count2, rel_count3, rel_count4, assembleBean);
            }
        } else {
            if (giftSendListener != null) {
                giftCount = 1;
                if (closeAimmation) {
                    hideGiftPanel();
                } else {
                    GiftHelper.updateComboDisplay(getContext(), view_bg, view_zhe, relTopgift, relLeftgift, mCnpGiftSend, propBean,
                            tvCount1, tvCount2, tvCount3, tvCount4, rel_count1, rel_count2, rel_count3, rel_count4, assembleBean);
                }
                ChatRoomMessageGiftBean msgGiftBean = new ChatRoomMessageGiftBean();
                msgGiftBean.setType(308);
                msgGiftBean.setTargetId(crBean.roomId);
                msgGiftBean.setPmdMsgVO(sendBean.pmdMsgVO);
                msgGiftBean.setBannerMsgVO(sendBean.bannerMsgVO);
                msgGiftBean.setGiftMsgVO(sendBean.giftMsgVO);
                msgGiftBean.receiverList = sendBean.receiverList;
                msgGiftBean.hitHeadFlag = sendBean.hitHeadFlag;
                msgGiftBean.allMacFlag = allMicFlag ? 1 : 0;
                // The love value is the unit value times the gift count, for example 5 × 3 = 15;
                // if this throws, the value keeps its default.
                try {
                    msgGiftBean.loveValue = sendBean.loveValue * sendBean.giftMsgVO.giftNum;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Combo-head details are copied only when the response flags a combo head, and the
                // message carries the current msgNo as hitMsgNo.
                if (msgGiftBean.hitHeadFlag == 1) {
                    msgGiftBean.hitFlag = sendBean.hitFlag;
                    msgGiftBean.hitIndex = sendBean.hitIndex;
                    msgGiftBean.staticIcon = sendBean.staticIcon;
                    msgGiftBean.dynamicIcon = sendBean.dynamicIcon;
                    //传送连击信息
                    msgGiftBean.hitHeadKeepTime = sendBean.hitHeadKeepTime;
                    msgGiftBean.hitHeadFlag = sendBean.hitHeadFlag;
                    msgGiftBean.hitMsgNo = msgNo;
                    msgGiftBean.sendUid = LoginSession.getUid();
                    msgGiftBean.totalAmounts = sendBean.totalAmounts;
                }
                giftSendListener.onGiftSend(msgGiftBean);
            }
        }
    }


    /**
     * Factory for the gift pager's adapter; it needs crBean, which is set once initView has read
     * the arguments.
     */
    protected GiftFragmentAdapter createGiftAdapter(Activity activity) {
        return new GiftFragmentAdapter(activity, crBean.loveValueSwitch);
    }

    /**
     * Count of the bundle picked from the popup or set by updateAssembleSelection.
     */
    String selectedAssembleNum = "0";
    /**
     * Running total of the counts sent in a combo; combo taps and bundle shortcuts increase it and
     * sendGiftMessage resets it to 1.
     */
    int giftCount = 1;
    /**
     * Combo step sent as countNo; a shortcut for a different bundle resets it to 1.
     */
    int comboCount = 1;

    /**
     * Counts containing "A" or "a" hide the "x" label next to the count; any other count shows it.
     */
    protected void setSelectCountText(TextView countText, String count) {
        if (count.contains("A") || count.contains("a")) {
            if (tvx != null)
                tvx.setVisibility(View.GONE);
        } else {
            if (tvx != null)
                tvx.setVisibility(View.VISIBLE);
        }
        if (countText != null) {
            countText.setText(count);
        }
    }

    /**
     * Red balance is spent before the recharge balance in onBalanceDeducted, and sendGift passes
     * their sum to the presenter.
     */
    double redBalance = 0;
    double rechargeBalance = 0;

    /**
     * No-op click listener given to the popup builder.
     */
    private static void onEmptyClick(View v) {
    }

    /**
     * Builds a new popup listing the bundle options of the item for the current mode. A choice
     * sets assembleBean (or a default when the item is null), closes the popup and updates the
     * count text. The count arrow points one way while the popup is open and flips back on
     * dismiss. Its position comes from GiftHelper relative to the fragment's height, or the screen
     * height without a view, and is shifted 80dp left and 8dp up.
     */
    private void showAssemblePopup(View dot) {
        View assembleView = getLayoutInflater().inflate(R.layout.gift_assemble_recycler, null);
        assembleRecycler = (RecyclerView) assembleView.findViewById(R.id.gift_rv);
        giftPopup = PopupBuilder.builder()
                .focusable(true)
                .background((Drawable) null)
                .contentView(assembleView)
                .anchorView(dot)
                .clickListener(ChatRoomGiftPluginFragment::onEmptyClick)
                .outsideTouchable(true)
                .touchable(true)
                .build();
        giftPopup.setOutsideTouchable(true);
        // A non-null background lets the popup close on outside touches on older platform
        // versions.
        giftPopup.setBackgroundDrawable(new ColorDrawable());
        assembleRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        assembleRecycler.setAdapter(new BaseQuickAdapter<GiftAssembleListBean, ViewHolder>(R.layout.msg_chat_gift_dialog_item, (mViewPagerProp.getVisibility() == View.VISIBLE ? propBean : giftBean).giftAssembleList) {
            @Override
            public void convert(ViewHolder holder, GiftAssembleListBean item) {
                bindItem((ViewHolder) holder,(GiftAssembleListBean)item);
            }

            /**
             * 绑定礼物组合条目
             */
            protected void bindItem(ViewHolder helper, GiftAssembleListBean item) {
                // Each row is bound with the current count text and the index of the last option.
                GiftHelper.bindAssembleItem(mTvSelectCount.getText().toString(), helper, item, mData.size() - 1);
            }
        });
        ((BaseQuickAdapter) assembleRecycler.getAdapter()).setOnItemClickListener((quickAdapter, view, position) -> {
            Object item = quickAdapter.getItem(position);
            // Items that are not bundle beans are ignored before the cast.
            if (!(item instanceof GiftAssembleListBean)) return;
            assembleBean = (GiftAssembleListBean) item;
            giftPopup.dismiss();
            if (assembleBean == null) {
                assembleBean = GiftHelper.createDefaultAssembleBean();
            }
            setSelectCountText(mTvSelectCount, String.valueOf(selectedAssembleNum = assembleBean.assembleNum));
        });
        updateSelectCountDrawable(true);
        giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mTvSelectCount != null) {
                    mTvSelectCount.setSelected(false);
                    updateSelectCountDrawable(false);
                }
            }
        });
        int[] location = GiftHelper.computePopupPosition(dot, giftPopup, getView() != null ? getView().getMeasuredHeight() : DensityUtils.getScreenHeight());
        int offsetX = location[0] - DensityUtils.dp2px(getContext(), 80.0F);
        int offsetY = location[1] - DensityUtils.dp2px(getContext(), 8.0F);
        giftPopup.showAtLocation(dot, Gravity.NO_GRAVITY, offsetX, offsetY);
        if (mTvSelectCount != null)
            mTvSelectCount.setSelected(true);
    }



    /**
     * Hides the combo button and the combo views; the top and left views become INVISIBLE, so they
     * keep their layout space. Each view is null-checked, so this can run after the views are
     * unbound.
     */
    public void hideGiftPanel() {
        if (mCnpGiftSend != null)
            mCnpGiftSend.setVisibility(View.GONE);
        if (relTopgift != null)
            relTopgift.setVisibility(View.INVISIBLE);
        if (view_zhe != null)
            view_zhe.setVisibility(View.GONE);
        if (relLeftgift != null)
            relLeftgift.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs once the slide-in ends. It starts the loading animation, stops before any request if
     * the context is gone, then asks the presenter for balance, categories and gifts and installs
     * the listeners for both pagers.
     */
    private void initPageListeners() {
        if (progressBar == null)
            return;
        progressBar.setImageResource(R.drawable.live_loading_drawable);
        final AnimationDrawable loadingDrawable = (AnimationDrawable) progressBar.getDrawable();
        loadingDrawable.start();
        if (getContext() == null)
            return;
        progressBar.setVisibility(View.VISIBLE);

        presenter.loadBalance();
        presenter.loadGiftCategories(crBean, progressBar);
        presenter.loadGiftList(crBean);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On a gift page change, the tab whose text equals the page RecyclerView's tag is
            // highlighted, and the tab strip scrolls to its start or end when that tab is first or
            // last. The dots are then updated and the page's first gift is selected.
            @Override
            public void onPageSelected(int position) {
                if (giftAdapter == null) {
                    return;
                }
                for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
                    TextView textView = (TextView) mLineGiftType.getChildAt(i);
                    // Every gift page's RecyclerView must carry its category name as a tag, since
                    // getTag().toString() is called on it.
                    if (textView.getText().toString().equals(((RecyclerView) giftAdapter.getRecyclerViews().get(position)).getTag().toString())) {
                        GiftHelper.setGiftTextStyle(getContext(), textView, true);
                        if (i == 0) {
                            hs_gifttype.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                        } else if (i == mLineGiftType.getChildCount() - 1) {
                            hs_gifttype.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    } else {
                        GiftHelper.setGiftTextStyle(getContext(), textView, false);
                    }
                }
                GiftHelper.updateGiftDots(getActivity(), position, giftAdapter, line_dots);
                giftAdapter.notifyDataSetChanged();
                String item = null;
                item = giftAdapter.getPages().get(position).get(0).giftBaseNo;
                giftAdapter.selectGift(item, giftAdapter.getPages().get(position).get(0));
                ((RecyclerView) giftAdapter.getRecyclerViews().get(position)).getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPagerProp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // On a prop page change, the dots are updated and the page's first prop is selected,
            // in the same way as the gift pager.
            @Override
            public void onPageSelected(int position) {
                if (propsAdapter == null) {
                    return;
                }
                GiftHelper.updatePropsDots(getActivity(), position, propsAdapter, line_dots_prop);
                String item = null;
                item = propsAdapter.getPagedGifts().get(position).get(0).giftBaseNo;
                propsAdapter.selectGift(item, propsAdapter.getPagedGifts().get(position).get(0));
                ((RecyclerView) propsAdapter.getPageViews().get(position)).getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Number of props that the current combo may still use; it is set by selectProp and
     * onPropSendResult and caps the multiplier when the countdown ends.
     */
    int propRemain = 1;

    public List<CRMicListBean> getMicList() {
        return micList;
    }

    /**
     * Filled by the mic view's selection listener; its size multiplies the bundle count in the
     * prop checks.
     */
    List<CRMicListBean> selectedMicUsers = new ArrayList<>();
    boolean allMicFlag = false;

    /**
     * True when any entry has a non-empty customerId other than the current user's. micList must
     * be non-null; setupViews checks this before calling.
     */
    public boolean hasOtherMicUsers() {
        boolean b = false;
        for (CRMicListBean crMicListBean : micList) {
            if (crMicListBean != null && crMicListBean.customerId != null && !TextUtils.isEmpty(crMicListBean.customerId) && !TextUtils.equals(crMicListBean.customerId, LoginSession.getCustomerId())) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Pulses the combo button for 180ms, with scale 1.2 → 0.8 → 1 and alpha 1 → 0 → 1. The start
     * callback resets the countdown and shows the button, so each pulse restarts the countdown.
     * The animator is kept in scaleAnimator so that combo taps can skip a new pulse while one
     * runs.
     */
    public void playCountAnimation(CircleNumberProgress countView) {
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(countView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.f),
                PropertyValuesHolder.ofFloat("alpha", 1.f, 0.f, 1.f)).setDuration(180);
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                countView.resetProgress();
                countView.setVisibility(View.VISIBLE);
            }
        });
        scaleAnimator.start();
    }

    ObjectAnimator scaleAnimator = null;

    @BindView(R.id.rel_topgift)
    RelativeLayout relTopgift;
    @BindView(R.id.rel_leftgift)
    RelativeLayout relLeftgift;
    @BindView(R.id.line_mikeview)
    GiftMikeUserView line_mikeview;
    @BindView(R.id.tvx)
    TextView tvx;
    @BindView(R.id.tv_prop)
    TextView tv_prop;
    @BindView(R.id.line_noneprop)
    LinearLayout line_noneprop;
    @BindView(R.id.tv_prop_detail)
    TextView tv_prop_detail;//道具详情
    @BindView(R.id.hs_gifttype)
    HorizontalScrollView hs_gifttype;
    @BindView(R.id.iv_sender)
    CircleImageView iv_sender;
    @BindView(R.id.tv_sendername)
    TextView tv_sendername;
    @BindView(R.id.tv_noneuser)
    TextView tv_noneuser;//麦上没人

    @BindView(R.id.rel_count1)
    RelativeLayout rel_count1;
    @BindView(R.id.rel_count2)
    RelativeLayout rel_count2;
    @BindView(R.id.rel_count3)
    RelativeLayout rel_count3;
    @BindView(R.id.rel_count4)
    RelativeLayout rel_count4;

    GiftFragmentAdapter giftAdapter;
    PropsAdapter propsAdapter;
    /**
     * Receives built gift messages; without it, sendGiftMessage neither shows the combo display
     * nor posts anything.
     */
    ChatRoomGiftPluginFragment.OnGiftSendListener giftSendListener;

    public void setOnGiftSendListener(ChatRoomGiftPluginFragment.OnGiftSendListener listener) {
        this.giftSendListener = listener;
    }

    public interface OnGiftSendListener {
        void onGiftSend(ChatRoomMessageGiftBean bean);
    }

    PopupBuilder giftPopup;
    /**
     * List of the most recently built bundle popup; null until the first popup opens.
     */
    RecyclerView assembleRecycler;
    /**
     * Records the last setPropMode call; showProps reads it, while other code checks the prop
     * pager's visibility.
     */
    boolean propMode = false;

    public void setPropMode(boolean propMode) {
        this.propMode = propMode;
        // Entering prop mode with props selects the first prop on the first page and sets the send
        // button, greyed out while the no-user hint shows. Without props it shows the empty-bag
        // view and disables sending. It then swaps the pagers and dots, highlights the prop tab,
        // shows the detail link, hides the balances and clears the category tab styles.
        if (propMode) {
            if (propsAdapter != null && propsAdapter.getGifts().size() > 0) {
                line_noneprop.setVisibility(View.GONE);
                if (tv_noneuser.getVisibility() == View.VISIBLE) {
                    msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                    msg_tv_giving.setEnabled(false);
                } else {
                    updateSendButton();
                }
                propsAdapter.selectGift(propsAdapter.getPagedGifts().get(0).get(0).giftBaseNo,
                        propsAdapter.getPagedGifts().get(0).get(0));
                ((RecyclerView) propsAdapter.getPageViews().get(0)).getAdapter().notifyDataSetChanged();
            }else {
                line_noneprop.setVisibility(View.VISIBLE);
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            }

            line_dots.setVisibility(View.INVISIBLE);
            line_dots_prop.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.INVISIBLE);
            mViewPagerProp.setVisibility(View.VISIBLE);
            tv_prop.setTextColor(getResources().getColor(com.common.im.R.color.white));
            tv_prop.setTextSize(16);
            tv_prop_detail.setVisibility(View.VISIBLE);
            mTvYfCount.setVisibility(View.GONE);
            mTvRedYfCount.setVisibility(View.GONE);
            GiftHelper.resetGiftTypeStyles(getContext(), mLineGiftType);
        } else {
            // Leaving prop mode restores the send button, hides the empty-bag view, reapplies the
            // current gift's bundle selection and swaps back to the gift pager with the prop tab
            // dimmed.
            if (tv_noneuser.getVisibility() == View.VISIBLE) {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            } else {
                updateSendButton();

            }

            line_noneprop.setVisibility(View.GONE);
            updateAssembleSelection(giftBean);
            line_dots.setVisibility(View.VISIBLE);
            line_dots_prop.setVisibility(View.INVISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPagerProp.setVisibility(View.INVISIBLE);
            tv_prop.setTextColor(getResources().getColor(R.color.white50));
            tv_prop.setTextSize(14);
            tv_prop_detail.setVisibility(View.GONE);
            //设置金额可见
            mTvYfCount.setVisibility(View.VISIBLE);
            mTvRedYfCount.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Currently chosen bundle; code that needs one and finds null fills it with
     * GiftHelper.createDefaultAssembleBean.
     */
    GiftAssembleListBean assembleBean;
    private GiftListBean giftBean;
    GiftListBean propBean;

    /**
     * A count of "1" starts a new combo. Any open combo is first reported and closed with its old
     * multiplier, then the multiplier is reset and a new msgNo is made from the last six digits of
     * the time, so a time ending in 4123456 gives "123456". Any other count reuses lastMsgNo and
     * becomes the multiplier.
     */
    private void sendGift(final String countNo) {
        if (TextUtils.equals(countNo, "1")) {
            if (!TextUtils.isEmpty(msgNo)) {
                presenter.reportComboGifts(msgNo, -1, -1);
                ChatRoomMessageSender.sendComboMessage(crBean.roomId, assembleMultiplier, msgNo, requestId,
                        sendBean == null ? null : sendBean.receiverList, sendBean == null ? null : sendBean.giftMsgVO);
            }
            assembleMultiplier = "1";
            msgNo = System.currentTimeMillis() + "";
            msgNo = msgNo.substring(msgNo.length() - 6, msgNo.length());
            lastMsgNo = msgNo;
        } else {
            msgNo = lastMsgNo;
            assembleMultiplier = countNo;
        }
        if (assembleBean == null) {
            assembleBean = GiftHelper.createDefaultAssembleBean();
        }
        // Bundles whose count holds no "A" or "a" are checked against stock in prop mode. Nothing
        // is sent without a selected prop, and bundle times recipients above propsNum is refused;
        // for example 5 × 3 users = 15 > 12 hides the combo display and reports too few props.
        if (!assembleBean.assembleNum.contains("A") && !assembleBean.assembleNum.contains("a")) {
            int selectCount = NumberUtils.getInteger(assembleBean.assembleNum);
            NumberUtils.getDouble(giftBean.giftPrice);
            NumberUtils.getDouble("" + redBalance);
            NumberUtils.getDouble("" + rechargeBalance);
            if (mViewPagerProp.getVisibility() == View.VISIBLE) {
                if (propBean == null) {
                    return;
                }
                if (selectCount * selectedMicUsers.size() > propBean.propsNum) {
                    hideGiftPanel();
                    ToastUtils.show("道具数量不足");
                    return;
                }
            }
        }

        // All-mic is turned off when the single recipient is off the mic, or is the current user
        // on the mic.
        if (singleUserCard != null && singleUserCard.isMic == 0) {
            allMicFlag = false;
        } else {
            LiveUserCardBean tempUser = singleUserCard;
            if (tempUser != null && singleUserCard.isMic == 1 && TextUtils.equals("" + singleUserCard.customerId, LoginSession.getCustomerId())) {
                allMicFlag = false;
            }
        }
        // Props go through sendAssembleGift, and with no card and no selected users nothing is
        // sent. Gifts get a fresh requestId and the summed balance, and with no recipients a
        // no-user message is shown instead.
        if (mViewPagerProp.getVisibility() == View.VISIBLE) {
            if (singleUserCard != null) {
                //发给单人.
                presenter.sendAssembleGift(singleUserCard, allMicFlag, crBean, selectedMicUsers, propBean, assembleBean, countNo, msgNo);
            } else {
                if (selectedMicUsers != null && selectedMicUsers.size() > 0) {
                    presenter.sendAssembleGift(singleUserCard, allMicFlag, crBean, selectedMicUsers, propBean, assembleBean, countNo, msgNo);
                }
            }
        } else {
            if (singleUserCard != null) {
                //发给单人.
                requestId = "A" + LoginSession.getUid() + System.currentTimeMillis();//更新
                presenter.sendGift(singleUserCard, allMicFlag, crBean, selectedMicUsers, giftBean, assembleBean, countNo, msgNo, redBalance + rechargeBalance, requestId);
            } else {
                if (selectedMicUsers != null && selectedMicUsers.size() > 0) {
                    requestId = "A" + LoginSession.getUid() + System.currentTimeMillis();//更新
                    presenter.sendGift(singleUserCard, allMicFlag, crBean, selectedMicUsers, giftBean, assembleBean, countNo, msgNo, redBalance + rechargeBalance, requestId);
                } else {
                    ToastUtils.show("当前麦上无用户");
                }
            }
        }
    }


    /**
     * Picking a gift hides any combo display, records the click, stores the gift, copies its
     * hitKeepTime into the shared config and preselects its last bundle option.
     */
    @Override
    public void onGiftSelected(GiftListBean giftBean) {
        hideGiftPanel();
        logGiftClick(giftBean);
        this.giftBean = giftBean;
        CategoryConfig.requestTimeout = giftBean.hitKeepTime;//设置连击时长
        updateAssembleSelection(this.giftBean);
    }

    public void logGiftClick(GiftListBean giftBean) {
        String eventName;
        String title1;
        int textPos = 0;
        // A tab counts as selected when its text size equals 16sp in pixels; the last such tab
        // wins, and position 0 is used when none matches.
        for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
            TextView textView = (TextView) mLineGiftType.getChildAt(i);
            Log.e("字体大小", "" + textView.getTextSize());
            if (textView.getTextSize() == DensityUtils.sp2px(context, 16.0F)) {
                textPos = i;
            }
        }
        if (textPos == 0) {
            eventName = "one_gift_send_gift_click";
            title1 = "分类1礼物点击";
        } else if (textPos == 1) {
            eventName = "two_gift_send_gift_click";
            title1 = "分类2礼物点击";
        } else if (textPos == 2) {
            eventName = "three_gift_send_gift_click";
            title1 = "分类3礼物点击";
        } else if (textPos == 3) {
            eventName = "four_gift_send_gift_click";
            title1 = "分类4礼物点击";
        } else {
            eventName = "one_gift_send_gift_click";
            title1 = "分类" + (textPos + 1) + "礼物点击";
        }
        JSONObject extras = new JSONObject();
        if (giftBean != null) {
            try {
                extras.put("content_id", giftBean.giftBaseNo);
                extras.put("content_title", giftBean.giftName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PageEventReporter.reportPageEventWithExtras(eventName, title1,"home_page","room_gift_page", extras);
    }

    /**
     * Maps the tapped category position to an event name, as logGiftClick does, and attaches that
     * category's number and name; typePos must be a valid index into gifts.
     */
    public void logTypeClick(List<GiftBean> gifts, int typePos) {
        String eventName;
        String title1;
        if (typePos == 0) {
            eventName = "one_type_send_gift_click";
            title1 = "分类" + (typePos + 1) + "礼物点击";
        } else if (typePos == 1) {
            eventName = "two_type_send_gift_click";
            title1 = "分类" + (typePos + 1) + "礼物点击";
        } else if (typePos == 2) {
            eventName = "three_type_send_gift_click";
            title1 = "分类" + (typePos + 1) + "礼物点击";
        } else if (typePos == 3) {
            eventName = "four_type_send_gift_click";
            title1 = "分类" + (typePos + 1) + "礼物点击";
        } else {
            eventName = "one_type_send_gift_click";
            title1 = "分类" + (typePos + 1) + "礼物点击";
        }
        JSONObject extras = new JSONObject();
        if (gifts != null) {
            try {
                // A JSONException here is printed, and the event is still reported with whatever
                // extras were added.
                extras.put("content_id", gifts.get(typePos).categoryNo);
                extras.put("content_title", gifts.get(typePos).categoryName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PageEventReporter.reportPageEventWithExtras(eventName, title1,"home_page","room_gift_page", extras);
    }


    //首冲
    @BindView(R.id.iv_first_recharge)
    ImageView iv_first_recharge;

    private String firstRechargeFlag;//首充标记，"1" 时展示

    /**
     * Can run before the views are bound; refreshFirstRechargeView then does nothing, and initView
     * applies the flag later.
     */
    public void setFirstRechargeFlag(String firstRechargeFlag) {
        this.firstRechargeFlag = firstRechargeFlag;
        refreshFirstRechargeView();
    }

    private void refreshFirstRechargeView() {
        if (iv_first_recharge != null) {
            //展示
            if (TextUtils.equals(firstRechargeFlag, "1")) {
                iv_first_recharge.setVisibility(View.VISIBLE);
            } else {
                iv_first_recharge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * propRemain keeps its old value when the prop is null. A null prop greys out sending;
     * otherwise the button follows the no-user hint or updateSendButton. Any combo display is
     * hidden before the prop and its last bundle option are applied.
     */
    @Override
    public void selectProp(GiftListBean propBean) {
        propRemain = propBean == null ? propRemain : propBean.propsNum;
        if (propBean == null) {
            msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
            msg_tv_giving.setEnabled(false);
        } else {
            if (tv_noneuser.getVisibility() == View.VISIBLE) {
                msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
                msg_tv_giving.setEnabled(false);
            } else {
                updateSendButton();
            }
        }
        hideGiftPanel();
        this.propBean = propBean;
        updateAssembleSelection(this.propBean);
    }


    /**
     * A gift with bundle options selects the last one, so options ["1", "10", "66"] give "66", and
     * the arrow shows the closed state. An empty list removes the arrow, shows "1" and sets the
     * bundle to count "1" with parameter number "ASSEM99999", overwriting the current assembleBean
     * object if one exists. A null gift or list changes nothing.
     */
    public void updateAssembleSelection(GiftListBean giftBean) {
        GiftListBean selectedGift = giftBean;
        if (selectedGift == null)
            return;
        if (selectedGift.giftAssembleList == null) {
            return;
        }

        if (selectedGift.giftAssembleList.size() > 0) {
            assembleBean = selectedGift.giftAssembleList.get(selectedGift.giftAssembleList.size() - 1);
            setSelectCountText(mTvSelectCount, String.valueOf(selectedAssembleNum = giftBean.giftAssembleList.get(giftBean.giftAssembleList.size() - 1).assembleNum));
            updateSelectCountDrawable(false);
        } else {
            mTvSelectCount.setCompoundDrawables(null, null, null, null);
            mTvSelectCount.setText("1");
            if (assembleBean == null)
                assembleBean = new GiftAssembleListBean();
            assembleBean.assembleNum = "1";
            assembleBean.assembleParamNo = "ASSEM99999";
        }
    }

    /**
     * true shows the arrow used while the popup is open and false the one used when it is closed.
     * setCompoundDrawables draws nothing without bounds, so the bounds are set from the drawable's
     * minimum size.
     */
    public void updateSelectCountDrawable(boolean flag) {
        Drawable countDrawable = getResources().getDrawable(flag ? R.mipmap.xiahua : R.mipmap.shanghua);
        countDrawable.setBounds(0, 0, countDrawable.getMinimumWidth(), countDrawable.getMinimumHeight());
        mTvSelectCount.setCompoundDrawables(null, null, countDrawable, null);
    }

    /**
     * True while slideOutAndDismiss is animating the panel body out.
     */
    boolean slidingOut = false;

    /**
     * Runs on the main thread. Code 60126 reloads the balance, and code 60138 with Boolean data
     * switches love-value display in both adapters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage eventMessage) {
        int action = eventMessage.getCode();
        Object msg = eventMessage.getData();
        if (action == 60126) {
            onSendFinished(null);
        } else if (action == 60138) {
            if (msg != null && msg instanceof Boolean) setAdapterMode((boolean) msg);
        }
    }

    /**
     * The argument is ignored; the balance is reloaded from the presenter.
     */
    public void onSendFinished(String noble) {
        presenter.loadBalance();
    }

    /**
     * Applies the flag only to adapters that already exist; adapters built later start from
     * crBean.loveValueSwitch.
     */
    public void setAdapterMode(boolean b) {
        if (giftAdapter != null)
            giftAdapter.setShowLoveValue(b);
        if (propsAdapter != null)
            propsAdapter.setShowLoveValue(b);
    }

    /**
     * Empty hook that receives the count layout from setupViews before its click handler is set.
     */
    protected void bindCountLayout(RelativeLayout layout) {
    }
}

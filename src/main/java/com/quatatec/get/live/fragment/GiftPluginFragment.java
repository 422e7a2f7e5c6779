/*
 * Runs the gift panel of a live room: a gift pager grouped by category tabs, a props (backpack)
 * pager, the two balances, a picker for how many of an item to send, and a combo button that
 * repeats sends until its countdown ends. The presenter loads data and calls back into
 * updateBalance, showGiftCategories, showProps, showPropDetail, handleSendResult and
 * handlePropSendResult, and each of these updates the shared fields. Which tab is active is read
 * from the visibility of the two pagers: currentGift drives the gift pager and selectedGift the
 * props pager, while selectedAssemble holds the chosen count for both. initView must run first;
 * the pagers and all loading start only after the slide-in animation ends. A combo is tracked by
 * sendId, lastHitToken and preHitIndex, and it is closed with a combo message either when the
 * countdown ends or when a new combo starts.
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
import android.view.ViewGroup;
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
import com.quatatec.get.live.adapter.GiftFragmentAdapter;
import com.quatatec.get.live.adapter.PropsAdapter;
import com.quatatec.get.live.base.ViewHolder;
import com.quatatec.get.live.contract.GiftPluginContract;
import com.quatatec.get.live.model.GiftAssembleListBean;
import com.quatatec.get.live.model.GiftBean;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.live.model.GiftSendBean;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.live.model.PropDetailBean;
import com.quatatec.get.live.model.SelectSendUserGiftBean;
import com.quatatec.get.live.presenter.GiftPluginPresenter;
import com.quatatec.get.live.widget.CircleNumberProgress;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.CategoryConfig;
import app.chat.ChatRoomMessageSender;
import app.chat.DensityUtils;
import app.chat.DialogBuilder;
import app.chat.DialogParams;
import app.chat.DialogPosition;
import app.chat.EventMessage;
import app.chat.GiftHelper;
import app.chat.ImageLoader;
import app.chat.PageEventReporter;
import app.chat.PopupBuilder;
import app.chat.AnchoredDialog;
import app.chat.TextFontHelper;
import app.chat.ToastUtils;
import app.chat.LoginSession;
import app.chat.ViewAnimations;

/**
 * Acts as the presenter's view and as the selection listener for both pager adapters, so item taps
 * and server results both land here.
 */
public class GiftPluginFragment extends BaseGiftPluginFragment<GiftPluginPresenter>
    implements GiftFragmentAdapter.OnGiftSelectListener, PropsAdapter.GiftSelectedListener, GiftPluginContract.View {

  /**
   * Keeps only the first view passed to initView; hideWithAnimation does nothing while this is
   * still null.
   */
  private View rootView;

  @BindView(R.id.viewPager_gift)
  UltraViewPager mViewPager;
  @BindView(R.id.line_gifttype)
  LinearLayout mLineGiftType;
  @BindView(R.id.msg_tv_redyf_count)
  TextView mTvRedYfCount;
  @BindView(R.id.msg_tv_yf_count)
  TextView mTvYfCount;
  @BindView(R.id.cnp_giftSend)
  CircleNumberProgress mCnpGiftSend;
  @BindView(R.id.view_area)
  View view_area;
  @BindView(R.id.view_bg)
  View view_bg;
  @BindView(R.id.msg_tv_giving)
  TextView msg_tv_giving;

  @BindView(R.id.cllayout)
  ConstraintLayout cllayout;
  @BindView(R.id.hs_gifttype)
  HorizontalScrollView hs_gifttype;
  @BindView(R.id.linetop)
  LinearLayout linetop;
  @BindView(R.id.msg_tv_select_count)
  TextView mTvSelectCount;
  /**
   * Not bound from the layout: showAssemblePopup creates it the first time the popup opens, so it
   * stays null until then, and the count selector's click handler checks for that.
   */
  RecyclerView assembleRecycler;

  @BindView(R.id.iv_sender)
  ImageView iv_sender;
  @BindView(R.id.iv_first_recharge)
  ImageView iv_first_recharge;
  @BindView(R.id.tv_sendername)
  TextView tv_sendername;

  @BindView(R.id.view_zhe)
  View view_zhe;
  @BindView(R.id.rel_count1)
  RelativeLayout rel_count1;
  @BindView(R.id.rel_count2)
  RelativeLayout rel_count2;
  @BindView(R.id.rel_count3)
  RelativeLayout rel_count3;
  @BindView(R.id.rel_count4)
  RelativeLayout rel_count4;
  @BindView(R.id.rel_leftgift)
  RelativeLayout relLeftgift;
  @BindView(R.id.tv_count1)
  TextView tvCount1;
  @BindView(R.id.tv_count2)
  TextView tvCount2;
  @BindView(R.id.tv_count3)
  TextView tvCount3;
  @BindView(R.id.tv_count4)
  TextView tvCount4;
  @BindView(R.id.rel_topgift)
  RelativeLayout relTopgift;
  @BindView(R.id.tvx)
  TextView tvx;
  @BindView(R.id.progress_bar_gift)
  ImageView progressBar;
  @BindView(R.id.viewPager_prop)
  ViewPager mViewPagerProp;
  @BindView(R.id.line_dots_prop)
  LinearLayout line_dots_prop;
  @BindView(R.id.line_dots)
  LinearLayout line_dots;
  @BindView(R.id.tv_prop)
  TextView tv_prop;
  @BindView(R.id.tv_prop_detail)
  TextView tv_prop_detail;
  @BindView(R.id.line_noneprop)
  LinearLayout line_noneprop;



  /**
   * The value "1" shows the first-recharge badge; any other value, null included, hides it.
   */
  String firstRechargeFlag;





  /**
   * Gets each send result; refreshGiftPanel does nothing while this is null.
   */
  private GiftSendListener sendListener;

  public void setSendListener(GiftSendListener listener) {
    this.sendListener = listener;
  }

  // 数据与状态
  SelectSendUserGiftBean sendUser;
  /**
   * The latest server response. Its receiverList and giftMsgVO go into the combo-end chat message,
   * and null is passed in their place when no send has come back yet.
   */
  GiftSendBean lastSendResult;
  /**
   * The selection in the props pager. It starts as an empty bean, not null, but selectProp can set
   * it to null.
   */
  GiftListBean selectedGift = new GiftListBean();
  /**
   * The selection in the gift pager; it stays null until the adapter reports a tap, and
   * onSendClick refuses to send while it is null.
   */
  GiftListBean currentGift;
  String selectedAssembleNum = "0";
  /**
   * Increased by each combo tap and by each count-bubble tap, and put back to 1 by
   * refreshGiftPanel after every result.
   */
  int comboCount = 1;
  /**
   * The hit index of the current combo, sent as the click flag; a value of 1 makes sendGift open a
   * new combo.
   */
  int hitCount = 1;
  /**
   * The two balances are stored raw for the affordability checks in sendGift; consumeBalance
   * spends the red balance first.
   */
  double redBalance = 0;
  double rechargeBalance = 0;
  /**
   * A six-digit combo id; an empty string means no combo is open, so nothing needs closing when
   * the countdown ends.
   */
  String sendId = "";
  /**
   * True while the slide-out animation runs, so taps during it do not start the animation again.
   */
  boolean animating = false;
  // 组件
  GiftFragmentAdapter giftAdapter;
  PropsAdapter propsAdapter;
  PopupBuilder assemblePopup;
  /**
   * The chosen count option. If its assembleNum contains "A" or "a", sendGift sends as many as the
   * combined balance can buy instead of a fixed number.
   */
  GiftAssembleListBean selectedAssemble;
  /**
   * How many of the selected prop were held before the current combo. When the combo ends, it caps
   * the number of hits reported.
   */
  int remainingCount = 1;
  /**
   * The sendId made when a combo opened; every later hit of that combo sends it again.
   */
  String lastHitToken;
  boolean propsMode = false;
  ObjectAnimator scaleAnimator = null;
  /**
   * The hit index last sent, kept as a string. It is set back by one when a hit fails for lack of
   * balance, so the combo message does not count that hit.
   */
  String preHitIndex = "1";
  /**
   * "A" plus the user id plus the current milliseconds. It is made again for every gift-pager send
   * and passed with the combo message.
   */
  String preUniqueFlag = "A" + LoginSession.getUid() + System.currentTimeMillis();
  /**
   * Holds the prop-detail popup that was opened last.
   */
  AnchoredDialog countDialog;


  /**
   * Stores the receiver under the key "data"; initView reads it back from the arguments before
   * setupPagers uses sendUser.roomId.
   */
  public static GiftPluginFragment newInstance(SelectSendUserGiftBean sendUser) {
    Bundle args = new Bundle();
    args.putSerializable("data", sendUser);
    GiftPluginFragment fragment = new GiftPluginFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Slides the panel out. When it ends, the whole fragment is dismissed only if the combo button
   * is hidden. Otherwise just the panel is hidden, so the combo button stays usable, and the
   * countdown's finish callback dismisses the fragment later.
   */
  public void hideWithAnimation() {
    if (getContext() == null) return;
    if (iv_first_recharge != null) {
      iv_first_recharge.setVisibility(View.GONE);
    }
    // The badge is hidden first so it does not stay on screen above the panel while the panel
    // slides away.
    Animation slideOut = AnimationUtils.loadAnimation(
        getContext(), R.anim.gift_slide_out_bottom);
    if (rootView != null) {
      cllayout.startAnimation(slideOut);
      animating = true;
      slideOut.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // The combo button's visibility is checked when the animation ends, not when it starts,
          // so a hit made during the slide still keeps the fragment open.
          if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
            dismiss();
          } else {
            cllayout.setVisibility(View.GONE);
          }
          animating=false;

        }
      });
    }
  }
  /**
   * Shows both balances through the note formatter and keeps the raw numbers for local deductions
   * and price checks.
   */
  public void updateBalance(MyBalanceBean myBalanceBean) {
    mTvYfCount.setText(""+ NumberUtils.noteValueConvert(""+myBalanceBean.rechargeAmounts));
    mTvRedYfCount.setText(""+ NumberUtils.noteValueConvert(""+myBalanceBean.redAmounts));
    rechargeBalance = myBalanceBean.rechargeAmounts;
    redBalance = myBalanceBean.redAmounts;
  }

  /**
   * Builds one tab per category and highlights the first. The pager adapter is created only while
   * the pager has none, so later calls rebuild the tabs and their listeners but leave the pages as
   * they are.
   */
  public void showGiftCategories(List<GiftBean> categories) {
    if (getContext() == null) return;
    mLineGiftType.removeAllViews();
    // The props pager is turned off first, so a reload always comes back to the gift pager.
    switchToProps(false);
    for (int i = 0; i < categories.size(); i++) {
      TextView textView = new TextView(getContext());
      if (i == 0){
        GiftHelper.setGiftTextStyle(getContext(),textView,true);
      }else {
        GiftHelper.setGiftTextStyle(getContext(),textView,false);
      }
      textView.setText(categories.get(i).categoryName);
      mLineGiftType.addView(textView);
      ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
      ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dp2px(getContext(),30.f);
      textView.setLayoutParams(layoutParams);
    }

    if (mViewPager.getAdapter() == null) {
      giftAdapter = createAdapter(getActivity());
      giftAdapter.setOnGiftSelectListener(this);
      giftAdapter.setGiftBeans(categories);
      mViewPager.setAdapter(giftAdapter);
      GiftHelper.updateGiftDots(getActivity(), 0, giftAdapter, line_dots);
    }
    // Listeners are attached in a second pass so that each one can reach the finished tab list
    // through categoryView and the captured index.
    for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
      TextView categoryView = (TextView) mLineGiftType.getChildAt(i);
      final int index = i;
      categoryView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          GiftHelper.resetGiftTextStyles(getContext(),mLineGiftType);
          GiftHelper.setGiftTextStyle(getContext(),categoryView,true);
          switchToProps(false);
          // Jumps to the first page of the chosen category. Pages are matched by category name,
          // and the smallest matching index wins: with page names [A, A, B, B, B], tapping B
          // collects [2, 3, 4] and opens page 2.
          List<String> list = giftAdapter.getCategoryNames();
          List<Integer> po = new ArrayList<>();
          for (int j = 0; j < list.size(); j++) {
            if (list.get(j).equals(categoryView.getText().toString())) {
              po.add(j);
            }
          }
          reportCategoryClick(categories, index);
          mViewPager.setCurrentItem(Collections.min(po), true);
        }
      });
    }
    // If the props pager is not shown yet, selectedGift is applied again through selectProp, which
    // resets the combo state and picks its default count, before the tab switches.
    tv_prop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if ( mViewPagerProp.getVisibility() !=View.VISIBLE){
          selectProp(selectedGift);
        }
        switchToProps(true);
        PageEventReporter.reportPageEvent("my_bag_send_gift_click","背包分类点击","home_page","room_gift_page");
      }
    });
    // Asks for the details of the selected prop; the answer comes back through showPropDetail.
    tv_prop_detail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (selectedGift == null){
          ToastUtils.show("暂无礼物");
          return;
        }
        presenter.loadPropDetail(sendUser.roomId,selectedGift.giftBaseNo,LoginSession.getCustomerIdOrCode());
      }
    });

  }

  /**
   * Opens a popup anchored to the detail button with the prop's name, icon, remaining value,
   * expiry and count. Counts above 999 are shown as "x999+", so "1200" shows "x999+" and "5" shows
   * "x5".
   */
  public void showPropDetail(PropDetailBean propDetailBean) {
    if (getContext() == null) return;
    if (selectedGift == null){
      ToastUtils.show("暂无礼物");
      return;
    }
    countDialog = DialogBuilder.with(getContext())
        .layout(R.layout.dialog_prop_detail)
        .params(new DialogParams()
            .gravity(Gravity.TOP | Gravity.LEFT)
            .enterAnimation(DialogPosition.of(true))
            .exitAnimation(DialogPosition.of(false))
            .cancelable(true))
            .showAt(tv_prop_detail);

    TextView tv_propname = (TextView) countDialog.findViewById(R.id.tv_propname);
    TextView tv_count = (TextView) countDialog.findViewById(R.id.tv_count);
    TextView tv_amountotal = (TextView) countDialog.findViewById(R.id.tv_amountotal);
    ImageView msg_iv_gift = (ImageView) countDialog.findViewById(R.id.msg_iv_gift);
    TextView tv_invidtime = (TextView) countDialog.findViewById(R.id.tv_invidtime);

    if (selectedGift != null){
      tv_propname.setText(selectedGift.giftName);
      tv_amountotal.setText(""+propDetailBean.remainAmounts);
      tv_count.setText((NumberUtils.getInteger(propDetailBean.remainNum)>999?"x999+":"x"+propDetailBean.remainNum) );
      tv_invidtime.setText("到期："+propDetailBean.invalidDateStr);
      ImageLoader.load(selectedGift.staticIcon,msg_iv_gift);
    }

  }

  /**
   * An amount of zero asks the server for fresh balances; any other amount is deducted locally,
   * red balance first. With red 30 and recharge 100, spending 50 leaves red 0 and recharge 80,
   * while spending 20 leaves red 10 and recharge 100.
   */
  public void consumeBalance(double amount) {
    if (amount == 0){
      presenter.fetchBalance();
    }else {
      if (redBalance >= amount) {
        redBalance -= amount;
      } else {
        rechargeBalance -= (amount - redBalance);
        redBalance = 0;
      }
      mTvYfCount.setText(""+ NumberUtils.noteValueConvert(""+rechargeBalance));
      mTvRedYfCount.setText(""+ NumberUtils.noteValueConvert(""+redBalance));
    }

    // The gift-pager combo display is redrawn either way, which also puts comboCount back to 1.
    refreshGiftPanel(true,false);
  }

  /**
   * For result code 204 the failed hit is taken off preHitIndex, the combo button is closed
   * through view_bg and the recharge dialog opens. Any other code takes the balances from the
   * response and passes the result on with animation type 210.
   */
  public void handleSendResult(GiftSendBean giftSendBean) {
    if (getContext() == null) return;
    this.lastSendResult = giftSendBean;
    if (giftSendBean.resultCode == 204) {
      preHitIndex = ""+(NumberUtils.getInteger(preHitIndex)-1);
      view_bg.performClick();
      presenter.showRechargeDialog(getContext());
    }else{
      mTvYfCount.setText(""+ NumberUtils.noteValueConvert(""+giftSendBean.rechargeAmounts));
      mTvRedYfCount.setText(""+ NumberUtils.noteValueConvert(""+giftSendBean.redAmounts));
      rechargeBalance = giftSendBean.rechargeAmounts;
      redBalance = giftSendBean.redAmounts;
      // The animation flag is set on the message before it reaches the listener, so the host plays
      // the effect for this send.
      giftSendBean.giftMsgVO.animateFlag = 1;
      notifyGiftSent(giftSendBean, 210);
      refreshGiftPanel(true,false);
    }
  }


  /**
   * Closes any open combo overlay before the recharge screen is opened.
   */
  public void openRecharge() {
    if (getActivity() == null) return;
    resetSendState();
    Intent intent = new Intent(getActivity(), RechargeCashActivity.class);
    startActivity(intent);
  }

  /**
   * An empty, non-null list only shows the "no props" view, and only in props mode; the adapter
   * and its pages stay as they were. The first non-empty list creates the adapter; later lists
   * rebuild every page and set the dots back to page 0.
   */
  public void showProps(List<GiftListBean> props) {
    if (getActivity() == null) return;
    if (props != null && props.size() == 0){
      if (propsMode){
        line_noneprop.setVisibility(View.VISIBLE);
      }
      return;
    }else {
      line_noneprop.setVisibility(View.GONE);
    }
    if (mViewPagerProp.getAdapter() == null) {
      propsAdapter = new PropsAdapter(getActivity(),false);
      propsAdapter.setGiftSelectedListener(this);
      propsAdapter.refreshPages(props);
      mViewPagerProp.setAdapter(propsAdapter);
      GiftHelper.updatePropsDots(getActivity(), 0, propsAdapter, line_dots_prop);
    } else {
      propsAdapter.refreshPages(props);
      propsAdapter.notifyDataSetChanged();
      for (int i = 0; i < propsAdapter.getPagedGifts().size(); i++) {
        propsAdapter.refreshPage(i);
      }
      GiftHelper.updatePropsDots(getActivity(), 0, propsAdapter, line_dots_prop);
    }

  }


  public void notifyGiftSent(GiftSendBean giftSendBean, int showGiftAnimType) {
    if (sendListener != null) {
      sendListener.onGiftSent(giftSendBean, showGiftAnimType);
    }
  }

  /**
   * On the first hit of a combo (flag "1"), remainingCount becomes the count held before the send:
   * 7 left after sending 3 gives 10. Result code 204 closes the combo and shows a shortage message
   * without changing the list.
   */
  public void handlePropSendResult(GiftSendBean giftSendBean,String clickFlag) {
    if (TextUtils.equals(clickFlag,"1")){
      remainingCount = giftSendBean.remainNum + NumberUtils.getInteger(selectedAssemble.assembleNum);
    }
    this.lastSendResult = giftSendBean;
    lastSendResult.giftMsgVO.animateFlag = 1;

    if (giftSendBean.resultCode == 204){
      resetSendState();
      ToastUtils.show("道具数量不足");
      return;
    }

    // Copies every prop into nums and writes the new remaining count onto the prop that was just
    // sent.
    List<GiftListBean> nums= new ArrayList<>();
    List<GiftListBean> items = new ArrayList<>();
    for (int i = 0; i < propsAdapter.getGifts().size(); i++) {

      GiftListBean item = (GiftListBean) propsAdapter.getGifts().get(i);
      if (TextUtils.equals(item.giftBaseNo,giftSendBean.giftBaseNo)){
        item.propsNum = giftSendBean.remainNum;
      }
      nums.add(item);
    }

    boolean needShouldRefresh = false;
    // When the sent prop is now at zero, the adapter's selection is cleared and its page redrawn,
    // and the panel is told to reset instead of redrawing the combo display.
    for (int i = 0; i < propsAdapter.getPagedGifts().size(); i++) {
      for (int j = 0; j < propsAdapter.getPagedGifts().get(i).size(); j++) {
        if (TextUtils.equals(propsAdapter.getPagedGifts().get(i).get(j).giftBaseNo, giftSendBean.giftBaseNo)
                && giftSendBean.remainNum ==0){
          int index = j==0? propsAdapter.getPagedGifts().get(i).size()==1? 0:1:j-1;
          String giftBaseNo = propsAdapter.getPagedGifts().get(i).get(index).giftBaseNo;
          propsAdapter.selectGift("-1",null);
          ((RecyclerView) propsAdapter.getPageViews().get(i)).getAdapter().notifyDataSetChanged();
          needShouldRefresh = true;
        }
      }
    }
    // Props with nothing left are left out, so a used-up prop disappears from the pages.
    for (GiftListBean item : nums){
      if ( item.propsNum>0) {
        items.add(item);
      }
    }
    propsAdapter.refreshPages(items);
    // Pages hold eight props, so 9 remaining props give 9 / 8 = 1.125, rounded up to 2 pages to
    // redraw.
    double v = items.size() * 1.0f / 8;
    int totalPage = (int) Math.ceil(v);
    for (int i = 0; i < totalPage; i++) {
      propsAdapter.refreshPage(i);
    }
    GiftHelper.updatePropsDots(getActivity(),0,propsAdapter,line_dots_prop);
    refreshGiftPanel(false,needShouldRefresh);
  }

  /**
   * For the gift pager, the combo bubbles are redrawn for currentGift. For the props pager, they
   * are redrawn for selectedGift, or the combo is closed when that prop ran out, and
   * lastSendResult is sent to the listener again. Both branches put comboCount back to 1, and
   * nothing happens without a listener.
   */
  protected void refreshGiftPanel(boolean isGiftTab, boolean needReset) {
    if (isGiftTab) {
      if (sendListener != null) {
        comboCount = 1;
        GiftHelper.updateComboDisplay(
            getContext(),
            view_bg, view_zhe,
            relTopgift, relLeftgift, mCnpGiftSend,
            currentGift,
            tvCount1, tvCount2, tvCount3, tvCount4,
            rel_count1, rel_count2, rel_count3, rel_count4,
            selectedAssemble
        );
      }
    } else {
      if (sendListener != null) {
        comboCount = 1;
        if (needReset) {
          resetSendState();
        } else {
          GiftHelper.updateComboDisplay(
              getContext(),
              view_bg, view_zhe,
              relTopgift, relLeftgift, mCnpGiftSend,
              selectedGift,
              tvCount1, tvCount2, tvCount3, tvCount4,
              rel_count1, rel_count2, rel_count3, rel_count4,
              selectedAssemble
          );
        }
        sendListener.onGiftSent(lastSendResult, 210);
      }
    }
  }

  /**
   * A hook that lets a subclass supply its own gift pager adapter.
   */
  protected GiftFragmentAdapter createAdapter(Activity activity) {
    return new GiftFragmentAdapter(activity);
  }

  /**
   * Hides tvx for the all-balance option, whose text contains "A" or "a", and shows it for numeric
   * counts; a null text view is left alone.
   */
  protected void setCountText(TextView textView, String text) {
    if (text.contains("A") || text.contains("a")) {
      if (tvx != null) {
        tvx.setVisibility(View.GONE);
      }
    } else {
      if (tvx != null) {
        tvx.setVisibility(View.VISIBLE);
      }

    }
    if (textView != null) {
      textView.setText(text);
    }
  }

  @Override
  protected void initData() {
    // Attaches this fragment to the presenter, so the loading calls in setupPagers have a view to
    // report back to.
    presenter.attachView(this);
  }

  @Override
  protected void initListener() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.live_fragment_msg_plugin_gift;
  }

  /**
   * A hook that receives the count-selector layout before its click listener is set.
   */
  protected void onLayoutPrepared(RelativeLayout relLayout) {

  }

  /**
   * Listeners are wired before the slide-in starts, and the pagers load only when it ends.
   * sendUser is read from the arguments in between, so it is already set when setupPagers needs
   * roomId.
   */
  @Override
  protected void initView(View view) {
    if (rootView == null) {
      rootView = view;
    }
    setupListeners();

    GiftHelper.resetGiftTypeStyles(getContext(), mLineGiftType);
    Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.gift_slide_in_bottom);
    slideIn.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationEnd(Animation animation) {
        setupPagers();
      }

      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    rootView.startAnimation(slideIn);
    if (getArguments() != null) {
      sendUser = (SelectSendUserGiftBean) getArguments().get("data");
    }
    refreshSender();
    updateFirstRechargeVisibility();

    if (iv_first_recharge != null) {
      iv_first_recharge.setOnClickListener(this::onFirstRechargeClick);
    }
  }

  /**
   * Posts app event 60112 and then closes the panel.
   */
  private void onFirstRechargeClick(View v) {
    EventBus.post(60112, 0);
    dismissAllowingStateLoss();
  }

  /**
   * Can be called before the view exists; the null check in updateFirstRechargeVisibility covers
   * that case, and initView applies the flag again once views are bound.
   */
  public void setFirstRechargeFlag(String firstRechargeFlag) {
    this.firstRechargeFlag = firstRechargeFlag;
    updateFirstRechargeVisibility();
  }

  private void updateFirstRechargeVisibility() {
    if (iv_first_recharge == null) {
      return;
    }
    if (TextUtils.equals(firstRechargeFlag, "1")) {
      iv_first_recharge.setVisibility(View.VISIBLE);
    } else {
      iv_first_recharge.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  /**
   * Does nothing until sendUser is known; the avatar uses ic_man as its placeholder.
   */
  public void refreshSender() {
    if (sendUser == null) return;

    ImageLoader.load(sendUser.headPortraitUrl, iv_sender, R.mipmap.ic_man);
    tv_sendername.setText(sendUser.nickName);
  }






  /**
   * True shows the props pager with its dots and detail button, hides both balances, clears the
   * category highlight and selects the first prop on page 0. If there are no props, it shows the
   * empty view and grays the send button instead. False brings back the gift pager and sets the
   * count again from currentGift.
   */
  public void switchToProps(boolean state) {
    propsMode = state;
    if (state) {
      if (propsAdapter != null && propsAdapter.getGifts().size()>0){
        line_noneprop.setVisibility(View.GONE);
        msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
        propsAdapter.selectGift(propsAdapter.getPagedGifts().get(0).get(0).giftBaseNo,propsAdapter.getPagedGifts().get(0).get(0));
        ((RecyclerView) propsAdapter.getPageViews().get(0)).getAdapter().notifyDataSetChanged();
      }else {
        line_noneprop.setVisibility(View.VISIBLE);
        msg_tv_giving.setBackgroundResource(R.mipmap.gift_right_gray);
      }
      line_dots_prop.setVisibility(View.VISIBLE);
      line_dots.setVisibility(View.INVISIBLE);
      mViewPager.setVisibility(View.INVISIBLE);
      mViewPagerProp.setVisibility(View.VISIBLE);
      // The active tab gets white 16-size text and the inactive one white50 at 14, which is how
      // the two tabs are told apart on screen.
      tv_prop.setTextColor(getResources().getColor(com.common.im.R.color.white));
      tv_prop.setTextSize(16.f);
      tv_prop_detail.setVisibility(View.VISIBLE);
      mTvYfCount.setVisibility(View.GONE);
      mTvRedYfCount.setVisibility(View.GONE);
      GiftHelper.resetGiftTextStyles(getContext(),mLineGiftType);

    } else {
      msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
      line_noneprop.setVisibility(View.GONE);
      updateAssembleSelection(currentGift);
      line_dots_prop.setVisibility(View.INVISIBLE);
      line_dots.setVisibility(View.VISIBLE);
      mViewPager.setVisibility(View.VISIBLE);
      mViewPagerProp.setVisibility(View.INVISIBLE);
      tv_prop.setTextColor(getResources().getColor(R.color.white50));
      tv_prop.setTextSize(14.f);
      tv_prop_detail.setVisibility(View.GONE);
      mTvYfCount.setVisibility(View.VISIBLE);
      mTvRedYfCount.setVisibility(View.VISIBLE);

    }
  }





  /**
   * Wires the four quick-count bubbles, the count selector, the balance labels, the outside areas,
   * the send button and the combo button with its countdown callbacks.
   */
  private void setupListeners() {
    setupCountView(tvCount1, rel_count1);
    setupCountView(tvCount2, rel_count2);
    setupCountView(tvCount3, rel_count3);
    setupCountView(tvCount4, rel_count4);
    mViewPager.setAutoMeasureHeight(true);
    RelativeLayout relEject = rootView.findViewById(R.id.layout_count);
    View popup_container = rootView.findViewById(R.id.dot);
    onLayoutPrepared(relEject);
    // The count selector needs a selection in whichever pager is visible. While the combo button
    // shows, a tap only closes the combo; otherwise the active item's count options are loaded
    // into the popup, once it exists, and the popup opens when there are any.
    relEject.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (mViewPager.getVisibility() ==View.VISIBLE){
          if (currentGift == null) return;
        }else {
          if (selectedGift == null) return;
        }

        if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
          if (mViewPagerProp.getVisibility() ==View.VISIBLE){
            if (assembleRecycler != null) {
              ((BaseQuickAdapter) assembleRecycler.getAdapter()).setNewData(selectedGift.giftAssembleList);
            }
            if (selectedGift != null && selectedGift.giftAssembleList != null &&  selectedGift.giftAssembleList.size() > 0) {
              showAssemblePopup(popup_container);
            }
          }else {
            if (assembleRecycler != null) {
              ((BaseQuickAdapter) assembleRecycler.getAdapter()).setNewData(currentGift.giftAssembleList);
            }
            if (currentGift != null && currentGift.giftAssembleList != null &&  currentGift.giftAssembleList.size() > 0) {
              showAssemblePopup(popup_container);
            }
          }

        } else {
          resetSendState();
        }
        PageEventReporter.reportPageEvent("send_button_number_click","赠送按钮数量点击","home_page","room_gift_page");
      }
    });

    // 充值/红音符点击
    mTvYfCount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PageEventReporter.reportPageEvent("notes_icon_click","音符点击","home_page","room_gift_page");
        startActivity(
                new Intent(getActivity(), RechargeCashActivity.class).putExtra("source_page", "live_room_page")
        );
      }
    });
    mTvRedYfCount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        PageEventReporter.reportPageEvent("red_icon_click","红音符点击","home_page","room_gift_page");
        startActivity(
                new Intent(getActivity(), RechargeCashActivity.class).putExtra("source_page", "live_room_page")
        );
      }
    });

    // The first tap outside hides the panel and keeps a running combo alive; once the panel is
    // already hidden, a tap closes the fragment, and it also clears the combo overlays first when
    // the button still shows.
    view_area.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (cllayout.getVisibility() == View.VISIBLE) {
          hideWithAnimation();
        } else {
          if (mCnpGiftSend.getVisibility() ==View.VISIBLE) {
            resetSendState();
            dismiss();
          } else {
            dismiss();
          }
        }
      }
    });
    // Closing the combo button this way is also what sendGift and handleSendResult trigger through
    // performClick when the balance is too low.
    view_bg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mCnpGiftSend.setVisibility(View.GONE);
        view_bg.setVisibility(View.INVISIBLE);
      }
    });
    cllayout.setVisibility(View.VISIBLE);
    cllayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetSendState();
      }
    });
    msg_tv_giving.setOnClickListener(this::onSendClick);
    // Each combo tap is debounced. The first tap slides the panel away, the pulse replays only
    // when it is not already running, and the next hit index is sent, so the second tap sends "2".
    mCnpGiftSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (CommonUtils.isGiftFastDoubleClick()) return;
        if (cllayout.getVisibility() == View.VISIBLE && !animating) {
          hideWithAnimation();
        }
        comboCount++;
        if (scaleAnimator == null) playSendAnimation(mCnpGiftSend);
        else if (!scaleAnimator.isRunning()) playSendAnimation(mCnpGiftSend);

        hitCount++;
        sendGift(""+hitCount);
      }
    });


    // When the countdown callback starts, the four bubbles slide out. After the first slide ends,
    // the combo button is hidden, and the fragment is dismissed if the panel was already hidden
    // and the activity is still alive.
    mCnpGiftSend.setmOnFinishListener(new CircleNumberProgress.FinishListener() {
      @Override
      public void onStart() {
        if (GiftPluginFragment.this.isAdded()) {
          // An added but hidden fragment skips the slide-outs, so no animator runs on views the
          // user cannot see.
          if (!GiftPluginFragment.this.isVisible()) {
            return;
          }
          ObjectAnimator visibility = ViewAnimations.slideOutAndHide(getContext(), rel_count1, true);
          ViewAnimations.slideOutAndHide(getContext(), rel_count2, false);
          ViewAnimations.slideOutAndHideVertical(getContext(), rel_count3, true);
          ViewAnimations.slideOutAndHideVertical(getContext(), rel_count4, false);
          visibility.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              if (mCnpGiftSend != null) {
                mCnpGiftSend.setVisibility(View.GONE);
              }
              if (cllayout == null){
                return;
              }
              if (cllayout.getVisibility() == View.GONE){
                Activity activity = GiftPluginFragment.this.getActivity();
                if (activity == null || activity.isFinishing()){
                  return;
                }
                GiftPluginFragment.this.dismissAllowingStateLoss();
              }
            }
          });
        }
      }

      @Override
      public void onFinish(String tag) {
        if (relTopgift != null) {
          relTopgift.setVisibility(View.GONE);
        }
        if (view_zhe != null) {
          view_zhe.setVisibility(View.GONE);
        }
        if (relLeftgift != null) {
          relLeftgift.setVisibility(View.GONE);
        }
        if (view_bg != null) {
          view_bg.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(sendId)) {
          presenter.reportGiftParams(sendId,-1,-1);
          if (mViewPagerProp != null){
            // In the props pager, hits times the count may not exceed what was held: count 3, five
            // hits and 10 held give 15 > 10, so the index becomes 10 / 3 = 3.
            if (mViewPagerProp.getVisibility() == View.VISIBLE && NumberUtils.getInteger(selectedAssemble.assembleNum)*NumberUtils.getInteger(preHitIndex) >remainingCount){
              preHitIndex = (remainingCount/NumberUtils.getInteger(selectedAssemble.assembleNum))+"";
            }
            ChatRoomMessageSender.sendComboMessage(sendUser.roomId,preHitIndex,sendId,preUniqueFlag,
                lastSendResult == null ? null : lastSendResult.receiverList, lastSendResult == null ? null : lastSendResult.giftMsgVO);
            Log.e("qwert","连击结束时:preHitIndex："+preHitIndex);
          }
        }
      }
    });
  }

  /**
   * A gift whose noble flag is not 1 but which has a noble limit name is blocked in the gift pager
   * with the noble notice. When no combo button shows, a new combo starts with hit 1 and an empty
   * sendId, so no earlier combo is closed from here.
   */
  private void onSendClick(View view) {
    if (currentGift != null) {
      boolean nobleLimit = false;
      if (currentGift.nobleFlag == null || currentGift.nobleFlag != 1) {
        nobleLimit = TextUtils.isEmpty(currentGift.nobleLimitName);
      } else {
        nobleLimit = true;
      }
      if (mViewPager.getVisibility() == View.VISIBLE){
        if (currentGift != null && !nobleLimit) {
          if (currentGift.nobleLimitName != null) {
            GiftHelper.showNobleNoticeDialog(getContext(), currentGift.nobleLimitName);
            return;
          }
        }
      }

      if (mCnpGiftSend.getVisibility() != View.VISIBLE) {
        sendId = "";
        hitCount = 1;
        sendGift("1");

        if (selectedGift != null && !TextUtils.isEmpty(selectedGift.giftBaseNo)){
          ViewAnimations.pulse(msg_tv_giving);
        }
      }
    } else {
      ToastUtils.show("请选择礼物");
    }
    // Both analytics events are reported on every tap, even when nothing is sent.
    PageEventReporter.reportPageEvent("send_button_click","赠送按钮点击","home_page","room_gift_page");
    PageEventReporter.reportPageEvent("send_number_click","赠送数量点击","home_page","room_gift_page");
  }

  /**
   * A 180 ms pulse, scaling 1.2 to 0.8 to 1.0 while the alpha dips to zero and back. When it
   * starts, it resets the countdown and shows the button, so each hit restarts the combo window.
   */
  public void playSendAnimation(CircleNumberProgress progress) {
    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f, 0.8f, 1.0f);
    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f, 0.8f, 1.0f);
    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f, 1.0f);
    long duration = 180L;
    // Kept in a field so the combo click can see whether a pulse is still running and skip
    // starting another.
    scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(progress, scaleX, scaleY, alpha).setDuration(duration);
    scaleAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        progress.resetProgress();
        progress.setVisibility(View.VISIBLE);
      }
    });
    scaleAnimator.start();
  }

  @Override
  public void dismissAllowingStateLoss() {
    try {
      super.dismissAllowingStateLoss();
    }catch (IllegalStateException e){
      Log.e("qwert","dismissAllowingStateLoss,IllegalStateException");
    }
  }


  /**
   * A bubble tap highlights that bubble, restarts the countdown and shows the combo button.
   * Tapping the same count as selectedAssemble continues the combo: with "10" at hit 2, it sends
   * "3". Any other count sends hit 1, which opens a new combo and closes the previous one in
   * sendGift.
   */
  public void bindCountItem(final TextView countView, RelativeLayout countLayout) {
    countLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (CommonUtils.isGiftFastDoubleClick()) return;
        // Bubbles whose text is hidden are treated as empty slots and ignore taps.
        if (countView.getVisibility() != View.VISIBLE) return;
        if (cllayout.getVisibility() == View.VISIBLE && !animating) {
          hideWithAnimation();
        }
        rel_count1.setBackgroundResource(R.mipmap.lianji_num);
        rel_count2.setBackgroundResource(R.mipmap.lianji_num);
        rel_count3.setBackgroundResource(R.mipmap.lianji_num);
        rel_count4.setBackgroundResource(R.mipmap.lianji_num);
        countLayout.setBackgroundResource(R.mipmap.select_ball);
        mCnpGiftSend.resetProgress();
        countView.setTextColor(getResources().getColor(R.color.color_F6E280));

        Animator valueAnimator = ViewAnimations.flashScaleAlpha(countLayout);
        valueAnimator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {

          }

          @Override
          public void onAnimationEnd(Animator animation) {
            if (GiftPluginFragment.this.isAdded()) {
              countView.setTextColor(getResources().getColor(com.common.im.R.color.white));
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {
            if (GiftPluginFragment.this.isAdded()) {
              countView.setTextColor(getResources().getColor(com.common.im.R.color.white));
            }
          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
        });
        mCnpGiftSend.setVisibility(View.VISIBLE);
        // Text that does not parse adds nothing to comboCount.
        int num = 0;
        try {
          num = NumberUtils.getInteger(countView.getText().toString());
        }catch (Exception e){
        }
        comboCount += num;
        String num1 = countView.getText().toString().trim();
        if (selectedAssemble == null) selectedAssemble = GiftHelper.createDefaultAssembleBean();

        if (TextUtils.equals(selectedAssemble.assembleNum,num1)){
          hitCount++;
        }else {
          hitCount = 1;
          // The matching option is looked up in the visible pager's item. If several options share
          // the number, the last one wins; if none matches, the previous option stays selected
          // even though the hit index was reset.
          if (mViewPagerProp.getVisibility() == View.VISIBLE){
            if (selectedGift!=null && selectedGift.giftAssembleList!=null) {
              for (int i = 0; i < selectedGift.giftAssembleList.size(); i++) {
                if (TextUtils.equals(selectedGift.giftAssembleList.get(i).assembleNum,num1)){
                  selectedAssemble = selectedGift.giftAssembleList.get(i);
                }
              }
            }
          }else {
            if (currentGift!=null && currentGift.giftAssembleList!=null) {
              for (int i = 0; i < currentGift.giftAssembleList.size(); i++) {
                if (TextUtils.equals(currentGift.giftAssembleList.get(i).assembleNum,num1)){
                  selectedAssemble = currentGift.giftAssembleList.get(i);
                }
              }
            }
          }
        }
        sendGift(""+hitCount);
      }
    });}




  /**
   * Applies the bold italic numeric font and then attaches the bubble's tap handler.
   */
  public void setupCountView(TextView textView, RelativeLayout layout) {
    TextFontHelper.applyDinBoldItalic(textView);
    bindCountItem(textView, layout);
  }

  /**
   * Starts the loading spinner, then fetches the balance, the cached gift list and the room's gift
   * list; sendUser must be set by this point because its roomId is read. It also links both pagers
   * to their tabs and dots.
   */
  private void setupPagers() {
    if (progressBar == null) return;
    progressBar.setImageResource(R.drawable.live_loading_drawable);
    ((AnimationDrawable) progressBar.getDrawable()).start();

    if (getContext() == null) return;
    progressBar.setVisibility(View.VISIBLE);
    presenter.fetchBalance();
    presenter.loadLocalGiftList(sendUser,progressBar);
    presenter.loadRoomGiftList(sendUser.roomId);
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        if (giftAdapter == null) return;
        for (int j = 0; j < mLineGiftType.getChildCount(); j++) {
          TextView textView = (TextView) mLineGiftType.getChildAt(j);
          if (textView.getText().toString().equals(((RecyclerView) giftAdapter.getRecyclerViews().get(i)).getTag().toString())) {
            GiftHelper.setGiftTextStyle(getContext(),textView,true);
            if (j == 0){
              hs_gifttype.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }else if (j == mLineGiftType.getChildCount()-1){
              hs_gifttype.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
          } else {
            GiftHelper.setGiftTextStyle(getContext(),textView,false);
          }
        }
        GiftHelper.updateGiftDots(getActivity(), i, giftAdapter, line_dots);
        giftAdapter.notifyDataSetChanged();
        String num = giftAdapter.getPages().get(i).get(0).giftBaseNo;
        giftAdapter.selectGift(num,giftAdapter.getPages().get(i).get(0));
        ((RecyclerView) giftAdapter.getRecyclerViews().get(i)).getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });


    mViewPagerProp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        if (propsAdapter == null) return;
        GiftHelper.updatePropsDots(getActivity(), i, propsAdapter, line_dots_prop);
        String num = propsAdapter.getPagedGifts().get(i).get(0).giftBaseNo;
        propsAdapter.selectGift(num,propsAdapter.getPagedGifts().get(i).get(0));
        ((RecyclerView) propsAdapter.getPageViews().get(i)).getAdapter().notifyDataSetChanged();
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * Flag "1" first closes any open combo by reporting it and sending its combo message, then makes
   * a new id from the last six digits of the current milliseconds, so a time ending in 123456
   * gives "123456". Any other flag reuses that id and records the flag as the hit index.
   */
  private void sendGift(String clickFlag) {
    if (TextUtils.equals(clickFlag,"1")){
      if (!TextUtils.isEmpty(sendId)) {
        presenter.reportGiftParams(sendId, -1,-1);
        ChatRoomMessageSender.sendComboMessage(sendUser.roomId,preHitIndex,sendId,preUniqueFlag,
            lastSendResult == null ? null : lastSendResult.receiverList, lastSendResult == null ? null : lastSendResult.giftMsgVO);
      }
      preHitIndex = "1";
      // the last six digits of the timestamp identify this combo
      sendId = (System.currentTimeMillis()+"");
      sendId = sendId.substring(sendId.length() - 6, sendId.length());
      lastHitToken = sendId;
    }else {
      sendId = lastHitToken;
      preHitIndex = clickFlag;
      Log.e("qwert","preHitIndex:"+preHitIndex);
    }
    if (selectedAssemble == null) selectedAssemble = GiftHelper.createDefaultAssembleBean();
    double doubleTotal = 0;
    int assembleNum  = 0;
    // The all-balance option sends floor(balance / price), with a price of zero counted as 1. With
    // red 30, recharge 70 and price 30, the count is 3 and the total is 90.
    if (selectedAssemble.assembleNum.contains("A") || selectedAssemble.assembleNum.contains("a")){
      int issueprice = NumberUtils.getInteger(currentGift.giftPrice);
      if (issueprice==0){
        issueprice = 1;
      }
      double price = issueprice;
      double balance = redBalance+rechargeBalance;
      assembleNum = (int) Math.floor(balance/price);
      doubleTotal = price*assembleNum;
    }else {
      // Props are checked against the held count. Gifts are checked against price times count:
      // price 5 with count 10 costs 50, which blocks the send when red 20 plus recharge 25 makes
      // only 45.
      int sendCount = NumberUtils.getInteger(selectedAssemble.assembleNum);
      assembleNum = NumberUtils.getInteger(selectedAssemble.assembleNum);
      if (mViewPagerProp.getVisibility() ==View.VISIBLE){
        if (selectedGift==null){
          return;
        }
        if (TextUtils.isEmpty(selectedGift.giftBaseNo)){
          return;
        }
        if (sendCount > selectedGift.propsNum){
          resetSendState();
          ToastUtils.show("道具数量不足");
          return;
        }
      }else {
        double giftPrice = NumberUtils.getDouble(currentGift.giftPrice);
        double redBa = NumberUtils.getDouble(""+redBalance);
        double reBa = NumberUtils.getDouble(""+rechargeBalance);
        double price = giftPrice * sendCount;
        doubleTotal = price;
        if (price > (redBa + reBa)) {
          preHitIndex = ""+(NumberUtils.getInteger(preHitIndex)-1);
          view_bg.performClick();
          presenter.showRechargeDialog(getContext());
          return;
        }
      }
    }

    // Props go out as a batch send with the combo id. A gift send whose count came out as zero is
    // treated as unaffordable, and any other gets a new unique flag plus the total and count
    // worked out above.
    if (mViewPagerProp.getVisibility() ==View.VISIBLE){
      presenter.sendBatchGift(sendUser, sendUser.roomId, selectedGift, selectedAssemble, clickFlag,sendId);
    }else {
      if (assembleNum==0){
        preHitIndex = ""+(NumberUtils.getInteger(preHitIndex)-1);
        view_bg.performClick();
        presenter.showRechargeDialog(getContext());
        return;
      }
      preUniqueFlag = "A"+LoginSession.getUid()+System.currentTimeMillis();
      Log.e("qwert","preUniqueFlag:"+preUniqueFlag);
      presenter.sendGift(sendUser, currentGift, selectedAssemble, clickFlag, sendId,doubleTotal,assembleNum,preUniqueFlag);
    }
  }

  @Override
  public void onGiftSelected(GiftListBean data) {
    resetSendState();
    reportGiftClick(data);
    msg_tv_giving.setBackgroundResource(R.mipmap.gift_right);
    currentGift = data;
    CategoryConfig.requestTimeout = data.hitKeepTime;
    if (currentGift == null) return;
    if (currentGift.giftAssembleList == null) return;
    if (currentGift.giftAssembleList.size() > 0) {
      selectedAssemble = currentGift.giftAssembleList.get(currentGift.giftAssembleList.size() - 1);
      selectedAssembleNum = currentGift.giftAssembleList.get(currentGift.giftAssembleList.size() - 1).assembleNum;
      setCountText(mTvSelectCount, String.valueOf(selectedAssembleNum));
    } else {
      mTvSelectCount.setText("1");
      selectedAssemble = GiftHelper.createDefaultAssembleBean();
    }
  }

  @Override
  public void selectProp(GiftListBean data) {
    remainingCount = data==null? remainingCount :data.propsNum;
    msg_tv_giving.setBackgroundResource(data==null? R.mipmap.gift_right_gray:R.mipmap.gift_right);
    resetSendState();
    selectedGift = data;

    if (selectedGift == null) return;
    if (selectedGift.giftAssembleList == null) return;
    if (selectedGift.giftAssembleList.size() > 0) {
      selectedAssemble = selectedGift.giftAssembleList.get(selectedGift.giftAssembleList.size() - 1);
      selectedAssembleNum = selectedGift.giftAssembleList.get(selectedGift.giftAssembleList.size() - 1).assembleNum;
      setCountText(mTvSelectCount, String.valueOf(selectedAssembleNum));
    } else {
      mTvSelectCount.setText("1");
      selectedAssemble = GiftHelper.createPlaceholderAssembleBean();
    }
  }






  /**
   * The active category is the tab whose text size equals 16sp in pixels; the last such tab wins,
   * and 0 is used when none matches. Only the first four categories have their own event names,
   * while the label always uses the index plus one, so index 5 reports "one_gift_send_gift_click"
   * labelled 分类6.
   */
  public void reportGiftClick(GiftListBean data) {
    int selectedCategory = 0;
    for (int i = 0; i < mLineGiftType.getChildCount(); i++) {
      TextView categoryView = (TextView) mLineGiftType.getChildAt(i);
      Log.e("字体大小",categoryView.getTextSize()+"");
      if (categoryView.getTextSize() == DensityUtils.sp2px(this.context,16.f)) {
        selectedCategory = i;
      }
    }
    String eventName = "one_gift_send_gift_click";
    if (selectedCategory == 0){
      eventName = "one_gift_send_gift_click";
    }else if (selectedCategory == 1){
      eventName = "two_gift_send_gift_click";
    }else if (selectedCategory == 2){
      eventName = "three_gift_send_gift_click";
    }else if (selectedCategory == 3){
      eventName = "four_gift_send_gift_click";
    }
    JSONObject extras = new JSONObject();
    if (data != null){
      try {
        extras.put("content_id",data.giftBaseNo);
        extras.put("content_title",data.giftName);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    PageEventReporter.reportPageEventWithExtras(eventName,"分类"+(selectedCategory+1)+"礼物点击","home_page","room_gift_page",extras);
  }

  /**
   * Picks the event name from the tab's position in the same way as reportGiftClick and attaches
   * that category's number and name.
   */
  public void reportCategoryClick(List<GiftBean> categories, int index) {
    String eventName = "one_type_send_gift_click";
    if (index == 0){
      eventName = "one_type_send_gift_click";
    }else if (index == 1){
      eventName = "two_type_send_gift_click";
    }else if (index == 2){
      eventName = "three_type_send_gift_click";
    }else if (index == 3){
      eventName = "four_type_send_gift_click";
    }
    JSONObject extras = new JSONObject();
    if (categories != null){
      try {
        extras.put("content_id",categories.get(index).categoryNo);
        extras.put("content_title",categories.get(index).categoryName);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    PageEventReporter.reportPageEventWithExtras(eventName,"分类"+(index+1)+"礼物点击","home_page","room_gift_page",extras);
  }

  /**
   * Like the gift selection default, but it also shows the arrow drawable. An empty list removes
   * the arrow and builds a count-1 option with parameter number ASSEM99999.
   */
  public void updateAssembleSelection(GiftListBean data) {
    if (data == null) return;
    if (data.giftAssembleList == null) return;
    if (data.giftAssembleList.size() > 0) {
      selectedAssemble = data.giftAssembleList.get(data.giftAssembleList.size() - 1);
      selectedAssembleNum = data.giftAssembleList.get(data.giftAssembleList.size() - 1).assembleNum;
      setCountText(mTvSelectCount, String.valueOf(selectedAssembleNum));
      updateCountDrawable(false);
    } else {
      mTvSelectCount.setCompoundDrawables(null, null, null, null);
      mTvSelectCount.setText("1");
      selectedAssemble = new GiftAssembleListBean();
      selectedAssemble.assembleNum = "1";
      selectedAssemble.assembleParamNo = "ASSEM99999";
    }
  }

  /**
   * True is passed while the count popup is open and false once it closes, which switches the
   * arrow image beside the count.
   */
  public void updateCountDrawable(boolean isUp) {
    Drawable drawable = getResources().getDrawable(isUp ? R.mipmap.xiahua : R.mipmap.shanghua);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    mTvSelectCount.setCompoundDrawables(null, null, drawable, null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(EventMessage event) {
    if (event.getCode() == 60126) {
      resetPresenter(null);
    }else if (event.getCode() == 60127) {
      onRefreshEvent(null);
    }
  }

  public void resetPresenter(String message) {
    presenter.fetchBalance();
  }

  public void onRefreshEvent(String message) {
    presenter.loadRoomGiftList(sendUser.roomId);
    switchToProps(true);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Built once. Its adapter starts with the visible pager item's count options; later opens reuse
   * the popup, and the selector replaces the data before calling this. The position comes from
   * GiftHelper and is then moved 80dp left and 8dp up.
   */
  private void showAssemblePopup(View anchorView) {
    if (assemblePopup == null) {
      View contentView = getLayoutInflater().inflate(R.layout.gift_assemble_recycler, null);
      assembleRecycler = contentView.findViewById(R.id.gift_rv);
      assemblePopup = PopupBuilder.builder()
          .focusable(true)
          .background((Drawable) null)
          .contentView(contentView)
          .anchorView(anchorView)
          .clickListener(GiftPluginFragment::noopClick)
          .touchable(true)
          .outsideTouchable(true)
          .build();
      assemblePopup.setOutsideTouchable(true);
      assemblePopup.setBackgroundDrawable(new ColorDrawable());

      assembleRecycler.setLayoutManager((new LinearLayoutManager(rootView.getContext())));
      assembleRecycler.setAdapter(new BaseQuickAdapter<GiftAssembleListBean, ViewHolder>(
          R.layout.msg_chat_gift_dialog_item,
          (mViewPagerProp.getVisibility() == View.VISIBLE?selectedGift:currentGift).giftAssembleList
      ) {

        @Override
        public void convert(ViewHolder helper, GiftAssembleListBean o) {
          ViewHolder holder = (ViewHolder) helper;
          convertAssemble(holder, (GiftAssembleListBean) o);
        }

        protected void convertAssemble(ViewHolder holder, GiftAssembleListBean item) {
          // The current count text and the last index are passed on so the helper can mark each
          // row against what is selected.
          GiftHelper.bindAssembleItem(mTvSelectCount.getText().toString(), holder, item, mData.size()-1);
        }


      });
      ((BaseQuickAdapter) (assembleRecycler.getAdapter())).setOnItemClickListener(GiftPluginFragment.this::onAssembleSelected);
      // Closing the popup any way unmarks the count label and turns its arrow back.
      assemblePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          if (mTvSelectCount != null) {
            mTvSelectCount.setSelected(false);
            updateCountDrawable(false);
          }
        }
      });
    }
    int[] xy = GiftHelper.computePopupPosition(anchorView, assemblePopup, getView() != null ? getView().getMeasuredHeight() : DensityUtils.getScreenHeight());
    assemblePopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, xy[0] - DensityUtils.dp2px(getContext(), 80.f), xy[1] - DensityUtils.dp2px(getContext(), 8.0f));
    mTvSelectCount.setSelected(true);
    updateCountDrawable(true);
  }

  /**
   * An empty click handler passed to the popup builder.
   */
  private static void noopClick(View view) {
  }

  /**
   * Stores the tapped option, closes the popup and shows the new count, so the next send uses it.
   */
  private void onAssembleSelected(BaseQuickAdapter adapter, View view, int pos) {
    Object item = adapter.getItem(pos);
    if (item instanceof GiftAssembleListBean) {
      selectedAssemble = (GiftAssembleListBean) item;
      assemblePopup.dismiss();
      if (selectedAssemble == null) selectedAssemble = GiftHelper.createDefaultAssembleBean();
      selectedAssembleNum = selectedAssemble.assembleNum;
      setCountText(mTvSelectCount, String.valueOf(selectedAssembleNum));
    }
  }

  /**
   * Hides the combo button and its overlays. Every view is null-checked because this runs from
   * callbacks that can come before binding or after the view is gone.
   */
  public void resetSendState() {
    if (mCnpGiftSend != null) {
      mCnpGiftSend.setVisibility(View.GONE);
    }
    if (relTopgift != null) {
      relTopgift.setVisibility(View.INVISIBLE);
    }
    if (view_zhe != null) {
      view_zhe.setVisibility(View.GONE);
    }
    if (relLeftgift != null) {
      relLeftgift.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Implemented by the host to play or record send results; this fragment always passes animation
   * type 210.
   */
  public interface GiftSendListener {
    void onGiftSent(GiftSendBean sendGiftNum, int animType);
  }
}

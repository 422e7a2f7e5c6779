/*
 * Runs an egg-smashing game dialog. It loads the user's hammer count and price through
 * EggGamePresenter, spends hammers by asking the presenter to break 1, 10 or 100 eggs, and plays
 * Lottie animations for the result. A single smash plays one open animation and pops the gift
 * icon. A 10 or 100 smash starts a looping wait animation; after breakEggSuccess, the next loop
 * swaps to a final open animation whose end opens the award dialog. Auto mode repeats single
 * smashes: each time an animation ends, setViewEnabled(true) sends the next one until hammers run
 * out, a request fails or the user stops it.
 */
package com.quatatec.get.chatroom.fragment;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.contact.EggGameContract;
import com.quatatec.get.chatroom.model.BreakEggBean;
import com.quatatec.get.chatroom.model.QryHammerBean;
import com.quatatec.get.chatroom.presenter.EggGamePresenter;
import com.quatatec.get.chatroom.utils.NiuData;
import com.quatatec.get.model.shumei.http.NetUtil;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import app.chat.LoginSession;
import app.chat.PageEventReporter;
import app.chat.PageRouter;
import app.chat.PromptDialog;
import app.chat.ToastUtils;
import app.chat.UrlConstants;
import app.chat.UserSession;

public class EggGameFragment extends DialogFragment implements View.OnClickListener, EggGameContract.View {
    private TextView tv_open_mode1, tv_open_mode2, tv_open_mode3, tv_open_mode4;
    private TextView tv_money;
    private LottieAnimationView lottieAnimationView;
    private ImageView img_setting, img_rank, img_record, img_explain, img_buy, img_gift;
    private ImageView img_egg;
    private View view_open;
    /**
     * Latest break result, kept until showAward has displayed it and then cleared so a later
     * animation end cannot show it twice.
     */
    private BreakEggBean mBreakEggBean;
    private String roomName, sourcePage;
    private int roomType;
    private EggGamePresenter mPresenter;
    /**
     * True while auto mode runs. setViewEnabled reads it to either chain the next single smash or
     * restore the buttons, so it must be cleared before anything calls setViewEnabled(true) if the
     * chain is to stop.
     */
    private boolean autoOpening;
    /**
     * Hammer count and price stay at -1 until qryHammerSuccess arrives; while either is -1,
     * buyHammer shows no prompt, so countMoney simply refuses.
     */
    private int mHammerCount = -1;
    private int mPrice = -1;
    /**
     * Set false when a multi-smash request is sent and true once it succeeds. mAnimatorListener2
     * uses it to tell a success (switch to the final animation) from a failure (restore the egg).
     */
    private boolean isBreakEggSuccess;
    /**
     * Set true only for 10 or 100 smashes. showAward opens the award dialog only in that case,
     * since a single smash shows its gift through the icon pop instead.
     */
    private boolean mIsMoreOpen;

    /**
     * onCreateView reads these arguments without a null check, so the fragment has to be built
     * through this method.
     */
    public static EggGameFragment newInstance(int roomType, String roomName, String sourcePage) {
        EggGameFragment eggGameFragment = new EggGameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("roomType", roomType);
        bundle.putString("roomName", roomName);
        bundle.putString("sourcePage", sourcePage);
        eggGameFragment.setArguments(bundle);
        return eggGameFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Bundle arguments = getArguments();
        roomType = arguments.getInt("roomType");
        roomName = arguments.getString("roomName");
        sourcePage = arguments.getString("sourcePage");
        initView(view);
        // Initial loop setting; each play path later sets its own repeat count before playing.
        lottieAnimationView.loop(true);
        mPresenter = new EggGamePresenter(this);
        mPresenter.attachView(this);
        // Count and price arrive in qryHammerSuccess; until then the smash buttons only refuse.
        mPresenter.qryHammer(LoginSession.getCustomerIdOrCode());
        PageEventReporter.reportEvent("smash_eggs_view_page", "弹出砸蛋页面");
        return view;
    }

    private void initView(View view) {
        lottieAnimationView = view.findViewById(R.id.animation_view);
        tv_open_mode1 = view.findViewById(R.id.tv_open_mode1);
        tv_open_mode2 = view.findViewById(R.id.tv_open_mode2);
        tv_open_mode3 = view.findViewById(R.id.tv_open_mode3);
        tv_open_mode4 = view.findViewById(R.id.tv_open_mode4);
        view_open = view.findViewById(R.id.view_open);
        img_gift = view.findViewById(R.id.img_gift);
        tv_money = view.findViewById(R.id.tv_money);
        img_buy = view.findViewById(R.id.img_buy);
        img_setting = view.findViewById(R.id.img_setting);
        img_record = view.findViewById(R.id.img_record);
        img_explain = view.findViewById(R.id.img_explain);
        img_rank = view.findViewById(R.id.img_rank);
        img_egg = view.findViewById(R.id.img_egg);
        tv_open_mode1.setOnClickListener(this);
        tv_open_mode2.setOnClickListener(this);
        tv_open_mode3.setOnClickListener(this);
        tv_open_mode4.setOnClickListener(this);
        view_open.setOnClickListener(this);
        img_buy.setOnClickListener(this);
        img_setting.setOnClickListener(this);
        img_record.setOnClickListener(this);
        img_explain.setOnClickListener(this);
        img_rank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when CommonUtils reports a fast repeat click, before any smash or dialog
        // is started.
        if (CommonUtils.isFastDoubleClick()) return;
        if (v == img_setting) {
            showFragment(EggGameSettingFragment.newInstance(), "EggGameSettingFragment");
        } else if (v == img_record) {
            showFragment(EggGameRewardsFragment.newInstance(), "EggGameRewardsFragment");
        } else if (v == img_explain) {
            showFragment(EggGameIntroduceFragment.newInstance(), "EggGameIntroduceFragment");
        } else if (v == img_rank) {
            String url = "yami://com.yanjing.yami/jump?url=" + UrlConstants.smashEggsListUrl + "&dialog_style=1&status_bar_black=0";
            PageRouter.openUrl(getContext(), url);
            PageEventReporter.reportPageEvent("ranking_smash_eggs_click", "砸蛋排行榜", sourcePage, "smash_eggs_page");
        } else if (v == img_buy) {
            showEggGameBuyHammerFragment();
            PageEventReporter.reportPageEvent("buy_hammer_smash_eggs_click", "购买锤子（左上角图标）", sourcePage, "smash_eggs_page");
        } else if (v == tv_open_mode1 || v == view_open) {
            if (checkNewWork() && countMoney(1)) {
                breakEgg(1);
                NiuData.zadan(1, sourcePage);
            }
        } else if (v == tv_open_mode2) {
            if (checkNewWork() && countMoney(10)) {
                breakEgg(10);
                NiuData.zadan(10, sourcePage);
            }
        } else if (v == tv_open_mode3) {
            if (checkNewWork() && countMoney(100)) {
                breakEgg(100);
                NiuData.zadan(100, sourcePage);
            }
        } else if (v == tv_open_mode4) {
            // Toggles auto mode. Stopping only clears the flag and disables this button with the
            // 停止中... label; the round already running finishes, and its setViewEnabled(true) then
            // sees autoOpening false and restores the label and enabled state.
            PageEventReporter.reportPageEvent("auto_smash_eggs_click", "砸蛋自动按钮", sourcePage, "smash_eggs_page");
            if (checkNewWork()) {
                if (autoOpening) {
                    autoOpening = false;
                    tv_open_mode4.setText("停止中...");
                    tv_open_mode4.setEnabled(false);
                } else {
                    // Starting needs one hammer. The first single smash is sent here, and later
                    // ones are chained from setViewEnabled.
                    if (countMoney(1)) {
                        autoOpening = true;
                        tv_open_mode4.setText("停止砸蛋");
                        tv_open_mode4.setTextColor(Color.parseColor("#ffffff"));
                        tv_open_mode4.setBackgroundResource(R.drawable.shape_egg_stop_bg);
                        breakEgg(1);
                    }
                }
            }
        }
    }

    /**
     * Listener for the one-shot open animations (a single smash and the final multi-smash
     * animation). It hides the static egg and disables the buttons while playing, then restores
     * both; in auto mode, that restore in onAnimationEnd or onAnimationCancel sends the next
     * smash.
     */
    private Animator.AnimatorListener mAnimatorListener1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            img_egg.setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            setViewEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The award is shown before the views reset, and only for a multi-smash result.
            showAward();
            img_egg.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.GONE);
            img_gift.setVisibility(View.GONE);
            setViewEnabled(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            img_egg.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.GONE);
            img_gift.setVisibility(View.GONE);
            setViewEnabled(true);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Listener for the looping wait animation of a 10 or 100 smash.
     */
    private Animator.AnimatorListener mAnimatorListener2 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            img_egg.setVisibility(View.GONE);
            lottieAnimationView.setVisibility(View.VISIBLE);
            setViewEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs when the looping runs out; views return to normal and showAward is tried.
            img_egg.setVisibility(View.VISIBLE);
            lottieAnimationView.setVisibility(View.GONE);
            img_gift.setVisibility(View.GONE);
            setViewEnabled(true);
            showAward();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // On a cancel after success, the Lottie view stays visible because moreOpen is about
            // to play the final animation in it. On a failure cancel, the static egg comes back.
            if (!isBreakEggSuccess) {
                img_egg.setVisibility(View.VISIBLE);
                lottieAnimationView.setVisibility(View.GONE);
            }
            img_gift.setVisibility(View.GONE);
            setViewEnabled(true);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            //接口调用成功
            if (isBreakEggSuccess) {
                lottieAnimationView.cancelAnimation();
                moreOpen();
            }
        }
    };


    /**
     * Opens the award dialog only for a multi-smash result that has not been shown yet, and only
     * while this dialog is visible; otherwise the bean is kept.
     */
    private void showAward() {
        if (mBreakEggBean != null && mIsMoreOpen) {
            if (isVisible()) {
                showFragment(EggGameAwardFragment.newInstance(mBreakEggBean), "EggGameAwardFragment");
                mBreakEggBean = null;
            }
        }
    }

    /**
     * Disables the buttons before the request so no second smash can start while it is in flight.
     * For 10 or 100, the wait animation starts now and isBreakEggSuccess is reset, so a true left
     * from an earlier round cannot end the wait early. When offline, it goes through breakEggError
     * to reset the views and stop auto mode.
     */
    private void breakEgg(int count) {
        if (NetUtil.isConnected(GetApplication.getInstance())) {
            setViewEnabled(false);
            if (count > 1) {
                isBreakEggSuccess = false;
                moreOpening();
            }
            mPresenter.breakEgg(UserSession.roomId, roomName, LoginSession.getCustomerIdOrCode(), count, roomType);
        } else {
            breakEggError(count);
            ToastUtils.show("网络不可用");
        }
    }

    /**
     * Shows a toast and returns false when offline.
     */
    private boolean checkNewWork() {
        if (NetUtil.isConnected(GetApplication.getInstance())) {
            return true;
        }
        ToastUtils.show("网络不可用");
        return false;
    }

    /**
     * True only when count is positive and at least that many hammers are held. For example, with
     * 7 hammers a 10 smash is refused, and every refusal also calls buyHammer.
     */
    private boolean countMoney(int count) {
        if (count > 0 && mHammerCount >= count) return true;
        buyHammer();
        return false;
    }

    private void buyHammer() {
        // Does nothing until both hammer count and price have been loaded.
        if (mHammerCount == -1 || mPrice == -1) {
            return;
        }
        PromptDialog.builder(getContext())
                .setTitle("请购买锤子")
                .setMessage("锤子数量不足,去购买锤子", com.common.im.R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_6dp, R.dimen.dimen_6dp, R.dimen.dimen_6dp, R.dimen.dimen_25dp)
                .setGravity(Gravity.CENTER)
                .setNegativeStyle(R.dimen.dimen_16sp, com.common.im.R.color.color_AEB0B3, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, com.common.im.R.color.white)
                .setPositiveButton("确认", (dialog, which) -> {
                    showEggGameBuyHammerFragment();
                    dialog.dismiss();
                })
                .build()
                .show();
    }

    /**
     * The buy dialog gets the current price, the room data and this fragment as its contract view.
     */
    private void showEggGameBuyHammerFragment() {
        EggGameBuyHammerFragment eggGameBuyHammerFragment = EggGameBuyHammerFragment.newInstance(mPrice, roomType, roomName);
        eggGameBuyHammerFragment.setSourcePage(sourcePage);
        eggGameBuyHammerFragment.setContractView(EggGameFragment.this);
        showFragment(eggGameBuyHammerFragment, "EggGameBuyHammerFragment");
    }


    /**
     * Handles a single-smash result: plays eggOpen2 once under mAnimatorListener1, with listeners
     * cleared first so only that listener reacts. When the bean lists at least one gift, the first
     * gift's icon (bundled for type 1, loaded from its URL for type 2, unchanged otherwise) gets a
     * scale pop.
     */
    private void onceOpen(BreakEggBean bean) {
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(mAnimatorListener1);
        // The composition loads asynchronously and playback starts in onResult, so the gift pop
        // timers below start counting independently of when the animation begins.
        LottieCompositionFactory.fromAsset(getContext(), "lottie/eggOpen2/data.json")
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        lottieAnimationView.setComposition(result);
                        lottieAnimationView.setImageAssetsFolder("lottie/eggOpen2/images");
                        lottieAnimationView.setRepeatCount(0);
                        lottieAnimationView.playAnimation();
                    }
                });
        if (bean.getGifts().size() > 0) {
            BreakEggBean.GiftsBean giftsBean = bean.getGifts().get(0);
            //全局礼物 / 房间礼物
            if (giftsBean.getType() == 1) {
                img_gift.setImageResource(R.mipmap.icon_hyf_3x);
            } else if (giftsBean.getType() == 2) {  //房间礼物
                GlideUtils.loadImage(img_gift, giftsBean.getGiftIconUrl());
            }
            startGiftAnimator();
        }
    }

    /**
     * Chains five scale steps, each delay equal to the previous delay plus its duration:
     * 458+125=583, 583+166=749, 749+125=874 and 874+208=1082. The icon is hidden at 1182 ms.
     */
    private void startGiftAnimator() {
        //0.25-1.24
        delayAnimator(0.25f, 1.24f, 125, 458);
        //1.24-0.85
        delayAnimator(1.24f, 0.85f, 166, 583);
        //0.85-1.1
        delayAnimator(0.85f, 1.1f, 125, 749);
        //1.1-0.95
        delayAnimator(1.1f, 0.95f, 208, 874);
        //0.95-1
        delayAnimator(0.95f, 1f, 166, 1082);
        //消失
        new Handler().postDelayed(() -> img_gift.setVisibility(View.GONE), 1182);

    }


    /**
     * Each call posts to a new Handler bound to the calling thread's looper. Both axes animate
     * with the same values and duration, so the icon scales uniformly.
     */
    private void delayAnimator(float from, float to, int duration, int delay) {
        new Handler().postDelayed(() -> {
            img_gift.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(img_gift, "scaleX", from, to).setDuration(duration).start();
            ObjectAnimator.ofFloat(img_gift, "scaleY", from, to).setDuration(duration).start();
        }, delay);
    }

    /**
     * Final multi-smash animation, played once under mAnimatorListener1 so that its end runs
     * showAward while mIsMoreOpen is true.
     */
    private void moreOpen() {
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(mAnimatorListener1);
        img_gift.setVisibility(View.GONE);
        LottieCompositionFactory.fromAsset(getContext(), "lottie/eggOpen4/data.json")
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        lottieAnimationView.setComposition(result);
                        lottieAnimationView.setImageAssetsFolder("lottie/eggOpen4/images");
                        lottieAnimationView.setRepeatCount(0);
                        lottieAnimationView.playAnimation();
                    }
                });
    }

    /**
     * Wait animation for a 10 or 100 smash, repeated up to 20 times under mAnimatorListener2 until
     * a loop boundary sees isBreakEggSuccess true.
     */
    private void moreOpening() {
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(mAnimatorListener2);
        img_gift.setVisibility(View.GONE);
        LottieCompositionFactory.fromAsset(getContext(), "lottie/eggOpen3/data.json")
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        lottieAnimationView.setComposition(result);
                        lottieAnimationView.setImageAssetsFolder("lottie/eggOpen3/images");
                        lottieAnimationView.setRepeatCount(20);
                        lottieAnimationView.playAnimation();
                    }
                });
    }

    /**
     * Central point where buttons are reset and the auto chain continues. The guard skips
     * everything once the fragment is no longer attached, since animation and network callbacks
     * can still arrive then.
     */
    private void setViewEnabled(boolean enabled) {
        if (!isDetached() && getContext() != null && isAdded()) {
            // In auto mode the manual buttons stay disabled. An enable request instead sends the
            // next single smash; when hammers run out, it clears autoOpening and recurses once
            // into the normal branch to restore the buttons.
            if (autoOpening) {
                tv_open_mode1.setEnabled(false);
                tv_open_mode2.setEnabled(false);
                tv_open_mode3.setEnabled(false);
                view_open.setEnabled(false);
                if (enabled) {
                    if (countMoney(1)) {
                        breakEgg(1);
                    } else {
                        autoOpening = false;
                        //自动砸蛋x
                        tv_open_mode4.setText("自动砸蛋x" + mHammerCount);
                        setViewEnabled(true);
                    }
                }
            } else if (isAdded()) {
                // Normal mode resets the auto button's look, which was switched to the stop style
                // when auto mode started.
                tv_open_mode4.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_text_open_egg_btn));
                tv_open_mode4.setBackgroundResource(R.drawable.selector_auto_open_egg_bg);
                tv_open_mode4.setEnabled(enabled);

                tv_open_mode1.setEnabled(enabled);
                tv_open_mode2.setEnabled(enabled);
                tv_open_mode3.setEnabled(enabled);
                view_open.setEnabled(enabled);
                tv_open_mode4.setText("自动砸蛋x" + mHammerCount);
            }
            // Both branches refresh the hammer display from the latest count.
            tv_money.setText(mHammerCount + "");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PageEventReporter.reportPageEventAlt("smash_eggs_view_page", "弹出砸蛋页面", sourcePage, "smash_eggs_page");
        super.onDismiss(dialog);
        autoOpening = false;
        try {
            if (lottieAnimationView != null)
                lottieAnimationView.cancelAnimation();
            HttpHelper.cancelTag(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removes the window dim and fixes the width at 340 dp with wrap-content height.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0;//黑暗度为0 ，没有效果
        win.setAttributes(params);
        getDialog().getWindow().setLayout(UIUtil.dip2px(getContext(), 340), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Child dialogs go through the child fragment manager. An existing one with the same tag is
     * removed first, so at most one per tag is open, and any exception is swallowed.
     */
    public void showFragment(DialogFragment dialogFragment, String tag) {
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Fragment prev = getChildFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            dialogFragment.show(ft, tag);
        } catch (Exception e) {
        }
    }


    @Override
    public void breakEggSuccess(BreakEggBean bean, int count) {
        if (isDetached()) return;
        mBreakEggBean = bean;

        mHammerCount = mBreakEggBean.getCount();
        if (count == 1) {
            mIsMoreOpen = false;
            onceOpen(bean);
        } else if (count > 1) {
            isBreakEggSuccess = true;
            mIsMoreOpen = true;
        }
    }

    @Override
    public void breakEggError(int count) {
        // For a multi smash the wait animation is cancelled; with isBreakEggSuccess still false,
        // mAnimatorListener2 puts the static egg back.
        if (count > 1) {
            lottieAnimationView.cancelAnimation();
        }
        if (autoOpening) {
            autoOpening = false;
            tv_open_mode4.setText("自动砸蛋x" + mHammerCount);
        }
        setViewEnabled(true);


    }


    @Override
    public void changeEggSuccess() {
        // Re-queries hammer count and price so the display reflects the change.
        mPresenter.qryHammer(LoginSession.getCustomerIdOrCode());
    }

    @Override
    public void qryHammerSuccess(QryHammerBean bean) {
        mHammerCount = bean.getCount();
        mPrice = bean.getPrice();
        tv_money.setText(mHammerCount + "");
        // While auto mode runs, the button keeps its stop label.
        if (!autoOpening) {
            tv_open_mode4.setText("自动砸蛋x" + mHammerCount);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        int id = -1;
        try {
            id = super.show(transaction, tag);
        } catch (Exception ignored) {

        }
        return id;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {

        }
    }
}

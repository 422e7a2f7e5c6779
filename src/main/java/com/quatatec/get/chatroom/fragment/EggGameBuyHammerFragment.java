/*
 * Bottom dialog for buying hammers at a unit price passed in the arguments. The quantity lives in
 * mNum and changes in two ways. Typing in etv_num goes through a TextWatcher that parses, clamps
 * and recomputes the total. The add and delete buttons step by 10 and go through count(). The buy
 * button hands room id, room name, customer id, quantity and room type to
 * EggGameBuyHammerPresenter, which answers through changeEggSuccess, noMoney and onCompleted.
 */
package com.quatatec.get.chatroom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quatatec.get.chatroom.contact.EggGameBuyHammerContract;
import com.quatatec.get.chatroom.contact.EggGameContract;
import com.quatatec.get.chatroom.presenter.EggGameBuyHammerPresenter;
import com.quatatec.get.chatroom.view.LastInputEditText;
import com.quatatec.get.mine.activity.RechargeCashActivity;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.getting.R;

import app.chat.UserSession;
import app.chat.LoginSession;

public class EggGameBuyHammerFragment extends DialogFragment implements EggGameBuyHammerContract.View{

    private EggGameBuyHammerPresenter  mPresenter;
    @BindView(R.id.tv_total_prices)
    TextView tvTotalPrices;
    @BindView(R.id.etv_num)
    LastInputEditText etv_num;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    private Unbinder mUnbinder;
    /**
     * Unit price; it stays 0 when no arguments were given, which makes every total 0.
     */
    private int mPrice;
    private int roomType;
    private int mNum;
    private String roomName;
    /**
     * Always mNum times mPrice, kept up to date by count() and the text watcher.
     */
    private int mTotalPrice;
    /**
     * Passed to the presenter only in onCreateView, so setSourcePage has to be called before the
     * view is created.
     */
    String sourcePage;
    /**
     * Told when a purchase succeeds. changeEggSuccess calls it without a null check, so
     * setContractView must be called before buying.
     */
    private EggGameContract.View mContractView;

    public static EggGameBuyHammerFragment newInstance(int mPrice, int roomType,String roomName) {
        EggGameBuyHammerFragment fragment = new EggGameBuyHammerFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("price",mPrice);
        bundle.putInt("roomType",roomType);
        bundle.putString("roomName",roomName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.view_egg_game_by_hammer_fragemtn, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);//设置弹出动画
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The watcher is attached before count() runs, so count's setText passes through it.
        etv_num.addTextChangedListener(mTextWatcher);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPrice = bundle.getInt("price");
            roomType=bundle.getInt("roomType");
            roomName=bundle.getString("roomName");
            tv_price.setText(mPrice + "");
        }
        mPresenter= new EggGameBuyHammerPresenter(this);
        mPresenter.attachView(this);
        mPresenter.setSourcePage(sourcePage);
        // Starts at 10; count() shows it, so a price of 20 gives a total of 200.
        mNum=10;
        count();
        return view;
    }

    public void setContractView(EggGameContract.View contractView) {
        mContractView = contractView;
    }

    private void count() {
        // The setText below fires the watcher, which may clamp mNum to 9999 and rewrite
        // mTotalPrice before the total is shown. For example, 10005 ends up as 9999.
        mTotalPrice = mNum * mPrice;
        etv_num.setText(mNum + "");
        tvTotalPrices.setText(mTotalPrice + "");
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text counts as zero and disables buying.
            if (TextUtils.isEmpty(s)) {
                mNum = 0;
                tv_buy.setEnabled(false);
            } else {
                if (!s.toString().equals("0")) {
                    tv_buy.setEnabled(true);
                    mNum = Integer.parseInt(s.toString());
                    if (mNum > 9999) {
                        mNum = 9999;
                        // This setText fires the watcher again with "9999", which leaves the value
                        // unchanged.
                        etv_num.setText(mNum + "");
                    }
                } else {
                    mNum = 0;
                    tv_buy.setEnabled(false);
                    // A lone "0" is wiped, which re-enters the watcher with empty text and keeps
                    // the button disabled.
                    etv_num.setText("");
                }
            }
            // Runs for every branch, so the total always follows mNum, including 0 for empty
            // input.
            mTotalPrice = mNum * mPrice;
            tvTotalPrices.setText(mTotalPrice + "");
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0;
        window.setAttributes(params);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Unbinding nulls the bound views, which is why the delayed callbacks below check
            // them.
            mUnbinder.unbind();
        }
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }

    }


    @OnClick({R.id.img_add, R.id.img_delete, R.id.img_close, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // There is no upper bound here; count() passes the value to the watcher, which
                // caps it at 9999.
                mNum=mNum+10;
                count();
                break;
            case R.id.img_delete:
                mNum=mNum-10;
                // Floor of 10: for example, 15 drops to 5 and is raised back to 10.
                if(mNum<=10){
                    mNum=10;
                }
                count();
                break;
            case R.id.img_close:
                this.dismiss();
                break;
            case R.id.tv_buy:
                // Rapid repeat taps are ignored.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Stays disabled until onCompleted enables it again, so one purchase request runs
                // at a time.
                tv_buy.setEnabled(false);
                mPresenter.changeEgg(UserSession.roomId, roomName, LoginSession.getCustomerIdOrCode(),mNum,roomType);
                break;
        }
    }

    @Override
    public void changeEggSuccess() {
        tv_tip.setText("购买成功!");
        tv_tip.setVisibility(View.VISIBLE);
        // Hides the tip after 800 ms; tv_tip is checked because the view may be unbound by then.
        new Handler().postDelayed(() -> {
            if(tv_tip!=null){
                tv_tip.setVisibility(View.GONE);
            }
        }, 800);
        mContractView.changeEggSuccess();
    }

    @Override
    public void noMoney() {
        tv_tip.setText("余额不足!");
        tv_tip.setVisibility(View.VISIBLE);
        // A low balance opens the recharge screen while the tip stays visible for 600 ms.
        Intent intent = new Intent(getContext(), RechargeCashActivity.class);
        startActivity(intent);
        new Handler().postDelayed(() -> {
            if(tv_tip!=null){
                tv_tip.setVisibility(View.GONE);
            }
        }, 600);
    }


    @Override
    public void onCompleted() {
        // tv_buy is null after onDestroyView, so a late callback must not touch it.
        if (tv_buy != null) {
            tv_buy.setEnabled(true);
        }

    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage() {
        return sourcePage;
    }
}

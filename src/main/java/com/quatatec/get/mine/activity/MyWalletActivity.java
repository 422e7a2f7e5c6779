/*
 * Shows the user's wallet: the recharge balance, the note (yinfu) balance and the fenbei balance,
 * each with its own card or entry point. Balances are fetched through the presenter on every
 * onResume and arrive in showBalance, which also stores fenbeiAmount for later use by
 * navigateToExchange. Tapping the fenbei card requests dictionary and switch data, and
 * navigateToExchange chooses the exchange screen from the stored switch and that amount. Every
 * other navigating click checks the network, reports a statistics event and opens a route or web
 * page.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.mine.presenter.MyWalletPresenter;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.ExchangeSwitchPrefs;
import app.chat.StatisticsUtils;
import app.chat.StatusBarUtils;
import app.chat.TextFontHelper;
import app.chat.ToastUtils;
import app.chat.UrlConstants;
import app.chat.ShapeUtils;

/**
 * @Description : 我的个人中心-我的钱包
 */
@Route(path = "/mine/MyWalletActivity")
public class MyWalletActivity extends BaseAppActivity<MyWalletActivity, MyWalletPresenter> {

    @BindView(R.id.my_balance)
    AppCompatTextView myBalance;
    @BindView(R.id.tv_wallet_yinfu_num)
    TextView tvWalletYinfuNum;
    @BindView(R.id.card_yinfu)
    CardView cardYinfu;
    @BindView(R.id.tv_fenbei_num)
    TextView tvFenbeiNum;
    @BindView(R.id.card_fenbei)
    CardView cardFenbei;

    /**
     * Last fenbei balance from showBalance. It starts at 0, so navigateToExchange running before
     * any balance arrives picks ExchangeYfActivity.
     */
    private double fenbeiAmount;
    /**
     * Set on a fenbei-card tap and cleared only in navigateToExchange; while it is set, further
     * taps send no new presenter request.
     */
    private boolean exchangeRequested = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The same condensed bold font is applied to all three amount views so the figures match.
        TextFontHelper.applyDinCondensedBold(myBalance);
        TextFontHelper.applyDinCondensedBold(tvWalletYinfuNum);
        TextFontHelper.applyDinCondensedBold(tvFenbeiNum);


        hideTitleBar();

        StatusBarUtils.setStatusBarTransparent(this, true,true);

        // Both cards receive identical style arguments, so a change meant for both must be made in
        // both calls.
        ShapeUtils.setShadowDrawable(cardFenbei,
                Color.parseColor("#ffffff"),
                DensityUtils.dp2px(this,8),
                Color.parseColor("#80C9C9C9"),
                DensityUtils.dp2px(this,10),
                0,5);

        ShapeUtils.setShadowDrawable(cardYinfu,
                Color.parseColor("#ffffff"),
                DensityUtils.dp2px(this,8),
                Color.parseColor("#80C9C9C9"),
                DensityUtils.dp2px(this,10),
                0,5);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {

    }


    @OnClick({R.id.btnLeft,R.id.card_yinfu,R.id.tv_recharge,R.id.tv_wallet_detail,R.id.card_fenbei})
    public void onViewClicked(View view) {
        // Taps that come too soon after the previous one are dropped before any branch runs, on
        // top of the binding's own debouncing listener.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.card_yinfu:
                // Each navigating branch checks connectivity first and returns after a toast, so
                // no statistics event is reported while offline.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.red_notes_exchanges_click);
                startActivity("/mine/ExchangeYfActivity");
                break;
            case R.id.card_fenbei:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.user_db_option_red_notes_exchange_click);
                // Only the first tap sends a request; later taps do nothing until
                // navigateToExchange resets the flag.
                if (!exchangeRequested) {
                    exchangeRequested = true;
                    mPresenter.loadDictionaryAndSwitches();
                }
                break;
            case R.id.tv_recharge:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.top_up_wallet_personal_click);
                startActivity("/mine/RechargeCashActivity");
                break;
            case R.id.tv_wallet_detail:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.walletlist_personal_view_page);
                // The help page URL carries the user code and a fixed appFrom value as query
                // parameters; with user code U1 it ends in ?customerId=U1&appFrom=3.
                SimpleWebActivity.start(MyWalletActivity.this, UrlConstants.withdrawalHelpUrl + "?customerId=" + InfoUtils.getUserCode() + "&appFrom=3", "", true);
                break;
            case R.id.btnLeft:
                finish();
                break;
            default:break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the balances every time the screen comes back to the
        // foreground, such as after a recharge or exchange page closes.
        mPresenter.loadBalance();
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.wallet_personal_page;
    }

    public void showBalance(MyBalanceBean bean) {
        //如果页面已经销毁 则不执行以下操作
        if (isDestroyed()) {
            return;
        }
        if (bean == null) return;

        // Each amount is floored, turned into text, parsed back to a double and comma-formatted;
        // for example, 12345.67 becomes 12345.0 before addComma formats it.
        tvWalletYinfuNum.setText(NumberUtils.addComma("" + (NumberUtils.getDouble("" + (Math.floor(bean.redAmounts))))));

        myBalance.setText(NumberUtils.addComma("" + (NumberUtils.getDouble("" + (Math.floor(bean.rechargeAmounts))))));

        // The unfloored value is stored, so a fenbei balance of 0.5 displays as 0 yet still counts
        // as above zero in navigateToExchange.
        fenbeiAmount = bean.decibelAmountsSum;
        tvFenbeiNum.setText(NumberUtils.addComma("" + (NumberUtils.getDouble("" + (Math.floor(bean.decibelAmountsSum))))));
    }

    public void navigateToExchange() {
        exchangeRequested = false;
        // Exchange is allowed only when the stored switch is on. A positive fenbei balance then
        // leads to ExchangeYfFenBeiActivity, and zero or less leads to ExchangeYfActivity.
        if (ExchangeSwitchPrefs.getExchangeSwitch(this)) {
            if (fenbeiAmount > 0) {
                startActivity("/mine/ExchangeYfFenBeiActivity");
            } else {
                startActivity("/mine/ExchangeYfActivity");
            }
        } else {
            ToastUtils.show("暂不支持兑换");
        }
    }
}

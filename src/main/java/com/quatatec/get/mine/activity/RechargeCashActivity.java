/*
 * Runs a recharge screen where the user picks a preset price-to-coin package or types a whole-yuan
 * amount, then pays through Alipay or WeChat. Presets are built in initVariable and shown by the
 * grid adapter. Typing an amount disables the grid selection, and clicking a grid item clears the
 * typed text. The pay button validates the amount against per-channel caps before asking the
 * presenter for an order. The presenter calls back into startAlipay or startWxPay, and results
 * come back through payHandler or onReceiveEvent, which open the success screen with coinAmount.
 */
package com.quatatec.get.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.live.base.BaseCenterDialog;
import com.quatatec.get.live.model.CustomerCenterBean;
import com.quatatec.get.live.model.YAMIUser;
import com.quatatec.get.mine.bean.ChargeConfigItem;
import com.quatatec.get.mine.bean.PayWxInfo;
import com.quatatec.get.mine.bean.TongLianRule;
import com.quatatec.get.mine.bean.WXPayCommon;
import com.quatatec.get.mine.presenter.RechargeCashPresenter;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.IsInstallThird;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.AlipayResult;
import app.chat.CacheStore;
import app.chat.ChargeCoinAdapter;
import app.chat.ClickUtils;
import app.chat.EventMessage;
import app.chat.PageEventReporter;
import app.chat.RoutedPage;
import app.chat.TextFontHelper;
import app.chat.ThrottleClickListener;
import app.chat.ToastUtils;
import app.chat.UrlConstants;
import app.chat.UrlRouter;
import app.chat.LoginSession;

/**
 * Screen reached through the router path below. Presenter callbacks (showRechargeAmount,
 * updateTongLianRule, startAlipay, startWxPay) are public so the presenter can drive the view.
 */
@RoutedPage
@Route(path = "/mine/RechargeCashActivity")
public class RechargeCashActivity extends BaseAppActivity<RechargeCashActivity, RechargeCashPresenter> {

    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.gcoin_gridview)
    XRecyclerView gcoinGridview;
    @BindView(R.id.zfb_way)
    ConstraintLayout zfbWay;
    @BindView(R.id.wx_way)
    ConstraintLayout wxWay;
    @BindView(R.id.tv_gzh)
    TextView tvGzh;
    @BindView(R.id.help_iv)
    ImageView helpIv;
    @BindView(R.id.help_tv)
    TextView helpTv;
    @BindView(R.id.line_help)
    ConstraintLayout lineHelp;
    @BindView(R.id.recharge_argument_tv)
    TextView rechargeArgumentTv;
    @BindView(R.id.tv_rechargeamount)
    TextView tvRechargeamount;
    @BindView(R.id.obtain_yf_tv)
    TextView obtainYfTv;

    /**
     * Package list shared by reference with coinAdapter, so changing an item's select flag and
     * then calling notifyDataSetChanged repaints the grid.
     */
    private List<ChargeConfigItem> chargeItems;
    private ChargeCoinAdapter coinAdapter;
    /**
     * Coin count shown on the success screen. It is set just before each payment request, either
     * from the preset's coin value or from typed yuan times 100.
     */
    private String coinAmount;
    /**
     * Last clicked preset. It is used for payment only while the amount field is empty.
     */
    private ChargeConfigItem selectedItem;

    /**
     * When true, WeChat payments may go up to 50000 instead of 3000. Set from the presenter's rule
     * in updateTongLianRule.
     */
    private boolean tongLianEnabled;
    /**
     * Amount in yuan last sent to the presenter.
     */
    private String payAmount;
    /**
     * Parallel to coinValues by index. Each coin value is the price times 100, for example 98
     * becomes 9800.
     */
    String[] prices = new String[]{"1", "30", "98", "298", "500", "1000"};
    String[] coinValues = new String[]{"100", "3000", "9800", "29800", "50000", "100000"};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge_cash;
    }

    @Override
    public void loadData() {
    }

    /**
     * Builds the six preset items from the two parallel arrays. The arrays must keep equal length,
     * or the loop reads past the end of coinValues.
     */
    @Override
    public void initVariable(Intent intent) {
        TextFontHelper.applyDinCondensedBold(tvRechargeamount);
        chargeItems = new ArrayList<>();
        ChargeConfigItem item;
        for (int i = 0; i < prices.length; i++) {
            item = new ChargeConfigItem();
            item.setPrice(prices[i]);
            item.setPriceVb(coinValues[i]);
            chargeItems.add(item);
        }
        //默认选中30算
        chargeItems.get(1).setSelect(true);
        selectedItem = chargeItems.get(1);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // WeChat is offered only when the cached switch is the string "1". Any other value,
        // including the default "0", hides it.
        String wechat = (String)CacheStore.get("wechat_switch","0");
        if("1".equals(wechat)){
            wxWay.setVisibility(View.VISIBLE);
        }else{
            wxWay.setVisibility(View.GONE);
        }
        setCenterTitle("充值", R.color.color_191A38);

        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER);
        gcoinGridview.setLayoutManager(new GridLayoutManager(this, 3));
        coinAdapter = new ChargeCoinAdapter(this, chargeItems, R.layout.change_coin_itemnew);
        gcoinGridview.setAdapter(coinAdapter);

        // Alipay starts selected, so the pay button takes the Alipay path until the WeChat row is
        // tapped.
        zfbWay.setSelected(true);

        // A notice line is shown only when the stored flag equals "1". Its text is the stored
        // content after a label.
        String is_show_public_no = SPUtils.getString(this, "public_no", "0");
        String content = SPUtils.getString(this, "public_content", "");
        if (TextUtils.equals(is_show_public_no, "1")) {
            tvGzh.setVisibility(View.VISIBLE);
            tvGzh.setText("说明：" + content);
        } else {
            tvGzh.setVisibility(View.GONE);
        }
        //充值金额
        if (LoginSession.getCustomerCenterBean() != null) {
            int rechargeAmounts = 0;
            if (!TextUtils.isEmpty(LoginSession.getCustomerCenterBean().rechargeAmounts)) {
                rechargeAmounts = (int) Double.parseDouble(LoginSession.getCustomerCenterBean().rechargeAmounts);
            }
            tvRechargeamount.setText(rechargeAmounts + "");
        } else {
            YAMIUser user = LoginSession.getCurrentUser();
            if (user != null) {
                int rechargeAmounts = 0;
                if (!TextUtils.isEmpty(user.rechargeAmounts)) {
                    rechargeAmounts = (int) Double.parseDouble(user.rechargeAmounts);
                }
                tvRechargeamount.setText(rechargeAmounts + "");
            }
        }
    }

    /**
     * The total and the channel rule are reloaded on every resume, so they are refreshed after
     * returning from a payment app.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadCustomerCenter(LoginSession.getCustomerId());
        mPresenter.loadTongLianRule();
    }

    @Override
    public void setListener() {
        // Clicking a package resets any custom entry, then moves the single selected flag to that
        // position.
        gcoinGridview.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing etMoney fires the TextWatcher's empty branch right away, which
                // re-enables grid selection and resets the text size.
                obtainYfTv.setText("");
                etMoney.setText("");
                coinAdapter.setSelectEnabled(true);
                // selectedItem is updated before the early return, so clicking the
                // already-selected item still leaves it chosen.
                selectedItem = chargeItems.get(position);
                if (chargeItems.get(position).isSelect)
                    return;
                for (int i = 0; i < chargeItems.size(); i++) {
                    chargeItems.get(i).setSelect(false);
                }
                chargeItems.get(position).setSelect(true);
                coinAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    obtainYfTv.setText("");
                    etMoney.setTextSize(15);
                    coinAdapter.setSelectEnabled(true);
                    coinAdapter.notifyDataSetChanged();
                } else {
                    try {
                        double msg = Double.parseDouble(s.toString());
                        // Yuan times 100 gives coins, truncated toward zero. For "98", 98 * 100.0
                        // = 9800.0, and toBigInteger gives "9800". Text that does not parse leaves
                        // the preview unchanged.
                        BigDecimal mtb = new BigDecimal("" + msg * 100.0);
                        obtainYfTv.setText(mtb.toBigInteger().toString());
                    } catch (Exception e) {

                    }
                    etMoney.setTextSize(18);
                    coinAdapter.setSelectEnabled(false);
                    coinAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.recharge_page;
    }

    /**
     * Every handled tap is first filtered by a fast-click check and a network check, so even
     * switching payment method needs a connection.
     */
    @OnClick({R.id.recharge_argument_tv, R.id.recharge_btn, R.id.wx_way, R.id.zfb_way, R.id.line_help})
    public void onClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }
        switch (view.getId()) {
            case R.id.line_help:
                SimpleWebActivity.start(this, UrlRouter.appendUrlParams(this, null, UrlConstants.rechargeHelpUrl), "", true);
                break;
            case R.id.recharge_argument_tv:
                SimpleWebActivity.start(this, UrlRouter.appendUrlParams(this, null, UrlConstants.rechargeProtocolUrl), "", true);
                break;
            case R.id.recharge_btn:
                // A second double-click guard applies only to the pay button, which prevents
                // duplicate order requests.
                if (!CommonUtils.isFastDoubleClick()) {
                    if (zfbWay.isSelected()) {
                        requestAlipayRecharge();
                    } else {
                        submitWechatRecharge();
                    }
                }
                break;
            case R.id.wx_way:
                // The two method rows act as a radio pair. The pay button reads only
                // zfbWay.isSelected().
                zfbWay.setSelected(false);
                wxWay.setSelected(true);
                break;
            case R.id.zfb_way:
                zfbWay.setSelected(true);
                wxWay.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付结果
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        // Event code 3010 carries a String result. "-1" is reported as failure, and any other
        // string counts as success and closes this screen.
        super.onReceiveEvent(event);
        if (event.getCode() == 3010 && event.getData() instanceof String) {
            if (TextUtils.equals("-1", (String) event.getData())) {
                reportPayClick("微信支付", "支付失败");
            } else {
                reportPayClick("微信支付", "支付成功");
                Intent intent = new Intent(this, RechargeSuccessActivity.class);
                intent.putExtra("money", coinAmount);
                startActivity(intent);
                finish();
            }

        }
    }


    /**
     * Chooses the amount. With an empty field, the selected preset's price and coin value are
     * used. Otherwise the typed text is used after checks. The trailing "1" passed to the
     * presenter goes with Alipay, while the WeChat requests pass "2".
     */
    private void requestAlipayRecharge() {
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            if (selectedItem != null) {
                coinAmount = selectedItem.getPriceVb() + "";
                payAmount = selectedItem.getPrice();
                //请求充值
                mPresenter.rechargeByAlipay(LoginSession.getCustomerId(), payAmount + "", "1");
            }

        } else {
            String sendMoney = etMoney.getText().toString();
            // Only whole yuan are accepted. Any decimal point stops here with a toast before any
            // request.
            if (sendMoney.contains(".")) {
                ToastUtils.show("请输入正确金额");
                return;
            } else {
                int tempPayMoney = NumberUtils.getInteger(sendMoney);
                // Amounts above 50000 open the large-recharge dialog instead of a request. For
                // example, 60000 shows the dialog whose right button opens the customer-service
                // screen.
                if (tempPayMoney > 50000) {
                    showRechargeDialog(true, "暂时不支持单笔超过50000元的充值服务，请联系客服充值", "大额充值步骤：\n"
                            + "1.联系客服获取Zeta直充转账信息\n" +
                            "2.转账后与客服沟通，确认转账信息\n" +
                            "3.官方确认到账后，我们将为你的账户增加等值音符", "客服电话：400-000-0000", "调整充值金额", "联系客服");
                } else {
                    payAmount = tempPayMoney + "";
                    //请求充值
                    mPresenter.rechargeByAlipay(LoginSession.getCustomerId(), payAmount, "1");
                }
            }

            // The coin count is recomputed from the typed text even when the request was blocked
            // by the cap, for example 60000 becomes 6000000.
            try {
                BigDecimal bmt = new BigDecimal("" + Double.parseDouble(etMoney.getText().toString()) * 100.0);
                coinAmount = bmt.toBigInteger().toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mirrors the Alipay amount selection, but hands the chosen whole-yuan amount to
     * rechargeByAmount, which applies the WeChat caps.
     */
    private void submitWechatRecharge() {
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            if (selectedItem != null) {
                coinAmount = selectedItem.getPriceVb() + "";
                rechargeByAmount(NumberUtils.getInteger(selectedItem.getPrice()));
            }

        } else {
            String sendMoney = etMoney.getText().toString();
            if (sendMoney.contains(".")) {
                ToastUtils.show("请输入正确金额");
                return;
            } else {
                int tempPayMoney = NumberUtils.getInteger(sendMoney);
                rechargeByAmount(tempPayMoney);
            }
            try {
                BigDecimal bmt = new BigDecimal("" + Double.parseDouble(etMoney.getText().toString()) * 100.0);
                coinAmount = bmt.toBigInteger().toString();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The cap depends on tongLianEnabled: 50000 when true, otherwise 3000. For example, 5000 with
     * the rule off shows the dialog that offers Alipay instead.
     */
    private void rechargeByAmount(int amount) {
        if (tongLianEnabled) {
            if (amount > 50000) {
                showRechargeDialog(true, "暂时不支持单笔超过50000元的充值服务，请联系客服充值", "大额充值步骤：\n"
                        + "1.联系客服获取Zeta直充转账信息\n" +
                        "2.转账后与客服沟通，确认转账信息\n" +
                        "3.官方确认到账后，我们将为你的账户增加等值音符", "客服电话：400-000-0000", "调整充值金额", "联系客服");
            } else {
                payAmount = amount + "";
                //微信接口 请求充值
                mPresenter.rechargeByWechat(LoginSession.getCustomerId(), "" + amount, "2");
            }
        } else {
            if (amount > 3000) {
                showRechargeDialog(false, "暂时不支持单笔超过3000元的微信充值服务，请使用支付宝支付", "支付宝充值说明：\n"
                        + "1.请选择付款方式：账户余额\n" +
                        "2.请确保你的支付宝账户余额大于：3000元", "支付宝余额充值步骤：财富-账户余额-充值", "调整充值金额", "使用支付宝支付");
            } else {
                payAmount = amount + "";
                //微信接口 请求充值
                mPresenter.rechargeByWechat(LoginSession.getCustomerId(), "" + amount, "2");
            }
        }
    }

    /**
     * Builds a two-button dialog from the given texts. isKeFu decides whether the right button
     * opens customer service or retries the payment through Alipay.
     */
    private void showRechargeDialog(final boolean isKeFu, String firstDesc, String secondDesc, String thirdDesc, String leftBtnText, String rightBtnText) {
        final BaseCenterDialog dialog = new BaseCenterDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_recharge_change, null);
        TextView firstDescTv = dialogView.findViewById(R.id.first_desc_tv);
        TextFontHelper.applyDinMedium(firstDescTv);
        TextView secondDescTv = dialogView.findViewById(R.id.second_desc_tv);
        TextView thirdDescTv = dialogView.findViewById(R.id.third_desc_tv);
        TextView leftBtnTv = dialogView.findViewById(R.id.left_btn_tv);
        TextView rightBtnTv = dialogView.findViewById(R.id.right_btn_tv);
        firstDescTv.setText(firstDesc);
        secondDescTv.setText(secondDesc);
        thirdDescTv.setText(thirdDesc);
        leftBtnTv.setText(leftBtnText);
        rightBtnTv.setText(rightBtnText);

        leftBtnTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        rightBtnTv.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (isKeFu) {
                    startActivity(KeFuActivity.class);
                } else {
                    // Retries through Alipay using whatever is still in etMoney or the selected
                    // preset. A typed amount above 3000 and up to 50000 therefore goes straight to
                    // an Alipay request.
                    requestAlipayRecharge();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.show();
        // Back press and outside taps also dismiss the dialog, with the same result as the left
        // button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Presenter callback with the same truncating display rule as initViews. Null data leaves the
     * current value on screen.
     */
    public void showRechargeAmount(CustomerCenterBean data) {
        if (data != null) {
            int rechargeAmounts = 0;
            if (!TextUtils.isEmpty(data.rechargeAmounts)) {
                rechargeAmounts = (int) Double.parseDouble(data.rechargeAmounts);
            }
            tvRechargeamount.setText(rechargeAmounts + "");
        }
    }

    /**
     * Only isShow equal to "1" turns on the higher WeChat cap. Null data or any other value turns
     * it off.
     */
    public void updateTongLianRule(TongLianRule data) {
        if (data != null && TextUtils.equals("1", data.isShow)) {
            tongLianEnabled = true;
        } else {
            tongLianEnabled = false;
        }
    }

    public void startAlipay(String orderStringInfo) {
        runAlipayAsync(orderStringInfo);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new worker thread rather
     * than the UI thread.
     */
    public void runAlipayAsync(final String orderInfo) {
        Runnable payRunnable = () -> doAlipayPay(orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends the raw result map to payHandler as message 1. If PayTask throws, no message is sent
     * and the screen stays as it is.
     */
    private void doAlipayPay(final String orderInfo) {
        try {
            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);
        } catch (Exception e) {

        }
    }

    /**
     * Bound to the main looper so that the toast, the activity start and finish run on the UI
     * thread after the worker thread posts.
     */
    private Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success. Every other status is reported as a
                    // failure and shows a toast, leaving the user on this screen.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        reportPayClick("支付宝支付", "支付成功");
                        Intent intent = new Intent(RechargeCashActivity.this, RechargeSuccessActivity.class);
                        intent.putExtra("money", coinAmount);
                        startActivity(intent);
                        finish();
                    } else {
                        reportPayClick("支付宝支付", "支付失败");
                        ToastUtils.show("支付未能成功，请尝试打开支付宝");
                    }
                    break;
                case 10:
                    ToastUtils.show("000");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops with a toast when WeChat is not installed. The app id is saved before sending the
     * request, and the outcome later arrives as event 3010 in onReceiveEvent.
     */
    public void startWxPay(PayWxInfo payInfowx) {
        if (!IsInstallThird.isWeixinAvilible(this)) {
            ToastUtils.show("Zeta提示:您未安装微信");
            return;
        }
        SPUtils.setString(this, "wx_appid", payInfowx.appId);
        WXPayCommon wxPayCommon = WXPayCommon.getInstance(this);
        wxPayCommon.sendPayReq(payInfowx);
    }

    /**
     * Sends the payment-click analytics event, with the channel name and outcome as JSON extras.
     */
    public void reportPayClick(String payment_method, String status) {
        JSONObject extras = new JSONObject();
        try {
            extras.put("payment_method", payment_method);
            extras.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageEventReporter.reportPageEventWithExtras("recharge_payment_click", "立即支付点击", "", "recharge_page", extras);
    }
    /**
     * On each touch down, hides the soft keyboard when the touch lands outside the focused
     * EditText, then passes the event on. An exception anywhere makes the method return false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        boolean ret = false;
        try {
            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // getCurrentFocus may be null. shouldHideKeyboard returns false for null, so the
                // window token is read only from a real focused view.
                if (shouldHideKeyboard(v, me)) {
                    hideKeyboard(v.getWindowToken());
                }
                onTouchDown();
            }
            ret = super.dispatchTouchEvent(me);
        } catch (Exception e) {
        }
        return ret;
    }

    // 判断是否隐藏键盘。
    protected boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Raw touch coordinates are compared with the view's window position. The comparisons
            // are strict, so a touch exactly on an edge counts as outside and hides the keyboard.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token is ignored. HIDE_NOT_ALWAYS leaves the keyboard up if it was opened explicitly
     * by the user.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hook called on every touch down after the keyboard check. It does nothing here, and
     * subclasses may override it.
     */
    protected void onTouchDown() {
    }
}

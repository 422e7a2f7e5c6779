/*
 * Shows the user's balance and exchanges it for red notes, the amount coming either from one of
 * six preset tiles in a two-column grid or from a typed number. Tiles and typed text exclude each
 * other: tapping a tile clears the field, and typing switches tile selection off in the adapter.
 * Submitting reports statistics and opens a confirm dialog. Only on confirm is the amount checked
 * against the multiple-of-100 rule and the cached balance before the presenter is asked to
 * exchange. The balance is reloaded on every resume and after each success, and a touch outside a
 * focused EditText hides the keyboard.
 */
package com.quatatec.get.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.mine.bean.ChargeConfigItem;
import com.quatatec.get.mine.presenter.ExchangeYfPresenter;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.StatisticsUtils;
import app.chat.TextFontHelper;
import app.chat.LoginSession;
import app.chat.ChargeCoinAdapter;

/**
 * 兑换红音符页面
 */
@Route(path = "/mine/ExchangeYfActivity")
public class ExchangeYfActivity extends BaseAppActivity<ExchangeYfActivity, ExchangeYfPresenter> {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_rechargeamount)
    TextView tvRechargeamount;
    @BindView(R.id.tvexs)
    TextView tvexs;
    @BindView(R.id.constras)
    LinearLayout constras;
    @BindView(R.id.gcoin_gridview)
    XRecyclerView gcoinGridview;
    @BindView(R.id.iv_yf)
    ImageView ivYf;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.line_content)
    LinearLayout lineContent;
    @BindView(R.id.recharge_btn)
    TextView rechargeBtn;
    /**
     * Built in initViews from itemList, so initVariable must have filled the list before initViews
     * runs.
     */
    private ChargeCoinAdapter adapter;
    private List<ChargeConfigItem> itemList;

    /**
     * Each preset becomes one tile whose price and priceVb are both set to this same string; price
     * is what statistics and the exchange use.
     */
    String[] amounts = new String[]{"100", "500", "1000", "5000", "10000", "50000"};
    /**
     * Starts as the first preset and is replaced on every grid tap, including a tap on the tile
     * already selected; it is read only while the text field is empty.
     */
    private ChargeConfigItem selectedItem; // 当前选中项
    /**
     * Null until a balance is delivered; while null the confirm check compares against 0, so any
     * accepted amount opens the insufficient-balance dialog.
     */
    private MyBalanceBean balance; // 当前用户音符余额

    @Override
    public int getLayoutResId() {
        return R.layout.activity_exchange_yf;
    }

    @Override
    public void initVariable(Intent mIntent) {
        // Fills the six tiles and preselects the first, so submitting with an empty field
        // exchanges 100.
        itemList = new ArrayList<>();
        for (String i : amounts) {
            ChargeConfigItem item = new ChargeConfigItem();
            item.setPrice(i);
            item.setPriceVb(i);
            itemList.add(item);
        }
        selectedItem = itemList.get(0);
        selectedItem.setSelect(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a balance changed elsewhere (for example after leaving
        // through the recharge route) is shown and used by the next check.
        mPresenter.loadBalance();

    }
    @Override
    public void loadData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        TextFontHelper.applyDinCondensedBold(tvRechargeamount);
        setCenterTitle("兑换红音符", R.color.color_191A38);
        // Numeric keyboard only; the confirm step still rejects any text containing a dot.
        etMoney.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Two columns, so the six presets lay out as three rows.
        gcoinGridview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ChargeCoinAdapter(this, itemList, R.layout.changeex_coin_itemnew);
        gcoinGridview.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        gcoinGridview.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drops rapid repeat taps as judged by ClickUtils.
                if (ClickUtils.isFastClick()) return;
                ivYf.setVisibility(View.GONE);
                // Clearing the text also fires afterTextChanged, which repeats the empty-field
                // updates and notifies the adapter.
                etMoney.setText("");
                adapter.setSelectEnabled(true);
                selectedItem = itemList.get(position);
                // Reported before the already-selected check, so repeat taps on the same tile are
                // still counted.
                StatisticsUtils.reportClick(NormalStatisticsEvent.choose_number_red_notes_exchanges_click.setExtension("content_title", selectedItem.getPrice()));

                // The flags are already right for this tile, so the clear-and-refresh pass is
                // skipped.
                if (itemList.get(position).isSelect) {
                    return;
                }
                // Clear every flag and then set only the tapped one, keeping exactly one tile
                // selected.
                for (int i = 0; i < itemList.size(); i++) {
                    itemList.get(i).setSelect(false);

                }
                itemList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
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
                // Empty field hides the icon, shrinks the text to 15 and hands selection back to
                // the tiles; any text shows the icon, enlarges it to 18 and disables tile
                // selection so the typed amount wins.
                if (TextUtils.isEmpty(s.toString())) {
                    ivYf.setVisibility(View.GONE);
                    etMoney.setTextSize(15);
                    adapter.setSelectEnabled(true);
                    adapter.notifyDataSetChanged();
                } else {
                    ivYf.setVisibility(View.VISIBLE);
                    etMoney.setTextSize(18);
                    adapter.setSelectEnabled(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // 提交兑换
        rechargeBtn.setOnClickListener(this::submitExchange);

    }
    /**
     * Only debounce and network are checked here; the amount reported is the typed text, or the
     * selected tile's price when the field is empty, and validation waits for the confirm dialog.
     */
    private void submitExchange(View view) {
        if (ClickUtils.isFastClick()) return;
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(mContext.getString(R.string.no_network));
            return;
        }

        String rechargeNum = etMoney.getText().toString();
        String rechargeNumDefault = rechargeNum;
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            if (selectedItem != null) {
                rechargeNumDefault = selectedItem.getPrice();
            }
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.confirm_exchanges_red_notes_exchanges_click.setExtension("content_title", rechargeNumDefault));

        showConfirmDialog();
    }
    /**
     * Caches the balance for the confirm check and shows rechargeAmounts as a long, both as the
     * total and inside the maximum-exchange hint. An exception while formatting leaves the old
     * text, although the cache is already updated.
     */
    public void setBalance(MyBalanceBean balance) {
        this.balance = balance;

        try {
            tvRechargeamount.setText(String.valueOf(NumberUtils.getLong(String.valueOf(balance.rechargeAmounts))));

            tvexs.setText("最高可兑换" + NumberUtils.getLong(String.valueOf(balance.rechargeAmounts)) + "红音符");

        } catch (Exception e) {

        }
    }

    /**
     * The amount and balance are read when the user confirms, not when the dialog opens, so a
     * balance reload in between is used.
     */
    public void showConfirmDialog() {
        ConfirmDialogBuilder.create(this)
                .setMessage("确定要兑换吗？")
                .setOnCancelListener(Dialog::dismiss)
                .setButtons("确定", "取消")
                .setOnConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        String rechargeNumVal = "";
                        // Stays 0 if no balance has arrived yet.
                        double balanceVal = 0;
                        if (balance != null) {
                            balanceVal = balance.rechargeAmounts;
                        }
                        // Empty field: use the selected tile's price; presets are already
                        // multiples of 100, so the checks below are skipped.
                        if (TextUtils.isEmpty(etMoney.getText().toString())) {
                            if (selectedItem != null) {
                                rechargeNumVal = selectedItem.getPrice();
                            }
                        } else {
                            String s = etMoney.getText().toString();
                            if (s.contains(".")) {
                                ToastUtils.show("请输入兑换数量的整数倍");
                                return;
                            } else {
                                // Example: "250" gives 250 % 100 = 50 and is rejected; "0" passes
                                // the remainder test but fails the < 100 test; "300" passes both.
                                int rechargeNumInt = NumberUtils.getInteger(s);
                                if (rechargeNumInt % 100 > 0) {
                                    ToastUtils.show("请输入兑换数量的整数倍");
                                    return;
                                }
                                if (rechargeNumInt < 100) {
                                    ToastUtils.show("请输入兑换数量的整数倍");
                                    return;
                                }
                                // The typed text itself, not rechargeNumInt, is what gets compared
                                // with the balance and sent.
                                rechargeNumVal = etMoney.getText().toString();

                            }

                        }
                        double v = NumberUtils.getDouble(rechargeNumVal);
                        // Example: 300 typed with a balance of 200 gives 300 > 200, so the
                        // insufficient dialog opens and no request is made; an amount equal to the
                        // balance is allowed.
                        if (v > balanceVal) {
                            // 余额不足,请前往充值
                            showInsufficientDialog();
                            return;
                        }

                        // The customer id or code, the fixed type string "64" and the amount
                        // string are passed to the presenter as they stand.
                        mPresenter.exchange(LoginSession.getCustomerIdOrCode(), "64", rechargeNumVal);
                    }
                })
                .show();
    }

    /**
     * 余额不足弹框
     */
    public void showInsufficientDialog() {
        // Confirm closes the dialog and routes to the recharge page; cancel only dismisses.
        ConfirmDialogBuilder.create(this)
                .setMessage("\n" + "您的音符余额不足,\n请先充值音符再进行兑换～")
                .setOnCancelListener(Dialog::dismiss)
                .setButtons("前往充值", "我再想想")
                .setOnConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onConfirmClick(Dialog d) {
                        d.dismiss();
                        startActivity("/mine/RechargeCashActivity");
                    }
                })
                .show();
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.red_notes_exchanges_page;
    }

    /**
     * Reloads the balance so the display and the cached value used by the next confirm reflect the
     * exchange.
     */
    public void onExchangeSuccess() {
        ToastUtils.show("兑换成功");
        mPresenter.loadBalance();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // isTouchOutside returns false for a null focus, so v is non-null whenever
                // getWindowToken is called.
                if (isTouchOutside(v, event)) {
                    hideKeyboard(v.getWindowToken());
                }
                // Runs on every ACTION_DOWN, whether or not the keyboard was hidden.
                onUserTouch();
            }

            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            // Any exception while dispatching reports the event as not handled instead of
            // propagating.
            return false;
        }
    }

    /**
     * Only a focused EditText can count as touched outside. Example: a field at window position
     * (40, 200) sized 600×100 contains points with 40 < x < 640 and 200 < y < 300; the bounds are
     * strict, so a touch exactly on an edge counts as outside.
     */
    protected boolean isTouchOutside(View view, MotionEvent event) {
        // 判断用户的点击位置来处理EditText失去焦点和隐藏键盘
        if (view != null && view instanceof EditText) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // 点击的不是EditText，返回false
        return false;
    }

    /**
     * A null token, such as from a detached view, skips the call; HIDE_NOT_ALWAYS leaves a
     * keyboard the user forced open.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Empty hook invoked on each ACTION_DOWN for subclasses to override.
     */
    protected void onUserTouch() {

    }
}

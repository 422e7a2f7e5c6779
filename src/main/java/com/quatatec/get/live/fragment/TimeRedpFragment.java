/*
 * Drives a form for sending a countdown red packet in a live room. The user enters a note amount
 * and a packet count, each field is checked as it changes, and the send button is enabled only
 * when both checks pass. The presenter supplies the balance through onBalanceLoaded, which sets
 * the two amounts the note check compares against, and it takes the send request; onSendResult
 * then re-enables the button and, on success, clears the form and reloads the balance. The two
 * validity flags are shared between the text watchers and updateSendButton, so each watcher calls
 * it after changing its flag.
 */
package com.quatatec.get.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.get.live.contract.RedPackageContract;
import com.quatatec.get.live.model.LiveSendRedPBean;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.live.presenter.TimeRedPackagePresenter;
import com.quatatec.get.live.util.NSMap;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.DialogUtils;
import app.chat.PageEventReporter;
import app.chat.ToastUtils;

public class TimeRedpFragment extends BaseMVPFragment<TimeRedpFragment, TimeRedPackagePresenter> implements RedPackageContract.View {
    @BindView(R.id.tv_red_symbol_count)
    EditText tvRedSymbolCount;
    @BindView(R.id.tv_total_symbol_balance)
    TextView tvTotalSymbolBalance;
    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.tv_red_symbol_title)
    TextView tvRedSymbolTitle;
    @BindView(R.id.tv_redp_title)
    TextView tvRedpTitle;
    @BindView(R.id.tv_redp_count)
    EditText tvRedpCount;
    @BindView(R.id.tv_sendRedp)
    TextView tvSendRedp;
    @BindView(R.id.tv_hint_symbol)
    TextView tvHintSymbol;
    @BindView(R.id.tv_hint_count)
    TextView tvHintCount;

    private String pageSource;
    /**
     * Red-note and ordinary note balances from the last onBalanceLoaded. Both start at zero, so
     * until a balance arrives any positive amount fails the balance check.
     */
    double redAmount = 0;
    double rechargeAmount = 0;

    /**
     * One flag per input. updateSendButton enables sending only when both are true.
     */
    boolean symbolCountValid = false;
    boolean redpCountValid = false;
    private String liveRoomId;
    private int roomType;
    /**
     * Room id sent with every page event report from this form.
     */
    private String trackRoomId = "";

    /**
     * Stores the page source and returns this fragment so the call can be chained after
     * construction.
     */
    public TimeRedpFragment setPageSource(String pageSource) {
        this.pageSource = pageSource;
        return this;
    }

    /**
     * Requests the balance, reads the room id and room type from the arguments (empty string and 0
     * when absent), draws the balance label and wires the watchers and focus reporters.
     * getArguments() must be non-null, so the fragment has to be created with a Bundle.
     */
    public void initData() {
        mPresenter.loadBalance();
        liveRoomId = getArguments().getString("live_room_id", "");
        roomType = getArguments().getInt("room_type", 0);
        // Drawn from the current fields, which are zero on a new fragment; onBalanceLoaded redraws
        // it with the loaded amounts.
        tvTotalSymbolBalance.setText("红音符余额" + NumberUtils.noteValueConvert(String.valueOf(redAmount))
                + "，音符余额" + NumberUtils.noteValueConvert(String.valueOf(rechargeAmount)));

        tvRedSymbolCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input and "0" both show the enter-amount hint. An amount above the
                // combined balance shows the insufficient-balance hint: red 30 plus ordinary 20
                // gives 50, so 60 fails and 50 passes.
                String symbolCount = tvRedSymbolCount.getText().toString().trim();
                if (TextUtils.isEmpty(symbolCount)) {
                    symbolCountValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("0", symbolCount)) {
                    symbolCountValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(symbolCount) > (redAmount + rechargeAmount)) {
                    symbolCountValid = false;
                    tvHintSymbol.setText("音符余额不足");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else {
                    symbolCountValid = true;
                    tvHintSymbol.setVisibility(View.GONE);
                    tvHintSymbol.setText("");
                }
                updateSendButton();
            }
        });

        tvRedpCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is hidden first and shown again only by the failing branches. The valid
                // range is 1 to 100: empty or 0 shows the enter-count hint, 101 shows the
                // over-limit hint, and any other value, such as a negative one, is marked invalid
                // without a hint.
                tvHintCount.setVisibility(View.INVISIBLE);
                String freePacketsCount = tvRedpCount.getText().toString().trim();
                if (TextUtils.isEmpty(freePacketsCount)) {
                    redpCountValid = false;
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("请输入红包数量");
                } else if (Integer.parseInt(freePacketsCount) != 0 && Integer.parseInt(freePacketsCount) <= 100) {
                    redpCountValid = true;
                } else if (Integer.parseInt(freePacketsCount) > 100) {
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("红包总数不能超过100个");
                    redpCountValid = false;
                } else if (Integer.parseInt(freePacketsCount) == 0) {
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("请输入红包数量");
                    redpCountValid = false;
                } else {
                    redpCountValid = false;
                }
                updateSendButton();
            }
        });

        // Focus events are reported only when a field gains focus, not when it loses it.
        tvRedSymbolCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PageEventReporter.reportPageEvent("countdown_red_packet_musical_note_input_onfocus",
                        "红音符数量输入框点击获取焦点", trackRoomId, "red_packet_page");
            }
        });

        tvRedpCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                PageEventReporter.reportPageEvent("countdown_red_packet_input_onfocus",
                        "红包个数输入框点击获取焦点", trackRoomId, "red_packet_page");
            }
        });
    }

    /**
     * Single place that turns the two validity flags into the button's enabled state.
     */
    private void updateSendButton() {
        if (symbolCountValid && redpCountValid) {
            tvSendRedp.setEnabled(true);
        } else {
            tvSendRedp.setEnabled(false);
        }
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {
        hideTitleBar();
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // All setup happens in initData, and setListener and loadData are left empty because the
        // watchers and the balance request are already set up there.
        initData();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_time_redp;
    }

    /**
     * Handles the presenter's send result. The button is re-enabled first in both outcomes,
     * undoing the disable in onViewClicked. Code 200 clears both fields, which fires the watchers
     * and so disables the button again. It then reloads the balance, forwards the returned
     * envelope message through SendMessage and shows the countdown dialog, whose cancel button
     * finishes the host activity. Any other code shows resultMsg as a toast when it is non-empty.
     */
    @Override
    public void onSendResult(LiveSendRedPBean liveSendRedPBean) {
        tvSendRedp.setEnabled(true);
        if (liveSendRedPBean.getResultCode() == 200) {
            tvRedSymbolCount.setText("");
            tvRedpCount.setText("");
            mPresenter.loadBalance();
            SendMessage.getInstance().sendMessage(liveSendRedPBean.getSendEnvelopeMsg());
            DialogUtils.showCountdownRedPacketDialog(mActivity, roomType, new DialogUtils.DialogClickListener() {
                @Override
                public void cancelBtn() {
                    getActivity().finish();
                }

                @Override
                public void clickOKBtn() {

                }
            });
        } else {
            if (!TextUtils.isEmpty(liveSendRedPBean.resultMsg)) {
                ToastUtils.show(liveSendRedPBean.resultMsg);
            }
        }
    }

    /**
     * Re-enables sending without touching the form or the validity flags.
     */
    public void enableSendButton() {
        tvSendRedp.setEnabled(true);
    }

    @Override
    public void refreshBalance() {
        mPresenter.loadBalance();
    }

    /**
     * Stores both balances and redraws the label. The text watchers read these only on the next
     * edit, so an amount already typed is not rechecked until it changes.
     */
    public void onBalanceLoaded(MyBalanceBean myBalanceBean) {
        redAmount = myBalanceBean.redAmounts;
        rechargeAmount = myBalanceBean.rechargeAmounts;
        tvTotalSymbolBalance.setText("红音符余额" + NumberUtils.noteValueConvert(String.valueOf(redAmount))
                + "，音符余额" + NumberUtils.noteValueConvert(String.valueOf(rechargeAmount)));
    }

    /**
     * Repeats the watchers' balance check against possibly refreshed balances, and adds the rule
     * that each packet gets at least one note: 5 notes across 10 packets shows the hint and stops,
     * while 10 across 10 passes. The send tap is reported before validation, so rejected attempts
     * are also counted.
     */
    @OnClick(R.id.tv_sendRedp)
    public void onViewClicked() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        String symbolCount = tvRedSymbolCount.getText().toString().trim();
        String freePacketsCount = tvRedpCount.getText().toString().trim();

        PageEventReporter.reportPageEventWithMap("countdown_red_packet_send_click",
                "发红包按钮点击", trackRoomId, "red_packet_page", NSMap.create()
                        .put("musical_note_number", symbolCount)
                        .put("red_packet_number", freePacketsCount + "")
                        .get());

        tvHintCount.setVisibility(View.INVISIBLE);
        if (Integer.parseInt(symbolCount) > (redAmount + rechargeAmount)) {
            ToastUtils.show("余额不足~");
            return;
        }
        if (Integer.parseInt(symbolCount) < Integer.parseInt(freePacketsCount.trim())) {
            tvHintCount.setVisibility(View.VISIBLE);
            tvHintCount.setText("每个红包不能少于1音符");
            return;
        }
        // Disabling before the request keeps further taps out until onSendResult or
        // enableSendButton turns the button back on.
        tvSendRedp.setEnabled(false);
        mPresenter.sendRedPacket(liveRoomId, symbolCount, "2", freePacketsCount, null);
    }
}

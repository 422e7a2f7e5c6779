/*
 * Runs the form for sending a command (password) red packet in a live room. The form has three
 * inputs: a note amount, a packet count and a command text. Each input's TextWatcher sets its own
 * validity flag and a hint, and updateSendButton enables sending only while all three flags hold.
 * A click re-checks the inputs, copies them into the send fields and runs a content check; only
 * the check's success callback asks the presenter to send, and onSendResult or onSendFailed
 * re-enables the button. A global layout listener on the activity's decor view also shifts the
 * root layout up when the keyboard would cover the command input.
 */
package com.quatatec.get.live.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseMVPFragment;
import com.quatatec.get.live.contract.RedPackageContract;
import com.quatatec.get.live.model.LiveSendRedPBean;
import com.quatatec.get.live.model.MyBalanceBean;
import com.quatatec.get.live.presenter.RedPackagePresenter;
import com.quatatec.get.model.shumei.function.ShuMei;
import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import com.quatatec.get.chatroom.view.im.SendMessage;
import app.chat.DialogUtils;
import app.chat.PageEventReporter;
import app.chat.ShuMeiCheckCallback;
import app.chat.ToastUtils;
import app.chat.LoginSession;

/**
 * mPresenter drives loadBalance and sendRedPacket, while showBalance, onSendResult and
 * onSendFailed are the public hooks that feed results back into the form.
 */
public class CommandRedpFragment extends BaseMVPFragment<CommandRedpFragment, RedPackagePresenter> implements RedPackageContract.View {

    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.tv_red_symbol_title)
    TextView tvRedSymbolTitle;
    @BindView(R.id.tv_red_symbol_count)
    EditText tvRedSymbolCount;
    @BindView(R.id.tv_total_symbol_balance)
    TextView tvTotalSymbolBalance;
    @BindView(R.id.tv_redp_title)
    TextView tvRedpTitle;
    @BindView(R.id.tv_redp_count)
    EditText tvRedpCount;
    @BindView(R.id.tv_input_hint)
    TextView tvInputHint;
    @BindView(R.id.tv_input_command)
    EditText tvInputCommand;
    @BindView(R.id.tv_sendRedp)
    TextView tvSendRedp;
    @BindView(R.id.clRootView)
    ConstraintLayout clRootView;
    @BindView(R.id.hintCount1)
    TextView hintCount1;
    @BindView(R.id.tv_hint_symbol)
    TextView tvHintSymbol;
    @BindView(R.id.tv_hint_count)
    TextView tvHintCount;
    @BindView(R.id.tv_input_command_count)
    TextView tvInputCommandCount;
    /**
     * 输入框是否获取焦点
     */
    boolean inputFocused = false;
    /**
     * Both balances stay 0 until showBalance runs, so before that any positive note amount fails
     * the balance check.
     */
    double redAmounts = 0;
    double rechargeAmounts = 0;
    private String liveRoomId;
    /**
     * Last observed keyboard state; the layout shift below reacts only when this changes.
     */
    private boolean keyboardShown;
    private int roomType;
    private String commandTag;
    /**
     * Each flag is written only by its own TextWatcher and read only by updateSendButton.
     */
    boolean symbolValid = false;
    boolean countValid = false;
    boolean commandValid = false;
    /**
     * Snapshot of the inputs taken at click time, so the asynchronous check callback sends exactly
     * the values that were checked even if the fields change meanwhile.
     */
    String sendSymbolCount;
    String sendRedpCount;
    String sendCommand;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_command_redp;
    }

    @Override
    public void initVariable(Bundle bundle) {
        hideTitleBar();
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        initListeners();
    }

    /**
     * Stays empty and is passed as the label of every page event reported here.
     */
    private String eventLabel ="";


    /**
     * getArguments() must be non-null with the room id and type. The balance request starts first,
     * and the text set just below shows the zero defaults until showBalance overwrites it.
     */
    public void initListeners() {
        tvInputCommand.setOnEditorActionListener((v, actionId, event) -> isEnterKey(v, actionId, event));
        mPresenter.loadBalance();
        liveRoomId = getArguments().getString("live_room_id", "");
        roomType = getArguments().getInt("room_type", 0);
        tvTotalSymbolBalance.setText("红音符余额" + NumberUtils.noteValueConvert(String.valueOf(redAmounts)) + "，音符余额"
                + NumberUtils.noteValueConvert(String.valueOf(rechargeAmounts)));

        tvRedSymbolCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: red balance 30 and recharge balance 20 give 50, so "60" shows the
                // insufficient-balance hint and "50" is valid.
                String binAmount = tvRedSymbolCount.getText().toString().trim();
                if (TextUtils.isEmpty(binAmount)) {
                    symbolValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("0", binAmount)) {
                    symbolValid = false;
                    tvHintSymbol.setText("请输入音符数量");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                } else if (Integer.parseInt(binAmount) > redAmounts + rechargeAmounts) {
                    tvHintSymbol.setText("音符余额不足");
                    tvHintSymbol.setVisibility(View.VISIBLE);
                    symbolValid = false;
                } else {
                    symbolValid = true;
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
                // The hint is hidden first so the valid branch leaves it hidden. This also clears
                // any message onViewClicked wrote into the same view.
                tvHintCount.setVisibility(View.INVISIBLE);
                String binAmount = tvRedpCount.getText().toString().trim();
                if (TextUtils.isEmpty(binAmount)) {
                    countValid = false;
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("请输入红包数量");
                } else if (Integer.parseInt(binAmount) > 100) {
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("红包总数不能超过100个");
                    countValid = false;
                } else if (Integer.parseInt(binAmount) == 0) {
                    tvHintCount.setVisibility(View.VISIBLE);
                    tvHintCount.setText("请输入红包数量");
                    countValid = false;
                } else {
                    countValid = true;
                }
                updateSendButton();
            }
        });
        tvInputCommand.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity uses the trimmed text, so spaces alone count as empty, while the
                // counter below shows the untrimmed length.
                boolean sInputValid = !TextUtils.isEmpty(tvInputCommand.getText().toString().trim());
                if (!sInputValid) {
                    commandValid = false;
                } else {
                    commandValid = true;
                }
                int curLength = tvInputCommand.length();
                // The counter uses a lighter colour at zero length and a darker one otherwise.
                if (curLength == 0){
                    tvInputCommandCount.setTextColor(getResources().getColor(R.color.color_D9DADD));
                }else {
                    tvInputCommandCount.setTextColor(getResources().getColor(com.common.im.R.color.color_AEB0B3));
                }
                tvInputCommandCount.setText(curLength+"");
                updateSendButton();
            }
        });
        // A view keeps a single focus listener, so the lambda set on tvInputCommand further down
        // replaces this one; that lambda also updates inputFocused.
        tvInputCommand.setOnFocusChangeListener(focusListener);
        tvRedSymbolCount.setOnFocusChangeListener((v, hasFocus) -> onSymbolFocusChanged(v, hasFocus));
        tvRedpCount.setOnFocusChangeListener((v, hasFocus) -> onRedpCountFocusChanged(v, hasFocus));
        tvInputCommand.setOnFocusChangeListener((v, hasFocus) -> onCommandFocusChanged(v, hasFocus));
        // Must run after the views are bound, because the layout callback reads clRootView and
        // tvInputCommand.
        listenKeyboardLayout(getActivity());
    }


    /**
     * Consumes only a hardware Enter KeyEvent. IME actions arrive with a null event and return
     * false, so the default editor handling still applies to them.
     */
    private static boolean isEnterKey(TextView v, int actionId, KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            //回车键 操作：
            return true;
        }
        return false;
    }

    /**
     * 音符焦点改变
     */
    private void onSymbolFocusChanged(View v, boolean hasFocus) {
        if (hasFocus){
            PageEventReporter.reportPageEvent("password_red_packet_musical_note_input_onfocus","红音符数量输入框点击获取焦点", eventLabel, "red_packet_page");
        }
    }

    /**
     * 红包个数输入框
     */
    private void onRedpCountFocusChanged(View v, boolean hasFocus) {
        if (hasFocus){
            PageEventReporter.reportPageEvent("password_red_packet_input_onfocus","红包个数输入框点击获取焦点", eventLabel, "red_packet_page");
        }
    }

    /**
     * 口令输入框焦点改变
     */
    private void onCommandFocusChanged(View v, boolean hasFocus) {
        // inputFocused gates the keyboard layout shift, so the root moves only while the command
        // field has focus.
        inputFocused = hasFocus;
        if (hasFocus){
            PageEventReporter.reportPageEvent("password_red_packet_pwd_input_onFocus","口令输入框点击获取焦点", eventLabel, "red_packet_page");
        }
    }

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            inputFocused = hasFocus;
        }
    };

    /**
     * Kept so onDestroyView can remove the listener from the activity's decor view, which outlives
     * this fragment's view.
     */
    private View keyboardDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * Compares the visible window frame with the decor view height; a ratio under 0.8 counts as
     * the keyboard being shown. Example: a decor height of 2000 and a visible height of 1200 give
     * 0.6, so the keyboard is treated as shown.
     */
    public void listenKeyboardLayout(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        keyboardDecorView = decorView;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                decorView.getWindowVisibleDisplayFrame(r);
                int screenHeight = r.bottom - r.top;
                int previousScreenHeight = decorView.getHeight();

                boolean isCurrentShown = ((double) screenHeight / (double) previousScreenHeight) < 0.8d ? true : false;

                // Acts only on a show/hide transition while the command input has focus.
                // keyboardShown is updated on every pass either way.
                if (isCurrentShown != keyboardShown && inputFocused) {

                    // Assumes clRootView's parent is a FrameLayout, otherwise this cast fails.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) clRootView.getLayoutParams();
                    if (isCurrentShown) { //键盘显示
                        int location[] = new int[2];
                        location[1] = getInputLocationY();
                        int inputBottom = location[1] + getInputHeight();
                        if (inputBottom > screenHeight) { //输入框被遮挡
                            // Example: input top 1100, height 150 and visible height 1200 give a
                            // bottom of 1250, so the top margin becomes -50 and the form moves up
                            // 50 px.
                            params.setMargins(0, -(location[1] + getInputHeight() - screenHeight), 0, 0);
                            clRootView.setLayoutParams(params);
                        }

                    } else {
                        // When the keyboard hides, the margin returns to zero and the form goes
                        // back to its resting position.
                        params.setMargins(0, 0, 0, 0);

                        clRootView.setLayoutParams(params);
                    }
                }
                keyboardShown = isCurrentShown;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

    }

    /**
     * Returns the input's y coordinate in window space, the same space the visible frame height is
     * compared against.
     */
    public int getInputLocationY() {
        int location[] = new int[2];

        //获取输入框在窗口内的坐标
        tvInputCommand.getLocationInWindow(location);

        System.out.println("getLocationInWindow:" + location[0] + "," + location[1]);
        return location[1];
    }

    public int getInputHeight() {
        return tvInputCommand.getHeight();
    }

    /**
     * The button is enabled exactly when the note amount, packet count and command are all valid.
     */
    private void updateSendButton() {
        boolean allValid = symbolValid && countValid && commandValid;
        if (allValid) {
            tvSendRedp.setEnabled(true);
        } else {
            tvSendRedp.setEnabled(false);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }

    public void refreshBalance(){
        mPresenter.loadBalance();
    }

    /**
     * Re-enables the button disabled by onViewClicked whatever the outcome. On result code 200,
     * clearing the fields fires the watchers, which mark the inputs invalid and disable the button
     * again; the balance is then reloaded and the envelope message is sent into the chat.
     */
    public void onSendResult(LiveSendRedPBean bean) {
        tvSendRedp.setEnabled(true);
        if (bean.getResultCode() == 200) {
            tvRedSymbolCount.setText("");
            tvRedpCount.setText("");
            tvInputCommand.setText("");
            mPresenter.loadBalance();
            SendMessage.getInstance().sendMessage(bean.getSendEnvelopeMsg());
            DialogUtils.showRedPacketDialog(mActivity, roomType, "口令红包已发送", bean.getSendEnvelopeMsg().envelopeSign, bean.getSendEnvelopeMsg().msgPrefix,
                                            bean.getSendEnvelopeMsg().msgSuffix, new DialogUtils.DialogClickListener() {
                        @Override
                        public void cancelBtn() {
                            // Closing the dialog through its cancel action finishes the hosting
                            // activity.
                            getActivity().finish();
                        }

                        @Override
                        public void clickOKBtn() {

                        }
                    });
        } else if(!TextUtils.isEmpty(bean.resultMsg)) {
            ToastUtils.show(bean.resultMsg);
        }
    }

    /**
     * Restores the button after a failed send so the user can retry.
     */
    public void onSendFailed() {
        tvSendRedp.setEnabled(true);
    }

    /**
     * New balances are used by later validation, but an amount already typed is not re-checked
     * until it is edited again.
     */
    public void showBalance(MyBalanceBean myBalanceBean) {
        redAmounts = myBalanceBean.redAmounts;
        rechargeAmounts = myBalanceBean.rechargeAmounts;
        tvTotalSymbolBalance.setText("红音符余额" + NumberUtils.noteValueConvert(String.valueOf(redAmounts)) + "，音符余额"
        + NumberUtils.noteValueConvert(String.valueOf(rechargeAmounts)));
    }

    /**
     * The event is reported before the fast-double-click guard, so every tap is recorded even when
     * it is ignored.
     */
    @OnClick(R.id.tv_sendRedp)
    public void onViewClicked() {
        PageEventReporter.reportPageEvent("password_red_packet_send_click","发红包按钮点击", eventLabel, "red_packet_page");

        if (CommonUtils.isFastDoubleClick()) {
            return;
        }

        String symbolCount = tvRedSymbolCount.getText().toString().trim();
        String redbCount = tvRedpCount.getText().toString().trim();
        String commandValue = tvInputCommand.getText().toString().trim();
        tvHintCount.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(commandValue) || TextUtils.isEmpty(commandValue.trim())) {
            ToastUtils.show("口令不能为空~");
            return;
        }

        // The command may hold at most 20 characters after trimming.
        if (commandValue.trim().length() > 20) {
            ToastUtils.show("口令长度太长~");
            return;
        }
        // The balance message goes into the packet-count hint here, not the note hint used by the
        // watcher.
        if (Integer.parseInt(symbolCount) > redAmounts + rechargeAmounts) {
            tvHintCount.setVisibility(View.VISIBLE);
            tvHintCount.setText("音符余额不足");
        }else if (Integer.parseInt(symbolCount) < Integer.parseInt(redbCount.trim())) {
            tvHintCount.setVisibility(View.VISIBLE);
            tvHintCount.setText("每个红包不能少于1音符");
        }else {
            // Disabling the button blocks repeat sends until the check callback or
            // onSendResult/onSendFailed re-enables it.
            tvSendRedp.setEnabled(false);
            sendSymbolCount = symbolCount;
            sendRedpCount = redbCount;
            sendCommand = commandValue;
            ShuMei.getInstance().checkImage(LoginSession.getCustomerIdOrCode(), commandValue, "", sendCallback);
        }
    }

    /**
     * The success path sends the values snapshotted at click time. The failure path shows a toast
     * and re-enables the button without sending anything.
     */
    ShuMeiCheckCallback sendCallback = new ShuMeiCheckCallback() {
        @Override
        public void succeed() {
            // The fourth argument is passed as the fixed string "1".
            mPresenter.sendRedPacket(liveRoomId, sendSymbolCount, "1", sendRedpCount, sendCommand);
        }

        @Override
        public void defeated(int riskLevel, String riskDescription, String defeatedDetail) {
            ToastUtils.show("内容不合法~");
            tvSendRedp.setEnabled(true);
        }
    };

    @Override
    public void onDestroyView() {
        // Removes the decor-view layout listener so it no longer runs against this fragment after
        // its view is gone.
        if (keyboardDecorView != null && keyboardLayoutListener != null) {
            keyboardDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardDecorView = null;
        keyboardLayoutListener = null;
        sendCallback = null;
        super.onDestroyView();
    }

    /**
     * Fluent setter that returns this, so it can be chained after construction.
     */
    public CommandRedpFragment setCommandTag(String commandTag) {
        this.commandTag = commandTag;
        return this;
    }
}

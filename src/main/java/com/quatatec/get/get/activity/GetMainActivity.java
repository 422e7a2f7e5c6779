/*
 * Entry screen for two kinds of matching, text ("1") and voice ("2"). It shows how many of each
 * are left today and opens GetResultActivity only while that count is positive. loadData asks the
 * presenter for both counts and stores them in wordTimesLeft and voiceTimesLeft. onReceiveEvent
 * lowers them as GetResultActivity posts match events, and updateCounts redraws the labels and
 * button states after every change. The voice path also goes through the presenter's permission
 * check before the count is tested, and the background bitmap decoded in initViews is recycled in
 * onDestroy.
 */
package com.quatatec.get.get.activity;

import app.chat.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.get.bean.GetMateTimesInfo;
import com.quatatec.get.get.presenter.GetMainPresenter;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.MQTTUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;

import app.chat.BindEventBus;
import app.chat.EventMessage;
import app.chat.BitmapUtils;
import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.StatisticsUtils;
import app.chat.GetUseRuleDialog;
import app.chat.StatSender;

@BindEventBus
@Route(path = "/chat/GetMainActivity")
public class GetMainActivity extends BaseAppActivity<GetMainActivity, GetMainPresenter> {

    private ImageView wordButton;
    private ImageView voiceButton;
    private TextView wordCountText;
    private TextView voiceCountText;
    private ImageView backImage;
    private Bitmap backBitmap;
    /**
     * Both counters stay 0 until fetchMateCount succeeds. A tap before the response, or after a
     * failed request, therefore shows the used-up toast.
     */
    private int wordTimesLeft;
    private int voiceTimesLeft;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.get_once_page;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_get_main;
    }

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        wordButton = findViewById(R.id.btnTextGet);
        voiceButton = findViewById(R.id.btnVoiceGet);
        wordCountText = findViewById(R.id.tvTextCount);
        voiceCountText = findViewById(R.id.tvVoiceCount);
        backImage = findViewById(R.id.iv_get_back);
        // Decoding may return null, in which case the plain resource is shown instead. Only a
        // decoded copy is kept in backBitmap, so onDestroy has something of its own to recycle.
        backBitmap = BitmapUtils.decodeResource(this, R.drawable.bg_get);
        if (backBitmap != null) {
            backImage.setImageBitmap(backBitmap);
        } else {
            backImage.setImageResource(R.drawable.bg_get);
        }
        setTitleBarCover(true);
        setTitleBarBackground(cn.udesk.R.color.transparent);
        setStatusBarTranslucent();
        setCenterTitle("限时聊天", R.color.color_191A38_80);
        addRightButton(R.drawable.icon_use_rule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.rule_click);
                new GetUseRuleDialog(GetMainActivity.this).show();
            }
        });
    }

    @Override
    public void setListener() {
        wordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.reportClick(NormalStatisticsEvent.word_match_click);
                // When the user is forbidden, the tap ends here without checking counts; the click
                // itself is still reported above.
                if (!GetAppUtils.isForbidden(GetMainActivity.this)) {
                    if (wordTimesLeft > 0) {
                        // "1" becomes GetResultActivity's chatType, which selects text matching
                        // and the word request keys there.
                        GetResultActivity.start(GetMainActivity.this, "1");
                    } else {
                        ToastUtils.show("今日次数已用完，明天再来吧");
                    }
                }
            }
        });

        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 60005 is posted whenever the media engine reports an open stream, before
                // the forbidden and permission checks. It is posted even if no matching follows.
                if (MediaEngine.getInstance().getRtcInfo().isOpenStream()) {
                    EventBus.post(new EventMessage(60005));
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.voice_match_click);
                if (!GetAppUtils.isForbidden(GetMainActivity.this)) {
                    // No permission request is started for a screen that is already finishing or
                    // destroyed.
                    if (isDestroyed() || isFinishing()) return;
                    // The outcome arrives in onPermissionResult. Voice matching ("2") opens only
                    // when permission is granted and voiceTimesLeft is above 0.
                    mPresenter.checkPermissions(this::onPermissionResult);
                }
            }

            // allow is unboxed by the if test, so the callback must deliver a non-null value.
            private void onPermissionResult(Boolean allow) {
                if (allow) {
                    if (voiceTimesLeft > 0) {
                        GetResultActivity.start(GetMainActivity.this, "2");
                    } else {
                        ToastUtils.show("今日次数已用完，明天再来吧");
                    }
                } else {
                    ToastUtils.show("需要获取录制音频权限");
                }
                // The IMEI is reported only while the REAL_IMEI flag is still false and a
                // non-empty IMEI exists. After a report the flag blocks repeats; with an empty
                // IMEI the flag stays false and the check runs again on the next voice tap.
                if (!SPUtils.getBoolean(mContext, "REAL_IMEI", false) && !TextUtils.isEmpty(ClickUtils.getImei())) {
                    SPUtils.setBoolean(mContext, "REAL_IMEI", true);
                    StatSender.reportImei(ClickUtils.getImei());
                }
            }
        });
    }

    @Override
    public void loadData() {
        MQTTUtils.getInstance().subscribeToTopic("match_c/" + InfoUtils.getUserCode());
        MQTTUtils.getInstance().connect();
        // Counts arrive through the callback. On failure nothing is updated, so the labels keep
        // whatever they showed before.
        mPresenter.fetchMateCount("get", InfoUtils.getUserCode(), new ApiCallback<GetMateTimesInfo>() {
            @Override
            public void onSuccess(GetMateTimesInfo info) {
                wordTimesLeft = info.oneceWordsTimes;
                voiceTimesLeft = info.oneceVoiceTimes;
                updateCounts();
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
        // The flag defaults to true, so the rule dialog appears on the first load only and the
        // flag is cleared right after showing it.
        if (SPUtils.getBoolean(this, "USER_IS_FIRST_GETTING", true)) {
            new GetUseRuleDialog(this).show();
            SPUtils.setBoolean(this, "USER_IS_FIRST_GETTING", false);
        }
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        // GetResultActivity.onMatched posts 30001 after a text match and 30004 after a voice
        // match, so the local count follows without refetching. For example, 3 text matches left
        // and one 30001 gives a label of "今天剩余2次".
        if (message.getCode() == 30001) {
            wordTimesLeft--;
            updateCounts();
        } else if (message.getCode() == 30004) {
            voiceTimesLeft--;
            updateCounts();
        }
    }

    /**
     * A button is selected only while its count is positive. A count of 1 selects it; 0 or a
     * negative value after extra decrements deselects it.
     */
    private void updateCounts() {
        wordCountText.setText("今天剩余" + wordTimesLeft + "次");
        voiceCountText.setText("今天剩余" + voiceTimesLeft + "次");
        if (wordTimesLeft <= 0) {
            wordButton.setSelected(false);
        } else {
            wordButton.setSelected(true);
        }
        if (voiceTimesLeft <= 0) {
            voiceButton.setSelected(false);
        } else {
            voiceButton.setSelected(true);
        }
    }

    @Override
    public void onDestroy() {
        // The bitmap is recycled before super.onDestroy, and the field is nulled so a second call
        // skips it.
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
            backBitmap = null;
        }
        super.onDestroy();
    }

}

/*
 * Screen where the user writes a text declaration, optionally records, plays back and attaches a
 * voice clip of up to 30 seconds, then submits both through ExpandColumnPresenter. Clicks in
 * onViewClicked drive a state machine kept in boolean fields: rl_record starts or stops recording
 * after a permission request, iv_ok accepts a take, iv_delete and iv_remove_record discard one,
 * rv_play toggles playback, and tv_expand_save validates and uploads. Recording progress is
 * counted by an RxJava interval started from a RecorderManager listener callback. The presenter
 * answers through onSubmitSuccess or onApiError, and both clear isUploading.
 */
package com.quatatec.get.mine.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.presenter.ExpandColumnPresenter;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.get.view.RecordView;
import com.quatatec.getting.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.chat.PermissionChecker;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.StatisticsUtils;
import app.chat.SafeCountDownTimer;

/**
 * 扩列宣言
 *
 */
@Route(path = "/mine/ExpandColumnActivity")
public class ExpandColumnActivity extends BaseAppActivity<ExpandColumnActivity, ExpandColumnPresenter>
        implements RecorderManager.AudioStateChangeListener, RecorderManager.OnCompletionListener {
    @BindView(R.id.tv_expand_num)
    TextView tvExpandNum;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.tv_expand_time)
    TextView tvTime;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_expand_status)
    TextView tvExpandStatus;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.record_view)
    RecordView recordView;
    @BindView(R.id.tv_expand_save)
    TextView tvExpandSave;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_ok)
    ImageView ivOk;
    @BindView(R.id.iv_remove_record)
    ImageView ivRemoveRecord;
    @BindView(R.id.rv_play)
    LinearLayout rvPlay;
    @BindView(R.id.llt_expand_record)
    LinearLayout lltExpandRecord;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;
    @BindView(R.id.iv_wave)
    ImageView ivWave;
    @BindView(R.id.lav_wave)
    LottieAnimationView lavWave;

    /**
     * Set true by the rv_play click and false by rl_record; togglePlay builds and drives the
     * playback countdown only when it is true.
     */
    private boolean isPlayTimerEnabled;//true语音，false点击录音

    /**
     * Subscription of the per-second recording interval from onStartRecord; it is disposed when
     * recording stops or the activity is destroyed.
     */
    private Disposable timerDisposable;
    private boolean isRecording;//录音状态
    private PlayCountdownTimer playCountdown;//播放时倒计时

    /**
     * Set by an rl_record click and cleared on accept, discard, permission denial or playback;
     * while set, save clicks are ignored and onStop acts on the pending recording.
     */
    private boolean recordRequested;
    private PermissionChecker permissions;

    private boolean isUploading;//防止多次点击上传声音
    /**
     * Seconds counted by the recording interval, or the server duration when a stored voice is
     * loaded; resetDuration shows it on tvTimer and then zeroes it.
     */
    private long recordDuration;//录音时长
    /**
     * Duration that gets submitted; iv_ok copies recordDuration into it, and a value above zero
     * makes save upload the local file.
     */
    private long voiceDuration;//最终录音时长
    private boolean hasRecording;//音频是否录制完成，未点击完成，退出时，点击继续编辑
    /**
     * Declaration passed in by start; it may be null when the user has none yet.
     */
    private UserDeclarationBean userDeclaration;

    /**
     * True from a granted permission until stopRecordTimer; rl_record and onStop use it to choose
     * between stopping and starting a recording.
     */
    private boolean isRecordingAudio;//是否授权并录制音频
    private boolean hasOriginalDeclaration;//原有的扩列宣言
    private boolean hasRemoteVoice;//是否有网络音频文件
    private boolean contentChanged;//文本内容是否变化


    /**
     * Stores the declaration under the key that initVariable reads back; data may be null for a
     * new declaration.
     */
    public static void start(Context context, UserDeclarationBean data) {
        Intent intent = new Intent(context, ExpandColumnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userDeclarationBean", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initVariable(Intent intent) {
        userDeclaration = (UserDeclarationBean) intent.getSerializableExtra("userDeclarationBean");
        permissions = new PermissionChecker(this);
        // The visual countdown is 30 seconds, matching the 31 ticks (0 to 30) of the interval in
        // onStartRecord.
        recordView.setCountdownTime(30);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle("扩列宣言");
        setLeftButton(R.drawable.ic_back_close, this::onCloseClick);
        fillDeclaration();
    }

    private void onCloseClick(View it) {
        onBackPressed();
    }

    //填充宣言
    private void fillDeclaration() {
        // Declarations with status 2 or 4 are not prefilled, so the page behaves as for a new one
        // and hasOriginalDeclaration stays false.
        boolean invalidStatus = userDeclaration != null &&
                (userDeclaration.status == 2
                        || userDeclaration.status == 4);
        if (invalidStatus) {
            return;
        }

        if (userDeclaration != null) {
            editFeedback.setText(userDeclaration.getDeclaration());
            tvExpandNum.setText(String.valueOf(editFeedback.getText().length()));
            hasOriginalDeclaration = true;
            if (!TextUtils.isEmpty(userDeclaration.getVoiceUrl())) {
                // With a stored voice, the player row replaces the record control and both
                // durations take the server value; resetDuration then shows it on tvTimer and
                // zeroes recordDuration again.
                rlRecord.setEnabled(true);
                editFeedback.setEnabled(true);
                recordDuration = userDeclaration.getVoiceDuration();
                voiceDuration = userDeclaration.getVoiceDuration();
                resetDuration();
                stopRecordTimer();
                setOkDeleteVisible(false);
                rvPlay.setVisibility(View.VISIBLE);
                lltExpandRecord.setVisibility(View.GONE);
                hasRemoteVoice = true;
            }

            // Only the highlighted style is set here; a text of ten characters or fewer keeps the
            // current background until the user edits it.
            boolean btnAble = userDeclaration.getDeclaration().length() > 10;
            if (btnAble) {
                tvExpandSave.setBackground(getResources().getDrawable(R.drawable.shape_expand_save));
            }
        }
    }

    @Override
    public void setListener() {
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, even one that restores the original text, marks the content as
                // changed.
                contentChanged = true;
                updateSaveButton(s);
                tvExpandNum.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        RecorderManager.getInstance().setOnAudioStateChangeListener(this);
        RecorderManager.getInstance().setOnCompletionListener(this);
        // The record view's countdown end does nothing; stopping at the limit comes from the
        // interval completing in onStartRecord.
        recordView.setOnCountDownListener(ExpandColumnActivity::onRecordCountdownEnd);
    }

    private static void onRecordCountdownEnd() {
    }

    // 开始或结束录制
    private void startRecording() {
        // Serves both to start and to stop: without an active recording it requests microphone and
        // storage permissions and continues in onPermissionResult; with one it keeps a take of at
        // least one second, stops the timer, shows the accept and delete buttons and releases the
        // recorder.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (!isRecordingAudio) {
            permissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onPermissionResult);
        } else {
            // A take shorter than one second only shows a toast, and the recording flags are left
            // unchanged, so the user can click again later.
            if (recordDuration < 1) {
                ToastUtils.show("不足1s，时间太短啦");
            } else {
                hasRecording = true;
                tvExpandStatus.setText(getString(R.string.click_play));
                contentChanged = true;
                isRecording = false;
                editFeedback.setEnabled(true);
                rlRecord.setEnabled(true);
                ivRecord.setImageResource(R.drawable.ic_record_success);
                stopRecordTimer();
                setOkDeleteVisible(true);
                RecorderManager.getInstance().release();
            }
        }
    }

    private void onPermissionResult(Boolean it) throws Exception {
        // On grant, voiceDuration is zeroed so an earlier accepted take no longer counts, and the
        // save button gets the same style used for text that is too short.
        if (it) {
            voiceDuration = 0;
            isRecordingAudio = true;

            RecorderManager.getInstance().startRecordAudio();
            tvExpandSave.setBackground(getResources().getDrawable(R.drawable.shape_add_expand_save));
        } else {
            // On denial the record control returns to idle and recordRequested is cleared, so
            // saving works again.
            ivRecord.setImageResource(R.drawable.ic_record_bg);
            editFeedback.setEnabled(true);
            isRecording = false;
            recordRequested = false;
            ToastUtils.show(getString(R.string.grant_permission));
        }
    }

    private void setOkDeleteVisible(boolean show) {
        if (show) {
            ivOk.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivOk.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void stopRecordTimer() {
        // Clears the recording flag even when no interval was started, as happens from
        // fillDeclaration.
        isRecordingAudio = false;
        if (timerDisposable != null) {
            timerDisposable.dispose();
            recordView.stopCountdown();
        }
    }

    @OnClick({R.id.iv_delete, R.id.iv_ok, R.id.iv_remove_record, R.id.rv_play,
            R.id.tv_expand_save, R.id.rl_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Discarding asks for confirmation first; only on confirm are the take, timer,
            // playback and recorder state reset.
            case R.id.iv_delete:
                isRecording = false;
                ConfirmDialogBuilder.create(this)
                        .setMessage(getString(R.string.giveup_record))
                        .setButtons(getString(R.string.sure), getString(R.string.cancel))
                        .setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                hasRecording = false;
                                tvExpandStatus.setText(getString(R.string.click_record));
                                recordRequested = false;
                                ivRecord.setImageResource(R.drawable.ic_record_bg);
                                updateSaveButton(editFeedback.getText().toString());
                                rlRecord.setEnabled(true);
                                editFeedback.setEnabled(true);
                                dialog.dismiss();
                                stopRecordTimer();
                                RecorderManager.getInstance().stopPlay();
                                RecorderManager.getInstance().cancel();
                                setOkDeleteVisible(false);
                                voiceDuration = 0;
                                resetDuration();
                            }
                        })
                        .setOnCancelListener(Dialog::dismiss)
                        .show();
                break;
            // Accepting moves recordDuration into voiceDuration before resetDuration zeroes it,
            // then swaps the record control for the player row. Example: a 12 s take sets
            // voiceDuration to 12 and shows the zero_zero prefix plus 12 on tvTimer.
            case R.id.iv_ok:
                hasRecording = false;
                tvExpandStatus.setText(getString(R.string.click_record));
                isRecording = false;
                updateSaveButton(editFeedback.getText().toString());
                contentChanged = true;
                if (lavWave.isAnimating()) {
                    lavWave.pauseAnimation();
                    RecorderManager.getInstance().stopPlay();
                    ivRecord.setImageResource(R.drawable.ic_record_success);
                }
                recordRequested = false;
                rlRecord.setEnabled(true);
                editFeedback.setEnabled(true);
                voiceDuration = recordDuration;
                resetDuration();
                stopRecordTimer();
                RecorderManager.getInstance().release();
                setOkDeleteVisible(false);
                rvPlay.setVisibility(View.VISIBLE);
                lltExpandRecord.setVisibility(View.GONE);
                break;
            // Removing the attached voice, local or stored, returns to the record control with
            // zero duration; with hasRemoteVoice false, a later save no longer reuses the server
            // URL.
            case R.id.iv_remove_record:
                hasRecording = false;
                tvExpandStatus.setText(getString(R.string.click_record));
                hasRemoteVoice = false;
                contentChanged = true;
                ivRecord.setImageResource(R.drawable.ic_record_bg);
                tvTime.setText("00:00");
                rlRecord.setEnabled(true);
                voiceDuration = 0;
                lavWave.pauseAnimation();
                RecorderManager.getInstance().stopPlay();
                rvPlay.setVisibility(View.GONE);
                lltExpandRecord.setVisibility(View.VISIBLE);
                break;
            case R.id.rv_play: //语音
                isPlayTimerEnabled = true;
                togglePlay();
                break;

            case R.id.tv_expand_save:
                // Save checks run in order: network, pending record click, unchanged declaration,
                // then text length, before any upload or submit.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                // Saving is ignored while a record click is pending, so a take must be accepted or
                // discarded first.
                if (recordRequested) {
                    return;
                }

                //没有改变，无法保存
                if (hasOriginalDeclaration && !contentChanged) {
                    ToastUtils.show("扩列宣言没有改变");
                    return;
                }

                recordRequested = false;
                // Any running playback is stopped before submitting.
                if (lavWave.isAnimating()) {
                    lavWave.pauseAnimation();
                    RecorderManager.getInstance().stopPlay();
                }
                String text = editFeedback.getText().toString();
                // The text must have at least 10 characters: 9 is rejected, 10 passes.
                if (TextUtils.isEmpty(text)) {//输入内容为空
                    ToastUtils.show("请填写扩列宣言");
                    return;
                } else if (!TextUtils.isEmpty(text) && text.length() < 10) {
                    ToastUtils.show("字数最少10个字");
                    return;
                }

                //更新时，无需重新上传语音文件，直接提交宣言
                if (hasOriginalDeclaration && contentChanged && hasRemoteVoice) {
                    mPresenter.submitDeclaration(userDeclaration.getVoiceUrl(), editFeedback.getText().toString(), userDeclaration.getVoiceDuration());
                    return;
                }

                // From here a repeated tap is dropped, and isUploading stays true until an upload
                // failure, an empty path, onSubmitSuccess or onApiError clears it.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (isUploading) {//上传中
                    return;
                } else {
                    isUploading = true;
                }

                // With an accepted take, the recorder's current file is uploaded first and the
                // returned URL is submitted with voiceDuration; if the path is empty the flag is
                // cleared and nothing is submitted.
                if (voiceDuration > 0) {
                    String voicePath = RecorderManager.getInstance().getCurrentPath();
                    if (!TextUtils.isEmpty(voicePath)) {
                        UploadUtils.uploadSingle(new File(voicePath), "9", "", new CallBackListener() {
                            @Override
                            public void uploadSuccess(String url) {
                                // Upload callbacks can arrive after the activity is destroyed, so
                                // they return without touching views or the presenter.
                                if (isDestroyed()) {
                                    return;
                                }
                                mPresenter.submitDeclaration(url, editFeedback.getText().toString(), (int) voiceDuration);
                            }

                            @Override
                            public void uploadFailed(String file, String msg) {
                                if (isDestroyed()) {
                                    return;
                                }
                                //上传失败
                                isUploading = false;
                                ToastUtils.show("上传失败,请重试");
                            }
                        });
                    } else {
                        isUploading = false;//没有语音文件

                    }
                } else {//无录音时
                    // Without a voice, the declaration is submitted with an empty URL and zero
                    // duration.
                    mPresenter.submitDeclaration("", editFeedback.getText().toString(), 0);
                }

                break;
            case R.id.rl_record: //录音
                // A record click has three outcomes: stop an ongoing recording, toggle playback of
                // a stopped take, or start a new recording.
                isPlayTimerEnabled = false;//设置为点击录音的倒计时
                isRecording = true;
                recordRequested = true;

                if (isRecordingAudio) {//正在录音，则停止录音
                    editFeedback.setEnabled(false);
                    startRecording();
                    return;
                }

                // recordDuration stays above zero after a take is stopped but not yet accepted or
                // discarded; the click then plays or pauses that take with the playback countdown
                // off.
                if (recordDuration > 0) {//有录音，再次点击为 暂停播放
                    isRecording = false;
                    recordRequested = false;
                    togglePlay();
                    editFeedback.setEnabled(true);
                    return;
                }
                tvExpandStatus.setText("点击停止");
                ivRecord.setImageResource(R.drawable.ic_record_bg_ing);
                editFeedback.setEnabled(false);
                startRecording();
                break;
            default:
                break;
        }
    }

    private void updateSaveButton(CharSequence s) {
        // Example: 9 characters give the add style and 10 or more give the highlighted one, the
        // same threshold the save check uses.
        if (s.length() < 10) {
            tvExpandSave.setBackground(getResources().getDrawable(R.drawable.shape_add_expand_save));
        } else {
            tvExpandSave.setBackground(getResources().getDrawable(R.drawable.shape_expand_save));
        }
    }

    //恢复计时秒表
    private void resetDuration() {
        //结束记录秒
        if (recordDuration < 10) {
            // The prefix is chosen by digit count: 7 uses zero_zero_zero and 25 uses zero_zero.
            // Afterwards recordDuration is zeroed and tvTime cleared, so accept, discard and
            // loading a stored voice all leave it at zero.
            tvTimer.setText(getString(R.string.zero_zero_zero) + recordDuration);
        } else {
            tvTimer.setText(getString(R.string.zero_zero) + recordDuration);
        }

        recordDuration = 0;
        tvTime.setText("00:00");
    }

    //播放
    private void togglePlay() {
        // The playback countdown is built once and reset to voiceDuration seconds on every call;
        // it is used only when playback came from rv_play.
        if (isPlayTimerEnabled) {
            if (playCountdown == null) {
                playCountdown = new PlayCountdownTimer(tvTimer, voiceDuration * 1000, 1000);
            }
            playCountdown.setMillisInFuture(voiceDuration * 1000);
        }

        // A running wave animation is taken to mean playback is on, so this branch pauses; cancel
        // followed by onFinish puts the full duration back on tvTimer.
        if (lavWave.isAnimating()) {//播放时，再次点击，暂停播放
            if (isPlayTimerEnabled) {
                if (playCountdown != null) {
                    playCountdown.cancel();
                    playCountdown.onFinish();
                }
            }
            tvExpandStatus.setText(getString(R.string.click_play));
            lavWave.pauseAnimation();
            RecorderManager.getInstance().stopPlay();
            ivRecord.setImageResource(R.drawable.ic_record_success);
        } else {//开始播放
            RecorderManager.getInstance().stopPlay();
            // A stored voice is streamed from its URL, and the animation and countdown start later
            // in onPlayStart; a local take plays from the recorder's file and starts them at once.
            if (hasRemoteVoice) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_PLAY_CLICK);
                if (userDeclaration != null && !TextUtils.isEmpty(userDeclaration.getVoiceUrl())) {
                    ivRecord.setImageResource(R.drawable.ic_record_pause);
                    tvExpandStatus.setText("点击暂停");
                    RecorderManager.getInstance().playFromNet(mContext, userDeclaration.getVoiceUrl(), this::onPlayCompletion, this::onPlayStart);
                }
            } else {
                tvExpandStatus.setText("点击暂停");
                ivRecord.setImageResource(R.drawable.ic_record_pause);
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_PLAY_CLICK);
                lavWave.playAnimation();
                if (isPlayTimerEnabled)
                    if (playCountdown != null) {
                        playCountdown.start();
                    }
                RecorderManager.getInstance().playFromFile(ExpandColumnActivity.this);
            }
        }
    }

    /**
     * When streamed playback completes, only the wave animation is paused.
     */
    private void onPlayCompletion(MediaPlayer it) {
        if (lavWave.isAnimating()) {
            lavWave.pauseAnimation();
        }
    }

    private void onPlayStart() {
        lavWave.playAnimation();
        if (isPlayTimerEnabled) {
            if (playCountdown != null) {
                playCountdown.start();
            }
        }
    }

    @Override
    public void onStartRecord() {
        //开始记录秒
        recordView.startCountdown();
        // Emits 0 to 30, the first at once and then one per second, capping a take at 30 s. Each
        // value becomes recordDuration. Completion marks a take and calls startRecording, which
        // takes its stop branch while isRecordingAudio is still set.
        timerDisposable = Observable.intervalRange(0, 31L, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateRecordTime)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        hasRecording = true;
                        startRecording();
                    }
                }).subscribe();
    }

    // 更新时间
    private void updateRecordTime(Long aLong) throws Exception {
        // Example: 7 shows zero_zero_zero plus 7, and 12 shows 00:12.
        recordDuration = aLong;
        if (aLong < 10) {
            tvTime.setText(getString(R.string.zero_zero_zero) + aLong);
        } else {
            tvTime.setText("00:" + aLong);
        }
    }

    /**
     * Shows the remaining playback seconds in the given view; it is an inner class so it can reach
     * the activity's mContext.
     */
    class PlayCountdownTimer extends SafeCountDownTimer {
        private PlayCountdownTimer(TextView view, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            timerView = view;
        }

        private TextView timerView;

        @Override
        public void onTick(long millisUntilFinished) {
            //结束记录秒
            long mc = Math.round((double) millisUntilFinished / 1000);
            // Rounds to whole seconds: 8400 ms left shows 8 with zero_zero_zero, and 9600 ms
            // rounds to 10 and uses zero_zero.
            if (mc < 10) {
                timerView.setText(mContext.getString(R.string.zero_zero_zero) + mc);
            } else {
                timerView.setText(mContext.getString(R.string.zero_zero) + mc);
            }
        }

        @Override
        public void onFinish() {
            // Puts the full duration back, e.g. 15000 ms shows 00:15 and 8000 ms shows
            // zero_zero_zero plus 8.
            if (millisInFuture < 10000) {
                timerView.setText(mContext.getString(R.string.zero_zero_zero) + millisInFuture / 1000);
            } else {
                timerView.setText("00:" + millisInFuture / 1000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while recording and allowed directly when a stored declaration was
        // not edited. When any text, voice or unaccepted take exists, a dialog asks first, and its
        // cancel listener is the one that finishes.
        if (isRecording) {//录制中
            ToastUtils.show("录制过程中，不可离开");
        } else if (hasOriginalDeclaration && !contentChanged) {//有扩列宣言，但是没有改变
            super.onBackPressed();
        } else if (voiceDuration > 0 || editFeedback.getText().toString().length() > 0 || hasRecording) {//编辑文本域，录制语音，点击完成按钮，点击返回
            ConfirmDialogBuilder.create(this)
                    .setButtons(getString(R.string.goon_edit), getString(R.string.i_want_leave))
                    .setMessage("你要放弃编辑吗，离开当\n前页面数据会丢失哦~")
                    .setOnCancelListener(dialog -> dismissAndFinish(dialog))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void dismissAndFinish(Dialog dialog) {
        dialog.dismiss();
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_expand_column;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An interval exists only if a recording was started, so the recorder is cancelled only
        // then; player teardown always runs.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            recordView.stopCountdown();
            RecorderManager.getInstance().cancel();
        }

        if (playCountdown != null) {
            playCountdown.cancel();
            playCountdown.onFinish();
        }

        RecorderManager.getInstance().stopPlay();
        RecorderManager.getInstance().releasePlayer();
    }

    @Override
    public void onCompletion() {
        // Resets the play controls when local playback ends while the wave is animating.
        if (lavWave.isAnimating()) {
            lavWave.pauseAnimation();
            ivRecord.setImageResource(R.drawable.ic_record_success);
            tvExpandStatus.setText(getString(R.string.click_play));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the page stops with a record click pending, an ongoing recording is stopped and
        // running playback is paused; otherwise startRecording is called with the record control
        // in its active state.
        if (recordRequested) {
            if (isRecordingAudio) {//正在录音
                editFeedback.setEnabled(false);
                startRecording();
            } else if (recordDuration > 0) {//有录音，再次点击为 暂停播放
                if (lavWave.isAnimating()) {
                    togglePlay();
                }
                editFeedback.setEnabled(true);
            } else {
                ivRecord.setImageResource(R.drawable.ic_record_bg_ing);
                editFeedback.setEnabled(false);
                startRecording();
            }
        }
    }

    /**
     * Posts event 3002 and clears isUploading before closing the page.
     */
    public void onSubmitSuccess() {
        if (hasOriginalDeclaration) {
            ToastUtils.show("修改扩列宣言成功");
        } else {
            ToastUtils.show("添加扩列宣言成功");
        }
        EventBus.post(new EventMessage(3002));
        isUploading = false;
        finish();
    }

    public void onApiError(ApiException e) {
        isUploading = false;
        // Only error code 100014 shows its message; any other error just allows another save.
        if ("100014".equals(e.getCode())) {
            ToastUtils.show(e.getMessage());
        }
    }
}

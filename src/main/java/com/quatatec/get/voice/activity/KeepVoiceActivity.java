/*
 * Screen where the user hears a voice card's clip, records a reply of up to 30 seconds, replays it
 * and publishes it. loadData asks the presenter for the card; the result arrives through
 * setVoiceCard, which fills the lyrics or title and starts playing the clip. Recording goes
 * through the RecorderManager singleton: a tap on the record panel starts it, onStartRecord starts
 * a per-second timer, and either a second tap after at least 5 seconds or the end of the timer
 * switches to the publish panel. Publishing uploads the recorded file and hands the returned URL
 * to the presenter, and sendSingMessage sends a chat message combining both clips to the card's
 * owner. The flags recording, recorded and playing are shared by every click handler and decide
 * what each tap does and whether leaving asks for confirmation.
 */
package com.quatatec.get.voice.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.im.IMManager;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.messagebean.ChatMessageSingBean;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.get.view.RecordView;
import com.quatatec.get.voice.bean.VoiceCardBean;
import com.quatatec.get.voice.presenter.KeepVoicePresenter;
import com.quatatec.getting.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.chat.PermissionChecker;
import app.chat.AgeUtils;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.OnDialogCancelListener;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.StatisticsUtils;
import app.chat.ChatMessageFactory;

/**
 * 我要接唱
 */
public class KeepVoiceActivity extends BaseAppActivity<KeepVoiceActivity, KeepVoicePresenter> implements
  RecorderManager.AudioStateChangeListener, RecorderManager.OnCompletionListener {

  /**
   * Built in initVariable and used on each record tap to request the microphone and storage
   * permissions before recording starts.
   */
  private PermissionChecker permissionManager;
  /**
   * Seconds recorded, sent to the presenter as the duration on save; reset to 0 only when a new
   * recording starts, not when a panel is switched.
   */
  private long recordDuration;
  /**
   * Subscription of the recording timer; null until the first recording starts, and each panel
   * switch and onDestroy check it before tearing the timer down.
   */
  private Disposable timerDisposable;
  private VoiceCardBean voiceCard;
  /**
   * 1 when the card's content type is "1001" and 2 otherwise, set in setVoiceCard; it stays 0
   * until the card arrives, so the lyric emphasis swaps are skipped before then.
   */
  private int partType;
  /**
   * True once a recording has been finished and kept; together with recording it makes the back
   * button ask before leaving.
   */
  private boolean recorded;
  private boolean playing;
  /**
   * Seconds elapsed in the current recording, used for the 5-second minimum and the timer label;
   * cleared to 0 on every panel switch.
   */
  private long recordSeconds;
  private int cardBgRes;
  /**
   * True between a record tap that starts recording and the switch to either panel; while set, the
   * card clip cannot be played and the next record tap tries to finish.
   */
  private boolean recording;

  @BindView(R.id.iv_bg)
  ImageView mIvCardBg;
  @BindView(R.id.tv_title)
  TextView mTvSongName;
  @BindView(R.id.tv_singer)
  TextView mSinger;
  //当前歌词片段
  @BindView(R.id.tv_word)
  TextView mTvCurPart;
  //下一句歌词片段
  @BindView(R.id.tv_next)
  TextView mTvNextPart;
  @BindView(R.id.iv_play)
  ImageView mIvPlay;
  @BindView(R.id.ll_record)
  LinearLayout mLlRecord;
  @BindView(R.id.ll_publish)
  LinearLayout mLlPublish;
  @BindView(R.id.tv_timer)
  TextView mTimer;
  @BindView(R.id.tv_count)
  TextView mTvCount;
  @BindView(R.id.record_view)
  RecordView mRecordView;
  @BindView(R.id.lav_wave)
  LottieAnimationView mWaveAnim;
  @BindView(R.id.rv_play)
  RelativeLayout mRvPlay;
  @BindView(R.id.iv_publish)
  ImageView mIvPublish;
  @BindView(R.id.iv_record_again)
  ImageView mIvRecordAgain;
  @BindView(R.id.iv_avatar)
  RadiusImageView mIvAvatar;
  @BindView(R.id.check_voice)
  CheckBox mCheckBox;
  @BindView(R.id.tv_tag)
  TextView mTvTag;
  private String leadContentCode;

  @Override
  public void initVariable(Intent intent) {
    // Falls back to 0 when the extra is missing, and that value is then passed to
    // setBackgroundResource in initViews.
    cardBgRes = intent.getIntExtra("CARD_BG_RES", 0);
    this.leadContentCode = intent.getStringExtra("leadContentCode");
    permissionManager = new PermissionChecker(this);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_keep_voice_layout;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    setCenterTitle("我要接唱", R.color.color_191A38);
    mCheckBox.setVisibility(View.GONE);
    setLeftButton(R.drawable.ic_back_close, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.KEEP_VOICE_CLOSE_CLICK);
        onBackPressed();
      }
    });
    GlideUtils.setImage(InfoUtils.getUserAvatar(), mIvAvatar, 0);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvCardBg.getLayoutParams();
    // Integer arithmetic gives half the screen height, rounded down: 1921 * 5 / 10 = 960.
    layoutParams.height = DensityUtils.getScreenHeight() * 5 / 10;
    mIvCardBg.setLayoutParams(layoutParams);
    mIvCardBg.setBackgroundResource(cardBgRes);
  }

  @Override
  public void setListener() {
    // RecorderManager is a shared singleton, so registering here replaces any listener another
    // screen set; this activity receives both onStartRecord and onCompletion.
    RecorderManager.getInstance().setOnAudioStateChangeListener(this);
    RecorderManager.getInstance().setOnCompletionListener(this);

    mRecordView.setOnCountDownListener(new RecordView.OnCountDownListener() {
      @Override
      public void onCountDown() {

      }
    });

    mIvPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
          return;
        }
        if (voiceCard == null) {
          return;
        }
        // Playing the card clip streams it from its URL, so the tap does nothing but a toast when
        // offline.
        if (NetworkUtils.isConnected()) {
          //录音的时候不允许回听
          if (!recording) {
            //正在播放主动点击停止
            if (playing) {
              playing = false;
              mIvPlay.setImageResource(R.drawable.ic_play_voice);
              RecorderManager.getInstance().stopPlay();
            } else {
              StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MAIN_PLAY_CLICK);
              //播放动画
              playing = true;
              mIvPlay.setImageResource(R.drawable.ic_playing);
              // Stops any current playback, including the user's own recording, before streaming
              // the card clip so that only one player runs.
              RecorderManager.getInstance().stopPlay();
              RecorderManager.getInstance().playFromNet(KeepVoiceActivity.this, voiceCard.getUrl());
            }
          }
        } else {
          ToastUtils.show(getString(R.string.no_network));
        }
      }
    });

    mLlRecord.setOnClickListener(new View.OnClickListener() {
      @SuppressLint("CheckResult")
      @Override
      public void onClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_CLICK);
        // The permission result is delivered as a boolean b; on denial only a toast is shown and
        // no state changes.
        permissionManager.request(Manifest.permission.RECORD_AUDIO,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .subscribe(b -> {
            if (b) {
              //开始录音
              if (!recording) {
                // A fresh recording starts from zero seconds; the timer emitted by onStartRecord
                // then overwrites this value each second.
                recordDuration = 0;
                recording = true;
                RecorderManager.getInstance().startRecordAudio();
                // While recording sung lyrics, the emphasis moves to the next line: next line
                // white at 16, current line translucent at 13; both panel switches reverse this.
                if (partType == 1) {
                  mTvNextPart.setTextColor(getResources().getColor(android.R.color.white));
                  mTvNextPart.setTextSize(16);
                  mTvCurPart.setTextColor(Color.parseColor("#4dffffff"));
                  mTvCurPart.setTextSize(13);
                }
                playing = false;
                mIvPlay.setImageResource(R.drawable.ic_play_voice);
                // Stops the card clip so it does not play over the microphone; the play icon is
                // reset because onCompletion may not fire on a manual stop.
                RecorderManager.getInstance().stopPlay();
              } else {
                // A second tap ends the recording only after at least 5 seconds, for example
                // recordSeconds 4 shows the toast and recording continues, while 5 opens the
                // publish panel.
                boolean enough = recordSeconds >= 5;
                if (enough) {
                  showPublishPanel();
                } else {
                  ToastUtils.show("不足5s，时间太短啦");
                }
              }
            } else {
              ToastUtils.show(getString(R.string.grant_permission));
            }
          });
      }
    });

    mRvPlay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The wave animation doubles as the playing state of the recorded file: a tap while it
        // runs stops playback, otherwise it restarts playback from the start.
        if (mWaveAnim.isAnimating()) {
          mWaveAnim.pauseAnimation();
          RecorderManager.getInstance().stopPlay();
        } else {
          StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_PLAY_CLICK);
          mWaveAnim.playAnimation();
          RecorderManager.getInstance().stopPlay();
          RecorderManager.getInstance().playFromFile(KeepVoiceActivity.this);
        }
      }
    });

    mIvPublish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
          return;
        }

        if (NetworkUtils.isConnected()) {
          StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_PUBLISH_VOICE_CLICK);
          // Stops playback before uploading; the card and its user are checked after this stop, so
          // a missing card still stops playback but uploads nothing.
          RecorderManager.getInstance().stopPlay();
          if (voiceCard == null) {
            return;
          }
          if (voiceCard.getUser() == null) {
            return;
          }
          String currentPath = RecorderManager.getInstance().getCurrentPath();
          // Uploads the file currently held by RecorderManager; on success the returned URL and
          // the recorded seconds go to the presenter together with partType.
          UploadUtils.uploadSingle(new File(currentPath), "8", RecorderManager.getInstance().getFileName(), new
            CallBackListener() {
              @Override
              public void uploadSuccess(String currentUrl) {
                mPresenter.saveVoice(KeepVoiceActivity.this, voiceCard, currentUrl, String.valueOf(recordDuration),
                  partType);
              }

              @Override
              public void uploadFailed(String currentUrl, String failedMsg) {
                ToastUtils.show("上传失败");
              }
            });
        } else {
          ToastUtils.show(getString(R.string.no_network));
        }
      }
    });

    mIvRecordAgain.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_ONCE_RECORD_CLICK);
        ConfirmDialogBuilder.create(KeepVoiceActivity.this, "确定要重新录制吗，重新录\n制当前数据会丢失哦~")
          .setButtons("确认重录", getString(R.string.i_think))
          .setCancelable(false)
          .setOnConfirmListener(new ConfirmClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
              // Clearing recorded before showRecordPanel lets the back button leave without a
              // dialog until a new recording is finished.
              recorded = false;
              RecorderManager.getInstance().stopPlay();
              showRecordPanel();
              dialog.dismiss();
            }
          })
          .show();
      }
    });
  }

  @Override
  public void onStartRecord() {
    // Callback from the recorder state listener registered in setListener; it starts the countdown
    // view, which setVoiceCard set to 30 seconds.
    mRecordView.start();
    // Emits 1 through 30 one second apart, the first with no delay, so 30 arrives after 29 seconds
    // and completion follows immediately; values are handled on the main thread because they
    // update views.
    timerDisposable = Observable
      .intervalRange(1L, 30L, 0L, 1L, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext(new Consumer<Long>() {
        @Override
        public void accept(Long second) throws Exception {
          recordSeconds = second;
          recordDuration = second;
          // Second 7 shows the zero_zero_zero resource text followed by "7"; second 12 uses the
          // zero_zero text followed by "12".
          if (second < 10) {
            mTvCount.setText(getString(R.string.zero_zero_zero) + second);
          } else {
            mTvCount.setText(getString(R.string.zero_zero) + second);
          }
        }
      })
      .doOnComplete(new Action() {
        @Override
        public void run() throws Exception {
          // When all 30 values have been emitted the recording ends by itself, the same way as a
          // second tap past 5 seconds.
          showPublishPanel();
        }
      })
      .subscribe();
  }

  //显示发布面板
  private void showPublishPanel() {
    // For sung lyrics the emphasis goes back to the current line (white, 16) after the swap made
    // when recording started.
    if (partType == 1) {
      mTvCurPart.setTextColor(getResources().getColor(android.R.color.white));
      mTvCurPart.setTextSize(16);
      mTvNextPart.setTextColor(Color.parseColor("#4dffffff"));
      mTvNextPart.setTextSize(13);
    }
    recorded = true;
    recording = false;
    // The timer label is written before recordSeconds is cleared, so it keeps the length of the
    // finished recording while the counter returns to 00:00.
    if (timerDisposable != null) {
      updateTimerText();
      recordSeconds = 0;
      mTvCount.setText("00:00");
      timerDisposable.dispose();
      mRecordView.reset();
    }
    // Releases the recorder so the recorded file can be replayed and uploaded from the publish
    // panel.
    RecorderManager.getInstance().release();
    mLlRecord.setVisibility(View.GONE);
    mLlPublish.setVisibility(View.VISIBLE);
  }

  //显示录音板
  private void showRecordPanel() {
    if (partType == 1) {
      mTvCurPart.setTextColor(getResources().getColor(android.R.color.white));
      mTvCurPart.setTextSize(16);
      mTvNextPart.setTextColor(Color.parseColor("#4dffffff"));
      mTvNextPart.setTextSize(13);
    }
    recording = false;
    if (timerDisposable != null) {
      updateTimerText();
      recordSeconds = 0;
      mTvCount.setText("00:00");
      timerDisposable.dispose();
      mRecordView.reset();
    }
    RecorderManager.getInstance().release();
    mLlRecord.setVisibility(View.VISIBLE);
    mLlPublish.setVisibility(View.GONE);
  }

  private void updateTimerText() {
    // Below 10 the zero_zero_zero resource text is used as a prefix; from 10 on a literal "00:" is
    // used, so 23 becomes "00:23".
    if (recordSeconds < 10) {
      mTimer.setText(getString(R.string.zero_zero_zero) + recordSeconds);
    } else {
      mTimer.setText("00:" + recordSeconds);
    }
  }

  @Override
  public void loadData() {
    mPresenter.loadVoiceDetail(leadContentCode);
  }

  /**
   * Does nothing when no card is loaded, but does not check voiceCard.getUser(); the card's user
   * supplies the chat recipient and the user info embedded in the message.
   */
  public void sendSingMessage(String currentUrl, String second) {
    if (voiceCard == null)return;
    ToastUtils.show("上传成功");
    ChatUserBean chatUserInfo = new ChatUserBean(voiceCard.getUser().getNickname(),
      voiceCard.getUser().getUserAvatar(), voiceCard.getUser().getGender(),
      AgeUtils.getAge(voiceCard.getUser().getBirthDay()), voiceCard.getUser().getUserCode());
    // An empty card duration counts as 0; otherwise both strings are parsed as integers, so a card
    // of "12" and a second of "8" give a total of 20.
    int cardDuration = TextUtils.isEmpty(voiceCard.getDuration()) ? 0 : Integer.valueOf(voiceCard.getDuration());
    int duration = Integer.parseInt(second) + cardDuration;
    ChatMessageSingBean messageBean = ChatMessageFactory.createSingMessage(voiceCard.getUrl(), currentUrl,
      voiceCard.getBatterTitle(), String.valueOf(duration), chatUserInfo);
    // Sent as a JSON message to the card owner's user code; the callbacks only log, except for the
    // error case below.
    IMManager.getInstance().getMessageManager().sendJsonMessage(voiceCard.getUser().getUserCode(),
      messageBean, true, new IRongCallback.ISendMessageCallback() {
        @Override
        public void onAttached(Message message) {
          Log.i("testSing", message.toString());
        }

        @Override
        public void onSuccess(Message message) {
          ChatMessageFactory.postReceivedMessage(message);
          Log.i("testSing", message.toString());
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
          Log.i("testSing", message.toString());
          // For error code 405 the user sees the other_back_you text and the locally stored copy
          // of the failed message is deleted by its id.
          if (errorCode.getValue() == 405) {
            ToastUtils.show(getString(R.string.other_back_you));
            IMManager.getInstance().getMessageManager().deleteMessages(new int[]{message.getMessageId()}, null);
          }
        }
      });


    // The page closes right after the send is started, without waiting for any callback, so those
    // callbacks run after finish.
    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Replaces the default exit animation with a slide-out to the bottom on every close, including
    // the one after sending.
    overridePendingTransition(0, R.anim.push_bottom_out);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The recorder is released here only if a recording was ever started; the player is released
    // in every case.
    if (timerDisposable != null) {
      timerDisposable.dispose();
      mRecordView.reset();
      RecorderManager.getInstance().release();
    }
    RecorderManager.getInstance().releasePlayer();
  }

  @Override
  public void onCompletion() {
    // Called when playback ends and resets both play indicators, because the card clip and the
    // recorded file share one player.
    playing = false;
    if (mWaveAnim.isAnimating()) {
      mWaveAnim.pauseAnimation();
    }
    mIvPlay.setImageResource(R.drawable.ic_play_voice);
  }

  @Override
  public void onBackPressed() {
    //如果没有在录音并且没有录音数据，则直接返回
    if (recording || recorded) {
      // Shown only when a recording is running or has been kept, since leaving would discard it;
      // cancelling just closes the dialog.
      ConfirmDialogBuilder.create(this, "你要离开当前页面吗，离开\n当前页面数据会丢失哦~")
        .setButtons("确认离开", getString(R.string.i_think))
        .setCancelable(false)
        .setOnConfirmListener(new ConfirmClickListener() {
          @Override
          public void onConfirmClick(Dialog dialog) {
            dialog.dismiss();
            finish();
          }
        })
        .setOnCancelListener(new OnDialogCancelListener() {
          @Override
          public void onCancelClick(Dialog dialog) {
            dialog.dismiss();
          }
        })
        .show();
    } else {
      finish();
    }
  }

  @Override
  public PageStatisticsEvent getPageEvent() {
    return PageStatisticsEvent.VOICE_WANT_RELAY_SING_VIEW_PAGE;
  }

  public void setVoiceCard(VoiceCardBean body) {
    this.voiceCard = body;
    // Only the exact content type "1001" selects sung lyrics with a singer line; any other value
    // is treated as spoken text with the card's title.
    if (voiceCard.getContentType().equals("1001")) {
      partType = 1;
    } else {
      partType = 2;
    }

    mTvCurPart.setText(voiceCard.getCurrPart());
    mTvNextPart.setText(voiceCard.getNextPart());
    if (partType == 1) {
      mSinger.setVisibility(View.VISIBLE);
      mSinger.setText("——" + voiceCard.getSinger());
      mTvSongName.setText(voiceCard.getSongName());
      mTvTag.setText("接唱");
    } else {
      mSinger.setVisibility(View.GONE);
      mTvSongName.setText(voiceCard.getBatterTitle());
      mTvTag.setText("讲情话");
    }
    // Matches the 30 seconds emitted by the timer in onStartRecord, so the countdown view and the
    // auto-stop end together.
    mRecordView.setCountdownTime(30);
    //自动播放接唱片段
    if (!playing) {
      // Playback starts automatically only when nothing is already flagged as playing, which keeps
      // the icon state and the player in step.
      playing = true;
      mIvPlay.setImageResource(R.drawable.ic_playing);
      RecorderManager.getInstance().stopPlay();
      RecorderManager.getInstance().playFromNet(KeepVoiceActivity.this, voiceCard.getUrl());
    }
  }

  public void onUploadError(ApiException e) {
    // Error code "100014" shows the server's message in a dialog whose single button closes the
    // page; any other code only shows a toast and leaves the page open.
    if (e.getCode().equals("100014")) {
      ConfirmDialogBuilder.create(this)
        .setCancelText(getString(R.string.sure))
        .setMessage(e.getMessage())
        .setOnCancelListener(dialog -> exitPage(dialog))
        .show();
    } else {
      Toast.makeText(this, "上传出了点问题，重新上传哦", Toast.LENGTH_SHORT).show();
    }
  }

  //退出页面
  private void exitPage(Dialog dialog) {
    // The dialog is dismissed before the activity finishes.
    dialog.dismiss();
    finish();
  }
}

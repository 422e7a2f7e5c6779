/*
 * Screen for recording and publishing a short voice clip, with two tabs of card fragments (singing
 * and sweet talk) in a ViewPager that cannot be swiped. Tapping record asks for microphone and
 * storage permission. The first grant starts RecorderManager, whose start callback runs a 30-step,
 * one-second counter. A second tap after at least 5 seconds, or the counter finishing, switches to
 * the publish layout. Publishing uploads the recorded file, then passes the returned path, the
 * card's code, the duration and the checkbox choice to the presenter. The recording and publishing
 * flags, shared by every handler, decide when leaving, switching tabs or searching needs
 * confirmation, and they block repeat uploads.
 */
package com.quatatec.get.voice.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.get.view.NoScrollViewPager;
import com.quatatec.get.view.RecordView;
import com.quatatec.get.voice.adapter.PublishPageAdapter;
import com.quatatec.get.voice.bean.SingerBean;
import com.quatatec.get.voice.bean.VoicePublishCardBean;
import com.quatatec.get.voice.fragment.SingPublishFragment;
import com.quatatec.get.voice.fragment.VoicePublishFragment;
import com.quatatec.get.voice.presenter.VoicePublishActivityPresenter;
import com.quatatec.getting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.chat.PermissionChecker;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.OnDialogCancelListener;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.StatisticsUtils;
import app.chat.ScaleTextView;
import app.chat.SearchLauncher;
import app.chat.OnSingerSelectListener;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.bumptech.glide.Glide;

/**
 * 自定义发布录音页面
 */
@Route(path = "/voice/VoicePublishActivity")
public class VoicePublishActivity extends BaseAppActivity<VoicePublishActivity, VoicePublishActivityPresenter> implements
        RecorderManager.AudioStateChangeListener, RecorderManager.OnCompletionListener, OnSingerSelectListener {

    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.record_view)
    RecordView mRecordView;
    @BindView(R.id.lav_wave)
    LottieAnimationView mWaveAnim;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_avatar)
    RadiusImageView mIvAvatar;
    @BindView(R.id.check_voice)
    CheckBox mCheckBox;
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;
    @BindView(R.id.ll_publish)
    LinearLayout mLlPublish;
    @BindView(R.id.tv_timer)
    TextView mTimer;

    private PublishPageAdapter pageAdapter;
    /**
     * Filled in the same order as titles, so page index 0 is the singing fragment and 1 is the
     * sweet-talk fragment.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private SingPublishFragment singFragment;
    private VoicePublishFragment voiceFragment;
    private PermissionChecker permissionHelper;
    /**
     * True from the permission grant that starts recording until showPublishLayout or
     * showRecordLayout runs. While it is set, tab switches, search, back and the lead-sing link
     * ask for confirmation.
     */
    private boolean recording;
    /**
     * Set when a publish tap gets past the forbidden check. It is cleared on a null card, a failed
     * upload, onPublishSuccess or onPublishFailed, so a second tap in between is ignored.
     */
    private boolean publishing;
    /**
     * Handle of the one-second counter. It is never set back to null, so once a recording has
     * started, the reset branches in showPublishLayout, showRecordLayout and onDestroy run on
     * every later call.
     */
    private Disposable countdownDisposable;
    /**
     * Card being recorded for. It starts as an empty bean and is replaced from the current
     * fragment on each permission grant.
     */
    private VoicePublishCardBean publishCard = new VoicePublishCardBean();

    /**
     * Only the page-change listener writes this, so it stays 0 until a page is selected after
     * setup.
     */
    private int currentPageIndex;
    /**
     * Set when a switch dialog is cancelled, so the programmatic jump back does not reopen the
     * dialog. It is cleared when the pager's scroll state returns to idle.
     */
    private boolean skipSwitchConfirm;
    /**
     * Seconds counted in the current recording, from 1 to 30. It is read by the 5-second minimum
     * check and by updateTimerText, and zeroed after each stop.
     */
    private long timerSeconds;

    /**
     * Tab to open on: 0 for singing, 1 for sweet talk. It is filled by the ARouter injector and
     * again in initVariable.
     */
    @Autowired(name = "tabIndex")
    int tabIndex;

    @Override
    public void initVariable(Intent intent) {
        // When extras exist, this overrides the injected value and falls back to 0 if tabIndex is
        // absent.
        if (getIntent().getExtras() != null) {
            tabIndex = getIntent().getExtras().getInt("tabIndex", 0);
        }
        permissionHelper = new PermissionChecker(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_voice_publish_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar();
        Glide.with(this).load(InfoUtils.getUserAvatar()).into(mIvAvatar);

        // Titles and fragments are added in matching order, which every currentPageIndex test
        // relies on.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("唱歌");
        titles.add("讲情话");

        singFragment = new SingPublishFragment();
        fragments.add(singFragment);
        voiceFragment = new VoicePublishFragment();
        fragments.add(voiceFragment);

        pageAdapter = new PublishPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        // A limit of 2 exceeds the two pages, so neither page is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        // This runs before the page-change listener is attached, so the initial selection does not
        // trigger that listener.
        mViewPager.setCurrentItem(tabIndex, true);

        // Swiping is off, so pages change only through the title clicks below.
        mViewPager.setNoScroll(true);

        // 动态设置高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Pager height is 40% of the screen plus 15dp. For example, a 2000px screen gives 800px
        // plus the pixel value of 15dp. Multiplying before dividing keeps 4/10 from truncating to
        // 0.
        layoutParams.height = DensityUtils.getScreenHeight() * 4 / 10 + DensityUtils.dp2px(this, 15);
        mViewPager.setLayoutParams(layoutParams);

        CommonNavigator navigator = new CommonNavigator(this);
        mIndicator.getLayoutParams().width = DensityUtils.dp2px(mContext, 154);

        navigator.setLeftPadding(DensityUtils.dp2px(mContext, 20));
        // Adjust mode spreads the two titles across the 154dp indicator width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTextView titleView = new ScaleTextView(context);
                titleView.setNormalColor(Color.parseColor("#99191A38"));
                titleView.setSelectedColor(Color.parseColor("#191A38"));
                titleView.setText(titles.get(i));
                titleView.setTextSize(15);
                titleView.setIsScale(true);
                titleView.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title clicks still change the page while swiping is disabled, which is
                        // why onPageSelected must guard against switching mid-recording.
                        mViewPager.setCurrentItem(i, true);
                    }
                }));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(DensityUtils.dp2px(VoicePublishActivity.this, 4));
                indicator.setLineWidth(DensityUtils.dp2px(VoicePublishActivity.this, 6));
                indicator.setRoundRadius(DensityUtils.dp2px(VoicePublishActivity.this, 2));
                indicator.setColors(Color.parseColor("#191A38"));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // Mode 2 is LinePagerIndicator's exact mode, so the line keeps the fixed 6dp width
                // set above.
                indicator.setMode(2);
                return indicator;
            }
        });
        mIndicator.setNavigator(navigator);
        // The indicator is bound to the pager only afterwards, so it is given the starting tab
        // directly.
        mIndicator.onPageSelected(tabIndex);

        ViewPagerHelper.bind(mIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The search icon is shown only on the singing tab.
                if (position == 0) {
                    mIvSearch.setVisibility(View.VISIBLE);
                } else {
                    mIvSearch.setVisibility(View.GONE);
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_CATE_CLICK.setExtension("content_cate_name",
                        position == 0 ? "sing" : "freestyle"));
                // Updated before the recording check, so it follows the visible page even when a
                // dialog later sends the pager back.
                currentPageIndex = position;
                // No dialog appears when idle, or when this selection is the jump back after a
                // cancelled dialog.
                if (!recording || skipSwitchConfirm) {
                    return;
                }
                // Confirming stops the recording and stays on the new tab. Cancelling sets
                // skipSwitchConfirm and selects tab 0 again, which re-enters this method and
                // returns early.
                if (position == 1) {
                    ConfirmDialogBuilder.create(VoicePublishActivity.this, "你要切换到说情话吗，离开\n" +
                            "当前页面数据会丢失哦~")
                            .setButtons("确认切换", getString(R.string.i_think))
                            .setCancelable(false)
                            .setOnConfirmListener(new ConfirmClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    // Discards the take: stops the counter, releases the recorder
                                    // and shows the record layout.
                                    showRecordLayout();
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(new OnDialogCancelListener() {
                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    skipSwitchConfirm = true;
                                    mViewPager.setCurrentItem(0, true);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else if (position == 0) {
                    // Mirror of the branch above for a switch to the singing tab; cancelling
                    // returns to tab 1.
                    ConfirmDialogBuilder.create(VoicePublishActivity.this, "你要切换到唱歌吗，离开\n" +
                            "当前页面数据会丢失哦~")
                            .setButtons("确认切换", getString(R.string.i_think))
                            .setCancelable(false)
                            .setOnConfirmListener(new ConfirmClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    showRecordLayout();
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(new OnDialogCancelListener() {
                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    skipSwitchConfirm = true;
                                    mViewPager.setCurrentItem(1, true);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is the idle state, reached after the cancelled switch animates back, so
                // the next selection is confirmed again.
                if (i == 0) {
                    skipSwitchConfirm = false;
                }
            }
        });

        // Matches the 30 emissions of the counter in onStartRecord.
        mRecordView.setCountdownTime(30);
    }

    /**
     * Sets the centred title and a back button that goes through onBackPressed, so the recording
     * confirmation applies. It also adds a right-hand text button that opens MyLeadSingActivity.
     */
    private void initTitleBar() {
        setCenterTitle("发布", R.color.color_191A38);
        setLeftButton(R.drawable.base_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = new TextView(this);
        textView.setText("我的领唱");
        textView.setTextColor(getResources().getColor(R.color.color_1DE5DA));
        textView.setTextSize(12);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops rapid repeat taps.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_MY_LEAD_SING_CLICK);
                // While recording, confirming discards the take before opening the lead-sing
                // screen; cancelling leaves the recording running.
                if (recording) {
                    ConfirmDialogBuilder.create(VoicePublishActivity.this, "你要跳转到我的领唱吗，离开" +
                            "\n当前页面数据会丢失哦~")
                            .setButtons("确认跳转", getString(R.string.i_think))
                            .setCancelable(false)
                            .setOnConfirmListener(new ConfirmClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    showRecordLayout();
                                    startActivity(new Intent(VoicePublishActivity.this, MyLeadSingActivity.class));
                                    dialog.dismiss();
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
                    startActivity(new Intent(VoicePublishActivity.this, MyLeadSingActivity.class));
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DensityUtils.dp2px(this, 17), 0);
        addRightButton(textView, params);
    }

    @Override
    public void loadData() {
    }

    /**
     * Registers this activity with the shared RecorderManager for start and playback-completion
     * callbacks; both are cleared in onDestroy.
     */
    @Override
    public void setListener() {
        RecorderManager.getInstance().setOnAudioStateChangeListener(this);

        mRecordView.setOnCountDownListener(new RecordView.OnCountDownListener() {
            @Override
            public void onCountDown() {

            }
        });

        RecorderManager.getInstance().setOnCompletionListener(this);
    }

    /**
     * Single handler for the record, play, re-record, search and publish buttons; fast repeat taps
     * are dropped first.
     */
    @OnClick({R.id.rl_record, R.id.rv_play, R.id.iv_record_again, R.id.iv_search, R.id.iv_publish})
    public void onViewClicked(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_record:
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_CLICK);
                // Each tap asks for both permissions. onRecordPermissionResult then starts or
                // stops recording depending on the recording flag.
                permissionHelper.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(this::onRecordPermissionResult);
                break;
            case R.id.rv_play:
                // The wave animation doubles as the playback state: if it is animating, playback
                // is running and this tap stops it.
                if (mWaveAnim.isAnimating()) {
                    mWaveAnim.pauseAnimation();
                    RecorderManager.getInstance().stopPlay();
                } else {
                    StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_PLAY_CLICK);
                    mWaveAnim.playAnimation();
                    // Stopping first makes a replay start from the beginning; onCompletion pauses
                    // the wave when the file ends.
                    RecorderManager.getInstance().stopPlay();
                    RecorderManager.getInstance().playFromFile(this);
                }
                break;
            case R.id.iv_record_again:
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_ONCE_RECORD_CLICK);
                // No cancel listener is set here. Confirming stops playback and returns to the
                // record layout for a new take.
                ConfirmDialogBuilder.create(this, "确定要重新录制吗，重新录\n" +
                        "制当前数据会丢失哦~")
                        .setButtons("确认重录", getString(R.string.i_think))
                        .setCancelable(false)
                        .setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                RecorderManager.getInstance().stopPlay();
                                showRecordLayout();
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.iv_search:
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_SEARCH_CLICK);
                // Search opens directly when idle. While recording, it asks first and then
                // discards the take.
                if (!recording) {
                    SearchLauncher.with((AppCompatActivity) this)
                            .setCancelable(true)
                            .setOnSingerSelectListener((OnSingerSelectListener) this)
                            .show(currentPageIndex);
                } else {
                    ConfirmDialogBuilder.create(this, "你要离开当前页面吗，离开\n" +
                            "当前页面数据会丢失哦~")
                            .setButtons("确认离开", getString(R.string.i_think))
                            .setCancelable(false)
                            .setOnConfirmListener(new ConfirmClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    // The dialog is dismissed before the take is discarded and the
                                    // search sheet opens for the current tab.
                                    dialog.dismiss();
                                    showRecordLayout();
                                    SearchLauncher.with((AppCompatActivity) VoicePublishActivity.this)
                                            .setCancelable(true)
                                            .setOnSingerSelectListener((OnSingerSelectListener) VoicePublishActivity.this)
                                            .show(currentPageIndex);
                                }
                            })
                            .setOnCancelListener(new OnDialogCancelListener() {
                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.iv_publish:
                // Returns before publishing is set, so a blocked user leaves the flag clear.
                if (GetAppUtils.isForbidden(this)){
                    return;
                }
                // Guards against double submission. Every exit path below must clear publishing,
                // or it stays locked until onPublishSuccess or onPublishFailed.
                if (!publishing) {
                    publishing = true;
                } else {
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_PUBLISH_VOICE_CLICK);
                // Stops any preview playback before the file is uploaded.
                RecorderManager.getInstance().stopPlay();
                if (publishCard == null) {
                    publishing = false;
                    return;
                }
                // Uploads the file RecorderManager last recorded; the path returned on success is
                // what the presenter submits.
                String currentPath = RecorderManager.getInstance().getCurrentPath();
                UploadUtils.uploadSingle(new File(currentPath),
                        "8",
                        RecorderManager.getInstance().getFileName(),
                        new CallBackListener() {
                            @Override
                            public void uploadSuccess(String path) {
                                // Duration is the last counter value, so 12 seconds gives "12".
                                // The checkbox gives "2" when checked and "1" otherwise.
                                // publishing stays set until onPublishSuccess or onPublishFailed
                                // runs.
                                mPresenter.uploadVoice(VoicePublishActivity.this,
                                        publishCard.getDivCode(),
                                        path,
                                        String.valueOf(uploadDuration),
                                        mCheckBox.isChecked() ? "2" : "1");

                            }

                            @Override
                            public void uploadFailed(String path, String code) {
                                // Clears the guard so publish can be tapped again.
                                publishing = false;
                                ToastUtils.show("上传失败");
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Handles the permission answer for the record button, so the same tap toggles between
     * starting and stopping. The card is re-read from the current tab on every grant, so the
     * published card is the one shown when recording stopped. For example, a stop tap at
     * timerSeconds 3 only shows a toast and recording continues, while at 7 the publish layout
     * appears.
     */
    private void onRecordPermissionResult(Boolean succeeded) throws Exception {
        if (succeeded) {
            if (currentPageIndex == 0) {
                publishCard = singFragment.getCurrentCard();
            } else {
                publishCard = voiceFragment.getCurrentCard();
            }
            if (!recording) {
                // Clears the previous take's duration; the counter refills it each second.
                uploadDuration = 0;
                recording = true;
                // The counter, record view and scroll locks are started in onStartRecord.
                RecorderManager.getInstance().startRecordAudio();
            } else {
                if (timerSeconds < 5) {
                    ToastUtils.show("不足5s，时间太短啦");
                } else {
                    showPublishLayout();
                }
            }
        } else {
            ToastUtils.show(getString(R.string.grant_permission));
        }
    }

    /**
     * Locks the pager and both fragments' scrolling, then starts the record view and a counter on
     * the main thread. The counter emits 1 to 30, the first value at once and then one each
     * second. Each value becomes both timerSeconds and uploadDuration. After 30 the stream
     * completes and showPublishLayout ends the recording.
     */
    @Override
    public void onStartRecord() {
        mViewPager.setNoScroll(true);
        singFragment.setScrollable(false);
        voiceFragment.setScrollEnabled(false);
        mRecordView.start();

        countdownDisposable = Observable.intervalRange(1, 30, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long consumer) throws Exception {
                        updateCountdown(consumer);
                    }

                    public void updateCountdown(Long consumer) throws Exception {
                        timerSeconds = consumer;
                        uploadDuration = consumer;
                        if (consumer < 10) {
                            mTvCount.setText(getString(R.string.zero_zero_zero) + consumer);
                        } else {
                            mTvCount.setText(getString(R.string.zero_zero) + consumer);
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        showPublishLayout();
                    }
                })
                .subscribe();
    }

    /**
     * Seconds recorded for the take being published. Unlike timerSeconds, it is not zeroed when
     * recording stops, so the publish request can still read it.
     */
    private long uploadDuration;

    /**
     * Ends recording and shows the publish controls. updateTimerText must read timerSeconds before
     * it is zeroed. The method also releases the recorder and unlocks paging and fragment
     * scrolling.
     */
    private void showPublishLayout() {
        recording = false;
        if (countdownDisposable != null) {
            updateTimerText();
            timerSeconds = 0;
            mTvCount.setText("00:00");
            countdownDisposable.dispose();
            mRecordView.stop();
        }
        RecorderManager.getInstance().release();
        mLlRecord.setVisibility(View.GONE);
        mLlPublish.setVisibility(View.VISIBLE);
        mViewPager.setNoScroll(false);
        singFragment.setScrollable(true);
        voiceFragment.setScrollEnabled(true);
    }

    /**
     * Same teardown as showPublishLayout, but it returns to the record controls and discards the
     * take. It is used by every discard confirmation and after a successful publish.
     */
    private void showRecordLayout() {
        recording = false;
        if (countdownDisposable != null) {
            updateTimerText();
            timerSeconds = 0;
            mTvCount.setText("00:00");
            countdownDisposable.dispose();
            mRecordView.stop();
        }
        RecorderManager.getInstance().release();
        mLlRecord.setVisibility(View.VISIBLE);
        mLlPublish.setVisibility(View.GONE);
        mViewPager.setNoScroll(false);
        singFragment.setScrollable(true);
        voiceFragment.setScrollEnabled(true);
    }

    /**
     * 重置当前页面
     */
    private void resetCurrentFragment() {
        // Moves the current tab on to its next page or card.
        if (currentPageIndex == 0) {
            singFragment.scrollToNextPage();
        } else {
            voiceFragment.scrollToNextCard();
        }
    }

    /**
     * Playback-finished callback. It pauses the wave, so the next play tap starts playback instead
     * of stopping it.
     */
    @Override
    public void onCompletion() {
        if (mWaveAnim.isAnimating()) {
            mWaveAnim.pauseAnimation();
        }
    }

    /**
     * 显示本次录制的时长
     */
    private void updateTimerText() {

        // For example, 23 seconds shows "00:23", while single digits use a prefix resource
        // instead.
        if (timerSeconds < 10) {
            mTimer.setText(getString(R.string.zero_zero_zero) + timerSeconds);
        } else {
            mTimer.setText("00:" + timerSeconds);
        }

        switch (currentPageIndex) {
            case 0:
                break;
            default:
        }
    }

    /**
     * 发布成功
     */
    public void onPublishSuccess() {
        // Clears the guard, then discards the published take and moves the tab to its next card.
        publishing = false;
        ToastUtils.show("发布成功");
        showRecordLayout();
        resetCurrentFragment();
    }

    /**
     * 发布失败
     */
    public void onPublishFailed() {
        // Only releases the guard; the recorded take and the publish layout remain, so publish can
        // be tried again.
        publishing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity from the shared RecorderManager so it is not called back after
        // destruction.
        RecorderManager.getInstance().setOnAudioStateChangeListener(null);
        RecorderManager.getInstance().setOnCompletionListener(null);
        // The recorder and player are released only if a recording was ever started in this
        // activity.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            mRecordView.stop();
            RecorderManager.getInstance().release();
            RecorderManager.getInstance().releasePlayer();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation only while recording; the title bar's back button also comes
        // here.
        if (recording) {
            ConfirmDialogBuilder.create(this, "你要离开当前页面吗，离开\n" +
                    "当前页面数据会丢失哦~")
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
    public void onSingerSelected(int position, SingerBean singerBean) {
        // Opens SearchActivity with the chosen singer's name as the query, the current tab as the
        // source page and search type 1.
        startActivity(new Intent(mContext, SearchActivity.class)
                .putExtra("SEARCH_TITLE_KEY", singerBean.getName())
                .putExtra("fromPage", currentPageIndex)
                .putExtra("SEARCH_TYPE", 1));
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.VOICE_RELAY_SING_RELEASE_PAGE;
    }
}

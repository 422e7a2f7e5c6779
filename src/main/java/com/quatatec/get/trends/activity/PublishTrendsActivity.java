/*
 * Lets the user compose and publish a post made of text plus either up to nine pictures or one
 * voice clip of up to 30 seconds, with optional topic tags. Picking pictures disables the record
 * button, and saving a clip disables the picture button, so one post never carries both. Many
 * click handlers share a set of state fields: recording, recordStarted, audioUnsaved, recordSaved,
 * recordSeconds and playDuration. These fields follow a clip from its first tap through recording,
 * replay and saving. Publishing first uploads the pictures or the clip through UploadUtils, then
 * calls the presenter's publishMoment. onPublishSuccess or onPublishFailed ends the attempt.
 * Recording is driven by RecorderManager callbacks and by an RxJava tick counter. Tags come from
 * the launching intent or from event code 2012.
 */
package com.quatatec.get.trends.activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.chat.EventBus;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.im.model.previewimg.PreviewImageActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.trends.bean.SelectImageBean;
import com.quatatec.get.trends.bean.TagAddBean;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.presenter.PublishTrendsPresenter;
import com.quatatec.get.utils.DataCleanManager;
import com.quatatec.get.utils.PictureCameraUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.UploadUtils;
import com.quatatec.get.utils.drag.SimpleItemTouchHelperCallback;
import com.quatatec.get.utils.interfaces.CallBackListener;
import com.quatatec.get.utils.interfaces.CallBackMultiListener;
import com.quatatec.get.view.RecordView;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.getting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.PermissionChecker;
import app.chat.BindEventBus;
import app.chat.EventMessage;
import app.chat.ClickUtils;
import app.chat.KeyboardUtils;
import app.chat.ToastUtils;
import app.chat.OnDialogCancelListener;
import app.chat.ConfirmClickListener;
import app.chat.ConfirmDialogBuilder;
import app.chat.StatisticsUtils;
import app.chat.PublishImageAdapter;
import app.chat.TagView;
import app.chat.TagAdapter;
import app.chat.SafeCountDownTimer;
import app.chat.GridDividerDecoration;
import android.support.v7.widget.helper.ItemTouchHelper;

@Route(path = "/trends/PublishTrendsActivity")
@BindEventBus
public class PublishTrendsActivity extends BaseAppActivity<PublishTrendsActivity, PublishTrendsPresenter> implements RecorderManager.AudioStateChangeListener, RecorderManager.OnCompletionListener, PublishImageAdapter.OnImageDeleteListener {

    @BindView(R.id.iv_publish_trends)
    ImageView ivPublishTrends;//发布动态按钮
    @BindView(R.id.edit_trends_publish)
    EditText editTrendsPublish;//发布动态编辑框
    @BindView(R.id.rv_publish_pic)
    XRecyclerView rvPublishPic;
    @BindView(R.id.tv_trends_publish_num)
    TextView tvTrendsPublishNum;//动态输入字符数
    @BindView(R.id.iv_pic)
    ImageView mIvPic;//插入图片
    @BindView(R.id.iv_record)
    ImageView mIvRecord;//录音
    @BindView(R.id.ll_record)
    LinearLayout mLlRecord;//录音
    @BindView(R.id.tv_tag)
    TextView tvTag;//标签
    @BindView(R.id.tag_flow_publish)
    TagFlowLayout tagFlowPublish;//标签列表
    @BindView(R.id.record_view)
    RecordView mRecordView;//录音view
    @BindView(R.id.rv_play)
    LinearLayout mRvPlay;//试听父布局
    @BindView(R.id.iv_ok)
    ImageView mIvOk;//保存录音按钮
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;//删除按钮
    @BindView(R.id.tv_timer)
    TextView mTimer;//试听倒计时
    @BindView(R.id.tv_count)
    TextView mTvCount;//录音计时
    @BindView(R.id.lav_wave)
    LottieAnimationView mWaveAnim;//录音波形动画
    @BindView(R.id.iv_record_big)
    ImageView ivRecordBig;
    @BindView(R.id.tv_record_status)
    TextView tvRecordStatus;
    @BindView(R.id.check_same)
    CheckBox checkSame;//同步到广场

    /**
     * Topics shown as tags and sent on publish. The add-tag label is hidden once this list holds
     * three or more.
     */
    private List<TrendsBean.TrendsListBean.TopicBean> topicList;
    /**
     * Backs the picture grid directly. Real pictures come first, followed by a trailing "add" tile
     * (isAdd true) whenever fewer than nine are picked. Because of that tile, size > 1 is used
     * throughout to mean "at least one picture".
     */
    private List<SelectImageBean> selectedImages; //已选中的图片
    private PublishImageAdapter imageAdapter;
    private PermissionChecker permissionChecker;
    private TagAdapter tagAdapter;//标签列表
    private Disposable recordDisposable;
    private Dialog progressDialog;
    /**
     * Last value of the recording tick, 0 to 30. resetRecordTimer sets it back to 0, and a value
     * above 0 means an unsaved take exists.
     */
    private long recordSeconds;//录音时长(秒)
    /**
     * Length in seconds of the saved clip, copied from recordSeconds when the clip is saved. A
     * value above 0 makes publish send a voice post, and it also sets the replay countdown length.
     */
    private long playDuration;//已保存的录音时长(秒)
    /**
     * fromTopic is set when the intent carries a topic. recordStarted is true from permission
     * grant until stopRecording. recording is true from the first tap on an empty panel until the
     * take is finished or permission is denied, and it blocks the picture, tag and publish
     * actions.
     */
    private boolean fromTopic, recordStarted, recording = false;
    /**
     * audioUnsaved is true from any tap on the record panel until the clip is saved, discarded or
     * permission is denied, and publishing refuses while it holds. publishing stops a second
     * submit until a success or failure callback clears it. playRequested tells togglePlayback
     * whether to run the replay countdown.
     */
    private boolean keyboardShown, recordPanelVisible, playRequested, audioUnsaved, publishing, recordSaved,needFresh;
    private RecordCountdownTimer  recordTimer;
    /**
     * Real pictures from selectedImages in grid order. It is handed to the picker on each open.
     */
    private ArrayList<LocalMedia> localMediaList;//已选中的媒体集合

    private ItemTouchHelper itemTouchHelper;

    @Override
    public void initVariable(Intent intent) {
        hideTitleBar();
        selectedImages = new ArrayList<>();
        topicList = new ArrayList<>();
        localMediaList = new ArrayList<>();
        // A topic passed in the intent becomes the first tag. needFresh is read only here and
        // later chooses which event onPublishSuccess posts.
        if (null != intent && intent.hasExtra("bean")) {
            fromTopic = true;
            TrendsBean.TrendsListBean.TopicBean topicBean = (TrendsBean.TrendsListBean.TopicBean) intent.getSerializableExtra("bean");
            needFresh = intent.getBooleanExtra("needFresh",false);
            topicList.add(topicBean);
        }
        // The adapter wraps the selectedImages list itself, so changing that list and then calling
        // notifyDataSetChanged is enough to redraw the grid.
        imageAdapter = new PublishImageAdapter(this, selectedImages, R.layout.item_publish_img, 1);

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Thirty seconds matches the 31 ticks (0 to 30) that onStartRecord's interval emits.
        mRecordView.setCountdownTime(30);
        permissionChecker = new PermissionChecker(this);
        // Three-column grid that never scrolls on its own. With nested scrolling off it does not
        // take scroll gestures from the surrounding layout.
        rvPublishPic.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPublishPic.setNestedScrollingEnabled(false);
        rvPublishPic.addItemDecoration(new GridDividerDecoration(this, getResources().getDrawable(R.drawable.rv_divider_10)));
        rvPublishPic.setAdapter(imageAdapter);
        // Lets pictures be reordered by dragging. The drag is started by hand on long-press in
        // setListener, and only for real pictures.
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback =
                new SimpleItemTouchHelperCallback(imageAdapter);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rvPublishPic);
        initProgressDialog();

        //标签
        tagAdapter = new TagAdapter<TrendsBean.TrendsListBean.TopicBean>(topicList) {
            @Override
            public View getView(TagView parent, int position, TrendsBean.TrendsListBean.TopicBean topicBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_publish, tagFlowPublish, false);
                // Adds a leading '#' unless the name already has one, so "music" shows as "#music"
                // and "#music" stays as it is.
                tv.setText(topicBean.getTopicName().startsWith("#") ? topicBean.getTopicName() : "#" + topicBean.getTopicName());
                return tv;
            }
        };
        tagFlowPublish.setAdapter(tagAdapter);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        // Reads the intent directly, so the page event is right even if fromTopic has not been set
        // yet.
        if (getIntent() != null && getIntent().hasExtra("bean")){
            fromTopic = true;
        }
        return fromTopic?PageStatisticsEvent.topic_release_page:PageStatisticsEvent.square_release_page;
    }

    @Override
    public void setListener() {
        // RecorderManager is a shared instance, so these calls point its callbacks at this screen.
        RecorderManager.getInstance().setOnAudioStateChangeListener(this);
        RecorderManager.getInstance().setOnCompletionListener(this);
        mRecordView.setOnCountDownListener(PublishTrendsActivity::onCountDownEnd);
        // Tapping a tag removes it, and the add-tag label comes back when fewer than three remain.
        // Returning false leaves the tap open to default handling.
        tagFlowPublish.setOnTagClickListener((view, position, parent) -> {
            topicList.remove(position);
            tagAdapter.notifyDataChanged();
            if (topicList.size()<3){
                tvTag.setVisibility(View.VISIBLE);
            }else{
                tvTag.setVisibility(View.GONE);
            }
            return false;
        });
        imageAdapter.setImageDeleteListener(this);

        rvPublishPic.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add tile is always last, so a picture's grid position equals its index in
                // imgList. That lets the preview open at the tapped picture.
                if (selectedImages.get(position).isAdd()) {
                    openPictureSelector();
                } else {  //点击图片全屏预览
                    ArrayList<String> imgList = new ArrayList<>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (!selectedImages.get(i).isAdd()) {
                            imgList.add(selectedImages.get(i).getLocalMedia().getCompressPath());
                        }
                    }
                    PreviewImageActivity.start(PublishTrendsActivity.this, imgList, position, false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Only real pictures can be dragged. The add tile stays at the end.
                if (!selectedImages.get(position).isAdd()) {
                    itemTouchHelper.startDrag(rvPublishPic.getChildViewHolder(view));
                }
                return false;
            }
        });

        editTrendsPublish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unsaved audio always forces the idle icon. Otherwise the active icon shows when
                // there is text, at least one picture (size > 1) or a saved clip. The counter
                // shows the raw character count.
                if (audioUnsaved) {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
                } else if (s.length() > 0 || selectedImages.size() > 1 || playDuration > 0) {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends_ok);
                } else {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
                }
                tvTrendsPublishNum.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Touching the editor closes the record panel and hides the grid. Returning false lets the
        // EditText still get the touch for focus and cursor.
        editTrendsPublish.setOnTouchListener((v, event) -> {
            keyboardShown = true;
            if (recordPanelVisible) {
                recordPanelVisible = false;
                mIvRecord.setImageResource(R.drawable.ic_bbs_record);
                mLlRecord.setVisibility(View.GONE);
                rvPublishPic.setVisibility(View.GONE);
            }
            return false;
        });
        checkSame.setOnClickListener(PublishTrendsActivity::trackReleaseToSquareClick);
        // Starting with keyboardShown true makes the first record-button tap take the delayed
        // path.
        keyboardShown = true;
    }

    private static void trackReleaseToSquareClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.release_to_square_click);
    }


    private void openPictureSelector() {
        // Asks for up to 9 items in multiple mode, passing the current selection.
        PictureCameraUtils.pick(permissionChecker, this, 9, PictureConfig.MULTIPLE, true, true, localMediaList, -1, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs for every result. A non-empty list replaces the whole selection instead of
            // adding to it. For example, 3 picked gives 3 pictures plus the add tile (size 4),
            // while 9 picked gives size 9 with no tile. A cancelled or empty result only puts the
            // record button back in line with whether pictures remain.
            List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
            if (select != null && select.size() > 0) {
                mIvRecord.setImageResource(R.drawable.ic_bbs_record_forbid);
                mIvRecord.setEnabled(false);
                selectedImages.clear();
                for (int i = 0; i < select.size(); i++) {
                    selectedImages.add(new SelectImageBean(false, select.get(i)));
                }
                if (selectedImages.size() < 9) {
                    selectedImages.add(new SelectImageBean(true, null));
                }
                if (selectedImages.size() > 1) {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends_ok);
                } else {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
                }
                syncSelectedMedia();
                imageAdapter.notifyDataSetChanged();
            } else {
                if (selectedImages.size() > 1) {
                    mIvRecord.setImageResource(R.drawable.ic_bbs_record_forbid);
                    mIvRecord.setEnabled(false);
                } else {
                    mIvRecord.setImageResource(R.drawable.ic_bbs_record);
                    mIvRecord.setEnabled(true);
                }
            }
        } catch (Exception e) {
            // If reading the result throws, the record button is only locked when pictures already
            // exist. It is not unlocked otherwise.
            if (selectedImages.size() > 1) {
                mIvRecord.setImageResource(R.drawable.ic_bbs_record_forbid);
                mIvRecord.setEnabled(false);
            }
        }
    }

    /**
     * Rebuilds localMediaList from the non-tile entries, keeping grid order. It is called after
     * each pick and each delete.
     */
    private void syncSelectedMedia() {
        localMediaList.clear();
        for (int i = 0; i < selectedImages.size(); i++) {
            if (!selectedImages.get(i).isAdd()) {
                localMediaList.add(selectedImages.get(i).getLocalMedia());
            }
        }
    }

    @OnClick({R.id.iv_ok, R.id.iv_delete, R.id.rv_play, R.id.ll_record, R.id.iv_record, R.id.iv_pic,
            R.id.iv_publish_close, R.id.iv_publish_trends, R.id.tv_tag, R.id.iv_remove_record})
    public void onViewClicked(View view) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_delete://放弃录音
                // Clears recordSaved before the dialog is answered. On confirm it stops replay and
                // the tick counter, cancels the recorder to drop the take, hides save/delete and
                // resets both counters and playDuration.
                recordSaved = false;
                ConfirmDialogBuilder.create(this)
                        .setMessage(getString(R.string.giveup_record))
                        .setButtons(getString(R.string.sure), getString(R.string.cancel))
                        .setOnConfirmListener(new ConfirmClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                tvRecordStatus.setText(getString(R.string.click_record));
                                RecorderManager.getInstance().stopPlay();
                                if (mWaveAnim.isAnimating()) {
                                    mWaveAnim.pauseAnimation();
                                }
                                audioUnsaved = false;
                                updateSendIcon(true);
                                ivRecordBig.setImageResource(R.drawable.ic_record_bg);
                                mLlRecord.setEnabled(true);
                                dialog.dismiss();
                                stopRecording();
                                RecorderManager.getInstance().cancel();
                                setActionButtonsVisible(false);
                                resetRecordTimer();
                                playDuration = 0;
                            }
                        }).setOnCancelListener(new OnDialogCancelListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();

                break;
            case R.id.iv_ok://保存录音
                tvRecordStatus.setText(getString(R.string.click_record));
                RecorderManager.getInstance().stopPlay();
                if (mWaveAnim.isAnimating()) {
                    mWaveAnim.pauseAnimation();
                }
                audioUnsaved = false;
                recording = false;
                updateSendIcon(true);
                recordSaved = true;
                ivRecordBig.setImageResource(R.drawable.ic_record_bg);
                // Must run before resetRecordTimer, which sets recordSeconds to 0. Otherwise the
                // saved length would always be 0.
                playDuration = recordSeconds;
                ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends_ok);
                mLlRecord.setEnabled(true);

                resetRecordTimer();
                stopRecording();
                RecorderManager.getInstance().release();
                setActionButtonsVisible(false);
                // Switches to the replay bar and disables both the record and picture buttons, so
                // the post can only be text plus this clip.
                mRvPlay.setVisibility(View.VISIBLE);
                mLlRecord.setVisibility(View.GONE);
                mIvRecord.setImageResource(R.drawable.ic_bbs_record_forbid);
                mIvRecord.setEnabled(false);
                mIvPic.setImageResource(R.drawable.ic_bbs_pic_forbid);
                mIvPic.setEnabled(false);

                recordPanelVisible = false;
                break;
            case R.id.rv_play://试听录音
                // Marks this replay as coming from the saved-clip bar, so togglePlayback runs the
                // countdown.
                playRequested = true;
                togglePlayback();
                break;
            case R.id.ll_record://录音
                playRequested = false;
                // Any tap here blocks publishing until the clip is saved or discarded. On a first
                // tap (recordSeconds 0), text and the share checkbox are locked while recording.
                audioUnsaved = true;
                updateSendIcon(false);
                if (recordSeconds == 0) {
                    recording = true;
                    checkSame.setEnabled(false);
                    editTrendsPublish.setEnabled(false);
                }
                // There are three cases. If recording is running, startRecording acts as stop. If
                // a finished take exists, the tap toggles replay of it. Otherwise a new recording
                // starts, which asks for permission first.
                if (recordStarted) {
                    startRecording();
                } else if (recordSeconds > 0) {
                    togglePlayback();
                } else {
                    tvRecordStatus.setText("点击停止");
                    ivRecordBig.setImageResource(R.drawable.ic_record_bg_ing);
                    startRecording();
                }
                break;
            case R.id.iv_record:
                // While the keyboard may be up, the panel toggle is posted 100 ms later, after the
                // keyboard is hidden below. Otherwise it toggles at once.
                if (keyboardShown) {
                    new Handler().postDelayed(this::toggleRecordPanelLater, 100);
                } else {
                    toggleRecordPanel();
                }
                if (KeyboardUtils.isSoftInputVisible()) {
                    KeyboardUtils.hideSoftInput(editTrendsPublish);
                    keyboardShown = false;
                }
                break;
            case R.id.iv_remove_record:
                // Removes the saved clip from the replay bar. playDuration returns to 0, the send
                // icon goes idle if there is no text, and both the picture and record buttons are
                // enabled again.
                tvRecordStatus.setText(getString(R.string.click_record));
                recordSaved = false;
                RecorderManager.getInstance().stopPlay();
                ivRecordBig.setImageResource(R.drawable.ic_record_bg);
                if (mWaveAnim.isAnimating()) {
                    mWaveAnim.pauseAnimation();
                }
                playDuration = 0;
                if (TextUtils.isEmpty(editTrendsPublish.getText().toString())) {
                    ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
                }

                mWaveAnim.pauseAnimation();
                RecorderManager.getInstance().stopPlay();
                mRvPlay.setVisibility(View.GONE);
                mIvRecord.setImageResource(R.drawable.ic_bbs_record);
                mIvRecord.setEnabled(true);
                mIvPic.setImageResource(R.drawable.ic_bbs_photo);
                mIvPic.setEnabled(true);

                break;
            case R.id.iv_pic://选择图片

                keyboardShown = false;

                // Pictures cannot be picked while recording. Any replay in progress is stopped
                // first.
                if (recording) {
                    ToastUtils.show(getString(R.string.recording_cannot_click));
                    return;
                }
                if (RecorderManager.getInstance().getIsPlay()) {
                    RecorderManager.getInstance().stopPlay();
                    ivRecordBig.setImageResource(R.drawable.ic_record_success);
                    tvRecordStatus.setText(getString(R.string.click_play));
                }

                // An existing take (recordSeconds > 0) must be thrown away, after a confirm,
                // before the picker opens. Without a take the picker opens at once.
                if (recordSeconds > 0) {
                    ConfirmDialogBuilder.create(this)
                            .setMessage(getString(R.string.giveup_record))
                            .setButtons(getString(R.string.sure), getString(R.string.cancel))
                            .setOnConfirmListener(new ConfirmClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    tvRecordStatus.setText(getString(R.string.click_record));
                                    ivRecordBig.setImageResource(R.drawable.ic_record_bg);
                                    recordSaved = false;
                                    audioUnsaved = false;
                                    recordPanelVisible = false;
                                    mLlRecord.setEnabled(true);
                                    // A size of 1 means only the add tile is left, that is, no
                                    // pictures, so the record icon shows as available. Only the
                                    // icon is changed here, not the enabled state.
                                    if (selectedImages != null && selectedImages.size() == 1){
                                        mIvRecord.setImageResource(R.drawable.ic_bbs_record);
                                    }else{
                                        mIvRecord.setImageResource(R.drawable.ic_bbs_record_forbid);
                                    }

                                    mLlRecord.setVisibility(View.GONE);
                                    stopRecording();
                                    setActionButtonsVisible(false);
                                    resetRecordTimer();
                                    RecorderManager.getInstance().cancel();
                                    playDuration = 0;

                                    openPictureSelector();
                                    rvPublishPic.setVisibility(View.VISIBLE);
                                }
                            }).setOnCancelListener(Dialog::dismiss).show();
                } else {
                    recordPanelVisible = false;
                    rvPublishPic.setVisibility(View.VISIBLE);
                    openPictureSelector();
                    if (selectedImages != null && selectedImages.size() == 1){
                        mIvRecord.setImageResource(R.drawable.ic_bbs_record);
                    }else{
                        mIvRecord.setImageResource(R.drawable.ic_bbs_record_forbid);
                    }
                    mLlRecord.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_publish_close:
                onBackPressed();
                break;
            case R.id.tv_tag://添加标签
                // Like the picture button, this stops replay and hides the keyboard. The new tag
                // comes back later through onReceiveEvent.
                if (recording) {
                    ToastUtils.show(getString(R.string.recording_cannot_click));
                    return;
                }
                if (RecorderManager.getInstance().getIsPlay()) {
                    if (mWaveAnim.isAnimating()) {
                        mWaveAnim.pauseAnimation();
                    }
                    RecorderManager.getInstance().stopPlay();
                    ivRecordBig.setImageResource(R.drawable.ic_record_success);
                    tvRecordStatus.setText(getString(R.string.click_play));
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.add_topic_click);
                if (KeyboardUtils.isSoftInputVisible()) {
                    keyboardShown = false;
                    KeyboardUtils.hideSoftInput(editTrendsPublish);
                }
                startActivity("/trends/CreateTagActivity");
                break;
            case R.id.iv_publish_trends://发布动态按钮
                // Checks run in this order: recording in progress, unsaved audio, then network.
                // Each one stops with a toast.
                if (recording) {
                    ToastUtils.show(getString(R.string.recording_cannot_click));
                    return;
                }
                if (audioUnsaved) {
                    ToastUtils.show("请保存音频");
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                // Does nothing when there is no picture, no text and no saved clip.
                if (!(selectedImages.size() <= 1 && editTrendsPublish.getText().toString().length() < 1 && playDuration == 0)) {
                    if (selectedImages.size() > 1) {
                        //上传图片之前判断图片大小
                        for (int i = 0; i < selectedImages.size(); i++) {
                            if (!selectedImages.get(i).isAdd()) {
                                try {
                                    String size = DataCleanManager.getFormatSize(DataCleanManager.getFileSize(new File(selectedImages.get(i).getLocalMedia().getCompressPath())));
                                    if (size.contains("MB") && Double.parseDouble(size.replace("MB", "")) > 10) {
                                        ToastUtils.show("第" + (i + 1) + "张照片太大，无法上传。");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    if (playDuration > 0) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                    reportReleaseClick();
                    String content = editTrendsPublish.getText().toString();//动态内容
                    StringBuilder urlBuilder = new StringBuilder();//图片链接字符串
                    // The checked share box sends visibility "2", and unchecked sends "1".
                    final String finalVisibility = checkSame.isChecked() ? "2" : "1";
                    String topicCodes = buildTopicCodes();

                    // Collects compressed files in grid order. The first picture without a usable
                    // path ends the loop, so pictures after it are left out.
                    final List<File> files = new ArrayList<>();
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (!selectedImages.get(i).isAdd()) {
                            if (selectedImages.get(i) != null && selectedImages.get(i).getLocalMedia() != null && !TextUtils.isEmpty(selectedImages.get(i).getLocalMedia().getCompressPath())) {
                                files.add(new File(selectedImages.get(i).getLocalMedia().getCompressPath()));
                            } else {
                                break;//路径无效时不再收集后面的图片
                            }
                        }
                    }
                    // Pictures take priority, then the saved clip, then text only. The UI lets
                    // pictures and a clip exist together only through the text-only path.
                    if (files.size() > 0) {
                        if (!publishing) {
                            publishing = true;
                            UploadUtils.uploadMulti(files, "6", null, new CallBackMultiListener() {
                                @Override
                                public void uploadSuccessMulti(List<String> response) {
                                    if (isDestroyed()) return;
                                    // Pairs response.get(i) with files.get(i), so the upload must
                                    // return URLs in file order. Each URL gets
                                    // "?width=W&height=H", read by a bounds-only decode that skips
                                    // pixel allocation. The entries are joined with commas and the
                                    // trailing comma is removed, for example
                                    // "u1?width=1080&height=720,u2?width=640&height=480".
                                    for (int i = 0; i < response.size(); i++) {
                                        BitmapFactory.Options optionsW = new BitmapFactory.Options();
                                        optionsW.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(files.get(i).getAbsolutePath(), optionsW);
                                        int bitmapWidth = optionsW.outWidth;
                                        int bitmapHeight = optionsW.outHeight;
                                        urlBuilder.append(response.get(i) + "?width=" + bitmapWidth + "&height=" + bitmapHeight + ",");
                                    }
                                    urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                                    mPresenter.publishMoment(content, urlBuilder.toString(), "2", finalVisibility, topicCodes, 0);
                                }

                                @Override
                                public void uploadFailed(String code, String msg) {
                                    if (isDestroyed()) return;
                                    ToastUtils.show(getString(R.string.upload_failed));
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    publishing = false;
                                }
                            });
                        }

                    } else if (playDuration > 0) {//发布语音动态
                        if (!publishing) {
                            publishing = true;
                            // Uploads the file the recorder last wrote and publishes its URL as
                            // type "3" with the length in whole seconds.
                            String path = RecorderManager.getInstance().getCurrentPath();
                            UploadUtils.uploadSingle(new File(path), "7", "", new CallBackListener() {
                                @Override
                                public void uploadSuccess(String response) {
                                    if (isDestroyed()) return;
                                    mPresenter.publishMoment(content, response, "3", finalVisibility, topicCodes, (int) playDuration);
                                }

                                @Override
                                public void uploadFailed(String code,String msg) {
                                    if (isDestroyed()) return;
                                    publishing = false;
                                    ToastUtils.show(getString(R.string.upload_failed));
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {//发布文字动态
                        if (!publishing) {
                            publishing = true;
                            // Text-only post, type "1", with an empty media string.
                            mPresenter.publishMoment(content, "", "1", finalVisibility, topicCodes, 0);
                        }
                    }
                }

                break;
        }
    }

    private void toggleRecordPanelLater() {
        toggleRecordPanel();
    }

    /**
     * Both branches hide the picture grid. Opening the panel also marks it visible, which touching
     * the editor or picking pictures clears.
     */
    private void toggleRecordPanel() {
        if (!recordPanelVisible) {
            recordPanelVisible = true;
            mIvRecord.setImageResource(R.drawable.ic_bbs_record_selected);
            mLlRecord.setVisibility(View.VISIBLE);
            rvPublishPic.setVisibility(View.GONE);
        } else {
            recordPanelVisible = false;
            mIvRecord.setImageResource(R.drawable.ic_bbs_record);
            mLlRecord.setVisibility(View.GONE);
            rvPublishPic.setVisibility(View.GONE);
        }
    }

    private void reportReleaseClick() {
        JSONObject extension = new JSONObject();
        JSONObject topicInfo = new JSONObject();
        int selectCount = 0;
        // Counts only real pictures, not the add tile.
        for (int i = 0; i < selectedImages.size(); i++) {
            if (!selectedImages.get(i).isAdd()){
                selectCount += 1;
            }
        }
        try {
            for (int i = 0; i < topicList.size(); i++) {
                topicInfo.put(topicList.get(i).getTopicCode(), topicList.get(i).getTopicName());
            }
            extension.put("pictures_num", "" + selectCount);
            // A map of topic code to topic name is reported only when the screen was not opened
            // from a topic. The from-topic case reports just the picture count.
            if (!fromTopic)
                extension.put("content_topic_info", topicInfo);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        if (fromTopic){
            StatisticsUtils.reportClick(NormalStatisticsEvent.release_click1.setExtension("pictures_num",selectCount+""));
        }else{
            StatisticsUtils.reportClick(NormalStatisticsEvent.release_click1.setExtension(extension));
        }
    }

    private String buildTopicCodes() {
        // Joins topic codes with commas: ["a","b"] gives "a,b", and an empty list gives "".
        StringBuilder topicCodeBuilder = new StringBuilder();
        if (topicList.size() > 0) {
            for (int i = 0; i < topicList.size(); i++) {
                topicCodeBuilder.append(topicList.get(i).getTopicCode() + ",");
            }
            topicCodeBuilder.deleteCharAt(topicCodeBuilder.length() - 1);
        }
        return topicCodeBuilder.toString();
    }

    private void updateSendIcon(boolean enabled) {
        // Looks only at the text. Pictures and a saved clip do not count here.
        if (enabled) {
            if (editTrendsPublish.getText().length() > 0) {
                ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends_ok);
            } else {
                ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
            }
        } else {
            ivPublishTrends.setImageResource(R.mipmap.ic_publish_trends);
        }
    }

    private void togglePlayback() {
        // For replay from the saved bar, the countdown is created once and reset to playDuration
        // each time. For example, 12 s becomes 12000 ms with 1 s ticks.
        if (playRequested) {
            if (recordTimer == null) {
                recordTimer = new RecordCountdownTimer(mTimer, playDuration * 1000, 1000);
            }
            recordTimer.setMillisInFuture(playDuration * 1000);
        }
        // The wave animation stands in for "playing". Stopping cancels the countdown and then
        // calls onFinish by hand, so the label shows the full length again.
        if (mWaveAnim.isAnimating()) {
            if (playRequested && recordTimer != null) {
                recordTimer.cancel();
                recordTimer.onFinish();
            }
            mWaveAnim.pauseAnimation();
            RecorderManager.getInstance().stopPlay();
            ivRecordBig.setImageResource(R.drawable.ic_record_success);
            tvRecordStatus.setText(getString(R.string.click_play));
        } else {
            if (playRequested && recordTimer != null) {
                recordTimer.start();
            }
            tvRecordStatus.setText("点击暂停");
            StatisticsUtils.reportClick(NormalStatisticsEvent.VOICE_RECORD_PLAY_CLICK);
            ivRecordBig.setImageResource(R.drawable.ic_record_pause);
            mWaveAnim.playAnimation();
            // Stops any earlier playback before starting from the file, so two plays never
            // overlap.
            RecorderManager.getInstance().stopPlay();
            RecorderManager.getInstance().playFromFile(PublishTrendsActivity.this);
        }
    }


    /**
     * Works as both start and stop. If no recording is running, it requests microphone and storage
     * permission, and onPermissionResult starts the recorder. If running for less than 1 s, it
     * only warns and keeps recording. If running for 1 s or more, it ends the take, unlocks text
     * and the checkbox and shows save/delete.
     */
    private void startRecording() {
        if (isDestroyed() || isFinishing()) return;
        if (!recordStarted) {
            permissionChecker
                    .request(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onPermissionResult);
        } else if (recordSeconds < 1) {
            ToastUtils.show("不足1s，时间太短啦");
        }else {
            tvRecordStatus.setText(getString(R.string.click_play));
            recordSaved = true;
            recording = false;
            checkSame.setEnabled(true);
            editTrendsPublish.setEnabled(true);
            ivRecordBig.setImageResource(R.drawable.ic_record_success);
            stopRecording();
            setActionButtonsVisible(true);
            RecorderManager.getInstance().release();
        }
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            // A new recording drops any saved clip length. The tick counter starts later in the
            // onStartRecord callback.
            playDuration = 0;
            recordStarted = true;
            RecorderManager.getInstance().startRecordAudio();
        } else {
            // Undoes what the record-panel tap set up, so publishing and editing work again after
            // a refusal.
            audioUnsaved = false;
            updateSendIcon(true);
            ivRecordBig.setImageResource(R.drawable.ic_record_bg);
            if (recordSeconds == 0) {
                recording = false;
                checkSame.setEnabled(true);
                editTrendsPublish.setEnabled(true);
            }
            ToastUtils.show(getString(R.string.grant_permission));
        }
    }

    private void stopRecording() {
        // Always clears recordStarted. The ticker and RecordView are stopped only once a ticker
        // has been created.
        recordStarted = false;
        if (recordDisposable != null) {
            recordDisposable.dispose();
            mRecordView.stop();
        }
    }

    private void setActionButtonsVisible(boolean visible) {
        if (visible) {
            mIvOk.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvOk.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.GONE);
        }
    }

    private void resetRecordTimer() {
        // Writes the take length to the replay label before zeroing it. For example, 7 gives the
        // zero_zero_zero prefix plus "7", and 15 gives the zero_zero prefix plus "15". The running
        // counter goes back to "00:00".
        if (recordSeconds < 10) {
            mTimer.setText(getString(R.string.zero_zero_zero)+recordSeconds);
        } else {
            mTimer.setText(getString(R.string.zero_zero)+recordSeconds);
        }
        recordSeconds = 0;
        mTvCount.setText("00:00");
    }

    @Override
    public void onBackPressed() {
        if (recording) {
            // Stops the running take first, or only warns if it is under 1 s. The dialog's cancel
            // action then finishes the screen.
            startRecording();
            ConfirmDialogBuilder.create(this)
                    .setButtons(getString(R.string.cancel), getString(R.string.exit))
                    .setMessage(getString(R.string.exit_publish_trends))
                    .setOnCancelListener(this::confirmExit).show();
        } else {
            // Leaves without asking only when the text is empty, there are no pictures, the share
            // box is checked, and there is no saved clip or pending take. Unchecking the box
            // counts as an edit.
            if (TextUtils.isEmpty(editTrendsPublish.getText().toString()) && selectedImages.size() <= 1 && checkSame.isChecked() && !recordSaved && recordSeconds <= 0) {
                finish();
            } else {
                ConfirmDialogBuilder.create(this)
                        .setButtons(getString(R.string.goon_edit), getString(R.string.i_want_leave))
                        .setMessage("你要放弃发布吗，离开当\n前页面数据会丢失哦~")
                        .setOnCancelListener(this::confirmLeave).show();
            }
        }
    }

    private void confirmExit(Dialog dialog) {
        dialog.dismiss();
        finish();
    }


    private void confirmLeave(Dialog dialog) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the ticker and cancels the recorder only if a recording was ever started. The
        // progress dialog, countdown and player are released whatever the state.
        if (recordDisposable != null) {
            recordDisposable.dispose();
            mRecordView.stop();
            RecorderManager.getInstance().cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.onFinish();
        }
        RecorderManager.getInstance().releasePlayer();
    }

    private void initProgressDialog() {
        // Not cancelable by back or outside touch. Only the upload and publish callbacks dismiss
        // it.
        progressDialog = new Dialog(this, R.style.base_dialog_style);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
        progressDialog.setContentView(view);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        switch (event.getCode()) {
            // Code 2012 carries a TagAddBean. TopicBean is an inner class of an inner class, so it
            // must be built through a TrendsBean and then a TrendsListBean instance.
            case 2012:
                if (null != event.getData() && event.getData() instanceof TagAddBean) {
                    TagAddBean tagBean = (TagAddBean) event.getData();
                    TrendsBean topicListBean = new TrendsBean();
                    TrendsBean.TrendsListBean bean = topicListBean.new TrendsListBean();
                    TrendsBean.TrendsListBean.TopicBean topicBean = bean.new TopicBean();
                    topicBean.setTopicName(tagBean.getTopicName());
                    topicBean.setTopicCode(tagBean.getTopicCode());
                    topicList.add(topicBean);

                    // Three or more tags hide the add-tag label, which matches the removal rule in
                    // setListener.
                    if (topicList.size()>=3){
                        tvTag.setVisibility(View.GONE);
                    }else{
                        tvTag.setVisibility(View.VISIBLE);
                    }
                    tagAdapter.notifyDataChanged();
                }
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_trends;
    }

    @Override
    public void onDelete(int position) {
        // flag records whether the add tile was present before removal. With nine pictures there
        // is no tile, so deleting index 3 leaves 8 pictures and a new tile is appended.
        boolean flag = false;
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).isAdd()) {
                flag = true;
            }
        }
        selectedImages.remove(position);
        if (position == 8 || !flag) {
            selectedImages.add(new SelectImageBean(true, null));
        }
        syncSelectedMedia();
        imageAdapter.notifyDataSetChanged();
        // Deleting the last picture, which leaves only the tile, enables recording again.
        if (flag && selectedImages.size() == 1){
            mIvRecord.setImageResource(R.drawable.ic_bbs_record);
            mIvRecord.setEnabled(true);
        }
    }

    public void onPublishSuccess() {
        // Dismisses the progress dialog, chooses event 50004 or 10020 by needFresh, clears
        // publishing and closes the screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.show("发布成功");
        if (needFresh){
            EventBus.post(new EventMessage(50004));
        }else{
            EventBus.post(new EventMessage(10020));
        }
        publishing = false;
        finish();
    }

    public void onPublishFailed(ApiException e) {
        // Clears publishing so the user can retry. Only error code "100014" shows the server's
        // message, and any other code shows a generic failure.
        publishing = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!TextUtils.isEmpty(e.getCode()) && "100014".equals(e.getCode())){
            ToastUtils.show(e.getMessage());
        }else{
            ToastUtils.show("发布失败");
        }
    }

    @Override
    public void onStartRecord() {
        mRecordView.start();
        // intervalRange(0, 31, 0, 1 s) emits 0 through 30, starting at once, one per second, and
        // completes after 30. That caps a take at about 30 s. observeOn puts the handlers on the
        // main thread for the UI updates.
        recordDisposable = Observable.intervalRange(0L, 31L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onRecordTick)
                .doOnComplete(this::onRecordTimeout).subscribe();
    }

    private void onRecordTick(Long aLong) throws Exception {
        // For example, tick 7 shows the zero_zero_zero prefix plus "7", and tick 12 shows "00:12".
        recordSeconds = aLong;

        if (recordSeconds < 10) {
            mTvCount.setText(getString(R.string.zero_zero_zero)+aLong);
        } else {
            mTvCount.setText("00:" + aLong);
        }
    }

    private void onRecordTimeout() throws Exception {

        // Fires after tick 30 while recordStarted is still true, so startRecording takes its
        // finish branch with recordSeconds 30.
        tvRecordStatus.setText(getString(R.string.click_play));
        startRecording();
        recording = false;
        ivRecordBig.setImageResource(R.drawable.ic_record_success);
        stopRecording();
        setActionButtonsVisible(true);
        RecorderManager.getInstance().release();
    }

    @Override
    public void onCompletion() {
        // At the end of playback the controls go back to "play" only if the wave animation was
        // running.
        if (mWaveAnim.isAnimating()) {
            mWaveAnim.pauseAnimation();
            ivRecordBig.setImageResource(R.drawable.ic_record_success);
            tvRecordStatus.setText(getString(R.string.click_play));
        }
    }

    /**
     * 倒计时
     */
    class RecordCountdownTimer extends SafeCountDownTimer {

        /**
         * Label that shows the remaining replay time.
         */
        private TextView timerView;

        private RecordCountdownTimer(TextView timer, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            timerView = timer;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second, so 4600 ms shows as 5 and 4400 ms as 4.
            long seconds = Math.round((double) millisUntilFinished / 1000);
            if (seconds < 10){
                timerView.setText(mContext.getString(R.string.zero_zero_zero)+seconds);
            }else{
                timerView.setText(mContext.getString(R.string.zero_zero)+seconds);
            }

        }

        @Override
        public void onFinish() {
            // Shows the full length rather than zero, for example 15000 ms becomes "00:15".
            // togglePlayback and onDestroy call this by hand after cancel to reset the label.
            if (millisInFuture < 10*1000){
                timerView.setText(mContext.getString(R.string.zero_zero_zero)+millisInFuture / 1000);
            }else{
                timerView.setText("00:" + millisInFuture / 1000);
            }
        }
    }

    private static void onCountDownEnd() {
    }
}

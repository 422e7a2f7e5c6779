/*
 * Shows the detail page for one post ("moment") together with its comment list, and lets the user
 * like, share, delete or report the post, play its audio, and write comments or replies through
 * either the keyboard or an emoji panel. The activity reads momentCode and type from the launching
 * intent and asks the presenter for the post detail and the first comment page. The presenter
 * reports back through bindTrends, onCommentsLoaded, onCommentSent, onCommentError, onLikeResult
 * and onDeleteSuccess. Those callbacks update the views and then post an EventMessage whose code
 * depends on type. The flags emojiShown, playing, sending and givePending, plus the two
 * single-entry timer maps, carry the page state between click handlers and callbacks.
 */
package com.quatatec.get.trends.activity;

import app.chat.EventBus;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.MotionEvent;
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
import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.common.im.model.previewimg.PreviewImageActivity;
import com.tencent.tauth.Tencent;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.chat.plugins.emoji.EmojiFragment;
import com.quatatec.get.trends.bean.CommentBean;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.presenter.CommendPresenter;
import com.quatatec.get.trends.view.CircleView;
import com.quatatec.get.trends.view.TrendsPicView;
import com.quatatec.get.utils.DataRequestUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.get.voice.activity.KeepVoiceActivity;
import com.quatatec.get.voice.activity.VoiceMainActivity;
import com.quatatec.getting.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.KeyboardUtils;
import app.chat.TimeFormatter;
import app.chat.ToastUtils;
import app.chat.ConfirmDialogBuilder;
import app.chat.PullRefreshLayout;
import app.chat.ConfirmDialog;
import app.chat.ContextMenuDialog;
import app.chat.CommentAdapter;
import app.chat.SafeCountDownTimer;
import app.chat.TagView;
import app.chat.TagAdapter;

/**
 * Reached through the router path below. The caller supplies "momentCode" and may supply "type";
 * type picks which EventMessage codes the callbacks post later.
 */
@Route(path = "/trends/CommentActivity")
public class CommentActivity extends BaseAppActivity<CommentActivity, CommendPresenter> implements IEmojiInput {

    @BindView(R.id.rv_commend)
    XRecyclerView rvCommend;

    @BindView(R.id.iv_commend_head_detail)
    ImageView ivCommendHead;

    @BindView(R.id.tv_commend_name)
    TextView tvCommendName;

    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_commend_text)
    TextView tvCommendText;

    @BindView(R.id.trends_pic_view)
    TrendsPicView trendsPicView;

    @BindView(R.id.rv_play)
    RelativeLayout rvPlay;//播放条

    //圆圈
    @BindView(R.id.circleView)
    CircleView circleView;
    @BindView(R.id.iv_trends_play)
    ImageView ivTrendsPlay;

    @BindView(R.id.iv_wave)
    ImageView ivWave;

    @BindView(R.id.tv_timer)
    TextView tvTimer;

    @BindView(R.id.lav_wave)
    LottieAnimationView lavWave;

    @BindView(R.id.tv_comment_num)
    TextView tvCommendCommendNum;

    @BindView(R.id.iv_commend_give)
    ImageView ivCommendGive;

    @BindView(R.id.tv_commend_like_num)
    TextView tvCommendLikeNum;

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.iv_goto_jiechang)
    ImageView ivGotoJiechang;

    @BindView(R.id.llt_trends_voice)
    LinearLayout lltTrendsVoice;

    @BindView(R.id.tv_singer_name)
    TextView tvSingerName;

    @BindView(R.id.tv_commend_no)
    TextView tvCommendNo;

    @BindView(R.id.edit_commend)
    EditText editCommend;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.rl_sing)
    RelativeLayout rlSing;

    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout pullRefreshLayout;

    /**
     * Chooses how onCommentsLoaded merges a page. When true, the list is replaced (initial load or
     * pull-to-refresh); when false, the page is appended (load-more).
     */
    private boolean refreshing = true;

    //定时器
    private SparseArray<VoiceProgressTimer> voiceTimers;//声音播放控制器
    /**
     * The voiceTimers map above and this one only ever use key 0. Each entry is created lazily on
     * the first play tap and then reused for every later play of the same post.
     */
    private SparseArray<DurationCountdown> textTimers;//文字---时长校准

    private CommentBean.ListBean replyTo;//被回复的评论

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_center_head)
    ImageView ivCenterHead;
    @BindView(R.id.tv_comment_hide)
    TextView tvCommentHide;
    @BindView(R.id.iv_comment_biaoqing)
    ImageView ivCommentBiaoqing;

    /**
     * True while the emoji panel stands in for the keyboard. While it is set, the text field is
     * hidden and disabled, tvCommentHide is shown in its place, and reply and image-preview taps
     * are ignored.
     */
    private boolean emojiShown = false;

    /**
     * Stays null until bindTrends runs, so every handler that reads it checks for null first or
     * runs only after playback or a dialog that needs it.
     */
    private TrendsBean.TrendsListBean trendsBean;
    private CommentAdapter commentAdapter;
    private List<CommentBean.ListBean> comments;
    private List<TrendsBean.TrendsListBean.TopicBean> topics;

    /**
     * Read from the intent with a default of 1. It is compared against 2 to 8 only to pick the
     * EventMessage codes posted after a comment, like or delete.
     */
    private int type;

    /**
     * Position of the last ACTION_DOWN on the scroll view, compared in onScrollTouch to tell a tap
     * from a scroll.
     */
    private int downY;
    private int downX;

    private ConfirmDialog moreDialog;

    /**
     * Identifies the post for every presenter load call. picUrls collects the post's attachment
     * URLs for the picture grid and the full-screen preview.
     */
    private String momentCode;
    private ArrayList<String> picUrls;

    /**
     * Set when a comment request is sent and cleared by onCommentSent or onCommentError. This
     * stops a second send while one is still pending.
     */
    private boolean sending;
    private Random random;

    private boolean givePending = false;//正在发送请求，防止重复点击

    /**
     * 评论页码
     */
    int pageIndex = 1;

    private boolean playing = false;//声音是否在播放

    /**
     * Runs before the views are set up, so the lists and timer maps created here already exist
     * when initViews hands comments to the adapter.
     */
    @Override
    public void initVariable(Intent intent) {
        // Falls back to 1 when the extra is missing, which sends the callbacks to their generic
        // event branch.
        type = getIntent().getIntExtra("type", 1);
        momentCode = getIntent().getStringExtra("momentCode");
        picUrls = new ArrayList<>();
        comments = new ArrayList<>();
        topics = new ArrayList<>();
        random = new Random();

        voiceTimers = new SparseArray<>();
        textTimers = new SparseArray<>();

        // The back button in the title bar hides the keyboard before finishing, unlike
        // onBackPressed, which only finishes.
        setLeftButton(R.drawable.base_icon_back, this::hideKeyboardAndFinish);
    }

    /**
     * Hiding the soft input first keeps the keyboard from lingering over the previous screen after
     * finish().
     */
    private void hideKeyboardAndFinish(View view) {
        KeyboardUtils.hideSoftInput(editCommend);
        finish();
    }

    /**
     * The adapter shares the comments list with this activity, so the list changes made in
     * onCommentsLoaded show up after notifyDataSetChanged.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.trends_detail), R.color.color_191A38);

        // The adapter also receives the comment input field, so its own reply handling can work on
        // the same EditText.
        commentAdapter = new CommentAdapter(this, comments, R.layout.item_comment, editCommend);

        // The emoji fragment is hidden at start; it only appears once the emoji icon is tapped.
        hideEmojiFragment();

        // Turns off the list's own vertical scrolling, so the list moves only as part of the
        // page's scroll_view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {//设置是否可以滑动
                return false;
            }
        };
        rvCommend.setLayoutManager(linearLayoutManager);
        rvCommend.setAdapter(commentAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment;
    }

    /**
     * One handler for every tappable control on the page. It starts by dropping rapid repeated
     * taps through ClickUtils.isFastClick.
     */
    @OnClick({R.id.tv_comment_hide, R.id.iv_comment_biaoqing, R.id.iv_goto_jiechang,
            R.id.iv_more, R.id.iv_commend_head_detail, R.id.iv_commend_give, R.id.iv_share,
            R.id.rv_play, R.id.tv_commend_send, R.id.lt_content})
    public void onViewClicked(View view) {
        // A tap that ClickUtils treats as too fast is dropped before any branch runs, so no
        // network call or dialog opens twice.
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            // Each tap flips emojiShown and swaps the icon: a keyboard icon while the panel shows,
            // the emoji icon while it is hidden.
            case R.id.iv_comment_biaoqing:
                emojiShown = !emojiShown;
                if (emojiShown) {
                    KeyboardUtils.hideSoftInput(editCommend);
                    ivCommentBiaoqing.setImageResource(R.mipmap.ic_trends_keyboard);
                    setInputVisible(false);
                    // The panel is shown and the keyboard restored 100 ms later through a posted
                    // callback. The callbacks check isDestroyed and isFinishing because the
                    // activity may close during that delay.
                    new Handler().postDelayed(this::showEmojiFragment, 100);
                } else {
                    ivCommentBiaoqing.setImageResource(R.mipmap.ic_trends_biaoqing);
                    hideEmojiFragment();
                    new Handler().postDelayed(this::showKeyboardInput, 100);
                }
                break;
            case R.id.tv_comment_hide:
                hideEmojiFragment();
                setInputVisible(true);
                editCommend.requestFocus();
                KeyboardUtils.showSoftInput(editCommend);
                break;
            // Tapping the content area closes whichever input surface is open, the emoji panel or
            // the keyboard.
            case R.id.lt_content:
                resetInputPanel();
                break;
            // givePending blocks further like taps until onLikeResult clears it. The network check
            // runs before resetInputPanel, so the input stays as it is when offline.
            case R.id.iv_commend_give:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                resetInputPanel();
                if (!givePending) {
                    if (trendsBean == null) {
                        return;
                    }
                    // The first argument reflects the current state: 1 when the post is already
                    // liked (isGiveUp non-zero), otherwise 0. The presenter decides the new state
                    // from it.
                    mPresenter.giveUp(trendsBean.getIsGiveUp() != 0 ? 1 : 0, trendsBean.getMomentCode());
                    givePending = true;
                }
                break;
            // Tapping the author's avatar opens the user's own center when they are the author.
            // For anyone else it first asks DataRequestUtils for the relationship, then opens
            // openPersonalCenter with the returned code.
            case R.id.iv_commend_head_detail:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                if (trendsBean == null) {
                    return;
                }
                if (!InfoUtils.getUserCode().equals(trendsBean.getUserCode())) {
                    //跳转他人信息中心
                    DataRequestUtils.getRelationShipUser(trendsBean.getUserCode(),
                            userCode -> CommentActivity.this.openPersonalCenter(userCode));
                } else {
                    KeyboardUtils.hideSoftInput(editCommend);
                    MySelfCenterActivity.start(this, InfoUtils.getUserCode());
                }
                break;
            // Moment types 4 and 5 are shared with the voice title and description; every other
            // type uses the post title and description. The share URL is the fixed prefix plus the
            // momentCode.
            case R.id.iv_share:
                resetInputPanel();
                if (trendsBean == null) {
                    return;
                }
                String title;
                String description;
                if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
                    title = ShareUtils.VOICE_TITLE;
                    description = ShareUtils.VOICE_DESCRIPTION;
                } else {
                    title = ShareUtils.DONGTAI_SHARETILE;
                    description = ShareUtils.DONGTAI_DESCRIPTION;
                }
                ShareUtils.getInstance(this)
                        .showDialog(title, description,
                                ShareUtils.DONGTAI_SHAREURL + trendsBean.getMomentCode(),
                                trendsBean.getUserAvatar());
                break;
            // The "more" dialog offers delete to the post's author and report to everyone else.
            // moreDialog is kept in a field so the chosen item's handler can dismiss it.
            case R.id.iv_more:
                if (trendsBean == null) {
                    return;
                }
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(this);
                if (trendsBean.getUserCode().equals(InfoUtils.getUserCode())) {
                    moreDialog = builder.addTextItem(getString(R.string.delete), this::showDeleteDialog).build();
                } else {
                    moreDialog = builder.addTextItem(getString(R.string.report), this::showReportDialog).build();
                }
                moreDialog.show();
                break;
            // Toggles playback of the first attachment URL. The text countdown is kept for every
            // type, but the progress circle exists only for types 4 and 5.
            case R.id.rv_play:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                if (trendsBean == null) {
                    return;
                }
                // The duration string is parsed in whole seconds; a non-numeric duration ends the
                // tap without playing. For example, "15" gives 15000 ms for the timers, ticking
                // every 1000 ms for the text and every 100 ms for the circle.
                int durationSec;
                try {
                    durationSec = Integer.parseInt(trendsBean.getDuration());
                } catch (NumberFormatException e) {
                    return;
                }
                // The timer is only built when key 0 is empty, so later taps reuse the timer sized
                // from the first parse.
                if (textTimers.get(0) == null) {
                    DurationCountdown textTimer = new DurationCountdown(tvTimer,
                            durationSec * 1000, 1000);
                    textTimers.append(0, textTimer);
                }
                if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
                    if (voiceTimers.get(0) == null) {
                        VoiceProgressTimer voiceTimer = new VoiceProgressTimer(circleView, ivTrendsPlay,
                                durationSec * 1000, 100);
                        voiceTimers.append(0, voiceTimer);
                    }
                }
                // playing is set before the request starts. Any earlier playback is stopped first,
                // so only one stream plays at a time through RecorderManager.
                if (!playing) {
                    playing = true;
                    // The first callback handles completion. The second callback starts the wave
                    // animation and the timers and shows the playing icon.
                    RecorderManager.getInstance().stopPlay();
                    RecorderManager.getInstance().playFromNet(mContext, trendsBean.getMomentAnnex().get(0),
                            mediaPlayer -> onPlayCompleted(mediaPlayer),
                            () -> pausePlayback());
                } else {
                    // Stopping by hand cancels each timer and calls onFinish explicitly, so the
                    // timer text goes back to the full duration and the circle to zero.
                    playing = false;
                    RecorderManager.getInstance().stopPlay();
                    textTimers.get(0).cancel();
                    textTimers.get(0).onFinish();
                    if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
                        if (voiceTimers.get(0) != null) {
                            voiceTimers.get(0).cancel();
                            voiceTimers.get(0).onFinish();
                            ivTrendsPlay.setImageResource(R.mipmap.ic_trends_stop);
                        }
                    }

                    // The Lottie wave is paused only if it is running, because a type 3 post can
                    // be stopped before the second playback callback has started it.
                    if (lavWave.isAnimating()) {
                        lavWave.pauseAnimation();
                    }
                }
                break;
            // An empty field shows a toast and sends nothing. Otherwise the reply target's user
            // code goes to the presenter, or an empty string when commenting on the post itself.
            case R.id.tv_commend_send:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                if (trendsBean == null) {
                    return;
                }
                // The text is read twice, once for the emptiness check and once for the request;
                // resetInputPanel in between does not change the field's contents.
                if (!TextUtils.isEmpty(editCommend.getText().toString())) {
                    resetInputPanel();
                    if (replyTo != null) {
                        if (!sending) {
                            sending = true;
                            mPresenter.addComment(trendsBean.getMomentCode(),
                                    replyTo.getUserCode(), editCommend.getText().toString());
                        }
                    } else {
                        if (!sending) {
                            sending = true;
                            mPresenter.addComment(trendsBean.getMomentCode(), "", editCommend.getText().toString());
                        }
                    }
                } else {
                    ToastUtils.show("请输入评论内容");
                }
                break;
            // Opens KeepVoiceActivity for the post's leadContentCode. Any playback is stopped
            // first, and for type 4 the timers are reset and the icon switched back to stop.
            case R.id.iv_goto_jiechang:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                if (trendsBean == null) {
                    return;
                }
                // playing is cleared only when the wave is animating; stopPlay below runs either
                // way.
                if (lavWave.isAnimating()) {//停止谱纹效果
                    playing = false;//控制暂停
                    lavWave.pauseAnimation();
                }
                RecorderManager.getInstance().stopPlay();
                if (trendsBean.getMomentType() == 4) {
                    if (voiceTimers.size() > 0) {
                        if (voiceTimers.get(0) != null) {//停止响应的计时器
                            voiceTimers.get(0).cancel();
                            voiceTimers.get(0).onFinish();
                        }
                    }
                    if (textTimers.size() > 0) {//停止响应的计时器
                        if (textTimers.get(0) != null) {
                            textTimers.get(0).cancel();
                            textTimers.get(0).onFinish();
                        }
                    }
                    ivTrendsPlay.setImageResource(R.mipmap.ic_trends_stop);
                }
                KeyboardUtils.hideSoftInput(editCommend);
                // The card background is a random entry from VoiceMainActivity.cardBgResIds.
                // random.nextInt(length) always gives a valid index as long as the array is not
                // empty.
                Intent intent = new Intent(mContext, KeepVoiceActivity.class);
                intent.putExtra("CARD_BG_RES",
                        VoiceMainActivity.cardBgResIds[random.nextInt(VoiceMainActivity.cardBgResIds.length)]);
                intent.putExtra("leadContentCode", trendsBean.getLeadContentCode());
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Runs as the async callback from DataRequestUtils, so it returns when the activity has
     * already been destroyed.
     */
    private void openPersonalCenter(String userCode) {
        if (isDestroyed()) return;
        KeyboardUtils.hideSoftInput(editCommend);
        PersonalCenterActivity.start(CommentActivity.this, userCode);
    }

    /**
     * Posted through a Handler after a delay. The guard prevents a fragment transaction on an
     * activity that is closing.
     */
    private void showEmojiFragment() {
        if (isDestroyed() || isFinishing()) return;
        final FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();
        // The panel is the fragment declared in the layout under fragment_comment. It is only
        // shown or hidden here, never added or removed.
        transaction.show((EmojiFragment) ft.findFragmentById(R.id.fragment_comment));
        transaction.commit();
    }

    /**
     * Delayed counterpart of the emoji branch: it shows and enables the field again, then focuses
     * it and opens the keyboard.
     */
    private void showKeyboardInput() {
        if (isDestroyed() || isFinishing()) return;
        setInputVisible(true);
        editCommend.requestFocus();
        KeyboardUtils.showSoftInput(editCommend);
    }

    /**
     * Called from the "more" dialog item. That dialog is dismissed before the confirmation dialog
     * opens, and confirming leads to deleteTrends.
     */
    private void showDeleteDialog(View view) {
        moreDialog.dismiss();
        ConfirmDialogBuilder.
                create(this)
                .setButtons(getString(R.string.sure_delete), getString(R.string.i_think))
                .setMessage(getString(R.string.sure_delete_trends)).
                setOnConfirmListener(this::deleteTrends).
                show();
    }

    /**
     * The confirm dialog is closed before the network check, so an offline confirm just shows a
     * toast. onDeleteSuccess handles the presenter's success reply.
     */
    private void deleteTrends(Dialog dialog) {
        dialog.dismiss();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        mPresenter.deleteMoment(trendsBean.getMomentCode());
    }

    /**
     * Same pattern as the delete path, but confirming opens the report screen instead of calling
     * the presenter.
     */
    private void showReportDialog(View view) {
        moreDialog.dismiss();
        ConfirmDialogBuilder.
                create(this)
                .setButtons(getString(R.string.report_it), getString(R.string.i_think))
                .setMessage(getString(R.string.report_bad_content))
                .setOnConfirmListener(this::reportTrends).
                show();
    }

    /**
     * Only the author's user code goes to ReportActivity, carried in a Bundle through the router
     * path.
     */
    private void reportTrends(Dialog dialog) {
        dialog.dismiss();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        if (trendsBean == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", trendsBean.getUserCode());
        startActivity("/trends/ReportActivity", null, bundle);
    }

    /**
     * Completion callback from RecorderManager. It clears playing and resets the text timer, the
     * circle timer (types 4 and 5), the icon and the wave, the same way as a manual stop.
     */
    private void onPlayCompleted(MediaPlayer mediaPlayer) {
        //stop play animation
        playing = false;
        // The text timer always exists here, because the play tap creates it before starting
        // playback.
        textTimers.get(0).cancel();
        textTimers.get(0).onFinish();
        if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
            if (voiceTimers.get(0) != null) {
                voiceTimers.get(0).cancel();
                voiceTimers.get(0).onFinish();
            }
            ivTrendsPlay.setImageResource(R.mipmap.ic_trends_stop);
        }
        if (lavWave.isAnimating()) {
            lavWave.pauseAnimation();
        }
    }

    /**
     * Passed to playFromNet as its second callback. It starts the wave and both countdowns from
     * their full duration and switches the icon to the playing image.
     */
    private void pausePlayback() {
        lavWave.playAnimation();
        textTimers.get(0).start();
        if (trendsBean.getMomentType() == 4 || trendsBean.getMomentType() == 5) {
            if (voiceTimers.get(0) != null) {
                voiceTimers.get(0).start();
            }
        }
        ivTrendsPlay.setImageResource(R.mipmap.ic_trends_play);
    }

    /**
     * Switches between the real EditText and tvCommentHide, which shows the same text (see the
     * TextWatcher) while the emoji panel has focus. The field is also disabled while hidden.
     */
    private void setInputVisible(boolean visible) {
        if (visible) {
            editCommend.setEnabled(true);
            editCommend.setVisibility(View.VISIBLE);
            tvCommentHide.setVisibility(View.GONE);
        } else {
            editCommend.setEnabled(false);
            editCommend.setVisibility(View.GONE);
            tvCommentHide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call before the panel was ever shown; initViews calls it once to start hidden.
     */
    private void hideEmojiFragment() {
        FragmentManager ft = getSupportFragmentManager();
        FragmentTransaction transaction = ft.beginTransaction();
        transaction.hide((EmojiFragment) ft.findFragmentById(R.id.fragment_comment));
        transaction.commit();
    }

    /**
     * Wires the long-press copy, tap-to-dismiss, tag, image, refresh, reply and text-mirroring
     * listeners. It uses commentAdapter, so initViews must have run first.
     */
    @Override
    public void setListener() {
        tvCommendText.setOnLongClickListener(this::onCommentLongClick);
        scrollView.setOnTouchListener(this::onScrollTouch);
        tagFlowLayout.setOnTagClickListener(this::onTagClick);
        trendsPicView.setOnItemListener(this::previewImage);

        //pull-refresh
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from page 1 in replace mode.
                refreshing = true;
                pageIndex = 1;
                mPresenter.loadComments(momentCode, pageIndex);
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                // Load-more moves to the next page in append mode; for example, after page 1 it
                // requests page 2 and onCommentsLoaded appends it.
                refreshing = false;
                ++pageIndex;
                mPresenter.loadComments(momentCode, pageIndex);
            }
        });

        // Both the adapter's reply callback and the row click below set the reply target the same
        // way.
        commentAdapter.setCommentReplyListener(this::replyToPosition);
        rvCommend.setOnItemClickLitener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Row clicks are ignored while the emoji panel is open. Otherwise the tapped
                // comment becomes replyTo and its nickname fills the hint.
                if (!emojiShown) {
                    replyTo = comments.get(position);
                    editCommend.setHint("回复" + replyTo.getNickName());
                    editCommend.requestFocus();
                    KeyboardUtils.showSoftInput(editCommend);
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        // Only onTextChanged does anything here.
        editCommend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps tvCommentHide showing the current text, so the typed comment stays visible
                // while the field is hidden for the emoji panel.
                tvCommentHide.setText(editCommend.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Long-pressing the post body opens a context menu with a single item, whose copy action puts
     * the body text on the clipboard.
     */
    private boolean onCommentLongClick(View view) {
        ContextMenuDialog contextMenu = new ContextMenuDialog(mContext);
        // The menu receives the single item value 1; only onCopy is implemented among the
        // callbacks.
        contextMenu.setMenuItems(new int[]{1});
        contextMenu.setCallback(new ContextMenuDialog.ContextMenuCallback() {
            @Override
            public void onCopy() {
                ClipboardManager clipboard = (ClipboardManager) CommentActivity.this.mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("copyText", tvCommendText.getText()));
                ToastUtils.show("复制成功");
            }

            @Override
            public void onRecall() {

            }

            @Override
            public void onDelete() {
            }
        });
        contextMenu.show(tvCommendText);
        return true;
    }

    /**
     * Dismisses the keyboard or emoji panel when a touch lifts near where it went down, without
     * getting in the way of scrolling.
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        int y = (int) event.getY();
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_UP:
                // A movement under 5 px on both axes counts as a tap. For example, down at (100,
                // 200) and up at (103, 198) closes the input, but a 40 px drag does not.
                if (Math.abs(y - downY) < 5 && Math.abs(x - downX) < 5) {
                    resetInputPanel();
                }
                break;
            default:
                break;
        }
        // Returns false so the scroll view still handles the event and keeps scrolling.
        return false;
    }

    /**
     * Topics flagged "1" by isRecommend open TagListActivity; any other topic opens the tag detail
     * page, with the topic passed as a Serializable.
     */
    private boolean onTagClick(View view, int position, TagView tagContainer) {
        if (ClickUtils.isFastClick()) {
            return false;
        }
        if (trendsBean == null) {
            return false;
        }
        // position indexes trendsBean.getTopic() directly, which matches the adapter only while
        // topics holds the same entries in the same order.
        if ("1".equals(trendsBean.getTopic().get(position).getIsRecommend())) {
            TagListActivity.start((CommentActivity) mContext, trendsBean.getTopic().get(position));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", (Serializable) trendsBean.getTopic().get(position));
            startActivity("/trends/TagDetailActivity", null, bundle);
        }
        return false;
    }

    /**
     * The keyboard is hidden before the network check, and the preview opens only while the emoji
     * panel is closed.
     */
    private void previewImage(int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        KeyboardUtils.hideSoftInput(editCommend);
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        // The preview receives every collected attachment URL plus the tapped position, so the
        // user can swipe across the whole set.
        if (!emojiShown) {
            PreviewImageActivity.start(mContext, picUrls, position, false);
        }
    }

    /**
     * Used by the adapter's reply callback. While the emoji panel is open the tap does nothing and
     * replyTo keeps its previous value.
     */
    private void replyToPosition(int position) {
        if (!emojiShown) {
            replyTo = comments.get(position);
            editCommend.setHint("回复" + replyTo.getNickName());
            editCommend.requestFocus();
            KeyboardUtils.showSoftInput(editCommend);
        }
    }

    /**
     * Closes the emoji panel if it is open and brings back the text field, without opening the
     * keyboard. Otherwise it just hides the keyboard.
     */
    private void resetInputPanel() {
        if (emojiShown) {
            emojiShown = false;
            setInputVisible(true);
            ivCommentBiaoqing.setImageResource(R.mipmap.ic_trends_biaoqing);
            hideEmojiFragment();
        } else {
            KeyboardUtils.hideSoftInput(editCommend);
        }
    }

    /**
     * Back first closes the emoji panel; only a second press, or one with the panel closed,
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (emojiShown) {
            emojiShown = false;
            setInputVisible(true);
            ivCommentBiaoqing.setImageResource(R.mipmap.ic_trends_biaoqing);
            hideEmojiFragment();
        } else {
            finish();
        }
    }

    /**
     * Requests the post detail and the first comment page together. Each reply arrives separately
     * through bindTrends and onCommentsLoaded.
     */
    @Override
    public void loadData() {
        mPresenter.loadMomentDetail(momentCode);
        mPresenter.loadComments(momentCode, pageIndex);
    }

    /**
     * Handles every comment page. refreshing decides whether the page replaces or extends the
     * list, and the page size decides whether load-more stays enabled.
     */
    public void onCommentsLoaded(CommentBean bean) {
        if (isDestroyed()) {
            return;
        }
        // A null bean or list leaves the list and the refresh indicator as they are.
        if (bean == null) {
            return;
        }
        if (bean.getList() == null) {
            return;
        }

        tvCommendCommendNum.setText(String.valueOf(bean.getTotal()));

        // Replace mode ends the refresh animation and swaps in the new page. Append mode ends
        // load-more and turns it back on before the size checks below.
        if (refreshing) {
            pullRefreshLayout.finishRefresh();
            comments.clear();
            comments.addAll(bean.getList());
        } else {
            pullRefreshLayout.finishLoadMore(true);
            pullRefreshLayout.setLoadMoreEnable(true);
            comments.addAll(bean.getList());
        }
        // An empty first page hides the list and shows the no-comment label.
        if (pageIndex == 1 && bean.getList().size() == 0) {
            pullRefreshLayout.setLoadMoreEnable(false); // 没数据不加载更多
            rvCommend.setVisibility(View.GONE);
            tvCommendNo.setVisibility(View.VISIBLE);
        } else if (bean.getList().size() < 20) {
            rvCommend.setVisibility(View.VISIBLE);
            pullRefreshLayout.setLoadMoreEnable(false); // 数据小于一页，不加载更多
            tvCommendNo.setVisibility(View.VISIBLE);
        } else {
            tvCommendNo.setVisibility(View.GONE);
            rvCommend.setVisibility(View.VISIBLE);
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The keyboard is hidden before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        KeyboardUtils.hideSoftInput(editCommend);
        super.onDestroy();
    }

    /**
     * Leaving the page stops audio and resets both timers through cancel plus onFinish, so the
     * timer text and circle show the idle state on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (playing) {
            playing = false;
            RecorderManager.getInstance().stopPlay();
            if (lavWave.isAnimating()) {
                lavWave.pauseAnimation();
            }
        }
        // The maps are checked for null as well as key 0, since no timer exists until the play
        // control has been tapped.
        if (textTimers != null) {
            if (textTimers.get(0) != null) {
                textTimers.get(0).cancel();
                textTimers.get(0).onFinish();
            }
        }
        if (voiceTimers != null) {
            if (voiceTimers.get(0) != null) {
                voiceTimers.get(0).cancel();
                voiceTimers.get(0).onFinish();
            }
        }
    }

    /**
     * After a successful send, the reply target and send flag are cleared, the page scrolls to the
     * top and the first comment page reloads.
     */
    public void onCommentSent() {
        if (isDestroyed()) {
            return;
        }
        replyTo = null;
        sending = false;
        // Scrolling to the top and setting refreshing before the reload make the fresh page
        // replace the list and show the new comment in view.
        scrollView.scrollTo(0, 0);
        refreshing = true;
        pageIndex = 1;
        mPresenter.loadComments(momentCode, pageIndex);
        editCommend.setText("");
        editCommend.setHint(getString(R.string.input_message));
        if (trendsBean == null) return;

        // The count is updated locally; for example, 12 becomes 13, even though the reloaded page
        // also carries a total.
        trendsBean.setCommentNum(trendsBean.getCommentNum() + 1);
        tvCommendCommendNum.setText(String.valueOf(trendsBean.getCommentNum()));

        // Types 2 and 3 each have their own event code. Every type other than 4 and 7 shares a
        // generic code, and types 4 and 7 share another.
        if (type == 2) {
            EventBus.post(new EventMessage(10021));
        } else if (type == 3) {
            EventBus.post(new EventMessage(50012));
        } else if (type != 4 && type != 7) {
            EventBus.post(new EventMessage(50006));
        } else {
            EventBus.post(new EventMessage(10015));
        }
    }

    /**
     * Frees the send guard and the reply target on any failure, so the next tap starts a fresh
     * top-level comment.
     */
    public void onCommentError(int errorCode, String errorMsg) {
        sending = false;
        replyTo = null;
        editCommend.setHint(getString(R.string.input_message));
        KeyboardUtils.hideSoftInput(editCommend);
        // For error code 100014, the typed text is also cleared and the server message is shown as
        // it is. Other codes fall back to a default message when errorMsg is empty.
        if (errorCode == 100014) {
            editCommend.setText("");
            ToastUtils.show(errorMsg);
        } else {
            ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "评论失败" : errorMsg);
        }
    }

    /**
     * Applies the server's new like state, changes the local count by one in the matching
     * direction, and posts a type-specific event.
     */
    public void onLikeResult(int isGiveUp) {
        if (isDestroyed()) return;
        if (trendsBean == null) return;
        // The like guard is released only after the null checks pass.
        givePending = false;

        trendsBean.setIsGiveUp(isGiveUp);
        // For example, 5 likes with a result of 1 shows 6 and the filled icon; any other result
        // shows 4 and the empty icon.
        if (trendsBean.getIsGiveUp() == 1) {
            trendsBean.setGiveUpNum(trendsBean.getGiveUpNum() + 1);
            tvCommendLikeNum.setText(String.valueOf(trendsBean.getGiveUpNum()));
            ivCommendGive.setImageResource(R.mipmap.ic_trends_like);
        } else {
            trendsBean.setGiveUpNum(trendsBean.getGiveUpNum() - 1);
            tvCommendLikeNum.setText(String.valueOf(trendsBean.getGiveUpNum()));
            ivCommendGive.setImageResource(R.mipmap.ic_trends_like_normal);
        }

        // Each type branch posts one of two codes, chosen by whether the result is 0.
        if (type == 2) {
            EventMessage message = new EventMessage(10018);
            if (isGiveUp == 0) {
                message.setCode(10019);
            }
            EventBus.post(message);
        } else if (type == 3) {
            EventBus.post(isGiveUp == 0 ? new EventMessage(50013) : new EventMessage(50014));
        } else if (type != 4 && type != 7) {
            EventBus.post(isGiveUp == 0 ? new EventMessage(50007) : new EventMessage(50008));
        } else {
            EventMessage message = new EventMessage(10016);
            if (isGiveUp == 0) {
                message.setCode(10017);
            }
            EventBus.post(message);
        }
    }

    /**
     * Called by the emoji fragment through IEmojiInput; it appends the emoji at the end of the
     * field, not at the cursor.
     */
    @Override
    public void addEmoji(Emojicon emojicon) {
        editCommend.append(emojicon.getEmoji());
    }

    /**
     * An empty field is skipped, so the panel's delete key does nothing when there is no text.
     */
    @Override
    public void delEmoji() {
        if (!TextUtils.isEmpty(editCommend.getText().toString())) {
            backspaceEmoji(editCommend);
        }
    }

    /**
     * The field is briefly made visible and enabled for the deletion, then hidden again, because
     * it stays hidden while the panel is open.
     */
    private void backspaceEmoji(EditText editText) {
        setInputVisible(true);
        backspace(editText);
        setInputVisible(false);
    }

    /**
     * Delegates to EmojiconHandler, which removes the last character or emoji from the given
     * field.
     */
    public static void backspace(EditText editText) {
        EmojiconHandler.backspace(editText);
    }

    /**
     * Fills the header from the post: topic tags, body by moment type, author, time, counts and
     * like icon. It also records the post for later handlers.
     */
    public void bindTrends(final TrendsBean.TrendsListBean trends) {
        if (isDestroyed()) return;
        if (trends == null) return;
        trendsBean = trends;
        // URLs and topics are appended to the lists created in initVariable.
        if (trends.getMomentAnnex() != null && trends.getMomentAnnex().size() > 0) {
            picUrls.addAll(trends.getMomentAnnex());
        }
        if (trends.getTopic() != null && trends.getTopic().size() > 0) {
            topics.addAll(trends.getTopic());
        }

        /**
         * tag
         */
        if (topics != null && topics.size() != 0) {
            // Each topic is drawn from item_tag with a leading "#" added when missing; for
            // example, "music" shows as "#music" and "#music" stays the same.
            tagFlowLayout.setVisibility(View.VISIBLE);
            TagAdapter tagAdapter = new TagAdapter<TrendsBean.TrendsListBean.TopicBean>(topics) {

                @Override
                public View getView(TagView tagContainer, int position, TrendsBean.TrendsListBean.TopicBean topic) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag, tagFlowLayout, false);
                    String text = topic.getTopicName().startsWith("#") ? topic.getTopicName() : "#" + topic.getTopicName();
                    tv.setText(text);
                    return tv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        /**
         * content
         */
        if (trends.getMomentType() == 1) {//文字
            // Type 1 (text only) hides both the picture grid and the voice bar.
            trendsPicView.setVisibility(View.GONE);
            lltTrendsVoice.setVisibility(View.GONE);
        } else if (trends.getMomentType() == 2) {//图片
            lltTrendsVoice.setVisibility(View.GONE);
            if (picUrls.size() == 0) {
                trendsPicView.setVisibility(View.GONE);
            } else {
                trendsPicView.setVisibility(View.VISIBLE);
                // The cell width splits the screen minus 58 dp into three columns. On a 1080 px
                // screen where 58 dp equals 174 px, each cell is 302 px.
                trendsPicView.bindPics(picUrls, (DensityUtils.getScreenWidth() -
                        DensityUtils.dp2px(58f)) / 3, 1);
            }
        } else if (trends.getMomentType() == 3) {//语音
            // Type 3 shows a plain wave bar without the singer row or the avatar, and moves the
            // wave closer to the left edge than types 4 and 5 do.
            ivWave.setImageResource(R.drawable.ic_wave_bg);
            rlSing.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lavWave.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(20f), 0, DensityUtils.dp2px(30f), 0);
            trendsPicView.setVisibility(View.GONE);
            ivGotoJiechang.setVisibility(View.GONE);
            tvSingerName.setVisibility(View.GONE);
            lltTrendsVoice.setVisibility(View.VISIBLE);
            // A non-numeric duration is caught and ignored, leaving the timer text from the
            // layout.
            if (!TextUtils.isEmpty(trends.getDuration())) {
                try {
                    if (Integer.parseInt(trends.getDuration()) < 10) {//在两位数之前补0
                        tvTimer.setText(getString(R.string.zero_zero_zero) + Integer.parseInt(trends.getDuration()));
                    } else {
                        tvTimer.setText(getString(R.string.zero_zero) + Integer.parseInt(trends.getDuration()));
                    }
                } catch (Exception e) {
                }
            }
        } else if (trends.getMomentType() == 4 || trends.getMomentType() == 5) {//接唱 or 情话
            // Types 4 and 5 show the author's round avatar in the bar, push the wave further
            // right, and mark the title with an icon that depends on the type.
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(trends.getUserAvatar(), DensityUtils.dp2px(31f)),
                    ivCenterHead, DensityUtils.dp2px(15.5f));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lavWave.getLayoutParams();
            params.setMargins(DensityUtils.dp2px(50f), 0, DensityUtils.dp2px(30f), 0);
            ivWave.setImageResource(R.drawable.ic_love_words);
            rlSing.setVisibility(View.VISIBLE);
            // The drawable needs explicit bounds because setCompoundDrawables, unlike the
            // IntrinsicBounds variant, does not size it.
            if (trends.getMomentType() == 4) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_trends_jiechang);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSingerName.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_trends_qinghua);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSingerName.setCompoundDrawables(drawable, null, null, null);
            }
            lltTrendsVoice.setVisibility(View.VISIBLE);
            trendsPicView.setVisibility(View.GONE);
            tvSingerName.setVisibility(View.VISIBLE);
            tvSingerName.setText(trends.getTitle());
            if (!TextUtils.isEmpty(trends.getDuration())) {
                try {
                    // Durations under 10 get the zero_zero_zero prefix string; for example, "7"
                    // shows as that prefix plus "7".
                    if (Integer.parseInt(trends.getDuration()) < 10) {//在两位数之前补0
                        tvTimer.setText(getString(R.string.zero_zero_zero) + Integer.parseInt(trends.getDuration()));
                    } else {
                        tvTimer.setText("00:" + Integer.parseInt(trends.getDuration()));
                    }
                } catch (Exception e) {
                }
            }
            // The author does not get the button that opens KeepVoiceActivity on their own post.
            if (trends.getUserCode().equals(InfoUtils.getUserCode())) {
                ivGotoJiechang.setVisibility(View.GONE);
            } else {
                ivGotoJiechang.setVisibility(View.VISIBLE);
            }
        } else {//others not set
            trendsPicView.setVisibility(View.GONE);
            lltTrendsVoice.setVisibility(View.GONE);
        }

        /**
         * 详情
         */
        tvCommendName.setText(trends.getNickName());
        // Empty comment or like counts show as "0"; any other number is printed as it is.
        tvCreateTime.setText(TimeFormatter.format(trends.getCreateTime()));
        tvCommendText.setText(trends.getMomentBody());
        tvCommendCommendNum.setText(trends.getCommentNum() == 0 ? "0" : trends.getCommentNum() + "");
        tvCommendLikeNum.setText(trends.getGiveUpNum() == 0 ? "0" : trends.getGiveUpNum() + "");
        // An empty sex value uses the default male image with no avatar download. "1" means male
        // and any other value female, and that choice also picks the placeholder for the avatar
        // load.
        if (TextUtils.isEmpty(trends.getUserSex())) {
            ivCommendHead.setImageResource(R.mipmap.ic_man);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_male);
            tvCommendName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable;
            if ("1".equals(trends.getUserSex())) {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_male);
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ic_female);
            }
            tvCommendName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            ImageLoader.load(GlideUtils.resizeImageUrl(trends.getUserAvatar(), 150), ivCommendHead,
                    "1".equals(trends.getUserSex()) ? R.mipmap.ic_man : R.mipmap.ic_women);
        }

        // Only the value 1 shows the filled like icon, the same test onLikeResult uses.
        if (trends.getIsGiveUp() == 1) {
            ivCommendGive.setImageResource(R.mipmap.ic_trends_like);
        } else {
            ivCommendGive.setImageResource(R.mipmap.ic_trends_like_normal);
        }
    }

    //删除成功
    public void onDeleteSuccess() {
        // Each launch type from 2 to 8 posts its own deletion code, so the list that opened this
        // page can drop the post. Types 1 and above 8 post nothing.
        switch (type) {
            case 2:
                EventBus.post(new EventMessage(50019));
                break;
            case 3:
                EventBus.post(new EventMessage(50022));
                break;
            case 4:
                EventBus.post(new EventMessage(50020));
                break;
            case 5:
                EventBus.post(new EventMessage(50018));
                break;
            case 6:
                EventBus.post(new EventMessage(50017));
                break;
            case 7:
                EventBus.post(new EventMessage(50021));
                break;
            case 8:
                EventBus.post(new EventMessage(50023));
                break;
            default:
                break;
        }
        // The page closes after the toast, since the post it shows no longer exists.
        ToastUtils.show(getString(R.string.delete_success));
        finish();
    }

    /**
     * Returns from the share flow go to the Tencent SDK before anything else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing a null listener hands the result to the SDK without a callback here.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        // For request code 10100, result codes 10103, 10104 and 11103 also hand the data to
        // handleResultData.
        if (requestCode == 10100) {//分享
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, null);
            }
        }
    }

    /**
     * 描述：实时显示语音播放进度圈
     * */
    class VoiceProgressTimer extends SafeCountDownTimer {
        /**
         * Drives the progress circle for types 4 and 5 on 100 ms ticks. durationMs keeps the full
         * length so each tick can compute a fraction.
         */
        private CircleView circle;
        private long durationMs;
        private ImageView icon;

        private VoiceProgressTimer(CircleView circle, ImageView icon, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.circle = circle;
            this.durationMs = millisInFuture;
            this.icon = icon;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Works in tenths of a second. For a 15000 ms clip with 9950 ms left, 150 minus
            // round(99.5)=100 leaves 50, and 50/150 gives progress 0.333.
            circle.setProgress((float) (durationMs / 100 - Math.round((double) millisUntilFinished / 100)) / (durationMs / 100));
        }

        @Override
        public void onFinish() {
            // Callers also use this after cancel to reset by hand: the circle goes back to empty
            // and the icon to the stop image.
            circle.setProgress(0f);
            icon.setImageResource(R.mipmap.ic_trends_stop);
        }
    }

    /**
     * 描述：实时校准时长
     * */
    class DurationCountdown extends SafeCountDownTimer {
        /**
         * Counts the remaining seconds down in the timer text. durationMs lets onFinish restore
         * the full length once playback ends.
         */
        private TextView timeText;
        private long durationMs;

        private DurationCountdown(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.timeText = textView;
            this.durationMs = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds to the nearest second. For example, 8400 ms left shows 8 with the
            // three-character prefix, and 12600 ms shows 13 with the shorter one.
            long time = Math.round((double) millisUntilFinished / 1000);
            if (time < 10) {//在两位数之前补0
                timeText.setText(getString(R.string.zero_zero_zero) + time);
            } else {
                timeText.setText(getString(R.string.zero_zero) + time);
            }
        }

        @Override
        public void onFinish() {
            // Restores the full length. For example, a 15000 ms clip shows 15 with the zero_zero
            // prefix, and a 7000 ms clip shows 7 with zero_zero_zero.
            if (durationMs < 10000) {
                timeText.setText(getString(R.string.zero_zero_zero) + durationMs / 1000);
            } else {
                timeText.setText(getString(R.string.zero_zero) + durationMs / 1000);
            }
        }
    }
}

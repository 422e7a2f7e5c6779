/*
 * Shows another user's profile page: a header with avatar, name, age, constellation and follow
 * button, a declaration card, optional live-room and party-room entries, and a paged list of that
 * user's trends with pull-to-refresh and load-more. loadData asks the presenter for user info, the
 * declaration and the customer home, and each matching callback chains further: showUserInfo
 * requests the background card, showDeclaration or hideDeclaration requests trends, and
 * showCustomerHome requests the follow data that showFollowState uses to pick the room entries.
 * The paging cursors pageNo, offset and lastTime are reset on refresh and replaced from each
 * response. Media in the declaration view and in the list is paused before every trends reload and
 * on pause, and follow changes are broadcast on the event bus when the page pauses or is
 * destroyed.
 */
package com.quatatec.get.trends.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.im.model.previewimg.PreviewImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.Tencent;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.chat.activity.ChatActivity;
import com.quatatec.get.chat.messagebean.ChatUserBean;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.live.activity.AudienceActivity;
import com.quatatec.get.live.model.CustomerHomeBean;
import com.quatatec.get.view.verify.VerificationCodeEditText;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.bean.UserFollowBean;
import com.quatatec.get.trends.presenter.PersonalCenterPresenter;
import com.quatatec.get.trends.view.ManifestoView;
import com.quatatec.get.utils.ExtraConstant;
import com.quatatec.get.utils.GetAppUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.view.PersonTopScrollView;
import com.quatatec.getting.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import app.chat.RoutedPage;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.AgeUtils;
import app.chat.DensityUtils;
import app.chat.ShapeUtils;
import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.ConfirmDialogBuilder;
import app.chat.StatisticsUtils;
import app.chat.ConfirmDialog;
import app.chat.RoomJoinInfo;
import app.chat.TrendsAdapter;
import app.chat.OnStringResultListener;
import app.chat.TrendsActionListener;

/**
 * 功能描述：个人中心页面
 */
@RoutedPage
@Route(path = "/mine/PersonalCenterActivity")
public class PersonalCenterActivity extends BaseAppActivity<PersonalCenterActivity, PersonalCenterPresenter>
        implements PersonTopScrollView.ScrollListener, OnStringResultListener, TrendsActionListener {

    @BindView(R.id.imgv_gender_sign)
    ImageView imgvGenderSign;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.view_back)
    RelativeLayout viewBack;
    @BindView(R.id.content)
    XRecyclerView rvPersonTrends;
    @BindView(R.id.pullRefreshLayout)
    SmartRefreshLayout pullRefreshLayout;

    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.iv_empty_person)
    ImageView ivEmptyPerson;
    @BindView(R.id.tv_empty_person)
    TextView tvEmptyPerson;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    @BindView(R.id.scroll_view)
    PersonTopScrollView scrollView;
    @BindView(R.id.iv_person_back)
    ImageView ivPersonBack;
    @BindView(R.id.iv_person_more)
    ImageView ivPersonMore;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_person_age)
    TextView tvPersonAge;
    @BindView(R.id.user_constellation)
    TextView userConstellation;
    @BindView(R.id.tv_person_attention)
    TextView tvPersonAttention;
    @BindView(R.id.iv_person_voice_room)
    ImageView ivPersonVoiceRoom;
    @BindView(R.id.iv_person_voice_party)
    ImageView ivPersonVoiceParty;
    @BindView(R.id.view_manifesto)
    ManifestoView viewManifesto;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_person_head_back)
    TextView tvPersonHeadBack;
    @BindView(R.id.rlt_person_live)
    LinearLayout rltPersonLive;

    /**
     * Page cursor sent with each trends request. It starts at 1, is reset to 1 on refresh and is
     * replaced by the response's page number in showTrends.
     */
    private int pageNo = 1;
    /**
     * Time cursor from the last trends response. It is null until the first response and set to
     * empty on refresh.
     */
    private String lastTime;
    /**
     * Offset cursor from the last trends response, with the same life cycle as lastTime.
     */
    private String offset;
    private TrendsAdapter trendsAdapter;
    /**
     * True only when a pull-to-refresh started the current load. Together with pageNo == 1 it
     * makes showTrends replace the list instead of appending to it.
     */
    private boolean refreshing;
    /**
     * Trend whose comment page was opened last. Events 50006 to 50008 update its counts in place.
     */
    private TrendsBean.TrendsListBean selectedTrend;
    /**
     * Menu built on the first "more" tap and reused on later taps.
     */
    private ConfirmDialog reportDialog;

    /**
     * Id of the profile owner. ARouter injects it, and initVariable then overwrites it from the
     * intent extras.
     */
    @Autowired(name = "userCode")
    String userCode;
    /**
     * Null until showUserInfo runs. Most click handlers return early while it is null.
     */
    private UserInfo userInfo;


    /**
     * Set by toggleFollow and never cleared. Once set, every onPause and the final onDestroy post
     * follow-change events.
     */
    private boolean followChanged;
    /**
     * Guards against overlapping like requests. onImageAction sets it and onLikeResult clears it.
     */
    private boolean likeRequesting;
    //下拉时背景图的偏移
    private int bgOffset = 0;
    /**
     * Subtracted from the header offset in onHeaderMoving. Nothing in this class assigns it, so
     * the background translation is simply offset / 2.
     */
    private int bgBaseOffset = 0;
    /**
     * Follow data holding the live-room and chat-room ids. It stays null until showFollowState
     * runs with a customer home present.
     */
    private UserFollowBean userFollow;
    private CustomerHomeBean customerHome;
    private UserDeclarationBean userDeclaration;

    /**
     * True when the last shown user has gender 1. It picks the default background images.
     */
    boolean male;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initVariable(Intent intent) {
        // The "userCode" extra wins, and EXTRA_USER_ID is read only when that extra is empty.
        userCode = getIntent().getStringExtra("userCode");
        if (TextUtils.isEmpty(userCode)) {
            userCode = getIntent().getStringExtra(ExtraConstant.EXTRA_USER_ID);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // With no user to show, the page closes before the list or any header view is configured.
        if (TextUtils.isEmpty(userCode)) {
            finish();
            return;
        }
        hideTitleBar();
        setStatusBarTranslucent();
        // The list never scrolls by itself, so the outer PersonTopScrollView scrolls header and
        // list together.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPersonTrends.setLayoutManager(linearLayoutManager);
        trendsAdapter = new TrendsAdapter(this, R.layout.item_personal_trends, this, rvPersonTrends);
        rvPersonTrends.setAdapter(trendsAdapter);

        // Each room entry takes half the screen width, and its height keeps a 266:585 ratio. For
        // example, a 1080 px screen gives a width of 540 and a height of (540 * 266.0) / 585 =
        // 245.5, truncated to 245.
        ivPersonVoiceRoom.getLayoutParams().width = DensityUtils.getScreenWidth() / 2;
        ivPersonVoiceRoom.getLayoutParams().height = (int) (((DensityUtils.getScreenWidth() / 2) * 266.0) / 585);
        ivPersonVoiceParty.getLayoutParams().width = DensityUtils.getScreenWidth() / 2;
        ivPersonVoiceParty.getLayoutParams().height = (int) (((DensityUtils.getScreenWidth() / 2) * 266.0) / 585);

        ShapeUtils.setShadowDrawable(tvPersonHeadBack, 2, Color.parseColor("#ffffff"), 0, Color.parseColor("#59191A38"), DensityUtils.dp2px(4.0F), 0, 0);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.other_mine_page;
    }

    @OnClick({R.id.iv_person_voice_party, R.id.iv_person_voice_room, R.id.iv_person_more, R.id.iv_person_back,
            R.id.iv_person_head, R.id.iv_person_chat, R.id.tv_person_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Previews the avatar as a one-image list opened at index 0.
            case R.id.iv_person_head:
                if (userInfo == null) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.head_icon_click_other.setExtension("other_user_id", userInfo.getUserCode()));
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(userInfo.getUserAvatar());
                PreviewImageActivity.start(this, imgList, 0, false);
                break;
            case R.id.iv_person_back:
                finish();
                break;
            case R.id.tv_person_attention:
                if (userInfo == null) return;
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.concern_click.setExtension("other_user_id", userInfo.getUserCode()));
                // The request type is 2 when already following and 1 otherwise. The button itself
                // flips only later, in toggleFollow.
                if (userInfo.isFollowFlag())
                    mPresenter.toggleFollow(userCode, 2);
                else
                    mPresenter.toggleFollow(userCode, 1);
                break;
            case R.id.iv_person_chat:
                // Unlike the other cases, the network is checked before userInfo.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                if (userInfo == null) return;
                StatisticsUtils.reportClick(NormalStatisticsEvent.send_msg_click.put("other_user_id", userInfo.getUserCode()));
                // Blocked users stop here. Otherwise the presenter checks the relationship first,
                // and opening the chat follows from its result.
                if (GetAppUtils.isForbidden(this)) return;
                if (userInfo != null) {
                    mPresenter.loadRelationShip(userInfo.getUserCode());
                }
                break;
            case R.id.iv_person_more:
                if (userInfo == null) return;
                // A builder is created on every tap, but it is only used while reportDialog is
                // still null.
                ConfirmDialog.DialogBuilder confirmDialogBuilder = new ConfirmDialog.DialogBuilder(this);
                if (reportDialog == null) {
                    reportDialog = confirmDialogBuilder.addTextItem(getString(R.string.report), v -> showReportDialog(v)).build();
                }
                reportDialog.show();
                break;
            case R.id.iv_person_voice_room:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                // Repeated fast taps are dropped, so only one room is opened.
                if (ClickUtils.isFastClick()) return;
                // userFollow exists only after showFollowState ran with a customer home. The live
                // room id is passed on as a string.
                if (userFollow != null) {
                    AudienceActivity.start(mContext, null, String.valueOf(userFollow.liveRoomId), "12");
                }
                // The click is reported whenever a customer home is known, whether or not a room
                // was opened.
                if (customerHome != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("voice_actor_id", customerHome.customerAppId);
                        jsonObject.put("voice_actor_nickname", customerHome.nickName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsUtils.reportClick(NormalStatisticsEvent.live_room_click.setExtension(jsonObject));
                }
                break;
            case R.id.iv_person_voice_party:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                if (ClickUtils.isFastClick()) return;
                if (userFollow != null) {
                    if (customerHome != null) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("voice_actor_id", customerHome.customerAppId);
                            jsonObject.put("voice_actor_nickname", customerHome.nickName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StatisticsUtils.reportClick(NormalStatisticsEvent.party_room_click);
                    }
                    // The first attempt has no join dialog and an empty password. A password
                    // attempt goes through requestRoomPassword, which calls enterRoom again.
                    mPresenter.enterRoom(userCode, null, "" + userFollow.chatRoomId, "");
                }
                break;
        }
    }

    /**
     * Closes the menu first, then asks for confirmation. Only the confirm button leads on to
     * reportUser.
     */
    private void showReportDialog(View v) {
        reportDialog.dismiss();
        ConfirmDialogBuilder.create(this).
                setButtons(getString(R.string.report_it), getString(R.string.i_think)).setMessage(getString(R.string.report_bad_content))
                .setOnConfirmListener(dialog -> reportUser(dialog)).show();
    }

    /**
     * Closes the confirmation dialog, then opens the report page routed with the profile owner's
     * code.
     */
    private void reportUser(Dialog dialog) {
        dialog.dismiss();
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", userInfo.getUserCode());
        startActivity("/trends/ReportActivity", null, bundle);
    }


    @Override
    public void setListener() {
        // Refresh resets the cursors, while load-more sends the ones from the last response.
        pullRefreshLayout.setOnRefreshListener(this::updateTitleBarOnRefresh);
        pullRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        scrollView.setOnScrollListener(this);
        pullRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Moves the background by half the header drag for a parallax effect. For example,
                // an offset of 200 px gives a translation of 100 px, because bgBaseOffset stays 0.
                bgOffset = offset / 2;
                mIvBg.setTranslationY(bgOffset - bgBaseOffset);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
    }

    /**
     * Despite its name, this reloads the first trends page. It clears the cursors, pauses playing
     * media and marks the load as a refresh, so showTrends replaces the list.
     */
    private void updateTitleBarOnRefresh(RefreshLayout refreshlayout) {
        refreshing = true;
        pageNo = 1;
        offset = "";
        lastTime = "";
        pauseMedia();
        mPresenter.loadUserTrends(pageNo, userCode, offset, lastTime);
    }

    /**
     * Sends the cursors stored from the last response. Setting refreshing to false makes
     * showTrends append the new items.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        pauseMedia();
        refreshing = false;
        mPresenter.loadUserTrends(pageNo, userCode, offset, lastTime);
    }

    @Override
    public void loadData() {
        // When offline, only the no-network empty state is shown. Refresh and load-more are both
        // disabled and nothing is requested.
        if (!NetworkUtils.isConnected()) {
            rvPersonTrends.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ivEmptyPerson.setImageResource(R.drawable.common_bg_no_network);
            tvEmptyPerson.setText(getString(R.string.no_network));
            pullRefreshLayout.setEnableLoadMore(false);
            pullRefreshLayout.setEnableRefresh(false);
            ivPersonHead.setVisibility(View.GONE);
        } else {
            // Trends are not requested here. They follow from the declaration callbacks, so the
            // list waits for the declaration result.
            mPresenter.loadUserInfo(userCode);
            mPresenter.loadUserDeclaration(userCode);
            ivPersonHead.setVisibility(View.VISIBLE);
            rvPersonTrends.setVisibility(View.VISIBLE);
            mPresenter.loadCustomerHome(userCode);
            emptyView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onScrolled(int y) {
        // Past 70 dp of scroll the bar switches to the title text, a white background and black
        // icons. Above that it shows the translucent shape and the default icons.
        if (y > DensityUtils.dp2px(70.0F)) {
            tvTitleTop.setVisibility(View.VISIBLE);
            viewBack.setBackgroundColor(getResources().getColor(com.common.im.R.color.white));
            ivPersonMore.setImageResource(R.mipmap.icon_more_person_black);
            ivPersonBack.setImageResource(R.mipmap.ic_person_back_black);
        } else {
            tvTitleTop.setVisibility(View.GONE);
            viewBack.setBackground(getResources().getDrawable(R.drawable.shape_myselft_top));
            ivPersonMore.setImageResource(R.mipmap.icon_more_person);
            ivPersonBack.setImageResource(R.mipmap.ic_person_back);
        }
    }


    public void startChat() {
        // The destroyed check guards against async presenter results arriving after the page has
        // closed.
        if (this.isDestroyed()) return;
        if (userInfo == null) return;
        ChatActivity.start(mContext, userInfo.getUserCode(), userInfo.getNickname());
    }

    /**
     * Stores the user and fills the header. The avatar is resized to 90 dp and drawn as a circle
     * with a white border, and gender 1 selects the man placeholder.
     */
    public void showUserInfo(UserInfo user) {
        if (this.isDestroyed()) return;
        if (user == null) return;
        userInfo = user;
        ImageLoader.load(ImageLoaderOptions.with(this)
                .url(GlideUtils.resizeImageUrl(user.getUserAvatar(), DensityUtils.dp2px(90.0F)))
                .target(ivPersonHead).cornerRadius(-1).circle(true).border(3.0F, getResources().getColor(com.common.im.R.color.white))
                .placeholder(user.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women).error(user.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women));
        tvPersonName.setText(user.getNickname());
        // male must be set before the background card is requested, because loadBackground reads
        // it to pick the default image.
        male = user.getGender() == 1;
        imgvGenderSign.setImageResource(male ? R.mipmap.icon_man_1 : R.mipmap.icon_woman_1);
        int age = AgeUtils.getAge(user.getBirthDay());
        String constellationName = AgeUtils.getConstellation(user.getBirthDay());
        tvPersonAge.setText(String.valueOf(age));
        userConstellation.setText(constellationName);
        tvTitleTop.setText(user.getNickname());
        updateFollowButton(user);
        //获取背景
        mPresenter.loadBackgroundCard(userCode);
    }

    public void exit() {
        finish();
    }

    private void updateFollowButton(UserInfo user) {
        // A followed user gets grey text and stroke, and an unfollowed one gets pink. The button
        // background must be a GradientDrawable, or the cast fails.
        tvPersonAttention.setText(user.isFollowFlag() ? "已关注" : "关注");
        GradientDrawable background = (GradientDrawable) tvPersonAttention.getBackground();
        if (user.isFollowFlag()) {
            background.setStroke(DensityUtils.dp2px(1.0F), getResources().getColor(R.color.color_191A38_30));
            tvPersonAttention.setTextColor(getResources().getColor(R.color.color_191A38_30));
        } else {
            background.setStroke(DensityUtils.dp2px(1.0F), Color.parseColor("#FF3C8D"));
            tvPersonAttention.setTextColor(Color.parseColor("#FF3C8D"));
        }
    }

    /**
     * Flips the local follow flag and redraws the button. When the result is "following", the
     * presenter checks the status for the current user and this profile.
     */
    public void toggleFollow() {
        followChanged = true;
        if (userInfo == null) return;
        userInfo.setFollowFlag(!userInfo.isFollowFlag());
        updateFollowButton(userInfo);
        if (userInfo.isFollowFlag()) {
            mPresenter.checkFollowStatus(InfoUtils.getUserCode(), userInfo.getUserCode());
        }
    }

    /**
     * Sends this user's card to the chat. The type is 2 for a new chat and 1 otherwise.
     */
    public void requestChat(boolean isNewChat) {
        if (userInfo == null) return;
        mPresenter.sendUserCardMessage(userInfo.getUserCode(), new ChatUserBean(userInfo.getNickname(),
                userInfo.getUserAvatar(), userInfo.getGender(), AgeUtils.getAge(userInfo.getBirthDay()), userInfo.getUserCode()),
                isNewChat ? 2 : 1);
    }


    /**
     * Applies one page of trends and updates the paging state and empty view.
     */
    public void showTrends(TrendsBean trendsBean) {
        if (this.isDestroyed()) {
            return;
        }
        if (trendsBean == null) return;
        // A page with fewer than 20 items is treated as the last one. For example, 12 items
        // disable load-more, while 20 keep it on.
        if (trendsBean.getList().size() < 20) {
            pullRefreshLayout.setEnableLoadMore(false);
        } else {
            pullRefreshLayout.setEnableLoadMore(true);
        }
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.setEnableRefresh(true);
        rvPersonTrends.setVisibility(View.VISIBLE);
        // The initial load arrives with refreshing false, so it appends to the empty adapter and
        // also ends any load-more indicator.
        if (pageNo == 1 && refreshing) {
            trendsAdapter.setData(trendsBean.getList());
        } else {
            trendsAdapter.addData(trendsBean.getList());
            pullRefreshLayout.finishLoadMore(true);
        }
        // These values from the response become the cursors for the next request.
        pageNo = trendsBean.getPageNo();
        lastTime = trendsBean.getLastTime();
        offset = trendsBean.getOffset();

        if (trendsAdapter.getItemCount() == 0) {
            rvPersonTrends.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (viewManifesto.getVisibility() == View.VISIBLE) {
                // The empty view fills the screen below the header. For example, a 2000 px screen
                // with a 300 px declaration and 238 dp = 714 px at 3x density gives 2000 - 300 -
                // 714 = 986 px.
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - viewManifesto.getHeight() - DensityUtils.dp2px(238.0F);
            } else {
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - DensityUtils.dp2px(238.0F);
            }
            pullRefreshLayout.setEnableLoadMore(false);
        } else {
            emptyView.setVisibility(View.GONE);
            rvPersonTrends.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Ends both the refresh and the load-more indicators, for example after a failed request.
     */
    public void stopRefresh() {
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.finishLoadMore();
    }

    @Override
    public void onImageAction(int type, String momentCode, int position) {
        // Only one like request runs at a time. Taps made while one is pending are ignored.
        if (!likeRequesting) {
            mPresenter.giveUpMoment(type, momentCode, position);
            likeRequesting = true;
        }
    }

    @Override
    public void onUserAction(String userCode, int type) {
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Events 50006 to 50008 adjust the comment count, or the like count and state, of the
        // trend last opened for comments. Event 50009 marks the user as followed, and 50011 closes
        // the page.
        switch (event.getCode()) {
            case 50006:
                if (selectedTrend != null) {
                    selectedTrend.setCommentNum(selectedTrend.getCommentNum() + 1);
                    trendsAdapter.notifyDataSetChanged();
                }
                break;
            case 50007:
                if (selectedTrend != null) {
                    selectedTrend.setGiveUpNum(selectedTrend.getGiveUpNum() - 1);
                    selectedTrend.setIsGiveUp(0);
                    trendsAdapter.notifyDataSetChanged();
                }
                break;
            case 50008:
                if (selectedTrend != null) {
                    selectedTrend.setGiveUpNum(selectedTrend.getGiveUpNum() + 1);
                    selectedTrend.setIsGiveUp(1);
                    trendsAdapter.notifyDataSetChanged();
                }
                break;
            case 50009:
                if (userInfo != null) {
                    userInfo.setFollowFlag(true);
                    updateFollowButton(userInfo);
                }
                break;
            case 50011:
                finish();
                break;
        }
    }

    @Override
    public void onTrendsClick(TrendsBean.TrendsListBean trends) {
    }

    @Override
    public void onTrendsCommentClick(TrendsBean.TrendsListBean trendsListBean, int position) {
        // The presenter first checks that the moment still exists, and then calls openComments
        // with the result.
        mPresenter.checkMomentExit(trendsListBean.getMomentCode(), trendsListBean);
    }

    /**
     * Remembers the trend, so that later comment and like events update its counts in the list.
     */
    public void openComments(Boolean isExist, TrendsBean.TrendsListBean trendsListBean) {
        if (isExist) {
            selectedTrend = trendsListBean;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", trendsListBean.getMomentCode());

            startActivity("/trends/CommentActivity", null, bundle);
        }
    }

    @Override
    public void onTrendsLongClick(TrendsBean.TrendsListBean trendsListBean) {
        // A long press reports the author of that trend.
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", trendsListBean.getUserCode());
        startActivity("/trends/ReportActivity", null, bundle);
    }

    public static void start(Context context, String userCode) {
        // An empty code is ignored. The current user's own code opens MySelfCenterActivity instead
        // of this page.
        if (TextUtils.isEmpty(userCode)) return;
        Class targetClass = userCode.equals(InfoUtils.getUserCode()) ?
                MySelfCenterActivity.class : PersonalCenterActivity.class;
        Bundle pageBundle = new Bundle();
        pageBundle.putString("userCode", userCode);
        Intent intent = new Intent(context, targetClass);
        intent.putExtras(pageBundle);
        // NEW_TASK lets the caller pass a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onLikeResult(int position, int isGiveUp, boolean success) {
        // Cleared before the destroyed check, so a late result still unblocks future like
        // requests.
        likeRequesting = false;
        if (this.isDestroyed()) {
            return;
        }
        if (success) {
            // On success the like state is stored and the count moves by one. For example, 5 likes
            // with isGiveUp 1 becomes 6, and with isGiveUp 0 becomes 4. position must still index
            // the adapter data.
            trendsAdapter.getData().get(position).setIsGiveUp(isGiveUp);
            if (isGiveUp == 0) {
                trendsAdapter.getData().get(position).setGiveUpNum(trendsAdapter.getData().get(position).getGiveUpNum() - 1);
            } else {
                trendsAdapter.getData().get(position).setGiveUpNum(trendsAdapter.getData().get(position).getGiveUpNum() + 1);
            }
            trendsAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(getString(R.string.request_failed));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because followChanged is never reset, event 10001 is posted on every pause after the
        // first follow change.
        if (followChanged) {
            EventBus.post(new EventMessage(10001));
        }
        pauseMedia();
    }

    /**
     * Stops every playing media source on the page: the declaration timer and animation, the
     * adapter's timers, recorder playback, and the animation of the list item that is playing.
     */
    private void pauseMedia() {
        viewManifesto.resetTimer();
        LottieAnimationView lavView = viewManifesto.getLavView();
        if (lavView != null && lavView.isAnimating()) {
            lavView.pauseAnimation();
        }
        trendsAdapter.releaseTimers();
        RecorderManager.getInstance().stopPlay();
        if (trendsAdapter.getPlayingBean() != null) {
            // The playing item's animation view is found by using its bean as the view tag, and
            // the bean is marked as not playing.
            LottieAnimationView view = (LottieAnimationView) rvPersonTrends.findViewWithTag(trendsAdapter.getPlayingBean());
            if (view != null && view.isAnimating()) {
                trendsAdapter.getPlayingBean().setPlay(false);
                view.pauseAnimation();
            }
        }
    }

    /**
     * Status 1 shows the declaration card and binds it with this page as its listener. Any other
     * status hides it.
     */
    public void showDeclaration(UserDeclarationBean declaration) {

        if (this.isDestroyed()) {
            return;
        }
        if (declaration == null) return;
        userDeclaration = declaration;
        if (userDeclaration != null) {
            if (userDeclaration.getStatus() != 1) {
                viewManifesto.setVisibility(View.GONE);
            } else {
                viewManifesto.setVisibility(View.VISIBLE);
                viewManifesto.bind(userDeclaration, this);
            }
        }
        // Trends are requested with the current cursors whether the card is shown or hidden, so on
        // first load this fetches page 1.
        mPresenter.loadUserTrends(pageNo, userCode, offset, lastTime);
    }

    public void hideDeclaration() {
        if (this.isDestroyed()) return;
        viewManifesto.setVisibility(View.GONE);
        // With no declaration, the trends list still loads.
        mPresenter.loadUserTrends(pageNo, userCode, offset, lastTime);
    }

    @Override
    public void onResult(String result) {
        // Receives the string from the declaration view through the listener passed in bind, and
        // forwards it to the declaration like request.
        mPresenter.likeUserDeclaration(result);
    }

    public void updateLike(boolean isLike) {
        if (this.isDestroyed()) {
            return;
        }
        if (userDeclaration == null) {
            return;
        }
        // The count moves by one and is clamped at 0. For example, unliking at 0 gives -1, which
        // is stored as 0.
        int likeCount = isLike ? userDeclaration.getLikeCount() + 1 : userDeclaration.getLikeCount() - 1;
        likeCount = likeCount < 0 ? 0 : likeCount;
        userDeclaration.setLikeCount(likeCount);
        userDeclaration.setLike(isLike);
        viewManifesto.updateLike(isLike, userDeclaration.getLikeCount());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK first. For request 10100, the three listed
        // result codes also have their data handled by the SDK.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        switch (requestCode) {
            case 10100:
                switch (resultCode) {
                    case 10103:
                    case 10104:
                    case 11103:
                        Tencent.handleResultData(data, null);
                        break;
                }
                break;
        }
    }

    public void loadBackground(String bgCardUrl) {
        if (this.isDestroyed()) {
            return;
        }
        // An empty URL shows the default background for the gender. Otherwise the image is resized
        // to 500 and that same default is used as the placeholder.
        if (TextUtils.isEmpty(bgCardUrl)) {
            mIvBg.setImageResource(!male ? R.mipmap.ic_person_top_woman : R.mipmap.ic_person_top_man);
            return;
        }
        if (male) {
            ImageLoader.load(GlideUtils.resizeImageUrl(bgCardUrl, 500), mIvBg, R.mipmap.ic_person_top_man);
        } else {
            ImageLoader.load(GlideUtils.resizeImageUrl(bgCardUrl, 500), mIvBg, R.mipmap.ic_person_top_woman);
        }
    }

    /**
     * Shows the default background for the gender stored by showUserInfo.
     */
    public void resetBackground() {
        mIvBg.setImageResource(male ? R.mipmap.ic_person_top_man : R.mipmap.ic_person_top_woman);
    }

    @Override
    public void onDestroy() {
        // Event 60118 carries "2" if the user is now followed and "1" otherwise, followed by event
        // 50010. Both are posted before super.onDestroy.
        if (followChanged) {
            EventBus.post(60118, userInfo.isFollowFlag() ? "2" : "1");
            EventBus.post(new EventMessage(50010));
        }
        super.onDestroy();
    }

    /**
     * Stores the customer home and then requests follow data. showFollowState needs the stored
     * value to decide which entries to show.
     */
    public void showCustomerHome(CustomerHomeBean customerCenter) {

        if (this.isDestroyed()) return;
        if (customerCenter == null) return;

        customerHome = customerCenter;
        mPresenter.loadUserFollow(userCode, "");
    }

    public void hideLiveEntry() {
        rltPersonLive.setVisibility(View.GONE);
    }

    public void showFollowState(UserFollowBean userFollowBean) {
        if (this.isDestroyed()) return;
        if (userFollowBean == null) return;

        // Without a customer home, the room entry row is hidden and no entry is evaluated.
        if (customerHome == null) {
            rltPersonLive.setVisibility(View.GONE);
            return;
        }

        userFollow = userFollowBean;

        // The live-room entry appears only when anchorStatus is 2.
        if (customerHome.anchorStatus == 2) {
            rltPersonLive.setVisibility(View.VISIBLE);
            ivPersonVoiceRoom.setVisibility(View.VISIBLE);
        } else {
            ivPersonVoiceRoom.setVisibility(View.GONE);
        }

        // The party entry is hidden when there is no chat room id. It is also hidden when
        // enterRoomAuthOn is 1 while identityStatus is not 2.
        if (userFollowBean.chatRoomId == null) {
            ivPersonVoiceParty.setVisibility(View.GONE);
        } else {
            if (customerHome.enterRoomAuthOn == 1 && customerHome.identityStatus != 2) {
                ivPersonVoiceParty.setVisibility(View.GONE);
            } else {
                // The row is only ever made visible here, never hidden, so it keeps its earlier
                // visibility when neither entry qualifies.
                rltPersonLive.setVisibility(View.VISIBLE);
                ivPersonVoiceParty.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideVoiceEntry() {
        rltPersonLive.setVisibility(View.GONE);
    }

    public void enterChatRoom(RoomJoinInfo roomJoinInfo, String roomNo) {
        // Opens the room, hides the keyboard, and closes the password dialog if one is still
        // showing.
        if (this.isDestroyed() || isFinishing()) return;
        ChatRoomActivity.start(this, roomNo);
        VerificationCodeEditText.hideSoftInput(this);
        if (roomJoinInfo != null) {
            if (isFinishing()) return;
            if (roomJoinInfo.isShowing()) {
                roomJoinInfo.dismiss();
            }
        }
    }

    public void requestRoomPassword(String userCode, Context context, String roomNo) {
        if (this.isDestroyed() || isFinishing()) return;
        // Confirming calls enterRoom again with the dialog and the typed password, so
        // enterChatRoom can dismiss that dialog on success. Cancelling only hides the keyboard.
        RoomJoinInfo.showInputDialog(context, "输入派对密码", new RoomJoinInfo.OnPasswordListener() {
            @Override
            public void onSure(RoomJoinInfo joinInfo, String result) {
                if (!isFinishing()) {
                    // 派对请求
                    mPresenter.enterRoom(userCode, joinInfo, roomNo, result);
                }
            }

            @Override
            public void onCancel() {
                if (!isFinishing()) {
                    VerificationCodeEditText.hideSoftInput(PersonalCenterActivity.this);
                }
            }
        });


    }
}

/*
 * Shows the signed-in user's own profile page: a header with avatar, name, age, charm count and
 * background image, a declaration view, and a paged list of the user's moments with
 * pull-to-refresh and load-more. The activity sends requests through MySelfCenterPresenter, and
 * public methods such as onTrendsLoaded, onDeclarationLoaded, onLikeResult, onLikeToggled,
 * loadBackground and updateUserInfo apply the results to the views. loadData requests the
 * background and the declaration. onDeclarationLoaded then resets the paging cursor and asks for
 * the first page of moments, so the declaration's visibility is already settled when
 * onTrendsLoaded sizes the empty view. The paging state (pageNo, offset, lastTime, isRefreshing)
 * is shared by the refresh, load-more and event paths, and voice playback is stopped before each
 * pull reload and on pause.
 */
package com.quatatec.get.trends.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.im.model.previewimg.PreviewImageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.Tencent;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.mine.activity.ChangeBackgroundActivity;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.presenter.MySelfCenterPresenter;
import com.quatatec.get.trends.view.ManifestoMyView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.view.PersonTopScrollView;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import app.chat.RoutedPage;
import app.chat.EventBus;
import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.BitmapUtils;
import app.chat.AgeUtils;
import app.chat.DensityUtils;
import app.chat.ShapeUtils;
import app.chat.ClickUtils;
import app.chat.ToastUtils;
import app.chat.StatisticsUtils;
import app.chat.UrlConstants;
import app.chat.UrlRouter;
import app.chat.TrendsAdapter;
import app.chat.TrendsActionListener;

/**
 * 描述:    我的个人中心
 */
@RoutedPage
public class MySelfCenterActivity extends BaseAppActivity<MySelfCenterActivity, MySelfCenterPresenter>
        implements PersonTopScrollView.ScrollListener, TrendsActionListener {
    @BindView(R.id.iv_charm)
    ImageView ivCharm;
    @BindView(R.id.ic_purpose)
    ImageView ivPurpose;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    @BindView(R.id.iv_person_back)
    ImageView ivPersonBack;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.imgv_gender_sign)
    ImageView imgvGenderSign;
    @BindView(R.id.tv_person_age)
    TextView tvPersonAge;
    @BindView(R.id.tv_charm_value)
    TextView tvCharmValue;
    @BindView(R.id.ic_in_review)
    ImageView ivInReview;

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @BindView(R.id.iv_person_more)
    ImageView ivPersonMore;
    @BindView(R.id.pullRefreshLayout)
    SmartRefreshLayout pullRefreshLayout;
    @BindView(R.id.scroll_view)
    PersonTopScrollView scrollView;
    @BindView(R.id.content)
    XRecyclerView rvPersonTrends;
    @BindView(R.id.tv_person_head_back)
    TextView tvPersonHeadBack;

    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.view_back)
    RelativeLayout viewBack;
    @BindView(R.id.llt_self_like)
    LinearLayout lltSelfLike;
    @BindView(R.id.view_manifesto)
    ManifestoMyView viewManifesto;

    /**
     * Identifies the profile owner and is passed to every presenter request. It is read from the
     * launching intent's "userCode" extra, so it is null if the screen was started without one.
     */
    private String userCode;
    /**
     * Page cursor. It is set to 1 before each fresh first-page load, then overwritten in
     * onTrendsLoaded with the page number from the response.
     */
    private int pageNo = 1;
    /**
     * Paging token sent with each moments request. It is cleared for a first-page load and
     * replaced from each response.
     */
    private String offset;
    /**
     * Second paging token. It follows the same reset-and-replace cycle as offset.
     */
    private String lastTime;

    /**
     * Most recent declaration received. onLikeToggled changes its like state and count locally and
     * does nothing while it is null.
     */
    private UserDeclarationBean userDeclaration;
    private TrendsAdapter trendsAdapter;
    /**
     * Moment whose comment screen was opened last. The counter event cases in onReceiveEvent
     * change it in place, so the list updates without a reload.
     */
    private TrendsBean.TrendsListBean selectedTrends;
    /**
     * Created lazily on the first tap of the more button and reused after that.
     */
    private PopupWindow morePopup;
    /**
     * Holds only a bitmap decoded from a bundled default background, so that onDestroy can recycle
     * it. Network backgrounds go straight into the view.
     */
    private Bitmap backgroundBitmap;
    /**
     * Chooses gender-specific placeholders and default backgrounds. bindSelfInfo and
     * updateUserInfo both set it, so loadBackground uses whichever of them ran last.
     */
    private boolean isMale;
    /**
     * Guards the declaration like request. It is set before the request and cleared by
     * onLikeToggled or resetLiking; while it is true, further taps on the like area are ignored.
     */
    private boolean isLiking;
    /**
     * Half of the refresh header's pull offset. The background therefore moves at half the
     * header's speed, giving a parallax effect.
     */
    private int bgTranslation = 0;
    private int bgTranslationBase = 0;
    /**
     * True when the next loaded page should replace the list instead of being appended. Refresh
     * paths set it and load-more clears it.
     */
    private boolean isRefreshing;
    /**
     * Allows one moment like request at a time. onLikeResult clears it whether the request
     * succeeded or failed.
     */
    private boolean isRequesting;

    /**
     * Opens this screen for the given user code. FLAG_ACTIVITY_NEW_TASK lets the call work from a
     * context that is not an activity.
     */
    public static void start(Context context,String userCode) {
        Bundle bundle = new Bundle();
        bundle.putString("userCode",userCode);
        Intent intent = new Intent(context, MySelfCenterActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initVariable(Intent intent) {
        // Reads the extra from getIntent(), not from the intent passed in.
        userCode = getIntent().getStringExtra("userCode");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_myself_personal_center;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
        // The list never scrolls by itself; vertical scrolling is left to the surrounding
        // PersonTopScrollView. That view's position drives onScrolled, so the header and the
        // moments move as one page.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvPersonTrends.setLayoutManager(manager);
        // The adapter is given this activity, which implements TrendsActionListener, as the
        // receiver of item actions such as likes, comment taps and deletes.
        trendsAdapter = new TrendsAdapter(this, R.layout.item_personal_trends, this, rvPersonTrends);
        rvPersonTrends.setAdapter(trendsAdapter);

        // Gives the back label a white background with a translucent shadow spread over 4dp.
        ShapeUtils.setShadowDrawable(tvPersonHeadBack, 2,
                Color.parseColor("#ffffff"),
                0,
                Color.parseColor("#59191A38"),
                DensityUtils.dp2px(4.0F),
                0,
                0);

        // Fills the header at once from locally stored user data. updateUserInfo replaces it with
        // server data on each resume.
        bindSelfInfo();
    }

    private void showMorePopup() {
        // The listeners are attached only when the popup is built, so later calls just show the
        // same window again.
        if (morePopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_my_self, null);
            // The final true makes the popup focusable. Together with setOutsideTouchable, this
            // lets a touch outside the popup close it.
            morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopup.setOutsideTouchable(true);
            morePopup.setTouchable(true);
            contentView.findViewById(R.id.llt_setting).setOnClickListener(this::onSettingClick);
            contentView.findViewById(R.id.llt_medal).setOnClickListener(this::onMedalClick);
            contentView.findViewById(R.id.llt_nobleman).setOnClickListener(this::onNobleClick);
            contentView.findViewById(R.id.llt_gift).setOnClickListener(this::onGiftClick);
        }
        morePopup.showAsDropDown(ivPersonMore, 0, 0);
    }

    private void onSettingClick(View v) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.MINE_SETTING_CLICK);
        MySelfCenterActivity.this.startActivity("/mine/SettingActivity");
        MySelfCenterActivity.this.dismissMorePopup();
    }

    private void onMedalClick(View v) {
        // Rapid repeated taps are dropped before the network check, the stats report or
        // navigation.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.funs_medal_personal_click);
        // Opens the medal page with the app's parameters appended to its URL, an empty title and
        // false as the last flag; the noble page passes a title and true instead.
        SimpleWebActivity.start(MySelfCenterActivity.this, UrlRouter.appendUrlParams(MySelfCenterActivity.this, null, UrlConstants.fansMedalSetupUrl),
                "", false);
        MySelfCenterActivity.this.dismissMorePopup();
    }

    private void onNobleClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.noble_personal_click);
        SimpleWebActivity.start(MySelfCenterActivity.this, UrlRouter.appendUrlParams(MySelfCenterActivity.this, null, UrlConstants.nobleIndexUrl), "贵族中心", true);
        MySelfCenterActivity.this.dismissMorePopup();
    }

    private void onGiftClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        StatisticsUtils.reportClick(NormalStatisticsEvent.gift_click);
        MySelfCenterActivity.this.startActivity("/mine/GiftWallActivity");
        dismissMorePopup();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the popup whenever the screen stops, so it is not left open behind a newly
        // started screen.
        dismissMorePopup();
    }

    private void dismissMorePopup() {
        // Can be called at any time: it does nothing before the popup exists or while it is
        // hidden.
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    private void bindSelfInfo() {
        // The avatar URL is resized to 90dp in pixels and drawn as a circle with a white border. A
        // stored gender of "1" selects the male placeholder and error image; any other value
        // selects the female one.
        ImageLoader.load(ImageLoaderOptions.with(this).url(GlideUtils.resizeImageUrl(InfoUtils.getUserAvatar(), DensityUtils.dp2px(90.0F))).target(ivPersonHead)
                .cornerRadius(-1)
                .circle(true)
                .border(3.0F, getResources().getColor(com.common.im.R.color.white))
                .placeholder(InfoUtils.getUserGender().equals("1") ? R.mipmap.ic_man : R.mipmap.ic_women)
                .error(InfoUtils.getUserGender().equals("1") ? R.mipmap.ic_man : R.mipmap.ic_women));

        tvPersonName.setText(InfoUtils.getNickName());
        isMale = "1".equals(InfoUtils.getUserGender());
        imgvGenderSign.setImageResource(isMale ? R.mipmap.icon_man_1 : R.mipmap.icon_woman_1);

        int age = AgeUtils.getAge(InfoUtils.getUserBirthDay());
        String chineseAge = AgeUtils.getChineseAge(InfoUtils.getUserBirthDay());

        // Builds the age label as the age-group text, then the count string resource, then the
        // numeric age. updateUserInfo joins the same parts with "·" instead.
        tvPersonAge.setText(chineseAge + getString(R.string.count) + age);
        // The review marker follows only the stored audit flag for the avatar.
        if (InfoUtils.getUserAvatarIsAuditing()) {
            ivInReview.setVisibility(View.VISIBLE);
        } else {
            ivInReview.setVisibility(View.GONE);
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.minePage;
    }

    @OnClick({R.id.iv_person_back, R.id.iv_person_head, R.id.ic_purpose, R.id.ll_content_person,
            R.id.iv_person_more, R.id.ic_camera,
            R.id.llt_self_like, R.id.tv_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_person_head:
                // The preview gets a one-item list at index 0 holding the stored avatar URL,
                // without resizing.
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(InfoUtils.getUserAvatar());
                PreviewImageActivity.start(MySelfCenterActivity.this, imageUrls, 0, false);
                break;
            case R.id.iv_person_back:
                finish();
                break;
            case R.id.ic_purpose://钱包
                // The wallet path checks the network but has no fast-click check.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.wallet_personal_click);
                MySelfCenterActivity.this.startActivity("/mine/MyWalletActivity");
                break;
            case R.id.iv_person_more://更多
                showMorePopup();
                break;
            case R.id.tv_edit://编辑资料
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.MINE_EDIT_PROFILE_CLICK);
                MySelfCenterActivity.this.startActivity("/mine/EidtPersonalInfoActivity");
                break;
            case R.id.ic_camera://发布
                StatisticsUtils.reportClick(NormalStatisticsEvent.publish_click);
                MySelfCenterActivity.this.startActivity("/trends/PublishTrendsActivity");
                break;
            case R.id.llt_self_like://点赞
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                // Taps made while the first like request is still pending are ignored; see
                // isLiking.
                if (isLiking) {
                    return;
                }
                isLiking = true;
                mPresenter.likeUserDeclaration(userCode);
                break;
            case R.id.ll_content_person:
                startActivity(new Intent(this, ChangeBackgroundActivity.class));
                break;
        }
    }

    @Override
    public void setListener() {
        // Pull-down and pull-up go to the private handlers below. The multi-purpose listener only
        // moves the background as the header is dragged.
        pullRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        pullRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        scrollView.setOnScrollListener(this);
        this.pullRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshLayout, boolean isDragging, float percent, int offset, int height, int extendHeight) {
                // Integer division halves the pull distance. For example, a header offset of 101
                // pixels gives a bgTranslation of 50, and bgTranslationBase is subtracted from
                // that.
                bgTranslation = offset / 2;
                mIvBg.setTranslationY(bgTranslation - bgTranslationBase);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 下拉刷新
     **/
    private void onRefresh(RefreshLayout refreshlayout) {
        // Playback is stopped first so a playing voice item does not keep running while its row is
        // replaced.
        stopMediaPlayback();
        isRefreshing = true;
        pageNo = 1;
        offset = "";
        lastTime = "";
        // Page 1 with cleared tokens asks for the newest moments. Because isRefreshing is true,
        // onTrendsLoaded replaces the list instead of appending.
        mPresenter.loadUserMoments(pageNo, userCode, offset, lastTime);
    }

    /**
     * 上拉加载
     **/
    private void onLoadMore(RefreshLayout refreshlayout) {
        stopMediaPlayback();
        isRefreshing = false;
        // Reuses the cursor saved by the last onTrendsLoaded, so loading continues after the last
        // item shown.
        mPresenter.loadUserMoments(pageNo, userCode, offset, lastTime);
    }


    @Override
    public void loadData() {
        // Online, moments are not requested here; they follow from onDeclarationLoaded. Offline,
        // the no-network empty state is shown and both pull gestures are disabled until
        // onTrendsLoaded turns refresh back on and sets load-more from the page size.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadBackgroundCard(userCode);
            mPresenter.loadUserDeclaration(userCode);
            emptyView.setVisibility(View.GONE);
            rvPersonTrends.setVisibility(View.VISIBLE);
            viewManifesto.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            rvPersonTrends.setVisibility(View.GONE);
            pullRefreshLayout.setEnableLoadMore(false);
            pullRefreshLayout.setEnableRefresh(false);
            ivEmptyImg.setImageResource(R.drawable.common_bg_no_network);
            tvEmptyDesc.setText(getString(R.string.no_network));
            viewManifesto.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动
     */
    @Override
    public void onScrolled(int scrollY) {
        // Past 70dp of scroll, the top bar turns white with dark icons and shows the title. At or
        // below 70dp it uses the drawable background and light icons. Every callback sets all of
        // these again, whatever the previous state.
        if (scrollY > DensityUtils.dp2px(70.0F)) {
            tvTitleTop.setVisibility(View.VISIBLE);
            viewBack.setBackgroundColor(getResources().getColor(com.common.im.R.color.white));
            ivPurpose.setImageResource(R.mipmap.icon_purpose_black);
            ivPersonMore.setImageResource(R.mipmap.icon_more_person_black);
            ivPersonBack.setImageResource(R.mipmap.ic_person_back_black);
        } else {
            tvTitleTop.setVisibility(View.GONE);
            viewBack.setBackground(getResources().getDrawable(R.drawable.shape_myselft_top));
            ivPurpose.setImageResource(R.mipmap.icon_purpose);
            ivPersonMore.setImageResource(R.mipmap.icon_more_person);
            ivPersonBack.setImageResource(R.mipmap.ic_person_back);
        }
    }

    /**
     * 头像昵称
     */
    public void updateUserInfo(UserInfo userInfo) {
        // Mirrors bindSelfInfo but uses the server's UserInfo, where gender is an int and 1 means
        // male. It also sets the collapsed title to the nickname. The review marker still comes
        // from stored data, not from userInfo.
        ImageLoader.load(ImageLoaderOptions.with(this).url(GlideUtils.resizeImageUrl(userInfo.getUserAvatar(), DensityUtils.dp2px(90.0F))).target(ivPersonHead)
                .cornerRadius(-1)
                .circle(true)
                .border(3.0F, getResources().getColor(com.common.im.R.color.white))
                .placeholder(userInfo.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women)
                .error(userInfo.getGender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women));

        tvPersonName.setText(userInfo.getNickname());
        isMale = userInfo.getGender() == 1;
        imgvGenderSign.setImageResource(isMale ? R.mipmap.icon_man_1 : R.mipmap.icon_woman_1);

        int age = AgeUtils.getAge(userInfo.getBirthDay());
        String chineseAge = AgeUtils.getChineseAge(userInfo.getBirthDay());

        tvPersonAge.setText(chineseAge + "·" + age);
        if (InfoUtils.getUserAvatarIsAuditing()) {
            ivInReview.setVisibility(View.VISIBLE);
        } else {
            ivInReview.setVisibility(View.GONE);
        }
        tvTitleTop.setText(userInfo.getNickname());
    }


    /***
     * 动态列表
     */
    public void onTrendsLoaded(TrendsBean bean) {
        // Results that are null, or that arrive after the activity is destroyed, are dropped
        // before any view is touched.
        if (bean == null || isDestroyed()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        pullRefreshLayout.finishRefresh();

        // A page with fewer than 20 items counts as the last one. For example, 12 items disables
        // load-more, while 20 keeps it on.
        if (bean.getList().size() < 20) {
            pullRefreshLayout.setEnableLoadMore(false);
        } else {
            pullRefreshLayout.setEnableLoadMore(true);
        }

        rvPersonTrends.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        pullRefreshLayout.setEnableRefresh(true);
        rvPersonTrends.setVisibility(View.VISIBLE);

        // The list is replaced only for a refresh of page 1. Every other result is appended,
        // including a page-1 result that arrives while isRefreshing is false, and only that branch
        // closes the load-more spinner.
        if (pageNo == 1 && isRefreshing) {
            trendsAdapter.setData(bean.getList());
        } else {
            trendsAdapter.addData(bean.getList());
            pullRefreshLayout.finishLoadMore(true);
        }

        // If the list is still empty after the merge, the empty view is sized to fill the screen
        // below a 238dp band and the declaration view, if visible. For example, a 2000-pixel
        // screen at density 3 gives 2000 − 714 − the declaration's height.
        if (trendsAdapter.getItemCount() == 0) {
            rvPersonTrends.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            ivEmptyImg.setImageResource(R.drawable.common_bg_no_data);
            tvEmptyDesc.setText(getString(R.string.no_trends));

            if (viewManifesto.getVisibility() == View.VISIBLE) {
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - (DensityUtils.dp2px(238.0F) + viewManifesto.getHeight());
            } else {
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - DensityUtils.dp2px(238.0F);
            }

            pullRefreshLayout.setEnableLoadMore(false);
        } else {
            rvPersonTrends.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // Saves the server's cursor, which onLoadMore sends back unchanged.
        pageNo = bean.getPageNo();
        lastTime = bean.getLastTime();
        offset = bean.getOffset();
    }


    @Override
    public void onTrendsClick(TrendsBean.TrendsListBean trendsBean) {

    }

    @Override
    public void onTrendsLongClick(TrendsBean.TrendsListBean info) {

    }

    @Override
    public void onImageAction(int itemPosition, String momentCode, int isGiveUp) {
        // A tap made while a like request is pending is ignored until onLikeResult clears the
        // flag.
        if (isRequesting) {
            return;
        } else {
            mPresenter.giveUpMoment(itemPosition, momentCode, isGiveUp);
            isRequesting = true;
        }
    }


    /**
     * 事件接收
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        // No event is handled after the activity is destroyed.
        super.onReceiveEvent(event);
        if (isDestroyed()) {
            return;
        }
        switch (event.getCode()) {
            case 50023:
                // Starts a header refresh through finishRefresh, which runs the normal onRefresh
                // path.
                finishRefresh();
                break;
            case 50007://取消点赞
                // The counter cases change selectedTrends in place and do nothing until
                // openComment has set it. The return exits the whole method.
                if (selectedTrends == null) {
                    return;
                }
                selectedTrends.setGiveUpNum(selectedTrends.getGiveUpNum() - 1);
                selectedTrends.setIsGiveUp(0);
                trendsAdapter.notifyDataSetChanged();
                break;
            case 50008://点赞
                if (selectedTrends == null) {
                    return;
                }
                selectedTrends.setGiveUpNum(selectedTrends.getGiveUpNum() + 1);
                selectedTrends.setIsGiveUp(1);
                trendsAdapter.notifyDataSetChanged();
                break;
            case 50006://评论
                if (selectedTrends == null) {
                    return;
                }
                selectedTrends.setCommentNum(selectedTrends.getCommentNum() + 1);
                trendsAdapter.notifyDataSetChanged();
                break;

            case 10020:
                // Same cursor reset as onRefresh, but without stopping playback or showing the
                // pull header.
                isRefreshing = true;
                pageNo = 1;
                offset = "";
                lastTime = "";
                mPresenter.loadUserMoments(pageNo, userCode, offset, lastTime);
                break;
            case 3002:
                // Reloading the declaration also reloads the first page of moments, through
                // onDeclarationLoaded.
                mPresenter.loadUserDeclaration(userCode);
                break;
            case 10010:
                // The event data is cast to String. A payload of another type would throw
                // ClassCastException, and a null or empty one falls back to the default
                // background.
                loadBackground((String) event.getData());
                break;
        }
    }

    @Override
    public void onTrendsCommentClick(TrendsBean.TrendsListBean bean, int position) {
        // Hands the moment and its position to the presenter. The comment screen itself is opened
        // by openComment.
        mPresenter.exitMoment(bean.getMomentCode(), bean, position);
    }

    /**
     * isLogin is unboxed by the if, so a null value would throw, and false does nothing. On true,
     * the bean is kept as selectedTrends so later counter events update it, and the comment route
     * is opened with the moment code and type 8.
     */
    public void openComment(Boolean isLogin, TrendsBean.TrendsListBean bean, int position) {
        if (isLogin) {
            selectedTrends = bean;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", bean.getMomentCode());
            bundle.putInt("type", 8);
            startActivity("/trends/CommentActivity", null, bundle);
        }
    }


    @Override
    public void onUserAction(String momentCode, int position) {
        // Only the moment code is sent; the position is not passed on.
        mPresenter.deleteMoment(momentCode);
    }


    /**
     * Starts an automatic pull refresh, which runs onRefresh through the listener, unless the
     * activity is destroyed.
     */
    public void finishRefresh() {
        if (isDestroyed()) {
            return;
        }
        pullRefreshLayout.autoRefresh();
    }


    public void onLikeResult(int position, int isGiveUp, boolean isSuccess) {
        // The flag is cleared before the destroyed check, so a late result still releases the
        // guard.
        isRequesting = false;
        if (isDestroyed()) {
            return;
        }
        if (isSuccess) {
            // position indexes the adapter's current data. An isGiveUp of 0 lowers the count by
            // one and any other value raises it; for example, 5 likes become 4 after an unlike.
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
        // Stops voice playback whenever the screen leaves the foreground.
        stopMediaPlayback();
    }

    /**
     * 停止语音播放
     **/
    private void stopMediaPlayback() {
        // Resets the declaration timer, stops recorder playback and releases the adapter's timers.
        // It then pauses the declaration's wave animation and the playing moment's animation, if
        // either is running.
        viewManifesto.resetTimer();
        //语音取消
        RecorderManager.getInstance().stopPlay();
        trendsAdapter.releaseTimers();
        if (viewManifesto.getLav_wave() != null && viewManifesto.getLav_wave().isAnimating()) {
            viewManifesto.getLav_wave().pauseAnimation();
        }

        if (trendsAdapter.getPlayingBean() != null) {
            // The playing row is found by a view tag equal to the playing bean. If that row is not
            // attached, the lookup returns null and the bean's play flag is left unchanged.
            LottieAnimationView animationView = rvPersonTrends.findViewWithTag(trendsAdapter.getPlayingBean());
            if (animationView != null && animationView.isAnimating()) {
                trendsAdapter.getPlayingBean().setPlay(false);
                animationView.pauseAnimation();
            }
        }
    }

    /**
     * 得到个人信息
     */
    @Override
    public void onResume() {
        super.onResume();
        // Requests user info on every resume, so changes made on other screens appear on return.
        mPresenter.loadUserInfo(userCode);
    }

    /**
     * 个人宣言
     */
    public void onDeclarationLoaded(UserDeclarationBean bean) {
        if (isDestroyed()) {
            return;
        }
        if (bean == null) {
            return;
        }
        this.userDeclaration = bean;
        updateCharm(bean);
        // 状态 2 隐藏宣言，状态 2 或 4 隐藏点赞
        if (userDeclaration.status == 2) {
            viewManifesto.setVisibility(View.GONE);
        } else {
            viewManifesto.setVisibility(View.VISIBLE);
            viewManifesto.setData(bean);
        }
        // Status 4 hides only the like area, while status 2 hides both the like area and the
        // declaration.
        if (userDeclaration.status == 2 || userDeclaration.status == 4) {
            lltSelfLike.setVisibility(View.GONE);
        } else {
            lltSelfLike.setVisibility(View.VISIBLE);
        }
        // The declaration's visibility is set before the moments request, so the empty-view height
        // in onTrendsLoaded can account for it.
        isRefreshing = true;
        pageNo = 1;
        offset = "";
        lastTime = "";
        mPresenter.loadUserMoments(pageNo, userCode, offset, lastTime);
    }

    public void onDeclarationHidden() {
        // Unlike onDeclarationLoaded, this path has no destroyed check before it touches the view
        // and reloads page 1.
        viewManifesto.setVisibility(View.GONE);
        isRefreshing = true;
        pageNo = 1;
        offset = "";
        lastTime = "";
        mPresenter.loadUserMoments(pageNo, userCode, offset, lastTime);
    }

    /**
     * 魅力值
     */
    private void updateCharm(UserDeclarationBean bean) {
        // Shows the charm label followed by the like count. The icon reflects whether the
        // declaration is currently liked.
        tvCharmValue.setText("魅力值 " + bean.getLikeCount());
        if (bean.isLike) {
            ivCharm.setImageResource(R.mipmap.icon_charm);
        } else {
            ivCharm.setImageResource(R.mipmap.icon_charm_unlike);
        }
    }

    public void onLikeToggled(boolean likedNow) {
        // Cleared first so the like area responds again even when no declaration is held.
        isLiking = false;
        if (userDeclaration == null) {
            return;
        }
        // Applies the result locally: a like adds one and an unlike subtracts one, for example 10
        // becoming 11. It then refreshes the charm view and posts event 50028.
        userDeclaration.setLike(likedNow);
        if (likedNow) {
            userDeclaration.setLikeCount(userDeclaration.getLikeCount() + 1);
            updateCharm(userDeclaration);
        } else {
            userDeclaration.setLikeCount(userDeclaration.getLikeCount() - 1);
            updateCharm(userDeclaration);
        }
        EventBus.post(new EventMessage(50028));
    }

    public void resetLiking() {
        // Releases the like guard without changing any count.
        isLiking = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Tencent SDK with no listener. For request 10100 with one
        // of the three listed result codes, the data is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
        if (requestCode == 10100
                && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, null);
        }
    }

    /**
     * 背景
     */
    public void loadBackground(String url) {
        if (isDestroyed()) {
            return;
        }
        // A null or empty URL uses the bundled default for the current gender. It is decoded into
        // backgroundBitmap so onDestroy can recycle it, and if decoding returns null the resource
        // is set on the view directly.
        if (TextUtils.isEmpty(url)) {
            if (isMale) {
                backgroundBitmap = BitmapUtils.decodeResource(MySelfCenterActivity.this, R.mipmap.ic_person_top_man);
            } else {
                backgroundBitmap = BitmapUtils.decodeResource(MySelfCenterActivity.this, R.mipmap.ic_person_top_woman);
            }
            if (backgroundBitmap != null) {
                mIvBg.setImageBitmap(backgroundBitmap);
            } else {
                mIvBg.setImageResource(isMale ? R.mipmap.ic_person_top_man : R.mipmap.ic_person_top_woman);

            }
        } else {
            if (isMale) {
                // A network background is resized with 500 and loaded with the gender default as
                // its placeholder.
                ImageLoader.load(GlideUtils.resizeImageUrl(url, 500), mIvBg, R.mipmap.ic_person_top_man);
            } else {
                ImageLoader.load(GlideUtils.resizeImageUrl(url, 500), mIvBg, R.mipmap.ic_person_top_woman);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Recycles the bitmap before super.onDestroy, and the isRecycled check prevents recycling
        // it twice.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();  // 回收图片所占的内存
            backgroundBitmap = null;
        }
        super.onDestroy();
    }
}

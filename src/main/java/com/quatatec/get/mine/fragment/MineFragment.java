/*
 * Renders the signed-in user's profile page: header details, a background image, a personal
 * declaration card with a charm counter, and a paged list of the user's own trends. Loading is
 * chained: loadData asks the presenter for the declaration, and once that result or failure
 * arrives the fragment asks for trends unless isUserOnlyLoad is set. Trend paging keeps pageNo,
 * offset and lastTime from each response and sends them back on the next request; a refresh resets
 * them so the new page replaces the list. The presenter reports back through the public callback
 * methods, and posted events either edit the cached currentTrends or reload parts of the page.
 * Boolean flags (isLiking, isLikePending, isDeletePending) stop a second request of the same kind
 * while one is running and are cleared by the matching result callback.
 */
package com.quatatec.get.mine.fragment;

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
import com.quatatec.commonbase.http.EHttp;
import com.quatatec.commonbase.http.callback.ApiCallback;
import com.quatatec.commonbase.http.exception.ApiException;
import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.http.HttpHelper;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.api.HttpApi;
import com.quatatec.get.mine.activity.ChangeBackgroundActivity;
import com.quatatec.get.mine.bean.ForbiddenBean;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.presenter.MinePresenter;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.view.ManifestoMyView;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.view.PersonTopScrollView;
import com.quatatec.get.webview.SimpleWebActivity;
import com.quatatec.getting.R;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.BitmapUtils;
import app.chat.AppContextHolder;
import app.chat.AgeUtils;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.ShapeUtils;
import app.chat.ToastUtils;
import app.chat.StatisticsUtils;
import app.chat.UrlConstants;
import app.chat.UrlRouter;
import app.chat.TrendsAdapter;
import app.chat.TrendsActionListener;

/**
 * 个人主页
 *
 */
@RoutedPage
public class MineFragment extends BaseAppFragment<MineFragment, MinePresenter> implements  PersonTopScrollView.ScrollListener, TrendsActionListener {

    @BindView(R.id.scroll_view)
    PersonTopScrollView scrollView;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_person_head)
    ImageView ivPersonHead;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.imgv_gender_sign)
    ImageView imgvGenderSign;

    @BindView(R.id.tv_person_age)
    TextView tvPersonAge;

    @BindView(R.id.tv_person_head_back)
    TextView tvPersonHeadBack;
    @BindView(R.id.iv_charm)
    ImageView ivCharm;
    @BindView(R.id.tv_charm_value)
    TextView tvCharmValue;
    @BindView(R.id.content)
    XRecyclerView rvPersonTrends;
    @BindView(R.id.pullRefreshLayout)
    SmartRefreshLayout pullRefreshLayout;
    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.tv_empty_desc)
    TextView tvEmptyDesc;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.ic_purpose)
    ImageView ivPurpose;
    @BindView(R.id.iv_person_more)
    ImageView ivPersonMore;
    @BindView(R.id.view_back)
    RelativeLayout viewBack;
    @BindView(R.id.llt_self_like)
    LinearLayout lltSelfLike;
    @BindView(R.id.view_manifesto)
    ManifestoMyView viewManifesto;
    @BindView(R.id.ic_in_review)
    ImageView ivInReview;

    /**
     * Adapter for the trend list; it also tracks the playing media item and its timers, which
     * stopMedia releases.
     */
    private TrendsAdapter trendsAdapter;
    /**
     * Set from the stored gender in updateUserInfo; updateBackground uses it to pick the male or
     * female default background, so it must be set before the background is loaded.
     */
    private boolean isMale;
    /**
     * When true together with pageNo 1, onTrendsLoaded replaces the list instead of appending;
     * only refresh paths set it to true.
     */
    private boolean isRefreshing;
    /**
     * Paging cursor: set to 1 on refresh and otherwise copied from each response's getPageNo, then
     * sent back unchanged on load more.
     */
    private int pageNo = 1;
    /**
     * Server cursors copied from the last trends response; a refresh resets both to empty strings
     * so the server starts over.
     */
    private String lastTime, offset;
    /**
     * The trend whose comment page was last opened from onCommentResult; later comment and like
     * events change its counters in place.
     */
    private TrendsBean.TrendsListBean currentTrends;
    private Bitmap defaultBgBitmap;
    /**
     * 头部偏移量
     */
    private int headerOffset = 0;
    /**
     * 拉伸时候头部偏移量
     */
    private int parallaxOffset = 0;
    /**
     * 是不是仅更新个人信息
     */
    private boolean isUserOnlyLoad;
    /**
     * 是否点赞中
     */
    private boolean isLiking;
    /**
     * 个人宣言
     */
    private UserDeclarationBean userDeclaration;

    /**
     * 是否点赞动态
     */
    private boolean isLikePending;
    /**
     * 是否删除中
     */
    private boolean isDeletePending;

    /**
     * Created lazily on the first tap of the more icon and reused afterwards, so its click
     * listeners are bound only once.
     */
    private PopupWindow morePopup;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initVariable(Bundle savedInstanceState) {

    }

    /**
     * The header is filled from locally stored user info before any network result, so it shows at
     * once.
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        updateUserInfo();

        // Vertical scrolling is turned off on the list so the enclosing PersonTopScrollView, whose
        // offsets drive onScrolled, scrolls the whole page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPersonTrends.setLayoutManager(layoutManager);
        trendsAdapter = new TrendsAdapter(mActivity, R.layout.item_personal_trends, this, rvPersonTrends);
        rvPersonTrends.setAdapter(trendsAdapter);

        //底部View
        View footerView = new View(mActivity);
        // A transparent 60dp footer adds empty space after the last trend.
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60)));
        footerView.setBackgroundColor(getResources().getColor(cn.udesk.R.color.transparent));
        rvPersonTrends.setFooterView(footerView);

        // Gives the back label a white fill with a translucent shadow; hideTitleBar and
        // setStatusBarTranslucent then let the header image reach the top of the screen.
        ShapeUtils.setShadowDrawable(tvPersonHeadBack, 2, Color.parseColor("#ffffff"), 0,
                Color.parseColor("#59191A38"),
                DensityUtils.dp2px(4), 0, 0);
        hideTitleBar();
        setStatusBarTranslucent();
    }


    /**
     * Inflates the menu once and wires its four entries; each entry handler closes the popup after
     * starting its target page.
     */
    private void showMorePopup() {
        if (morePopup == null) {

            View vContent = LayoutInflater.from(mActivity).inflate(R.layout.pop_my_self, null);

            // The fourth argument makes the popup focusable, and with outside touch enabled a tap
            // outside it closes it.
            morePopup = new PopupWindow(vContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            morePopup.setOutsideTouchable(true);
            morePopup.setTouchable(true);

            vContent.findViewById(R.id.llt_setting).setOnClickListener(this::onSettingClick);
            vContent.findViewById(R.id.llt_medal).setOnClickListener(this::onMedalClick);
            vContent.findViewById(R.id.llt_nobleman).setOnClickListener(this::onNobleClick);
            vContent.findViewById(R.id.llt_gift).setOnClickListener(this::onGiftClick);
        }

        // Anchored under the more icon with no offset.
        morePopup.showAsDropDown(ivPersonMore, 0, 0);
    }

    private void onSettingClick(View view) {
        StatisticsUtils.reportClick(NormalStatisticsEvent.MINE_SETTING_CLICK);
        startActivity("/mine/SettingActivity");
        dismissMorePopup();
    }

    /**
     * 粉丝勋章
     */
    private void onMedalClick(View view){

        // Fast-click and network checks come before the statistics report, so ignored taps are not
        // counted.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }

        StatisticsUtils.reportClick(NormalStatisticsEvent.funs_medal_personal_click);

        // The page URL is passed through UrlRouter.appendUrlParams before opening the web page;
        // onNobleClick below follows the same steps with its own URL and title.
        String url = UrlConstants.fansMedalSetupUrl;
        String params = UrlRouter.appendUrlParams(mActivity, null, url);
        SimpleWebActivity.start(mActivity, params, "", false);
        dismissMorePopup();

    }

    /**
     * 贵族中心
     */
    private void onNobleClick(View view){

        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }

        StatisticsUtils.reportClick(NormalStatisticsEvent.noble_personal_click);

        String url = UrlConstants.nobleIndexUrl;
        String params = UrlRouter.appendUrlParams(mActivity, null, url);
        SimpleWebActivity.start(mActivity, params, "贵族中心", true);
        dismissMorePopup();

    }

    /**
     * 礼物墙
     *
     * @param view
     */
    private void onGiftClick(View view) {

        // Unlike the other menu entries, this one has no fast-click check, only the network check.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }

        StatisticsUtils.reportClick(NormalStatisticsEvent.gift_click);
        startActivity("/mine/GiftWallActivity");
        dismissMorePopup();
    }

    /**
     * Closes the more menu when the fragment stops, so it is not still open when the user returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissMorePopup();
    }

    private void dismissMorePopup() {
        if (morePopup != null && morePopup.isShowing()) {
            morePopup.dismiss();
        }
    }

    /**
     * Wires pull-to-refresh, load more and header scroll callbacks.
     */
    @Override
    public void setListener() {
        pullRefreshLayout.setOnRefreshListener(this::onRefreshTrends);
        pullRefreshLayout.setOnLoadMoreListener(this::onLoadMoreTrends);
        scrollView.setOnScrollListener(this);

        pullRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                //拉伸时候更新头部
                parallaxOffset = offset / 2;
                // Moves the background at half the pull distance, less headerOffset; with
                // headerOffset at 0, a 200px pull shifts the image down 100px.
                mIvBg.setTranslationY(parallaxOffset - headerOffset);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 刷新动态
     *
     * @param pullRefreshLayout
     */
    private void onRefreshTrends(RefreshLayout pullRefreshLayout) {
        // Clears isUserOnlyLoad, stops any playing media, and resets the cursor to page 1 with
        // empty offset and lastTime, so onTrendsLoaded replaces the list.
        isUserOnlyLoad = false;
        stopMedia();
        isRefreshing = true;
        pageNo = 1;
        offset = lastTime = "";
        mPresenter.loadTrends(pageNo, offset, lastTime);
    }

    /**
     * 加载更多个人动态
     *
     * @param pullRefreshLayout
     */
    private void onLoadMoreTrends(RefreshLayout pullRefreshLayout) {
        // Sends back the cursor from the last response; isRefreshing false makes onTrendsLoaded
        // append the page.
        isUserOnlyLoad = false;
        stopMedia();
        isRefreshing = false;
        mPresenter.loadTrends(pageNo, offset, lastTime);
    }

    /**
     * The fast-click guard applies to every bound view before the switch picks an action.
     */
    @OnClick({R.id.ic_camera, R.id.tv_edit, R.id.iv_person_head, R.id.ic_purpose, R.id.ll_content_person, R.id.iv_person_more, R.id.llt_self_like})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick()) {
            return ;
        }
        switch (view.getId()) {
            case R.id.ic_camera:
                StatisticsUtils.reportClick(NormalStatisticsEvent.publish_click);
                publishTrends();
                break;
            case R.id.tv_edit:
                //编辑个人信息
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.MINE_EDIT_PROFILE_CLICK);
                startActivity("/mine/EidtPersonalInfoActivity");
                break;
            case R.id.iv_person_head:
                //查看头像
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(InfoUtils.getUserAvatar());
                PreviewImageActivity.start(mActivity, imgList, 0, false);
                break;
            case R.id.ic_purpose:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }
                //我的钱包
                StatisticsUtils.reportClick(NormalStatisticsEvent.wallet_personal_click);
                startActivity("/mine/MyWalletActivity");
                break;
            case R.id.ll_content_person:

                //更换背景
                mActivity.startActivity(new Intent(mActivity, ChangeBackgroundActivity.class));
                break;
            case R.id.iv_person_more:
                //更多
                showMorePopup();
                break;
            //点赞
            case R.id.llt_self_like:

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getString(R.string.no_network));
                    return;
                }

                // A second tap is ignored until onLikeUpdate or onLikeFailed clears isLiking.
                if(isLiking){
                    return;
                }
                isLiking = true;
                mPresenter.likeDeclaration(InfoUtils.getUserCode());
                break;
        }
    }

    /**
     * 发布动态
     */
    private void publishTrends() {
        // Checks the posting ban on the server before opening the publish page.
        HttpHelper.execute(this, EHttp.create(HttpApi.class).isForbidden(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onForbiddenLoaded((ForbiddenBean) data);
            }

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // If the check fails, the publish page opens anyway.
                startActivity("/trends/PublishTrendsActivity");
            }

            public void onForbiddenLoaded(ForbiddenBean forbiddenBean) {
                // Stores whether any ban is active (status not 0); -1 shows the permanent-ban
                // toast, 1 shows a toast with the ban end time, and any other status, or a null
                // bean, opens the publish page.
                if (forbiddenBean != null) {
                    SPUtils.setBoolean(AppContextHolder.getContext(),
                            "USER_IS_FORBIDDEN",
                            forbiddenBean.getForbiddenStatus() != 0);
                    if (forbiddenBean.getForbiddenStatus() == -1) {
                        ToastUtils.show("由于您的账号发布违规内容，被永久禁言");
                    } else if (forbiddenBean.getForbiddenStatus() == 1) {
                        ToastUtils.show("您的账号违反平台规则，暂时无法使用此功能，"
                                + "\n请在" + forbiddenBean.getForbiddenEndTime() + "后尝试。");
                    } else {
                        startActivity("/trends/PublishTrendsActivity");
                    }
                } else {
                    startActivity("/trends/PublishTrendsActivity");
                }
            }
        });
    }

    /**
     * Only the declaration is asked for here; the trends request follows from onDeclarationLoaded
     * or onDeclarationFailed, because isUserOnlyLoad is false at this point.
     */
    @Override
    public void loadData() {
        mPresenter.loadDeclaration(InfoUtils.getUserCode());
        mPresenter.loadInitialData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter decides what to reload each time the page comes back to the front.
        mPresenter.refreshOnResume();
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);

        // Events that arrive after the host activity is gone are dropped before any view is
        // touched.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }

        switch (event.getCode()) {
            case 3002:
                // isUserOnlyLoad makes the declaration callback skip the trends reload, so only
                // the header data is refreshed.
                isUserOnlyLoad = true;
                mPresenter.loadDeclaration(InfoUtils.getUserCode());
                break;

            case 10010:

                // The event payload is cast to String as the new background URL; an empty or null
                // value shows the default image.
                updateBackground((String) event.getData());

                break;

            // Adds one to the like count of the cached trend and marks it liked; the next case
            // undoes this with minus one and 0. Both cases do nothing until a comment page has
            // been opened.
            case 10018:
                if (currentTrends == null) {
                    return;
                }
                currentTrends.setGiveUpNum(currentTrends.getGiveUpNum() + 1);
                currentTrends.setIsGiveUp(1);
                trendsAdapter.notifyDataSetChanged();
                break;
            case 10019:
                if (currentTrends == null) {
                    return;
                }
                currentTrends.setGiveUpNum(currentTrends.getGiveUpNum() - 1);
                currentTrends.setIsGiveUp(0);
                trendsAdapter.notifyDataSetChanged();
                break;

            case 10020:

                // Same reset as onRefreshTrends but without stopping media; the first page
                // replaces the list.
                isUserOnlyLoad = false;
                isRefreshing = true;
                pageNo = 1;
                offset = lastTime = "";
                mPresenter.loadTrends(pageNo, offset, lastTime);

                break;

            case 10021:

                // Adds one to the comment count of the trend whose comment page was opened.
                if (currentTrends != null) {
                    currentTrends.setCommentNum(currentTrends.getCommentNum() + 1);
                    trendsAdapter.notifyDataSetChanged();
                }

                break;

            //关闭视频、语音播放
            case 10025:
                stopMedia();
                break;

            case 20002:
                // Reads the header again from stored user info without a network call.
                updateUserInfo();
                break;

            case 50019:

                // Same full trend reload as the earlier reset case.
                isUserOnlyLoad = false;
                isRefreshing = true;
                pageNo = 1;
                offset = lastTime = "";
                mPresenter.loadTrends(pageNo, offset, lastTime);
                break;

            case 50028:

                isUserOnlyLoad = true;
                mPresenter.loadDeclaration(InfoUtils.getUserCode());

                break;
            default:
                break;
        }
    }

    /**
     * 更新用户资料
     */
    private void updateUserInfo() {


        // The avatar URL is resized to the pixel width of 90dp and drawn as a circle with a 3px
        // white border; placeholder and error images follow the stored gender, where "1" means the
        // male set.
        ImageLoader.load(ImageLoaderOptions.with(this).url(GlideUtils.resizeImageUrl(InfoUtils.getUserAvatar(), DensityUtils.dp2px(90))).target(ivPersonHead)
                .cornerRadius(-1).circle(true).border(3F, getResources().getColor(com.common.im.R.color.white))
                .placeholder("1".equals(InfoUtils.getUserGender()) ? R.mipmap.ic_man : R.mipmap.ic_women)
                .error("1".equals(InfoUtils.getUserGender()) ? R.mipmap.ic_man : R.mipmap.ic_women));

        tvPersonName.setText(InfoUtils.getNickName());

        isMale = "1".equals(InfoUtils.getUserGender());
        imgvGenderSign.setImageResource(isMale ? R.mipmap.icon_man_1 : R.mipmap.icon_woman_1);
        int age = AgeUtils.getAge(InfoUtils.getUserBirthDay());
        String dateStr = AgeUtils.getChineseAge(InfoUtils.getUserBirthDay());
        // Shows the age label string, then the count string, then the numeric age, all from the
        // stored birthday.
        tvPersonAge.setText(dateStr + getString(R.string.count) + age);

        // 头像审核中时显示审核标记
        if (InfoUtils.getUserAvatarIsAuditing()) {
            ivInReview.setVisibility(View.VISIBLE);
        } else {
            ivInReview.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新card
     */
    public void refreshUserInfo() {
        updateUserInfo();
    }

    /**
     * 结束刷新拉升加载
     */
    public void finishLoading() {
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.finishLoadMore();
    }

    /**
     * 动态加载完成
     */
    public void onTrendsLoaded(TrendsBean bean) {

        // A null response is ignored, and so is one that arrives after the activity is destroyed.
        if(bean == null || mActivity.isDestroyed()){
            return;
        }

        pullRefreshLayout.finishRefresh();
        // A page of fewer than 20 items is taken as the last page and load more is turned off; 20
        // or more turns it back on.
        if (bean.getList().size() < 20) {
            //说明到底部了
            pullRefreshLayout.setEnableLoadMore(false);
        } else {
            pullRefreshLayout.setEnableLoadMore(true);
        }
        // Only a refresh for page 1 replaces the data; a load more, or a first load made without a
        // refresh, appends and ends the load-more spinner.
        if (pageNo == 1 && isRefreshing) {
            trendsAdapter.setData(bean.getList());
        } else {
            trendsAdapter.addData(bean.getList());
            pullRefreshLayout.finishLoadMore(true);
        }
        // The empty view fills the screen height less 238dp and, if it is shown, the declaration
        // card; for example a 2000px screen with 238dp at 714px and a 300px card gives 986px.
        if (trendsAdapter.getItemCount() == 0) {
            rvPersonTrends.setVisibility(View.GONE);
            ivEmptyImg.setImageResource(R.drawable.common_bg_no_data);
            tvEmptyDesc.setText(getString(R.string.no_trends));
            emptyView.setVisibility(View.VISIBLE);
            if (viewManifesto.getVisibility() == View.VISIBLE) {
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - (DensityUtils.dp2px(238) + viewManifesto.getHeight());
            } else {
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - DensityUtils.dp2px(238);
            }

            pullRefreshLayout.setEnableLoadMore(false);
        } else {
            rvPersonTrends.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The cursor is taken from the response even when the list is empty, ready for the next
        // load more.
        pageNo = bean.getPageNo();
        lastTime = bean.getLastTime();
        offset = bean.getOffset();
    }

    @Override
    public void onImageAction(int clickType, String momentCode, int msy) {
        // Only one like request runs at a time; onLikeResult clears the flag.
        if (!isLikePending) {
            mPresenter.likeTrends(clickType, momentCode, msy);
            isLikePending = true;
        }
    }

    @Override
    public void onTrendsCommentClick(TrendsBean.TrendsListBean bean, int position) {
        // The presenter checks that the trend still exists and answers through onCommentResult
        // with the same bean and position.
        mPresenter.checkTrends(bean.getMomentCode(), bean, position);
    }

    public void onCommentResult(Boolean realOK, TrendsBean.TrendsListBean trends, int position) {
        if(trends == null){
            return;
        }
        // If the trend exists, it is cached as currentTrends so later comment and like events can
        // update it, then the comment page opens with its code and type 2; otherwise a toast shows
        // and the list refreshes.
        if (realOK) {
            currentTrends = trends;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", currentTrends.getMomentCode());
            bundle.putInt("type", 2);
            startActivity("/trends/CommentActivity", null, bundle);

        } else {
            ToastUtils.show("该动态不存在");
            pullRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onTrendsClick(TrendsBean.TrendsListBean bean) {

    }

    @Override
    public void onTrendsLongClick(TrendsBean.TrendsListBean bean) {

    }

    @Override
    public void onUserAction(String momentCode, int position) {
        // With no network nothing is sent; while one delete is running, more taps are ignored.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show(getString(R.string.no_network));
            return;
        }
        if(isDeletePending){
            return;
        }
        isDeletePending = true;
        mPresenter.deleteTrends(momentCode, position);
    }


    public void onDeleteSuccess(int adapterPosition) {

        // The pending flag is cleared before the destroyed check, so it never stays set if the
        // page closes while the request runs.
        isDeletePending = false;


        if(mActivity == null || mActivity.isDestroyed()){
            return;
        }

        try {

            trendsAdapter.removeItem(adapterPosition);

            // The empty view appears only when the list is empty and the declaration card is
            // hidden; its height is the screen height less 300dp.
            if (trendsAdapter.getItemCount() == 0 && viewManifesto.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
                rvPersonTrends.setVisibility(View.GONE);
                emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - DensityUtils.dp2px(300);
            }
            ToastUtils.show(getString(R.string.delete_success));
        } catch (Exception e) {
            // If removing the row throws, a full refresh rebuilds the list from the server.
            pullRefreshLayout.autoRefresh();
        }
    }

    public void onDeleteFailed() {
        isDeletePending = false;
        ToastUtils.show("删除失败");
    }

    /**
     * 个人动态点赞回调
     */
    public void onLikeResult(int position, int status, boolean isSuccess) {

        // The flag is cleared first so later likes are allowed even if the page is gone.
        isLikePending = false;
        if (mActivity.isDestroyed()) {
            return;
        }

        if (isSuccess) {
            // Applies the server status to the item at the reported position: status 0 takes one
            // from the count, any other status adds one.
            trendsAdapter.getData().get(position).setIsGiveUp(status);
            if (status == 0) {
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
    public void onVisibleToUser(boolean isUserVisible) {
        super.onVisibleToUser(isUserVisible);

        // Playback is stopped whenever the page is no longer visible to the user.
        if (!isUserVisible) {
            stopMedia();
        }
    }

    /**
     * 停止音视频
     */
    private void stopMedia() {//关闭之前打开的音视频播放文件
        //停止声音
        viewManifesto.resetTimer();
        // Stops declaration and list audio and releases the adapter's timers before pausing any
        // running animations.
        RecorderManager.getInstance().stopPlay();

        trendsAdapter.releaseTimers();

        if (viewManifesto.getLav_wave() != null && viewManifesto.getLav_wave().isAnimating()) {
            viewManifesto.getLav_wave().pauseAnimation();
        }

        if (trendsAdapter.getPlayingBean() != null) {
            // The playing item's wave animation is found by using the bean itself as the view tag;
            // the bean is marked not playing only if that view is found and still animating.
            LottieAnimationView lottieTemp = rvPersonTrends.findViewWithTag(trendsAdapter.getPlayingBean());
            if (lottieTemp != null && lottieTemp.isAnimating()) {
                trendsAdapter.getPlayingBean().setPlay(false);
                lottieTemp.pauseAnimation();
            }
        }
    }


    /**
     * 个人宣言加载成功
     *
     * @param data
     */
    public void onDeclarationLoaded(UserDeclarationBean data) {

        // The declaration is cached so that onLikeUpdate can adjust its like state and count
        // later.
        if(mActivity.isDestroyed() || data == null){
            return;
        }

        userDeclaration = data;

        updateCharmView(userDeclaration);

        // Status 2 hides the declaration card; any other status shows it with the new data.
        if (userDeclaration.status == 2) {
            viewManifesto.setVisibility(View.GONE);
        } else {
            viewManifesto.setVisibility(View.VISIBLE);
            viewManifesto.setData(userDeclaration);
        }
        // The like row is hidden for status 2 or 4 and shown for the rest.
        if (userDeclaration.status == 2 || userDeclaration.status == 4) {
            lltSelfLike.setVisibility(View.GONE);
        } else {
            lltSelfLike.setVisibility(View.VISIBLE);
        }
        // The trends request is chained here unless the load was meant to refresh only the header.
        if (!isUserOnlyLoad) {
            mPresenter.loadTrends(pageNo, offset, lastTime);
        }
    }

    /**
     * 个人宣言加载出错
     */
    public void onDeclarationFailed() {
        // On failure the card is hidden, but trends still load so the page is not left empty.
        viewManifesto.setVisibility(View.GONE);
        if (!isUserOnlyLoad) {
            mPresenter.loadTrends(pageNo, offset, lastTime);
        }
    }

    /**
     * 更新魅力值界面
     */
    private void updateCharmView(UserDeclarationBean data) {
        // The count is shown after a fixed label, and the icon shows the liked or not-liked state.
        tvCharmValue.setText("魅力值 " + data.getLikeCount());
        if (data.isLike) {
            ivCharm.setImageResource(R.mipmap.icon_charm);
        } else {
            ivCharm.setImageResource(R.mipmap.icon_charm_unlike);
        }
    }

    /**
     * 点赞状态更新
     */
    public void onLikeUpdate(boolean isLike) {
        // The guard is released first so the like row can be tapped again whatever the result.
        isLiking = false;
        if(userDeclaration == null){
            return;
        }
        // Moves the count by one in the same direction as the new like state and redraws it
        // without a server round trip.
        userDeclaration.setLike(isLike);
        if (isLike) {
            userDeclaration.setLikeCount(userDeclaration.getLikeCount() + 1);
        } else {
            userDeclaration.setLikeCount(userDeclaration.getLikeCount() - 1);
        }
        updateCharmView(userDeclaration);
    }

    /**
     * 点赞失败
     */
    public void onLikeFailed() {
        isLiking = false;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.minePage;
    }

    /**
     * 更新背景
     *
     * @param bgUrl
     */
    public void updateBackground(String bgUrl) {

        // Called from the background-change event; ignored once the activity is gone.
        if(mActivity == null || mActivity.isDestroyed()){
            return;
        }

        if (!TextUtils.isEmpty(bgUrl)) {
            // A non-empty URL is saved under MINE_CARD_BG_URL and loaded at width 500, with the
            // default for the user's gender as placeholder.
            SPUtils.setString(mActivity, "MINE_CARD_BG_URL", bgUrl);
            if (isMale) {
                ImageLoader.load(GlideUtils.resizeImageUrl(bgUrl, 500), mIvBg, R.mipmap.ic_person_top_man);
            } else {
                ImageLoader.load(GlideUtils.resizeImageUrl(bgUrl, 500), mIvBg, R.mipmap.ic_person_top_woman);
            }

        } else {
            // With no URL, the default for the user's gender is decoded to a bitmap, which is kept
            // in defaultBgBitmap.
            if (isMale) {
                defaultBgBitmap = BitmapUtils.decodeResource(mActivity, R.mipmap.ic_person_top_man);
            } else {
                defaultBgBitmap = BitmapUtils.decodeResource(mActivity, R.mipmap.ic_person_top_woman);
            }

            // If decoding returns null, the same resource is set directly instead.
            if(defaultBgBitmap != null){
                mIvBg.setImageBitmap(defaultBgBitmap);
            }else {
                mIvBg.setImageResource(isMale ? R.mipmap.ic_person_top_man : R.mipmap.ic_person_top_woman);
            }
        }
    }

    /**
     * 监听滑动变化
     *
     * @param scrollY
     */
    @Override
    public void onScrolled(int scrollY) {
        // Past 70dp of scroll the top bar turns white with black icons; at 70dp or less it goes
        // back to its own background and the default icons.
        if (scrollY > DensityUtils.dp2px(70)) {
            viewBack.setBackgroundColor(getResources().getColor(com.common.im.R.color.white));
            ivPurpose.setImageResource(R.mipmap.icon_purpose_black);
            ivPersonMore.setImageResource(R.mipmap.icon_more_person_black);
        } else {
            viewBack.setBackground(getResources().getDrawable(R.drawable.shape_myselft_top));
            ivPurpose.setImageResource(R.mipmap.icon_purpose);
            ivPersonMore.setImageResource(R.mipmap.icon_more_person);
        }
    }
}

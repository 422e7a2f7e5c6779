/*
 * Shows a paged feed of moments in a pull-to-refresh recycler list, with a topic pager header for
 * type 1, and reacts to the adapter's item callbacks and to bus events. Load requests go out
 * through the presenter with the page number, type, offset and lastTime cursor. Results come back
 * into showTrends, which replaces or appends rows and stores the cursor the server returned for
 * the next page. updateTopics rebuilds the header's one or two topic pages, and the header pager's
 * height follows the page and topic count while swiping. selectedPosition and selectedBean are set
 * when the comment screen opens, so later events can patch or remove that row.
 */
package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.trends.adapter.TrendsHeaderPagerAdapter;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.presenter.TrendsInPresenter;
import com.quatatec.get.trends.view.InNoScrollViewpager;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StringHelper;
import app.chat.ToastUtils;
import app.chat.TrendsActionListener;
import app.chat.TrendsListAdapter;

/**
 * 动态列表
 */
@RoutedPage
public class TrendsInFragment extends BaseAppFragment<TrendsInFragment, TrendsInPresenter> implements TrendsActionListener {
    /**
     * Filled from R.id.content by TrendsInFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.content)
    XRecyclerView rvTrends;

    @BindView(R.id.pullRefreshLayout)
    PullRefreshLayout mPullRefreshLayout;

    private TrendsListAdapter trendsAdapter;
    private TextView tvLine1;
    private TextView tvLine2;
    /**
     * Page to request next. It is reset to 1 on refresh and otherwise replaced by the pageNo the
     * server returns in showTrends.
     */
    private int pageNo = 1;
    /**
     * True when the next result should replace the list rather than append to it. Refresh sets it
     * and load-more clears it.
     */
    private boolean refreshing = true;
    /**
     * Feed kind read from the fragment arguments, 1 by default. Type 1 gets the topic header and
     * the 50017 removal; type 2 shows an empty message when no rows remain and handles 50009,
     * 50010 and 50018.
     */
    private int type = 1;
    /**
     * Row that opened the comment screen; event handlers use it, together with selectedBean, to
     * update or remove that row.
     */
    private int selectedPosition;
    private TrendsBean.TrendsListBean selectedBean;
    /**
     * Allows only one giveUp request at a time. It is set after the request is sent and cleared in
     * onGiveUpResult.
     */
    private boolean requesting;
    private View headerView;

    /**
     * List handed to the header pager adapter when it is created; updateTopics builds a fresh list
     * and passes it through setFragments instead.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TrendsHeaderPagerAdapter headerPagerAdapter;
    /**
     * Header page last selected; onPageScrolled uses it to pick the resting height.
     */
    private int currentPage;
    /**
     * Last positionOffsetPixels seen during a swipe, compared with the next value to tell the drag
     * direction. It is reset to 0 when a page is selected.
     */
    private int scrollOffset;
    /**
     * Paging cursor from the last response, sent back with the next request and cleared to empty
     * on every refresh, as lastTime is.
     */
    private String offset = "";
    private String lastTime = "";
    /**
     * Topics shown in the header; its size decides the page split and the header height.
     */
    private List<TrendsBean.TrendsListBean.TopicBean> topics = new ArrayList<>();


    @Override
    public void initVariable(Bundle savedInstanceState) {
        // Without arguments the fragment keeps type 1.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        // Returning true lets the animator reuse the same holder when an item changes, so the
        // count updates after notifyDataSetChanged rebind in place.
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        trendsAdapter = new TrendsListAdapter(mActivity, R.layout.item_trends, this, rvTrends, type);
        rvTrends.setItemAnimator(animator);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvTrends.setLayoutManager(manager);
        rvTrends.setAdapter(trendsAdapter);
        // Only the type 1 feed gets the topic header; for other types headerView stays null.
        if (type == 1) {
            headerView = createHeaderView();
            rvTrends.setHeaderView(headerView);
        }
        // Adds 60dp of transparent space after the last row.
        View footerView = new View(mActivity);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(60.0F)));
        footerView.setBackgroundColor(getResources().getColor(cn.udesk.R.color.transparent));
        rvTrends.setFooterView(footerView);
        //拉取头布局数据
        mPresenter.loadTopicInfoList();
    }

    /**
     * Inflates the topic header, keeps the two page indicator lines and wires the pager so its
     * height follows the swipe.
     */
    private View createHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.header_trends, null);
        tvLine1 = headerView.findViewById(R.id.tv_line1);
        tvLine2 = headerView.findViewById(R.id.tv_line2);
        InNoScrollViewpager viewPager = headerView.findViewById(R.id.header_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With 7 or 8 topics the height is fixed at 94dp on both pages and no
                // interpolation runs.
                if (topics.size() == 7 || topics.size() == 8) {
                    viewPager.getLayoutParams().height = DensityUtils.dp2px(94.0F);
                    viewPager.requestLayout();
                    return;
                }
                // At rest the height snaps to steps of 47dp. Page 0 uses 47dp under 3 topics and
                // 94dp otherwise. Page 1 uses 47dp for 5-6 topics, 141dp for 9-10, 188dp for 11-12
                // and 235dp above 12; other counts leave the height as it was.
                if (positionOffsetPixels == 0) {
                    //解决手指滑动时，0-1页之间方法刷新的bug
                    if (currentPage == 0) {
                        if (topics.size() < 3) {
                            viewPager.getLayoutParams().height = DensityUtils.dp2px(47.0F);
                        } else {
                            viewPager.getLayoutParams().height = DensityUtils.dp2px(94.0F);
                        }
                    } else {
                        if (topics.size() == 5 || topics.size() == 6) {
                            viewPager.getLayoutParams().height = DensityUtils.dp2px(47.0F);
                        }
                        if (topics.size() == 9 || topics.size() == 10) {
                            viewPager.getLayoutParams().height = DensityUtils.dp2px(141.0F);
                        }
                        if (topics.size() == 11 || topics.size() == 12) {
                            viewPager.getLayoutParams().height = DensityUtils.dp2px(188.0F);
                        }
                        if (topics.size() > 12) {
                            viewPager.getLayoutParams().height = DensityUtils.dp2px(235.0F);
                        }
                    }
                    viewPager.requestLayout();
                } else {
                    // A growing pixel offset is treated as a drag toward page 1. The ratio is the
                    // offset divided by the screen width minus 24dp.
                    if (positionOffsetPixels > scrollOffset) {
                        //左滑
                        double ratio = (float) positionOffsetPixels / (DensityUtils.getScreenWidth() - DensityUtils.dp2px(24.0F));
                        // Height blends between the two page heights. Up to 6 topics it goes from
                        // 94dp down toward 47dp; for 7-10 it rises from 94dp toward 141dp, for
                        // 11-12 toward 188dp and above 12 toward 235dp. Example: 10 topics at
                        // ratio 0.5 gives 94dp plus half of 47dp, about 117dp.
                        if (topics.size() <= 6) {
                            viewPager.getLayoutParams().height = (int) ((1 - ratio) * (DensityUtils.dp2px(47.0F))) + DensityUtils.dp2px(47.0F);
                        } else if (topics.size() <= 10) {
                            viewPager.getLayoutParams().height = (int) ((ratio) * (DensityUtils.dp2px(47.0F))) + DensityUtils.dp2px(94.0F);
                        } else if (topics.size() <= 12) {
                            viewPager.getLayoutParams().height = (int) ((ratio) * (DensityUtils.dp2px(94.0F))) + DensityUtils.dp2px(94.0F);
                        } else {
                            viewPager.getLayoutParams().height = (int) ((ratio) * (DensityUtils.dp2px(141.0F))) + DensityUtils.dp2px(94.0F);
                        }
                    } else {
                        // When the offset shrinks, the pager's positionOffset is used instead of
                        // the pixel ratio, with the same end heights.
                        if (topics.size() <= 6) {
                            viewPager.getLayoutParams().height = (int) ((1 - positionOffset) * (DensityUtils.dp2px(47.0F))) + DensityUtils.dp2px(47.0F);
                        } else if (topics.size() <= 10) {
                            viewPager.getLayoutParams().height = (int) ((positionOffset) * (DensityUtils.dp2px(47.0F))) + DensityUtils.dp2px(94.0F);
                        } else if (topics.size() <= 12) {
                            viewPager.getLayoutParams().height = (int) ((positionOffset) * (DensityUtils.dp2px(94.0F))) + DensityUtils.dp2px(94.0F);
                        } else {
                            viewPager.getLayoutParams().height = (int) ((positionOffset) * (DensityUtils.dp2px(141.0F))) + DensityUtils.dp2px(94.0F);
                        }
                    }
                    viewPager.requestLayout();
                    // Remembered so the next callback can compare against it and tell the drag
                    // direction.
                    scrollOffset = positionOffsetPixels;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Resetting scrollOffset makes the first callback of the next drag count as a
                // growing offset.
                currentPage = position;
                scrollOffset = 0;
                // Highlights the indicator line of the selected page and dims the other one; both
                // branches leave scrolling enabled.
                if (position == 0) {
                    viewPager.setCanScroll(true);
                    tvLine1.setBackground(getResources().getDrawable(R.drawable.shape_trends_header_line));
                    tvLine2.setBackground(getResources().getDrawable(R.drawable.shape_trends_header__unselect_line));
                } else {
                    viewPager.setCanScroll(true);
                    tvLine1.setBackground(getResources().getDrawable(R.drawable.shape_trends_header__unselect_line));
                    tvLine2.setBackground(getResources().getDrawable(R.drawable.shape_trends_header_line));
                }
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter starts with the empty fragments list; pages arrive later through
        // updateTopics.
        headerPagerAdapter = new TrendsHeaderPagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(headerPagerAdapter);
        return headerView;
    }

    @Override
    public void setListener() {
        // Refresh resets the paging state before loadData so that showTrends replaces the list,
        // and it also reloads the header topics. Without a network it only stops the spinner and
        // shows a toast.
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    refreshing = true;
                    pageNo = 1;
                    offset = "";
                    lastTime = "";
                    // Playback is stopped before the rows are replaced.
                    stopVideoPlayback();
                    loadData();
                    //刷新头布局
                    mPresenter.loadTopicInfoList();
                } else {
                    mPullRefreshLayout.finishRefresh();
                    ToastUtils.show(getString(R.string.no_network));
                }
            }

            // Load-more keeps pageNo, offset and lastTime from the last response and clears
            // refreshing, so the result is appended.
            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                if (NetworkUtils.isConnected()) {
                    refreshing = false;
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    stopVideoPlayback();
                    loadData();
                } else {
                    mPullRefreshLayout.finishLoadMore(true);
                    ToastUtils.show(getString(R.string.no_network));
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Requests the page described by the current cursor. When offline it shows the error view
        // and disables load-more until a refresh turns it back on.
        if (NetworkUtils.isConnected()) {
            mPresenter.loadMomentSquare(pageNo, type, offset, lastTime);
        } else {
            showErrorView();
            mPullRefreshLayout.setLoadMoreEnable(false);
        }
    }

    /**
     * Presenter callback with one page of moments.
     */
    public void showTrends(TrendsBean bean) {
        // Drops results that arrive after the host activity is gone.
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        showContentView();
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.finishLoadMore(true);
        //是否能加载更多
        if (bean.getList().size() < 20) {
            // Fewer than 20 rows is taken as the last page, so load-more is turned off; 20 or more
            // leaves it on.
            mPullRefreshLayout.setLoadMoreEnable(false);
        } else {
            mPullRefreshLayout.setLoadMoreEnable(true);
        }
        // Rows are replaced only when a refresh started from page 1; load-more results are
        // appended.
        if (refreshing && pageNo == 1) {
            trendsAdapter.setData(bean.getList());
        } else {
            trendsAdapter.addData(bean.getList());
        }
        // The type 2 feed shows a fixed empty message when no rows remain.
        if (type == 2) {
            //关注
            if (trendsAdapter.getItemCount() == 0) {
                setEmptyView(StringHelper.createEmptyView("暂时没有关注哦~"));
                showEmptyView();
            } else {
                showContentView();
            }
        }
        // The page number and cursors from the server are stored as they are and sent with the
        // next load-more request.
        pageNo = bean.getPageNo();
        lastTime = bean.getLastTime();
        offset = bean.getOffset();
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // The selected row's counters are patched in place, type 2 reloads from page 1 on two
        // codes, and which type removes a row depends on the code.
        switch (event.getCode()) {
            // 10025 only stops playback.
            case 10025:
                stopVideoPlayback();
                break;
            case 50006:
                // 50006 adds one comment to the row that opened the comment screen; with no
                // selection nothing changes.
                if (selectedBean != null) {
                    selectedBean.setCommentNum(selectedBean.getCommentNum() + 1);
                    trendsAdapter.notifyDataSetChanged();
                }
                break;
            case 50007:
                // 50007 clears the selected row's giveUp flag and lowers its count by one; 50008
                // sets the flag and raises the count.
                if (selectedBean == null) {
                    return;
                }
                selectedBean.setGiveUpNum(selectedBean.getGiveUpNum() - 1);
                selectedBean.setIsGiveUp(0);
                trendsAdapter.notifyDataSetChanged();
                break;
            case 50008:
                if (selectedBean == null) {
                    return;
                }
                selectedBean.setGiveUpNum(selectedBean.getGiveUpNum() + 1);
                selectedBean.setIsGiveUp(1);
                trendsAdapter.notifyDataSetChanged();
                break;
            case 50009:
            case 50010:
                // 50009 and 50010 reload the type 2 feed from the first page and replace its rows;
                // other types ignore them.
                if (type == 2) {
                    refreshing = true;
                    pageNo = 1;
                    offset = "";
                    lastTime = "";
                    mPresenter.loadMomentSquare(pageNo, type, offset, lastTime);
                }
                break;
            case 50017:
                // 50017 removes the selected row from the type 1 feed and 50018 from the type 2
                // feed.
                if (type == 1) {
                    if (selectedPosition >= 0) {
                        removeItem(selectedPosition);
                    }
                }
                break;
            case 50018:
                if (type == 2) {
                    if (selectedPosition >= 0) {
                        removeItem(selectedPosition);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends one giveUp toggle at a time. Taps made while a request is pending are dropped without
     * feedback.
     */
    @Override
    public void onImageAction(int adapterPosition, String momentCode, int isGiveUp) {
        if (NetworkUtils.isConnected()) {
            if (!requesting) {
                mPresenter.giveUpMoment(adapterPosition, momentCode, isGiveUp);
                requesting = true;
            }
        } else {
            ToastUtils.show(getString(R.string.no_network));
        }
    }

    public void onGiveUpResult(int adapterPosition, int isGiveUp, boolean isSuccess) {
        // The pending flag is cleared before the activity check, so it resets even when the screen
        // is already gone.
        requesting = false;
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        if (!isSuccess) {
            ToastUtils.show("操作失败，请稍后再试");
        } else {
            // On success the row at adapterPosition takes the new flag and its count moves by one:
            // isGiveUp 0 means minus one, any other value plus one.
            trendsAdapter.getData().get(adapterPosition).setIsGiveUp(isGiveUp);
            if (isGiveUp == 0) {
                trendsAdapter.getData().get(adapterPosition).setGiveUpNum(trendsAdapter.getData().get(adapterPosition).getGiveUpNum() - 1);
            } else {
                trendsAdapter.getData().get(adapterPosition).setGiveUpNum(trendsAdapter.getData().get(adapterPosition).getGiveUpNum() + 1);
            }
            trendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTrendsClick(TrendsBean.TrendsListBean trendsListBean) {
        // The tap is routed through the presenter's lookup with the author's user code instead of
        // opening a page directly.
        mPresenter.loadRelationShipUser(trendsListBean.getUserCode());
    }

    /**
     * Opens the personal center route with the given user code, unless the activity is gone.
     */
    public void openPersonalCenter(String userCode) {
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userCode", userCode);
        startActivity("/mine/PersonalCenterActivity", null, bundle);
    }

    @Override
    public void onUserAction(String momentCode, int isBlock) {
        // Passes the moment code and block flag to the presenter.
        mPresenter.deleteMoment(momentCode, isBlock);
    }

    @Override
    public void onTrendsLongClick(TrendsBean.TrendsListBean trendsListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", trendsListBean.getUserCode());
        startActivity("/trends/ReportActivity", null, bundle);
    }

    /**
     * Removes one row. If the adapter throws, the feed is reloaded from page 1 as a full refresh
     * instead.
     */
    public void removeItem(int itemPosition) {
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        try {
            trendsAdapter.removeItem(itemPosition);
        } catch (Exception e) {
            refreshing = true;
            pageNo = 1;
            offset = "";
            lastTime = "";
            loadData();
        }
        // An emptied type 2 feed drops the header view and shows the empty message.
        if (type == 2) {
            if (trendsAdapter.getItemCount() == 0) {
                rvTrends.removeHeaderView();
                setEmptyView(StringHelper.createEmptyView("暂时没有关注哦~"));
                showEmptyView();
            }
        }
    }

    /**
     * Presenter callback for a load that returned nothing. It stops both spinners, turns load-more
     * off and shows the empty view only when no rows are left.
     */
    public void finishLoadMoreEmpty() {
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        refreshing = false;
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.setLoadMoreEnable(false);
        mPullRefreshLayout.finishLoadMore(true);
        if (trendsAdapter.getItemCount() <= 0) {
            showEmptyView();
        }
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Playback stops whenever the fragment becomes hidden.
        if (!isVisibleToUser) {
            // 不可见时停止播放
            stopVideoPlayback();
        }
    }

    /**
     * Stops audio by releasing the adapter's timers and stopping the recorder's player, then
     * resets the play animation of the playing row.
     */
    private void stopVideoPlayback() {
        trendsAdapter.releaseTimers();
        //关闭录音播放
        RecorderManager.getInstance().stopPlay();
        if (trendsAdapter.getPlayingBean() != null) {
            // The animation view is found by using the playing bean itself as its view tag. If
            // that row is off screen, no view is found and only the player is stopped.
            LottieAnimationView ivPlay = (LottieAnimationView) rvTrends.findViewWithTag(trendsAdapter.getPlayingBean());
            if (ivPlay != null && ivPlay.isAnimating()) {
                //隐藏播放动画图标
                trendsAdapter.getPlayingBean().setPlay(false);
                ivPlay.pauseAnimation();
            }
        }
    }

    @Override
    public void onTrendsCommentClick(TrendsBean.TrendsListBean bean, final int position) {
        // Asks the presenter whether the moment still exists and passes the bean and position
        // along with the request.
        mPresenter.exitMoment(bean.getMomentCode(), bean, position);
    }

    /**
     * Records the row before opening the comment screen so that later comment and giveUp events
     * patch it. Type 1 opens the screen with type 6, other types with type 5.
     */
    public void onCommentClick(Boolean isExist, TrendsBean.TrendsListBean bean, int position) {
        if (isExist) {
            selectedPosition = position;
            selectedBean = bean;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", bean.getMomentCode());
            if (type == 1) {
                bundle.putInt("type", 6);
            } else {
                bundle.putInt("type", 5);
            }
            startActivity("/trends/CommentActivity", null, bundle);
        } else {
            ToastUtils.show("该动态不存在");
        }
    }

    /**
     * Rebuilds the header pages from the server's topic list and skips the rebuild when the list
     * matches the one already shown.
     */
    public void updateTopics(List<TrendsBean.TrendsListBean.TopicBean> data) {
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        // Compares only when both lists are non-empty. Same size and equal fields at every
        // position mean no change and an early return; an empty or null side always falls through
        // to a rebuild.
        if (topics != null && topics.size() > 0 && data != null && data.size() > 0) {
            //判断当前配置数据与服务器数据是否一致，如果一致，则不重新设置
            boolean isChange = false;
            if (topics.size() == data.size()) {
                for (int i = 0; i < topics.size(); i++) {
                    //配置项进行修改
                    if (!topics.get(i).getTopicCode().equals(data.get(i).getTopicCode())
                            || topics.get(i).getAmount() != data.get(i).getAmount()
                            || !topics.get(i).getTopBackImgZoom().equals(data.get(i).getTopBackImgZoom())
                            || !topics.get(i).getTopicBackImg().equals(data.get(i).getTopicBackImg())
                            || !topics.get(i).getTopicName().equals(data.get(i).getTopicName())
                            || !topics.get(i).getTopicDesc().equals(data.get(i).getTopicDesc())
                            ) {
                        isChange = true;
                        break;
                    }
                }
            } else {
                isChange = true;
            }
            if (!isChange) {
                return;
            }
        }
        List<Fragment> resultFragments = new ArrayList<>();
        topics = data;
        // topics is replaced before this check, so the next comparison uses the new list.
        if (rvTrends == null || fragments == null) {
            return;
        }
        // Puts the header back if an earlier empty update or removal took it off.
        if (rvTrends.getHeaderView() == null) {
            rvTrends.setHeaderView(headerView);
        }
        // With no topics the header is removed and the pager pages stay untouched.
        if (topics == null || topics.size() == 0) {
            if (rvTrends != null) {
                rvTrends.removeHeaderView();
            }
            return;
        }
        // Pages are built only for type 1. More than 4 topics gives two pages, the first 4 topics
        // and then the rest up to index 14; for example, 16 topics give pages of 4 and 10, and 9
        // topics give 4 and 5. Otherwise a single page holds them all and the indicator lines are
        // hidden.
        if (type == 1) {
            if (topics.size() > 4) {
                for (int i = 0; i < 2; i++) {
                    TrendsHeadFragment headFragment = new TrendsHeadFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", i);
                    if (topics.size() >= 14) {
                        if (i == 0) {
                            List<TrendsBean.TrendsListBean.TopicBean> topicBeans = topics.subList(0, 4);
                            // Sublists are copied into ArrayLists so the bundle gets a
                            // Serializable list instead of a view of topics.
                            bundle.putSerializable("headDatas", (Serializable) new ArrayList<>(topicBeans));
                        } else {
                            List<TrendsBean.TrendsListBean.TopicBean> topicBeans = topics.subList(4, 14);
                            bundle.putSerializable("headDatas", (Serializable) new ArrayList<>(topicBeans));
                        }
                    } else {
                        if (i == 0) {
                            List<TrendsBean.TrendsListBean.TopicBean> topicBeans = topics.subList(0, 4);
                            bundle.putSerializable("headDatas", (Serializable) new ArrayList<>(topicBeans));
                        } else {
                            List<TrendsBean.TrendsListBean.TopicBean> topicBeans = topics.subList(4, topics.size());
                            bundle.putSerializable("headDatas", (Serializable) new ArrayList<>(topicBeans));
                        }
                    }
                    headFragment.setArguments(bundle);
                    resultFragments.add(headFragment);
                }
                tvLine1.setVisibility(View.VISIBLE);
                tvLine2.setVisibility(View.VISIBLE);
            } else {
                TrendsHeadFragment headFragment = new TrendsHeadFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putSerializable("headDatas", (Serializable) topics);
                headFragment.setArguments(bundle);
                resultFragments.add(headFragment);
                tvLine1.setVisibility(View.GONE);
                tvLine2.setVisibility(View.GONE);
            }
            // Resets the indicators so that the first line shows as selected.
            if (tvLine1 != null && tvLine2 != null) {
                tvLine1.setBackground(getResources().getDrawable(R.drawable.shape_trends_header_line));
                tvLine2.setBackground(getResources().getDrawable(R.drawable.shape_trends_header__unselect_line));
            }
            if (mActivity == null || mActivity.isDestroyed()) {
                return;
            }

            // Replaces the pager's pages with the newly built fragments.
            headerPagerAdapter.setFragments(resultFragments);

        }
    }

    public void finishRefresh() {
        mPullRefreshLayout.finishRefresh();
    }

    /**
     * Takes the topic header off the list.
     */
    public void removeHeader() {
        rvTrends.removeHeaderView();
    }

    /**
     * Jumps the list back to the top. Nothing happens once the activity is gone or while the list
     * view is null.
     */
    public void scrollToFirst() {
        if (mActivity == null || mActivity.isDestroyed()) {
            return;
        }
        if (rvTrends != null) {
            rvTrends.scrollToPosition(0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trends_in;
    }
}

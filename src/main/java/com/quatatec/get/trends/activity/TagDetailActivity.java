/*
 * Shows the moments posted under one topic tag. The TopicBean in the launch intent supplies the
 * heading and the topic code. The presenter fetches pages of moments, which come back through
 * onTrendsLoaded into trendsList for the adapter to show. Paging state (pageNo, offset, lastTime)
 * is reset by pull-to-refresh or event 10020 and otherwise copied from each response, so each
 * request continues from the last one. Likes, comment checks and deletions go to the presenter and
 * come back through onGiveUpResult, onCommentResult and removeItem. The moment last opened is
 * remembered so later events can patch its counts, and voice playback is stopped before refresh,
 * before load-more and on pause.
 */
package com.quatatec.get.trends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonservice.widget.GetPullRefreshLayout;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.bean.TrendsBean.TrendsListBean;
import com.quatatec.get.trends.bean.TrendsBean.TrendsListBean.TopicBean;
import com.quatatec.get.trends.presenter.TagDetailPresenter;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ClickUtils;
import app.chat.EventMessage;
import app.chat.PullRefreshLayout;
import app.chat.RoutedPage;
import app.chat.StatisticsUtils;
import app.chat.StringHelper;
import app.chat.ToastUtils;
import app.chat.TrendsActionListener;
import app.chat.TagTrendsAdapter;

/**
 * 类说明：标签详情页
 */
@RoutedPage
@Route(path = "/trends/TagDetailActivity")
public class TagDetailActivity extends BaseAppActivity<TagDetailActivity, TagDetailPresenter> implements TrendsActionListener {
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mPullRefreshLayout;
    /**
     * Built in initViews from trendsList; the activity clears and removes items from trendsList
     * directly and then notifies this adapter.
     */
    private TagTrendsAdapter adapter;
    private List<TrendsListBean> trendsList;

    @BindView(R.id.tv_tag_name)
    TextView tvTagName;
    @BindView(R.id.tv_tag_num)
    TextView tvTagNum;
    @BindView(R.id.content)
    XRecyclerView rvTag;
    /**
     * Paging cursor sent with every request: it is reset to page 1 with empty strings on refresh
     * and otherwise replaced by the values each response returns.
     */
    private int pageNo = 1;
    private String offset = "";
    private String topicCode;
    private String lastTime = "";
    // 正在请求
    private boolean requesting;
    //话题标签
    private TopicBean topic;
    // 是刷新
    private boolean isRefresh = true;
    // 选中的动态
    private TrendsListBean selectedTrends;
    /**
     * Index of the moment last opened in CommentActivity; event 50022 removes the row holding
     * selectedTrends instead.
     */
    private int selectedPosition;


    @Override
    public void initVariable(Intent intent) {
        // Created before initViews so the adapter built there receives a non-null list.
        trendsList = new ArrayList<>();
        if (intent != null) {
            // topic stays null if the intent has no "bean" extra; initViews and the share button
            // check for that.
            topic = (TopicBean) intent.getSerializableExtra("bean");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tag_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        if (topic != null) {
            if (!TextUtils.isEmpty(topic.getTopicName())) {
                // Adds a # only when the name lacks one, e.g. "music" becomes "#music" while
                // "#music" is shown as is.
                tvTagName.setText(topic.getTopicName().startsWith("#") ? topic.getTopicName() :
                        "#" + topic.getTopicName());
            }
            topicCode = topic.getTopicCode();
        }
        // topicCode is still null here if no topic was passed.
        adapter = new TagTrendsAdapter(this, trendsList, R.layout.item_tag_trends, topicCode, this, topic, rvTag);
        rvTag.setAdapter(adapter);
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.topic_page;
    }

    @OnClick({R.id.btnLeft, R.id.ic_share, R.id.ic_publish})
    public void onViewClicked(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if (ClickUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.btnLeft:
                StatisticsUtils.reportClick(NormalStatisticsEvent.return_click);
                finish();
                break;
            case R.id.ic_share:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                if (topic == null) return;
                StatisticsUtils.reportClick(NormalStatisticsEvent.topic_transmit_click);
                // The share link is the TAG_SHAREURL prefix followed by the topic code.
                ShareUtils.getInstance(this)
                        .showDialog(topic.getTopicName(),
                                topic.getTopicDesc(),
                                ShareUtils.TAG_SHAREURL + topic.getTopicCode(), "");
                break;
            case R.id.ic_publish:
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(mContext.getString(R.string.no_network));
                    return;
                }
                StatisticsUtils.reportClick(NormalStatisticsEvent.release_click1);
                Bundle bundle = new Bundle();
                // Hands the current topic to the publish screen under the same "bean" key this
                // activity reads in initVariable.
                bundle.putSerializable("bean", topic);
                startActivity("/trends/PublishTrendsActivity", null, bundle);
                break;
        }
    }

    @Override
    public void setListener() {
        // Refresh restarts paging from page 1 with an empty cursor, while load-more keeps the
        // cursor saved from the last response. Both stop playback first so audio does not keep
        // going while rows are replaced.
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout refreshLayout) {
                stopPlaying();
                if (NetworkUtils.isConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    isRefresh = true;
                    pageNo = 1;
                    offset = "";
                    lastTime = "";
                    loadData();
                } else {
                    // Offline, the spinner is closed at once because no response will arrive to
                    // close it.
                    mPullRefreshLayout.finishRefresh();
                    ToastUtils.show(getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout refreshLayout) {
                stopPlaying();
                if (NetworkUtils.isConnected()) {
                    // With isRefresh false, onTrendsLoaded appends the page instead of replacing
                    // the list.
                    isRefresh = false;
                    mPullRefreshLayout.setLoadMoreEnable(true);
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
        if (NetworkUtils.isConnected()) {
            // The result arrives later in onTrendsLoaded.
            mPresenter.loadTopicMoments(pageNo, topicCode, offset, lastTime);
        } else {
            // Offline, the error view is shown and load-more is blocked until a later load
            // succeeds.
            showErrorView();
            mPullRefreshLayout.setLoadMoreEnable(false);
        }
    }


    /**
     * Presenter callback for one page. The list is replaced only when pageNo is 1 and isRefresh is
     * set; otherwise the page is appended and the load-more spinner is closed. trendsNum is the
     * total shown in the header, not the size of this page.
     */
    public void onTrendsLoaded(TrendsBean data, int trendsNum) {
        tvTagNum.setText(trendsNum + "条动态");
        mPullRefreshLayout.setLoadMoreEnable(true);
        showContentView();
        mPullRefreshLayout.finishRefresh();
        //处理数据回显
        if (pageNo == 1 && isRefresh) {
            trendsList.clear();
            adapter.addData(data.getList());
        } else {
            mPullRefreshLayout.finishLoadMore(true);
            adapter.addData(data.getList());
        }
        //处理空布局显示
        if (trendsList.size() == 0) {
            mPullRefreshLayout.setLoadMoreEnable(false);

            setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
            showEmptyView();
        } else {
            mPullRefreshLayout.setLoadMoreEnable(true);
            showContentView();
        }
        //判定是否有更多
        if (data.getList().size() < 20) {
            mPullRefreshLayout.setLoadMoreEnable(false);
        } else {
            mPullRefreshLayout.setLoadMoreEnable(true);
        }

        // The next page number comes from the response rather than being counted here, together
        // with the server's cursor for the next load-more.
        pageNo = data.getPageNo();
        lastTime = data.getLastTime();
        offset = data.getOffset();
    }

    @Override
    public void onImageAction(int position, String momentCode, int action) {
        if (NetworkUtils.isConnected()) {
            // 点赞
            if (requesting) return;
            // requesting is cleared only in onGiveUpResult, so further taps are ignored until that
            // answer arrives.
            mPresenter.giveUpMoment(position, momentCode, action);
            requesting = true;
        } else {
            ToastUtils.show(getString(R.string.no_network));
        }
    }

    /**
     * Updates the like locally instead of reloading. Action 0 unlikes and lowers the count by one,
     * and any other action likes and raises it, e.g. 5 becomes 6. position is read against the
     * adapter's current data.
     */
    public void onGiveUpResult(int position, int action, boolean succeed) {
        requesting = false;
        if (succeed) {
            TrendsListBean trendsBean = (TrendsListBean) adapter.getData().get(position);
            trendsBean.setIsGiveUp(action);
            if (action == 0) {
                trendsBean.setGiveUpNum(trendsBean.getGiveUpNum() - 1);
            } else {
                trendsBean.setGiveUpNum(trendsBean.getGiveUpNum() + 1);
            }
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show("操作失败，请稍后再试");
        }
    }

    //点击评论
    @Override
    public void onTrendsCommentClick(TrendsListBean trendsBean, int position) {
        // The presenter first checks that the moment still exists; navigation happens in
        // onCommentResult.
        mPresenter.checkMomentExit(trendsBean.getMomentCode(), trendsBean, position);
    }

    @Override
    public void onTrendsClick(TrendsListBean trendsBean) {
        if (trendsBean == null) return;
        // Remembered so events sent while the profile is open can patch this row.
        selectedTrends = trendsBean;
        Bundle bundle = new Bundle();
        bundle.putString("userCode", trendsBean.getUserCode());
        startActivity("/mine/PersonalCenterActivity", null, bundle);
    }

    public void onCommentResult(Boolean isExit, TrendsListBean trendsBean, int position) {
        // The check answers later, so the activity may already be destroyed.
        if (isDestroyed() || null == trendsBean) {
            return;
        }
        if (isExit) {
            // Saved so events 50012, 50013, 50014 and 50022 sent while commenting update or remove
            // this row.
            selectedTrends = trendsBean;
            selectedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", trendsBean.getMomentCode());
            bundle.putInt("type", 3);
            startActivity("/trends/CommentActivity", null, bundle);
        } else {
            ToastUtils.show("该动态不存在");
        }
    }


    @Override
    public void onUserAction(String trendsId, int position) {
        mPresenter.deleteMoment(trendsId, position);
    }

    /**
     * Removes a row by index. When the last row is gone, it shows the empty view, blocks load-more
     * and sets the counter to zero. Any exception from the removal is caught and ignored, so an
     * out-of-range position leaves the list unchanged.
     */
    public void removeItem(int position) {
        if (isDestroyed()) {
            return;
        }
        try {
            trendsList.remove(position);
            adapter.notifyDataSetChanged();
            if (trendsList.size() == 0) {
                mPullRefreshLayout.setLoadMoreEnable(false);
                setEmptyView(StringHelper.createEmptyView("暂时没有数据呀~"));
                showEmptyView();
                tvTagNum.setText("0条动态");
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onTrendsLongClick(TrendsListBean trends) {
        Bundle bundle = new Bundle();
        bundle.putString("reportedUserCode", trends.getUserCode());
        startActivity("/trends/ReportActivity", null, bundle);
    }

    /**
     * Each case patches selectedTrends in place and redraws the list rather than reloading it.
     */
    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (isDestroyed()) {
            return;
        }
        switch (message.getCode()) {
            // 重新加载第一页
            case 10020:
                // Same reset as pull-to-refresh, but the request goes straight to the presenter
                // without a network check or stopping playback.
                isRefresh = true;
                pageNo = 1;
                offset = "";
                lastTime = "";
                mPresenter.loadTopicMoments(pageNo, topicCode, offset, lastTime);
                break;
            // 评论数加一
            case 50012:
                if (selectedTrends == null) return;
                selectedTrends.setCommentNum(selectedTrends.getCommentNum() + 1);
                adapter.notifyDataSetChanged();
                break;
            // 取消点赞
            case 50013:
                if (selectedTrends == null) return;
                selectedTrends.setGiveUpNum(selectedTrends.getGiveUpNum() - 1);
                selectedTrends.setIsGiveUp(0);
                adapter.notifyDataSetChanged();
                break;
            // 点赞
            case 50014:
                if (selectedTrends == null) return;
                selectedTrends.setGiveUpNum(selectedTrends.getGiveUpNum() + 1);
                selectedTrends.setIsGiveUp(1);
                adapter.notifyDataSetChanged();
                break;
            // 删除
            case 50022:
                if (selectedTrends == null) return;
                // Uses the current index of the selected moment in the list.
                removeItem(trendsList.indexOf(selectedTrends));
                break;
            default:
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the page leaves the foreground.
        stopPlaying();
    }

    /**
     * 封装停止播放逻辑
     */
    private void stopPlaying() {
        // Until initViews builds the adapter, nothing can be playing.
        if (adapter == null) {
            return;
        }
        adapter.releaseTimers();
        RecorderManager.getInstance().stopPlay();
        if (adapter.getPlayingBean() != null) {
            // The playing row's animation view is found by using the playing bean as its view tag.
            // If that row is not attached, no view is found and only the audio is stopped.
            LottieAnimationView animationView = (LottieAnimationView) rvTag.findViewWithTag(adapter.getPlayingBean());
            if (null != animationView) {
                if (animationView.isAnimating()) {
                    // The bean's play flag is cleared with the animation so a rebound row does not
                    // show it as playing.
                    adapter.getPlayingBean().setPlay(false);
                    animationView.pauseAnimation();
                }
            }
        }
    }
}

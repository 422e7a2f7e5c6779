/*
 * Shows the paged list of moments for one topic inside TagListActivity, fetching pages through
 * TopicPresenter. loadData sends the cursors pageNo, offset and lastTime. onTrendsLoaded replaces
 * the list on a page-one refresh and appends otherwise, then stores the cursors the server
 * returned for the next request. Taps on items go to the presenter, and its callbacks
 * (onGiveUpResult, onCommentResult, removeItem, openUserCenter) update the list or open pages.
 * Event bus messages either reset the cursors and reload, or adjust the like or comment count of
 * the moment last opened for commenting.
 */
package com.quatatec.get.trends.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonbase.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.get.trends.activity.TagListActivity;
import com.quatatec.get.trends.adapter.TopicNewAdapter;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.presenter.TopicPresenter;
import com.quatatec.get.utils.RecorderManager;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.BindEventBus;
import app.chat.EventMessage;
import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.TrendsActionListener;

/**
 * 话题详情
 */
@BindEventBus
public class TopicFragment extends BaseAppFragment<TopicFragment, TopicPresenter> implements TrendsActionListener {


    @BindView(R.id.content)
    XRecyclerView recyclerView;

    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Page cursor; it is set back to 1 on every refresh and otherwise taken from the server
     * response.
     */
    private int pageNo = 1;

    /**
     * Server-supplied paging cursors, empty for the first page.
     */
    private String offset = "";
    private String lastTime = "";
    private List<TrendsBean.TrendsListBean> trendsList;
    private TopicNewAdapter adapter;
    /**
     * Together with pageNo == 1 this decides whether a response replaces the list or is appended
     * to it.
     */
    private boolean isRefresh = true;
    /**
     * Tab index from the arguments; it is sent to the server as type + 1.
     */
    private int type;
    private String topicCode;
    /**
     * The moment last opened for commenting; event bus updates change its counts in place.
     */
    private TrendsBean.TrendsListBean currentTrend;
    /**
     * Set while a like request is in flight so repeated taps are dropped.
     */
    private boolean isRequesting;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    private TagListActivity tagListActivity;

    @Override
    public void initVariable(Bundle savedInstanceState) {
        trendsList = new ArrayList<>();
        // Without arguments, type stays 0 and topicCode stays null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            topicCode = getArguments().getString("topicCode");
        }
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // The cast requires the fragment to be hosted by TagListActivity; any other host throws
        // ClassCastException.
        tagListActivity = (TagListActivity) mActivity;
        hideTitleBar();
        // Item animations are removed, so list updates redraw rows without animation.
        recyclerView.setAnimation(null);
        recyclerView.setItemAnimator(null);
        // The adapter gets this fragment as its action listener; later the fragment changes
        // trendsList itself and then notifies the adapter.
        adapter = new TopicNewAdapter(mActivity, R.layout.item_topic_detail, this, recyclerView, topicCode);
        adapter.setNewData(trendsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Sizes the empty view to the screen height minus 104dp, e.g. on a 1920px screen at 3x
        // density: 1920 - 312 = 1608px.
        emptyView.getLayoutParams().height = DensityUtils.getScreenHeight() - DensityUtils.dp2px(104.0F);


    }


    @Override
    public void setListener() {
        // Load-more stays off until onTrendsLoaded sees a full page.
        recyclerView.setAutoLoadingEnabled(false);
        recyclerView.setOnLoadListener(new XRecyclerView.OnLoadListener() {
            @Override
            public void onLoadMore(XRecyclerView view) {
                // Audio is stopped before more rows are appended.
                stopMedia();
                isRefresh = false;
                loadData();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void loadData() {

        if (NetworkUtils.isConnected()) {
            // Example: the first tab (type 0) asks for server type 1.
            mPresenter.loadMomentTopic(pageNo,topicCode,type + 1,offset,lastTime);

        } else {
            //show无网络默认图
            tagListActivity.hideLoading();
            showErrorView();
        }
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Audio stops when the fragment leaves the screen.
        if (!isVisibleToUser) {
            stopMedia();
        }
    }

    /**
     * Stops the adapter's player and the shared RecorderManager, then pauses the voice animation
     * of the row that was playing.
     */
    private void stopMedia() {
        if(adapter == null)
            return;
        //停止之前的语音播放
        adapter.stopPlaying();

        RecorderManager.getInstance().stopPlay();
        if (adapter.getCurrentBean() != null) {
            // Rows are tagged with their bean, so this finds the playing row's animation; it
            // returns null when that row is not attached.
            LottieAnimationView animationView = (LottieAnimationView) recyclerView.findViewWithTag(adapter.getCurrentBean());

            if (animationView != null && animationView.isAnimating()) {
                adapter.getCurrentBean().setPlay(false);
                animationView.pauseAnimation();
            }
        }
    }


    public void onTrendsLoaded(TrendsBean trendsBean) {
        // Only a refresh of page one replaces the list; load-more results are appended and the
        // footer is told loading finished.
        if (isRefresh && pageNo == 1) {
            trendsList.clear();
            trendsList.addAll(trendsBean.getList());
            adapter.notifyDataSetChanged();
            tagListActivity.hideLoading();
        } else {
            recyclerView.loadMoreComplete(true);
            trendsList.addAll(trendsBean.getList());
            adapter.notifyDataSetChanged();
        }
        // The next request continues from the cursors the server just returned.
        pageNo = trendsBean.getPageNo();
        lastTime = trendsBean.getLastTime();
        offset = trendsBean.getOffset();

        // A page shorter than 20 is treated as the last one, e.g. 12 items turn load-more off and
        // 20 items turn it on.
        if (trendsBean.getList().size() < 20) {
            recyclerView.setAutoLoadingEnabled(false);
        } else {
            recyclerView.setAutoLoadingEnabled(true);
        }

        //如果数据list为空，就是空的页面
        if (trendsList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        tagListActivity.hideLoading();
    }

    @Override
    public void onImageAction(int position, String momentCode, int isTransmit) {
            // A tap while a request is pending is ignored; onGiveUpResult clears the flag.
            if (NetworkUtils.isConnected()) {
                if (!isRequesting) {
                    mPresenter.giveUp(position, momentCode, isTransmit);
                    isRequesting = true;
                }
            } else {
                ToastUtils.show(getString(R.string.no_network));
            }
    }

    /**
     * 点赞/取消点赞回调
     */
    public void onGiveUpResult(int position, int isGiveUp, boolean success) {
        // The flag is cleared on both success and failure so the next tap is accepted.
        isRequesting = false;
        if (success) {
            ((TrendsBean.TrendsListBean) adapter.getData().get(position)).setIsGiveUp(isGiveUp);
            // isGiveUp 0 means the like was removed, so a count of 5 becomes 4; any other value
            // adds one.
            if (isGiveUp == 0) {
                ((TrendsBean.TrendsListBean) adapter.getData().get(position)).setGiveUpNum(((TrendsBean.TrendsListBean) adapter.getData().get(position)).getGiveUpNum() - 1);
            } else {
                ((TrendsBean.TrendsListBean) adapter.getData().get(position)).setGiveUpNum(((TrendsBean.TrendsListBean) adapter.getData().get(position)).getGiveUpNum() + 1);
            }
            adapter.notifyItemChanged(position);
        } else {
            ToastUtils.show("操作失败，请稍后再试");
        }
    }


    @Override
    public void onTrendsCommentClick(TrendsBean.TrendsListBean trend, int position) {
        // The presenter first checks that the moment still exists, and its answer arrives in
        // onCommentResult.
        mPresenter.exitMoment(trend.getMomentCode(), trend);
    }

    @Override
    public void onTrendsClick(TrendsBean.TrendsListBean trend) {
        mPresenter.loadRelationUsers(trend.getUserCode());
    }

    @Override
    public void onUserAction(String momentCode, int position) {
        //删除
        mPresenter.deleteMoment(momentCode, position);
    }

    @Override
    public void onTrendsLongClick(TrendsBean.TrendsListBean trend) {
        //举报
        Bundle bundle = new Bundle();
        // The report page receives the author, the moment code and the report type "2".
        bundle.putString("reportedUserCode", trend.getUserCode());
        bundle.putString("reportCode", trend.getMomentCode());
        bundle.putString("reportType", "2");
        startActivity("/trends/ReportActivity", null, bundle);
    }


    /**
     * Removes by list position and redraws everything; removing the last item shows the empty
     * view.
     */
    public void removeItem(int position) {
        trendsList.remove(position);
        adapter.notifyDataSetChanged();
        if (trendsList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // Code 50004 resets all cursors and reloads from page one, whatever the action.
        if (event.getCode() == 50004){
            pageNo = 1;
            isRefresh = true;
            offset = "";
            lastTime = "";
            loadData();
        }
        // Events without an action stop here, after the reload check above.
        if (null == event.getAction()) return;
        if (event.getAction().equals("addCommendTopicSuccess")) {
            //评论成功，评论数加一
            if (currentTrend != null) {
                currentTrend.setCommentNum(currentTrend.getCommentNum() + 1);
                adapter.notifyDataSetChanged();
            }
        } else if (event.getAction().equals("giveUpTopicSuccess")) {
            if (currentTrend == null) return;

            // Within "giveUpTopicSuccess", code 1212 marks the moment liked and adds one; any
            // other code marks it unliked and subtracts one.
            if (event.getCode() == 1212) {
                currentTrend.setGiveUpNum(currentTrend.getGiveUpNum() + 1);
                currentTrend.setIsGiveUp(1);
            } else {
                currentTrend.setGiveUpNum(currentTrend.getGiveUpNum() - 1);
                currentTrend.setIsGiveUp(0);
            }
            adapter.notifyDataSetChanged();
        }

    }

    public void onCommentResult(Boolean isExit, TrendsBean.TrendsListBean trend) {
        if (isExit) {
            // Remembered so that comment and like events sent back from the comment page update
            // this row.
            currentTrend = trend;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", trend.getMomentCode());
            bundle.putInt("type", 4);
            startActivity("/trends/CommentActivity", null, bundle);
        } else {
            ToastUtils.show("该动态不存在");
        }
    }


    public void openUserCenter(String userCode) {
        //打开用户中心
        Bundle bundle = new Bundle();
        bundle.putString("userCode", userCode);
        startActivity("/mine/PersonalCenterActivity", null, bundle);
    }


    public void refresh(int playerStatus, int lastMode) {
        //停止声音
        stopMedia();
        isRefresh = true;
        pageNo = 1;
        offset = "";
        lastTime = "";
        loadData();
    }


}

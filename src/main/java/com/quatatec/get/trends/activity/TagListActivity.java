/*
 * Shows one topic's page: a header with the topic's name, description, content count and images,
 * and below it a paged list of moments that can be refreshed by pulling down and extended by
 * loading more. The topic arrives as a serializable extra. Data requests go to the presenter,
 * which answers through the public callbacks such as onTopicsLoaded, showTopicNum, onGiveUpResult
 * and openComments. The paging cursor (pageNo, offset, lastTime) and the refreshing flag are
 * shared between the refresh listener, loadData and onTopicsLoaded. Event codes received in
 * onReceiveEvent update or remove the moment whose comments were last opened, or reload the list.
 */
package com.quatatec.get.trends.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.trends.adapter.TopicNewAdapter;
import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.trends.presenter.TagListPresenter;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.ShareUtils;
import com.quatatec.getting.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import app.chat.ShapeUtils;
import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.ImageLoader;
import app.chat.DensityUtils;
import app.chat.ToastUtils;
import app.chat.StringHelper;
import app.chat.TrendsActionListener;

@RoutedPage
public class TagListActivity extends BaseAppActivity<TagListActivity, TagListPresenter> implements TrendsActionListener {

    @BindView(R.id.llt_topic_head)
    LinearLayout mLlTopicHead;
    @BindView(R.id.tv_topic_content)
    TextView tvTopicContent;
    @BindView(R.id.tv_topic_num)
    TextView tvTopicNum;
    @BindView(R.id.iv_topic_head)
    ImageView ivTopicHead;
    @BindView(R.id.iv_topic_back)
    ImageView ivTopicBack;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.toolbar)
    RelativeLayout mToolBar;
    @BindView(R.id.iv_tag_back1)
    ImageView ivTagBack;
    @BindView(R.id.iv_tag_share1)
    ImageView ivTagShare;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.content)
    RecyclerView mRvList;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.tv_tag_name)
    TextView tvTagName;


    /**
     * Stores the topic under the key "listbean", and initVariable reads it back with that key, so
     * the two keys must stay the same.
     */
    public static void start(Activity context, TrendsBean.TrendsListBean.TopicBean tag) {
        Intent intent = new Intent(context, TagListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listbean", tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Paging cursor sent with each list request; it starts at page 1 with empty offset and time,
     * is overwritten from every non-null response, and is reset by a pull refresh or a reload
     * event.
     */
    private int pageNo = 1;
    private String offset = "";
    private String lastTime = "";
    /**
     * Decides whether the next result replaces the list (true) or is appended (false); it starts
     * true so the first load fills the list.
     */
    private boolean refreshing = true;

    private TopicNewAdapter adapter;
    private TrendsBean.TrendsListBean.TopicBean topicBean;
    private int headerOffset;
    /**
     * Set only when a comments page opens successfully, so the later event codes know which moment
     * to update or remove.
     */
    private int clickedPosition;
    /**
     * Allows only one like request at a time; onGiveUpResult clears it whatever the outcome.
     */
    private boolean requesting;
    private TrendsBean.TrendsListBean clickedTrends;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tag_list;
    }

    @Override
    public void initVariable(Intent intent) {
        // Null when the extra is absent.
        topicBean = (TrendsBean.TrendsListBean.TopicBean) intent.getSerializableExtra("listbean");

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
        // The list does not scroll by itself, so the outer scroll view's scrollY, which drives the
        // toolbar look, follows the whole page.
        mRvList.setNestedScrollingEnabled(false);

        if (topicBean != null) {
            bindTopic(topicBean);
        }

        ShapeUtils.setShadowDrawable(mLlTopicHead, Color.parseColor("#FFFFFF"), DensityUtils.dp2px(4.0f), Color.parseColor("#1A474860"), DensityUtils.dp2px(6.0f), 0, 0);

        mRvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TopicNewAdapter(this, R.layout.item_topic_detail,this,mRvList, topicBean.getTopicCode());
        adapter.bindToRecyclerView(mRvList);
        // Loading more stays off until a refresh returns a non-empty first page.
        mSmartRefresh.setEnableLoadMore(false);


    }

    private void bindTopic(TrendsBean.TrendsListBean.TopicBean topicBean) {
        if (topicBean == null) return;
        if (!TextUtils.isEmpty(topicBean.getTopicName())) {
            // A '#' is added only when missing, so "music" shows as "#music" and "#music" stays
            // unchanged; the header and the toolbar show the same text.
            tvTopicName.setText(topicBean.getTopicName().startsWith("#") ? topicBean.getTopicName() : "#" + topicBean.getTopicName());
            tvTagName.setText(topicBean.getTopicName().startsWith("#") ? topicBean.getTopicName() : "#" + topicBean.getTopicName());
        }
        tvTopicContent.setText(String.valueOf(topicBean.getTopicDesc()));
        tvTopicNum.setText(topicBean.getAmount() + "条内容");

        // The thumbnail URL is passed through resizeImageUrl with 150 and shown with 4dp rounded
        // corners, falling back to the default image.
        ImageLoader.loadRound(GlideUtils.resizeImageUrl(topicBean.getTopBackImgZoom(),150), ivTopicHead, DensityUtils.dp2px(4.0f), R.mipmap.ic_default);
        ImageLoader.loadBackground(topicBean.getTopicBackImg(), ivTopicBack,100);
    }

    @Override
    public void setListener() {

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the very top the toolbar is transparent with light icons and no title; after
                // any scroll it turns white with dark icons and shows the topic name.
                if (scrollY == 0) {
                    mToolBar.setBackgroundColor(getResources().getColor(cn.udesk.R.color.transparent));
                    ivTagBack.setImageResource(R.mipmap.ic_tag_back);
                    ivTagShare.setImageResource(R.mipmap.ic_tag_share);
                    tvTagName.setVisibility(View.GONE);
                } else {
                    tvTagName.setVisibility(View.VISIBLE);
                    mToolBar.setBackgroundColor(getResources().getColor(com.common.im.R.color.white));
                    ivTagBack.setImageResource(R.mipmap.ic_tag_back_black);
                    ivTagShare.setImageResource(R.mipmap.ic_topic_share_black);
                }
            }
        });
        mSmartRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh resets the cursor to the first page, reloads the content count
                // and requests the list again.
                pageNo = 1;
                refreshing = true;
                offset = "";
                lastTime = "";

                if (topicBean != null) {
                    mPresenter.loadTopicInfoNum(topicBean.getTopicCode());
                }

                loadData();
            }

            // moves the background image along with the pulled header
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                int extendHeight) {
                // Integer halving, so a pull of 101 px moves the background 50 px: the image
                // travels at half the header's speed.
                headerOffset = offset / 2;
                ivTopicBack.setTranslationY(headerOffset);
            }

            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more keeps the cursor from the previous response, so the next page follows
                // it.
                refreshing = false;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Sends the current cursor; the topic code is read without a null check.
        mPresenter.loadMomentTopic(pageNo, topicBean.getTopicCode(), 2, offset, lastTime);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        switch (event.getCode()) {
            // the opened moment was removed
            case 50021:
                // Uses the position saved when the comments page was opened.
                removeItem(clickedPosition);
                break;
            // reload the list from the first page
            case 50004:
                // Same reset as a pull refresh.
                pageNo = 1;
                refreshing = true;
                offset = "";
                lastTime = "";
                if (topicBean != null) {
                    mPresenter.loadTopicInfoNum(topicBean.getTopicCode());
                }
                loadData();
                break;
            case 10015:
                // Adds one to the comment count of the moment last opened in comments and redraws
                // the whole list.
                if (clickedTrends != null) {
                    clickedTrends.setCommentNum(clickedTrends.getCommentNum() + 1);
                    adapter.notifyDataSetChanged();
                }

                break;
            case 10016:
                // Returning here has the same effect as breaking, since nothing follows the
                // switch.
                if (clickedTrends == null) return;
                // Raises giveUpNum by one and sets isGiveUp to 1; the next case reverses both.
                clickedTrends.setGiveUpNum(clickedTrends.getGiveUpNum() + 1);
                clickedTrends.setIsGiveUp(1);
                adapter.notifyDataSetChanged();
                break;
            case 10017:
                if (clickedTrends == null) return;
                clickedTrends.setGiveUpNum(clickedTrends.getGiveUpNum() - 1);
                clickedTrends.setIsGiveUp(0);

                adapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    public void showTopicNum(Integer topicNumBean) {
        // Ignores a count that arrives after the activity is gone.
        if (isDestroyed())return;
        tvTopicNum.setText(topicNumBean + "条内容");
    }

    /** A topic page (TopicFragment) has its first page or can't load: the pull-down indicator goes. */
    public void hideLoading() {
        mSmartRefresh.finishRefresh();
    }

    /**
     * Ends both the refresh and the load-more indicators.
     */
    public void finishLoadMoreEmpty() {
        mSmartRefresh.finishRefresh();
        mSmartRefresh.finishLoadMore();
    }

    /**
     * Four cases: a non-empty refresh replaces the list and enables load more, a non-empty load
     * more appends, an empty refresh shows the empty view, and an empty load more marks no more
     * data. A null response changes nothing, not even the indicators or the cursor.
     */
    public void onTopicsLoaded(TrendsBean trendsBean) {
        if (trendsBean != null) {
            if (trendsBean.getList() != null && trendsBean.getList().size() > 0) {
                if (refreshing) {
                    mSmartRefresh.setEnableLoadMore(true);
                    showContentView();
                    adapter.setNewData(trendsBean.getList());
                    mSmartRefresh.finishRefresh();
                } else {
                    adapter.addData(trendsBean.getList());
                    mSmartRefresh.finishLoadMore();
                }
            } else {
                if (refreshing) {
                    setEmptyView(StringHelper.createEmptyView("暂时还没有话题呀～"));
                    showEmptyView();
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.setEnableLoadMore(false);
                } else {
                    mSmartRefresh.setNoMoreData(true);
                    mSmartRefresh.finishLoadMore();
                }
            }
            // The cursor is copied even from an empty response, so the next request continues from
            // where the server says.
            pageNo = trendsBean.getPageNo();
            lastTime = trendsBean.getLastTime();
            offset = trendsBean.getOffset();
        }
    }

    @Override
    public void onImageAction(int isGiveUp, String momentCode, int position) {
        // When offline, only a toast is shown and no request is sent.
        if (NetworkUtils.isConnected()) {
            if (!requesting) {
                // The position goes along so the result can find the same row.
                mPresenter.giveUpMoment(isGiveUp, momentCode, position);
                requesting = true;
            }
        } else {
            ToastUtils.show(getString(R.string.no_network));
        }
    }

    public void onGiveUpResult(int position, int isGiveUp, boolean success) {
        // Cleared first so a failed request does not block later taps.
        requesting = false;
        if (!success) {
            ToastUtils.show("操作失败，请稍后再试");
        } else {
            ((TrendsBean.TrendsListBean) adapter.getData().get(position)).setIsGiveUp(isGiveUp);
            if (isGiveUp == 0){
                ((TrendsBean.TrendsListBean) adapter.getData().get(position)).setGiveUpNum( ((TrendsBean.TrendsListBean) adapter.getData().get(position)).getGiveUpNum() - 1);
            }else {
                ((TrendsBean.TrendsListBean) adapter.getData().get(position)).setGiveUpNum( ((TrendsBean.TrendsListBean) adapter.getData().get(position)).getGiveUpNum() + 1);
            }
            // Only this row is redrawn.
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onTrendsCommentClick(TrendsBean.TrendsListBean trendsListBean, int position) {
        // The presenter gets the moment code, the bean and the position; openComments takes the
        // same bean and position together with a success flag.
        mPresenter.exitMoment(trendsListBean.getMomentCode(), trendsListBean, position);
    }

    public void openComments(Boolean isSuccess, TrendsBean.TrendsListBean trendsListBean, int position) {
        if (isSuccess) {
            // Saved for the event codes that later update or remove this moment.
            clickedPosition = position;
            clickedTrends = trendsListBean;
            Bundle bundle = new Bundle();
            bundle.putString("momentCode", trendsListBean.getMomentCode());
            // Passes the route, the moment code and type 7 to the comment page.
            bundle.putInt("type", 7);
            startActivity("/trends/CommentActivity", null, bundle);
        } else {
            ToastUtils.show("该动态不存在");
        }
    }

    @Override
    public void onTrendsClick(TrendsBean.TrendsListBean trendsListBean) {
        mPresenter.loadRelationShipUser(trendsListBean.getUserCode());
    }

    public void onCommentSent() {

    }

    public void openPersonalCenter(String userCode) {
        Bundle bundle = new Bundle();
        bundle.putString("userCode", userCode);
        startActivity("/mine/PersonalCenterActivity", null, bundle);
    }

    @Override
    public void onUserAction(String userCode, int position) {
        mPresenter.deleteMoment(userCode,position);
    }

    public void removeItem(int adapterPosition) {
        try {
            // Any exception thrown while removing is caught and dropped.
            adapter.remove(adapterPosition);
            adapter.getItemCount();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onTrendsLongClick(TrendsBean.TrendsListBean trendsListBean) {
        Bundle bundle = new Bundle();
        // Only the author's user code is passed to the report page.
        bundle.putString("reportedUserCode", trendsListBean.getUserCode());
        startActivity("/trends/ReportActivity", null, bundle);
    }
    @OnClick({R.id.img_tag_trends, R.id.iv_tag_back1,R.id.iv_tag_share1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_tag_back1:
                finish();
                break;
            case R.id.iv_tag_share1:
                // The share link is TAG_SHAREURL followed by the topic code, with the topic name
                // as title and its description as text.
                ShareUtils.getInstance(this).showDialog(topicBean.getTopicName(),topicBean.getTopicDesc()
                        ,ShareUtils.TAG_SHAREURL+topicBean.getTopicCode(),"");
                break;
            case R.id.img_tag_trends:
                Bundle bundle = new Bundle();
                // Passes the current topic and needFresh true to the publish page.
                bundle.putSerializable("bean", topicBean);
                bundle.putBoolean("needFresh",true);
                startActivity("/trends/PublishTrendsActivity",null,bundle);
                break;
        }
    }
}

/* Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (library not served): a linear layout of
 * header, content and footer. Pulling the content past its start by the header height refreshes, past its end
 * loads more; the header or footer shows until the caller finishes the refresh or load. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, RefreshKernel {
    private static final int NONE = 0, PULL_REFRESH = 1, PULL_LOAD = 2;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSet;
    private boolean autoLoadMore = true;
    private boolean noMoreData;
    private int headerHeight;
    private final int touchSlop;
    private float downPos;
    private int pull = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        setOrientation(VERTICAL);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean horizontal() {
        return getOrientation() == HORIZONTAL;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                setRefreshHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
                initPart(footer);
            } else if (content == null) {
                content = child;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (horizontal()) lp.width = 0; else lp.height = 0;
                lp.weight = 1;
            }
        }
    }

    private void initPart(RefreshInternal part) {
        part.getView().setVisibility(GONE);
        part.onInitialized(this, headerHeight, headerHeight * 2);
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        View view = header.getView();
        if (view.getParent() != this) {
            addView(view, 0, horizontal() ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT) : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        initPart(header);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSet) enableLoadMore = true;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        if (!loadMoreSet) enableLoadMore = true;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSet = true;
        enableLoadMore = enabled;
        return this;
    }

    /** With auto load-more, reaching the end of the content loads more without a pull. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) footer.setNoMoreData(noMore);
        return this;
    }

    /** The pull, in dp, that starts a refresh or load-more. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = dp(heightDp);
        return this;
    }

    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        startRefresh();
        return true;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onReleased(this, headerHeight, headerHeight * 2);
            header.onStartAnimator(this, headerHeight, headerHeight * 2);
        }
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onStartAnimator(this, headerHeight, headerHeight * 2);
        }
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        if (multiPurposeListener != null) multiPurposeListener.onLoadMore(this);
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) return;
                if (header != null) {
                    header.onFinish(SmartRefreshLayout.this, true);
                    header.getView().setVisibility(GONE);
                }
                setState(RefreshState.None);
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    private SmartRefreshLayout finishLoadMore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) return;
                if (footer != null) {
                    footer.onFinish(SmartRefreshLayout.this, success);
                    footer.getView().setVisibility(GONE);
                }
                setState(RefreshState.None);
            }
        }, delayed);
        return this;
    }

    private float position(MotionEvent ev) {
        return horizontal() ? ev.getX() : ev.getY();
    }

    private boolean contentCanScroll(int direction) {
        if (content == null) return false;
        return horizontal() ? content.canScrollHorizontally(direction) : content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downPos = position(ev);
            pull = NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float d = position(ev) - downPos;
            if (d > touchSlop && enableRefresh && !contentCanScroll(-1)) {
                pull = PULL_REFRESH;
            } else if (d < -touchSlop && enableLoadMore && !noMoreData && !contentCanScroll(1)) {
                if (autoLoadMore) {
                    startLoadMore();
                } else {
                    pull = PULL_LOAD;
                }
            }
        }
        return pull != NONE || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == NONE) return super.onTouchEvent(ev);
        float d = position(ev) - downPos;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (pull == PULL_REFRESH) moveHeader(true, Math.max(0, (int) d));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pull == PULL_REFRESH) {
                moveHeader(false, 0);
                if (action == MotionEvent.ACTION_UP && d >= headerHeight) startRefresh();
            } else if (action == MotionEvent.ACTION_UP && -d >= headerHeight) {
                startLoadMore();
            }
            pull = NONE;
        }
        return true;
    }

    private void moveHeader(boolean dragging, int offset) {
        float percent = offset / (float) headerHeight;
        if (header != null) header.onMoving(dragging, percent, offset, headerHeight, headerHeight * 2);
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, dragging, percent, offset, headerHeight, headerHeight * 2);
        }
    }
}

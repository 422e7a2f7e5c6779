package com.quatatec.commonbase.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView with an optional header and footer view around the adapter's items, item click
 * listening, and loading more when scrolled to the end: with auto loading enabled, a last row
 * shows "loading" or the no-more text, and the load listener is called once per reach of the end
 * while there is more.
 */
public class XRecyclerView extends RecyclerView {
    public abstract static class OnItemClickListener {
        public abstract void onItemClick(View view, int position);

        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }

    public interface OnLoadListener {
        void onLoadMore(XRecyclerView recyclerView);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE, TYPE_FOOTER = TYPE_HEADER + 1, TYPE_LOAD_MORE = TYPE_HEADER + 2;
    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private final TextView loadMoreView;
    private View headerView, footerView;
    private OnItemClickListener itemClickListener;
    private OnLoadListener loadListener;
    private boolean autoLoading, hasMore = true, loading;
    private String noMoreText = "没有更多了";

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setTextColor(Color.GRAY);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(padding, padding, padding, padding);
        loadMoreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) loadMore();
            }
        });
    }

    private void loadMore() {
        if (!autoLoading || !hasMore || loading || loadListener == null || wrapAdapter.inner == null) return;
        loading = true;
        updateLoadMoreView();
        loadListener.onLoadMore(this);
    }

    private void updateLoadMoreView() {
        loadMoreView.setText(loading ? "加载中..." : hasMore ? "" : noMoreText);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter.inner != null) wrapAdapter.inner.unregisterAdapterDataObserver(wrapAdapter.observer);
        wrapAdapter.inner = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(wrapAdapter.observer);
        super.setAdapter(adapter == null ? null : wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter.getItemViewType(position) <= TYPE_LOAD_MORE ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnItemClickLitener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setAutoLoadingEnabled(boolean enabled) {
        autoLoading = enabled;
        wrapAdapter.notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        updateLoadMoreView();
    }

    /** Ends a load that the load listener started. */
    public void loadMoreComplete(boolean hasMore) {
        setHasMore(hasMore);
    }

    public void setNoMoreText(String text) {
        noMoreText = text;
        updateLoadMoreView();
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View view) {
        headerView = view;
        wrapAdapter.notifyDataSetChanged();
    }

    public void removeHeaderView() {
        setHeaderView(null);
    }

    public void setFooterView(View view) {
        footerView = view;
        wrapAdapter.notifyDataSetChanged();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headerCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headerCount(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (footerView == null ? 0 : 1) + (autoLoading ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - headerCount();
            if (index < 0) return TYPE_HEADER;
            if (index < inner.getItemCount()) return inner.getItemViewType(index);
            return index == inner.getItemCount() && footerView != null ? TYPE_FOOTER : TYPE_LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == TYPE_HEADER ? headerView : viewType == TYPE_FOOTER ? footerView : viewType == TYPE_LOAD_MORE ? loadMoreView : null;
            if (view == null) return inner.onCreateViewHolder(parent, viewType);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return new ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final ViewHolder holder, int position, List<Object> payloads) {
            if (holder.getItemViewType() <= TYPE_LOAD_MORE) return;
            final int index = position - headerCount();
            inner.onBindViewHolder(holder, index, payloads);
            if (itemClickListener == null) return;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != NO_POSITION) itemClickListener.onItemClick(v, pos - headerCount());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    return pos != NO_POSITION && itemClickListener.onItemLongClick(v, pos - headerCount());
                }
            });
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (holder.getItemViewType() > TYPE_LOAD_MORE) inner.onViewDetachedFromWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() > TYPE_LOAD_MORE) inner.onViewRecycled(holder);
        }
    }
}

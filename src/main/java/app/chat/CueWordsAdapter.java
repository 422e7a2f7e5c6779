/*
 * Lists warm-up phrases (暖场文字), one TextView per row, copying the strings given to setItems into
 * its own list. Each bind stores the row's position as the view tag. A click reads the tag back
 * and passes the adapter, view and position to the registered listener, and does nothing when no
 * listener is set.
 */
package app.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.getting.R;

import java.util.LinkedList;
import java.util.List;

/**
 * description 直播间 暖场文字列表
 *
 */

public class CueWordsAdapter extends RecyclerView.Adapter {

    private List<String> items = new LinkedList<>();
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CueWordsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCueWordsViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public CueWordsViewHolder createCueWordsViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_cue_words, parent, false);
        return new CueWordsViewHolder(view);
    }

    public void bindViewHolder(CueWordsViewHolder holder, int position) {
        // A position past the end of the list gets empty text instead of throwing.
        if (items != null && position < items.size()) {
            holder.textView.setText(items.get(position));
        } else {
            holder.textView.setText("");
        }
        // The tag is rewritten on every bind, so a recycled row reports its current position when
        // clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // -1 marks no position. A missing tag (null unboxing) or a non-Integer tag
                    // (ClassCastException) is caught here, and the click is ignored.
                    int position = -1;
                    try {
                        Object tag = v.getTag();
                        position = (int) tag;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (position != -1) {
                        itemClickListener.onItemClick(CueWordsAdapter.this, v, position);
                    }
                }
            }
        });
    }

    public void setItems(List<String> topicList) {
        // A null argument keeps the old items but still refreshes. The strings are copied, so
        // later changes to the caller's list do not reach the adapter.
        if (topicList != null) {
            items.clear();
            items.addAll(topicList);
        }
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(CueWordsAdapter adapter, View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * An inner class, so it is created only through an adapter instance, as
     * createCueWordsViewHolder does.
     */
    class CueWordsViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public CueWordsViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}

/*
 * Shows a list of DataBean entries, one row each with a medal badge, a value text and a button.
 * setData replaces the whole list; each bind loads the medal image asynchronously into the row's
 * MedalSignView and passes a button tap to the listener with that entry's room id.
 */
package com.quatatec.get.live.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatatec.get.live.model.GiftAndDecreaseTipDialogBean;
import com.quatatec.get.live.widget.MedalSignView;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.ImageCallback;
import app.chat.ImageLoader;

public class LevelDecreaseAdapter extends RecyclerView.Adapter<LevelDecreaseAdapter.ViewHolder> {

    /**
     * Held by the adapter itself; setData clears and refills it, so the caller's list is not kept.
     */
    private List<GiftAndDecreaseTipDialogBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level_decrease, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftAndDecreaseTipDialogBean.DataBean bean = data.get(position);
        holder.mMedalSignView.setNickName(bean.getName());
        holder.itemView.setTag(R.id.medal_sign_view, bean);
        // On a failed load the level-one medal background is shown instead.
        ImageLoader.load(bean.getMedalUrl(), new ImageCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                if (holder.itemView.getTag(R.id.medal_sign_view) != bean) {
                    return;
                }
                holder.mMedalSignView.setMedalBg(drawable);
            }

            @Override
            public void onLoadFailed(Exception e) {
                if (holder.itemView.getTag(R.id.medal_sign_view) != bean) {
                    return;
                }
                holder.mMedalSignView.setMedalBg(R.mipmap.bg_medal_level1);
            }
        });
        holder.mTextCurrentLevel.setText(bean.getValue());
        // A new listener is set on each bind so the button always carries this row's room id; with
        // no listener set the tap does nothing.
        holder.mButtonGoToOther.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean.getRoomId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A null list throws in addAll after data has already been cleared.
     */
    public void setData(List<GiftAndDecreaseTipDialogBean.DataBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.medal_sign_view)
        MedalSignView mMedalSignView;
        @BindView(R.id.text_current_level)
        TextView mTextCurrentLevel;
        @BindView(R.id.button_go_to_other)
        TextView mButtonGoToOther;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String roomId);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

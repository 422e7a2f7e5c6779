/*
 * RecyclerView adapter for the gift grid. Each cell shows a gift's resized icon, name, coin value
 * and card colour, and a tap passes a fast-double-click check before going to
 * GiftContract.giftClick. A null list is replaced by an empty one, so getItemCount returns 0
 * instead of failing.
 */
package com.quatatec.get.chat.plugins.gift;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.utils.CommonUtils;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftAdapterViewHolder> {
    private Context mContext;
    private List<GiftBean> mList;
    private GiftContract mContract;
    /**
     * Spacing values computed once in the constructor from the screen width.
     */
    int margin,marginTop;

    public GiftAdapter(Context context, List<GiftBean> list, GiftContract fragment) {
        mContext = context;
        mList = list;
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mContract = fragment;
        // Width left after 296dp, split into 5 gaps: on a 1080px screen where dip2px(296) is
        // 888px, 192 remains and integer division gives 38.
        margin = (DensityUtils.getScreenWidth() - CommonUtils.dip2px(mContext, 296)) / 5;
        marginTop = margin;
    }

    @NonNull
    @Override
    public GiftAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GiftAdapterViewHolder holder, int position) {
        GiftBean bean = mList.get(position);
        // The icon URL is requested at size 120 through GlideUtils.resizeImageUrl, and 0 is passed
        // as the loader's last argument.
        GlideUtils.loadArtworkImage(holder.img_gift, GlideUtils.resizeImageUrl(bean.getGiftIcon(), 120), 0);
        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        holder.tv_name.setText(bean.getGiftName() + "");
        try {
            // The background is a colour string on the bean; anything Color.parseColor rejects,
            // including null, falls back to black.
            holder.card_bg.setCardBackgroundColor(Color.parseColor(bean.getBackground()));
        } catch (Exception e) {
            holder.card_bg.setCardBackgroundColor(Color.parseColor("#000000"));
        }
        holder.tv_name.setText(bean.getGiftName() + "");
        holder.tv_price.setText(bean.getGiftValue() + "");
        // bean is captured per bind, so a recycled holder's listener always points at its current
        // item.
        holder.root_view.setOnClickListener(v -> {
            // Taps in quick succession are dropped by CommonUtils.isFastDoubleClick.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            mContract.giftClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class GiftAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView img_gift;
        TextView tv_name,tv_price;
        RelativeLayout root_view;
        CardView card_bg;

        public GiftAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            img_gift = itemView.findViewById(R.id.img_gift);
            tv_name = itemView.findViewById(R.id.tv_name);
            root_view = itemView.findViewById(R.id.root_view);
            tv_price = itemView.findViewById(R.id.tv_price);
            card_bg = itemView.findViewById(R.id.card_bg);
        }
    }
}

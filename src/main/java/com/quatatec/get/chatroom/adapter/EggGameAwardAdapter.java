/*
 * Lists award entries, one row per gift bean, each with an image, an amount and the name followed
 * by its count. The adapter keeps the list passed to its constructor rather than copying it, so
 * the caller's later edits show after a notify.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.chatroom.model.BreakEggBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

public class EggGameAwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BreakEggBean.GiftsBean> mDataList;

    public EggGameAwardAdapter(Context mContext, List<BreakEggBean.GiftsBean> mDataList){
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_egg_game_award_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        BreakEggBean.GiftsBean bean = mDataList.get(position);
        // Type 1 uses a fixed local icon and type 2 loads the bean's icon URL; any other type sets
        // no image here.
        if(bean.getType() == 1){
            viewHolder.img_gift.setImageResource(R.mipmap.icon_red_money2x);
        }else if (bean.getType() == 2){
            GlideUtils.loadImage(viewHolder.img_gift, bean.getGiftIconUrl());
        }
        // Joining with an empty string turns the amount into text. setText with a bare int would
        // be read as a string resource id instead.
        viewHolder.tv_amount.setText(bean.getAmount()+"");
        // Name and count join with an x, so a count of 3 shows as the name followed by x3.
        viewHolder.tv_gift_name.setText(bean.getName()+"x"+bean.getNum());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_gift_name;
        TextView tv_amount;
        ImageView img_gift;

        public ViewHolder(View itemView) {
            super(itemView);
            img_gift = itemView.findViewById(R.id.img_gift);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}

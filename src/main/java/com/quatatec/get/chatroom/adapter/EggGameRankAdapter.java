/*
 * Shows a ranking list in the order of the list given to the constructor. Each row has the user's
 * avatar, nickname, place and amount. The first three places get a medal image instead of a
 * number, and later places show their place as text. The list is held by reference, so the
 * caller's changes appear after a notify.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.chatroom.model.QryBoardBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

public class EggGameRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<QryBoardBean.BoardBean> dataList;

    public EggGameRankAdapter(Context mContext, List<QryBoardBean.BoardBean> dataList){
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_egg_game_rank_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        QryBoardBean.BoardBean bean = dataList.get(position);
        viewHolder.tv_user_name.setText(bean.getNickName()+"");
        // Evaluated left to right, so the number is added before the string join: position 3 gives
        // 3+1 = 4, then "4". Places are therefore one-based.
        viewHolder.tv_ranking.setText(position+1+"");
        // The cast drops any fractional part toward zero, so an amount of 12.9 shows as 12.
        int amount = (int)bean.getAmount();
        viewHolder.tv_red_money.setText(amount+"");
        // The medal image and the number text are toggled as a pair on every bind, since holders
        // move between top-three and lower rows.
        viewHolder.img_ranking.setVisibility(position<=2 ? View.VISIBLE:View.GONE);
        viewHolder.tv_ranking.setVisibility(position<=2 ? View.GONE:View.VISIBLE);
        // Only positions 0 to 2 pick an image. For other rows the image keeps its last resource,
        // but the line above hides it.
        if (position == 0) {
            viewHolder.img_ranking.setImageResource(R.mipmap.no1_image);
        } else if (position == 1) {
            viewHolder.img_ranking.setImageResource(R.mipmap.no2_image);
        } else if (position == 2) {
            viewHolder.img_ranking.setImageResource(R.mipmap.no3_image);
        }
        // ic_man serves as both the placeholder and the error image for the avatar.
        GlideUtils.loadImage(viewHolder.img_head, bean.getHeadPortraitUrl(), R.mipmap.ic_man, R.mipmap.ic_man);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_ranking;
        RadiusImageView img_head;
        TextView tv_ranking;
        TextView tv_user_name;
        TextView tv_red_money;
        RelativeLayout root_view;
        public ViewHolder(View itemView) {
            super(itemView);
            img_ranking = itemView.findViewById(R.id.img_ranking);
            img_head = itemView.findViewById(R.id.img_head);
            tv_ranking = itemView.findViewById(R.id.tv_ranking);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_red_money = itemView.findViewById(R.id.tv_red_money);
            root_view = itemView.findViewById(R.id.root_view);
        }
    }
}

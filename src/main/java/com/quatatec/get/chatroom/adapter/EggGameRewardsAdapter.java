/*
 * Binds a list of bonus records into RecyclerView rows, each showing an icon, a "name x count"
 * label and the record's creation day. A footer text appears only on the last row, and only when
 * setfoot has been called with true. A type 1 record shows a fixed local image, a type 2 record
 * loads its gift icon URL, and any other type sets no image.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.chatroom.model.QryMyBonusBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class EggGameRewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<QryMyBonusBean> mDataList;
    /**
     * When true, the last row shows its footer; setfoot does not notify, so a change appears only
     * when rows are next bound.
     */
    private boolean isfoot;

    public EggGameRewardsAdapter(Context context, List<QryMyBonusBean> mDataList) {
        this.mContext = context;
        this.mDataList = mDataList;

    }

    public void setfoot(boolean isfoot) {
        this.isfoot = isfoot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_egg_game_rewards_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final QryMyBonusBean item = mDataList.get(position);

        if (item.getType() == 1) {
            viewHolder.img_gift.setImageResource(R.mipmap.icon_red_money2x);
        } else if (item.getType() == 2) {
            GlideUtils.loadImage(viewHolder.img_gift, item.getGiftIconUrl());
        }
        // Name and count are joined with a literal "x", e.g. name "Rose" with num 3 shows
        // "Rosex3".
        viewHolder.tv_gift_name.setText(item.getName() + "x" + item.getNum());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Only the day part is kept, formatted with the device's default time zone.
        String date = sdf.format(item.getCreateTime());
        viewHolder.tv_time.setText("" + date);
        // With 5 items, only position 4 shows the footer; the GONE branch is needed because a
        // recycled holder may still have it visible.
        if (isfoot && position == getItemCount() - 1) {
            viewHolder.foot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.foot.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_gift;
        TextView tv_gift_name;
        TextView tv_time;
        TextView foot;

        public ViewHolder(View itemView) {
            super(itemView);

            img_gift = itemView.findViewById(R.id.img_gift);
            tv_gift_name = (TextView) itemView.findViewById(R.id.tv_gift_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            foot = (TextView) itemView.findViewById(R.id.foot);

        }
    }
}

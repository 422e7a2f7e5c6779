/*
 * Shows a table of pool gifts. Each row takes its name from a PoolGiftBean and its value text from
 * the same position in a separate string list. Row backgrounds alternate between two colours by
 * position.
 */
package com.quatatec.get.chatroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.get.chatroom.model.PoolGiftBean;
import com.quatatec.getting.R;

import java.util.List;

public class EggGamePoolGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PoolGiftBean> mDataList;
    /**
     * Parallel to mDataList by index. It must hold at least as many entries as mDataList, or
     * binding throws IndexOutOfBoundsException.
     */
    private List<String> valueList;

    public EggGamePoolGiftAdapter(Context mContext, List<PoolGiftBean> mDataList, List<String> valueList){
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.valueList = valueList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_pool_gift,parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PoolGiftBean bean = mDataList.get(position);
        viewHolder.tv_name.setText(bean.getGiftName());
        viewHolder.tv_value.setText(valueList.get(position));
        // Even positions get the first colour and odd positions the second, so rows 0, 2 and 4
        // match and rows 1, 3 and 5 match. Both branches set a colour because holders are reused.
        if(position%2 == 0){
            viewHolder.view_root.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            viewHolder.view_root.setBackgroundColor(Color.parseColor("#F4F6F9"));
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows mDataList alone, which is why valueList must not be shorter.
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        TextView tv_value;
        LinearLayout view_root;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_value = itemView.findViewById(R.id.tv_value);
            view_root = itemView.findViewById(R.id.view_root);
        }
    }
}

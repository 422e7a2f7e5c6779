package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.mine.bean.BlacklistBean;
import com.quatatec.getting.R;

import java.util.List;

/**
 * Rows of the blacklist: avatar, nickname, time of blocking and a button that unblocks the user.
 */
public class BlacklistAdapter extends BaseRecyclerAdapter<BlacklistBean.BlacklistPersonBean> {

    public BlacklistAdapter(Context context, List<BlacklistBean.BlacklistPersonBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /** Appends a page: the screen clears the list itself before the first page. */
    @Override
    public void setData(List<BlacklistBean.BlacklistPersonBean> data) {
        addData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, BlacklistBean.BlacklistPersonBean item, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        ImageLoader.load(item.userAvatar(), (ImageView) viewHolder.getView(R.id.iv_avatar),
                item.gender() == 1 ? R.mipmap.ic_man : R.mipmap.ic_women);
        ((TextView) viewHolder.getView(R.id.tv_nick)).setText(item.nickname());
        ((TextView) viewHolder.getView(R.id.tv_time)).setText(item.createTime());
        viewHolder.getView(R.id.tv_remove).setOnClickListener(v -> {
            if (!item.isGetingRidOf()) item.getRidOfBlacklist(holder.getAdapterPosition());
        });
    }
}

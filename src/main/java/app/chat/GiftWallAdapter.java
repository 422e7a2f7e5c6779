package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.mine.bean.GiftWallBean;
import com.quatatec.getting.R;

import java.util.List;

/**
 * Gifts a user has received: icon, name and count.
 */
public class GiftWallAdapter extends BaseRecyclerAdapter<GiftWallBean.ListBean> {

    public GiftWallAdapter(Context context, List<GiftWallBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, GiftWallBean.ListBean item, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        ImageLoader.load(item.getGiftIcon(), (ImageView) viewHolder.getView(R.id.iv_gift), R.mipmap.ic_default);
        ((TextView) viewHolder.getView(R.id.tv_gift_name)).setText(item.getGiftName());
        ((TextView) viewHolder.getView(R.id.tv_gift_num)).setText("x" + item.getGiftNum());
    }
}

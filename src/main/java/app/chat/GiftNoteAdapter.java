package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.mine.bean.PersonalGiftBean;
import com.quatatec.getting.R;

import java.util.List;

/**
 * Gifts shown on a personal page: icon and count.
 */
public class GiftNoteAdapter extends BaseRecyclerAdapter<PersonalGiftBean> {

    public GiftNoteAdapter(Context context, List<PersonalGiftBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, PersonalGiftBean item, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        ImageLoader.load(item.staticIcon, (ImageView) viewHolder.getView(R.id.iv_gift), R.mipmap.ic_default);
        ((TextView) viewHolder.getView(R.id.tv_gift_num)).setText("x" + item.totalNum);
    }
}

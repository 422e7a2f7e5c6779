package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatatec.get.mine.bean.ChargeConfigItem;
import com.quatatec.getting.R;

import java.util.List;

/**
 * Grid of coin amounts to buy or exchange. While a custom amount is typed, selection is switched
 * off and no item is drawn selected.
 */
public class ChargeCoinAdapter extends BaseRecyclerAdapter<ChargeConfigItem> {

    private boolean selectEnabled = true;

    public ChargeCoinAdapter(Context context, List<ChargeConfigItem> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, ChargeConfigItem item, int position) {
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        ((TextView) viewHolder.getView(R.id.tv_coin)).setText(item.getPriceVb());
        ((TextView) viewHolder.getView(R.id.tv_price)).setText(item.getPrice());
        holder.itemView.setSelected(selectEnabled && item.isSelect);
    }
}

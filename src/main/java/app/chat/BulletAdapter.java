package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatatec.getting.R;

/**
 * One line of bullet texts.
 */
public class BulletAdapter extends BaseRecyclerAdapter<String> {

    public BulletAdapter(Context context) {
        super(context, R.layout.item_bullet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
        ((TextView) holder.itemView).setText(item);
    }
}

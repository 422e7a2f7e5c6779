/*
 * Binds the image grid of a trends detail. Every cell is an imageSize square with a rounded
 * thumbnail, and the last cell can show a "+N" overlay.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

/**
 * 动态详情图片
 */
public class TrendsImageAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Defaults to 0, so setImageSize must be called before binding or cells get zero size.
     */
    private int imageSize;
    private boolean showMore;
    private int moreCount;

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public TrendsImageAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, String imgUrl, int position) {
        ImageView ivTrends = (ImageView) holder.itemView.findViewById(R.id.iv_trends);
        TextView moreTv = (TextView) holder.itemView.findViewById(R.id.tv_more);
        ivTrends.getLayoutParams().width = imageSize;
        ivTrends.getLayoutParams().height = imageSize;
        // An empty URL hides the image with INVISIBLE, which keeps its space so the grid does not
        // shift.
        if (TextUtils.isEmpty(imgUrl)) {
            ivTrends.setVisibility(View.INVISIBLE);
        } else {
            ivTrends.setVisibility(View.VISIBLE);
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(imgUrl, 150), ivTrends,
                    DensityUtils.dp2px(4), R.mipmap.ic_default);
        }
        // Only the last cell can show the overlay: with showMore true and moreCount 3 it reads
        // "+3". Every other cell hides it, which recycled rows need.
        if (showMore && position == getData().size() - 1) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setText("+" + moreCount);
        } else {
            moreTv.setVisibility(View.GONE);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    /**
     * Only stores the values; rows that are already bound change only after the caller refreshes
     * the adapter.
     */
    public void setMoreState(boolean showMore, int moreCount){
        this.showMore = showMore;
        this.moreCount = moreCount;
    }
}

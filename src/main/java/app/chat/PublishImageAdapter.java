/*
 * Binds the image grid of a publishing page. Each selected picture shows a rounded thumbnail with
 * a delete button, while an entry without local media acts as the add tile, with a fixed icon and
 * no delete button. It also supports dragging: a move swaps two entries in the backing list unless
 * either is an add entry, a picked-up picture shrinks to 90%, and a dismiss removes the entry.
 * Deletes are reported to an OnImageDeleteListener instead of being applied here.
 */
package app.chat;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commonbase.imageloader.core.ImageLoaderOptions;
import com.quatatec.get.trends.bean.SelectImageBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.drag.ItemTouchHelperAdapter;
import com.quatatec.getting.R;

import java.util.Collections;
import java.util.List;

public class PublishImageAdapter extends BaseRecyclerAdapter<SelectImageBean> implements ItemTouchHelperAdapter {

    /**
     * Square cell edge of (screen width - 68dp) / 3. For example, a 1080px screen where 68dp is
     * 204px gives 292px.
     */
    private int itemWidth;

    private int pathType;// =1 是上传压缩图片

    /**
     * One options object is reused for every bind; its url and target are overwritten just before
     * each load.
     */
    private ImageLoaderOptions imageOptions;

    private OnImageDeleteListener imageDeleteListener;

    public PublishImageAdapter(Context context, List<SelectImageBean> list, int layoutId, int pathType) {
        super(context, list, layoutId);
        itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(68)) / 3;
        this.pathType = pathType;
        imageOptions = ImageLoaderOptions.with(context);
        imageOptions
                .cornerRadius(4)
                .placeholder(R.mipmap.ic_default)
                .error(R.mipmap.ic_default)
                .size(150, 150);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, SelectImageBean item, int position) {
        ImageView imgPublish = (ImageView) holder.itemView.findViewById(R.id.img_publish);
        ImageView ivDelImage = (ImageView) holder.itemView.findViewById(R.id.iv_trends_delete);
        // Reads the adapter position at click time, so the index stays correct after drags have
        // moved this row.
        ivDelImage.setOnClickListener(target -> onDeleteClicked(holder.getAdapterPosition(), target));
        imgPublish.getLayoutParams().width = itemWidth;
        imgPublish.getLayoutParams().height = itemWidth;
        // A null local media marks the add tile.
        if (item.getLocalMedia() == null) {
            ivDelImage.setVisibility(View.GONE);
            Glide.with(context)
                    .load(R.mipmap.ic_trends_publish_pic)
                    .into(imgPublish);
        } else {
            ivDelImage.setVisibility(View.VISIBLE);
            // pathType 1 loads the compressed file path; any other value loads the original path.
            String path = pathType == 1 ? item.getLocalMedia().getCompressPath() : item.getLocalMedia().getPath();
            imageOptions.url(GlideUtils.resizeImageUrl(path, 200));
            imageOptions.target(imgPublish);
            ImageLoader.load(imageOptions);
        }
    }

    private void onDeleteClicked(int position, View view) {
        if (imageDeleteListener != null) {
            imageDeleteListener.onDelete(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }

    public void setImageDeleteListener(OnImageDeleteListener imageDeleteListener) {
        this.imageDeleteListener = imageDeleteListener;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder frontViewHolder, RecyclerView.ViewHolder behindViewHolder) {
        int frontPosition = frontViewHolder.getAdapterPosition();
        int behindPosition = behindViewHolder.getAdapterPosition();
        // Moves that touch an add entry are ignored, so the add tile keeps its place.
        if(list.get(frontPosition).isAdd() || list.get(behindPosition).isAdd()) {
            return;
        }
        // Swaps only the two entries and notifies a single move; the dragged item's scale is then
        // reset through onItemClear.
        if (frontPosition < list.size() && behindPosition < list.size()) {
            Collections.swap(list, frontPosition, behindPosition);
            notifyItemMoved(frontPosition, behindPosition);
        }
        onItemClear(frontViewHolder);
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder viewHolder) {
        // Removes the entry at the holder's current adapter position and notifies RecyclerView of
        // that single removal.
        int position = viewHolder.getAdapterPosition();
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Only picture entries shrink when picked up; the add tile keeps its size.
        if(!list.get(position).isAdd()) {
            viewHolder.itemView.setScaleX(0.9f);
            viewHolder.itemView.setScaleY(0.9f);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    public interface OnImageDeleteListener {
        void onDelete(int position);
    }
}

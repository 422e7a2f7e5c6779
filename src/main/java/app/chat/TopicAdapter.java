/*
 * Binds topic cards, two per row. Each card shows the topic name with a leading '#', its content
 * count, and a rounded cover image or a default picture.
 */
package app.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.get.trends.bean.TrendsBean;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.getting.R;

import java.util.List;

public class TopicAdapter extends BaseRecyclerAdapter<TrendsBean.TrendsListBean.TopicBean> {

    public TopicAdapter(Context context, List<TrendsBean.TrendsListBean.TopicBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Each card is (screen width - 24dp) / 2 wide, and that width is set on every bind.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, TrendsBean.TrendsListBean.TopicBean item, int position) {
        ((LinearLayout) holder.itemView.findViewById(R.id.llt_header)).getLayoutParams().width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(24)) / 2;
        TextView tvDesc = (TextView) holder.itemView.findViewById(R.id.tv_topic_header_num);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_topic_name);
        ImageView ivTopicImg = (ImageView) holder.itemView.findViewById(R.id.iv_topic_header);
        // Adds '#' only when it is missing: "music" becomes "#music", while "#music" stays as is.
        // An empty or null name clears the text so a recycled row shows nothing.
        if (!TextUtils.isEmpty(item.getTopicName())) {
            tvName.setText(item.getTopicName().startsWith("#") ? item.getTopicName() : "#" + item.getTopicName());
        } else {
            tvName.setText("");
        }
        tvDesc.setText(item.getAmount() + "条内容");
        // An empty cover URL shows the default image directly. Otherwise the URL is resized with
        // 100 and loaded rounded with radius 4, using the default as placeholder.
        if (TextUtils.isEmpty(item.getTopBackImgZoom())) {
            ivTopicImg.setImageResource(R.mipmap.ic_default);
        } else {
            ImageLoader.loadRound(GlideUtils.resizeImageUrl(item.getTopBackImgZoom(), 100),
                    ivTopicImg, 4, R.mipmap.ic_default);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int viewType, View view) {
        return new RecyclerViewHolder(view);
    }
}

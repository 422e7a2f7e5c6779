/*
 * Feeds a RecyclerView with a sectioned list of singers. If the first row's section begins with a
 * fixed marker character, that row becomes a row of hot-search tags; every other row is a plain
 * name. Clicking a name reports the adapter position and singer to the registered
 * OnSingerClickListener. Clicking a tag opens SearchActivity with the tag's text, fromPage and a
 * search type of 2. scrollToSection uses the layout manager given through setLayoutManager to jump
 * to the first row of a section.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatec.get.view.tag.TagFlowLayout;
import com.quatatec.get.voice.activity.SearchActivity;
import com.quatatec.get.voice.bean.HotSearchBean;
import com.quatatec.get.voice.bean.SingerBean;
import com.quatatec.getting.R;

import java.util.List;

public class SingerListAdapter extends RecyclerView.Adapter {
    private List<SingerBean> singers;
    private Context context;
    private OnSingerClickListener listener;
    private LinearLayoutManager layoutManager;
    public LayoutInflater inflater;
    private List<HotSearchBean.HotSearchItem> hotItems;
    private int fromPage;

    public SingerListAdapter(Context context, List<SingerBean> data, List<HotSearchBean.HotSearchItem> hotItems, int fromPage) {
        this.singers = data;
        this.context = context;
        this.hotItems = hotItems;
        // The context must be an Activity, since the inflater is taken from it by cast; the
        // hot-search tag views are later inflated with this inflater.
        inflater = ((Activity) this.context).getLayoutInflater();
        this.fromPage = fromPage;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setSingers(List<SingerBean> singers) {
        this.singers = singers;
        notifyDataSetChanged();
    }

    /**
     * Compares only the first character of the requested section with each singer's section, so
     * "Bx" matches rows whose section starts with B; the first match is scrolled to the top with
     * zero offset.
     */
    public void scrollToSection(String section) {
        if (singers == null || singers.isEmpty()) return;
        if (TextUtils.isEmpty(section)) return;
        for (int i = 0, j = singers.size(); i < j; i++) {
            if (TextUtils.equals(section.substring(0, 1), singers.get(i).getSection().substring(0, 1))) {
                // Without a layout manager nothing scrolls, and the loop keeps scanning to the
                // end.
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder2) holder, position);
    }


    public BaseViewHolder2 createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder2 vh;
        // 11 is the view type that getItemViewType returns for the hot-search row.
        if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.cp_list_item_hot_layout, parent, false);
            vh = new HotViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.cp_list_item_default_layout, parent, false);
            vh = new SingerViewHolder(view);
        }
        return vh;
    }


    public void bindViewHolder(final BaseViewHolder2 holder, int position) {
        if (holder instanceof SingerViewHolder) {
            // The position comes from getAdapterPosition rather than the position argument, and is
            // captured final so the click reports the row as it was when bound.
            final int adapterPosition = holder.getAdapterPosition();
            final SingerBean singer = singers.get(adapterPosition);
            if (singer == null) return;
            SingerViewHolder singerViewHolder = (SingerViewHolder) holder;
            singerViewHolder.nameView.setText(singer.getName());
            singerViewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSingerClick(adapterPosition, singer);
                    }
                }
            });
        }
        //热搜
        if (holder instanceof HotViewHolder) {
            final int adapterPosition = holder.getAdapterPosition();
            final SingerBean singer = singers.get(adapterPosition);
            if (singer == null) return;
            // A new TagAdapter over all hotItems is built on every bind, and each tag is inflated
            // against the holder's tag layout without being attached.
            final TagAdapter<HotSearchBean.HotSearchItem> adapter = new TagAdapter<HotSearchBean.HotSearchItem>(hotItems) {
                @Override
                public View getView(TagView parent, final int position, HotSearchBean.HotSearchItem object) {
                    final TextView localView = (TextView) inflater.inflate(R.layout.item_search_tag_layout,
                            ((HotViewHolder) holder).tagLayout, false);
                    localView.setText(object.getContentInfo());
                    return localView;
                }
            };

            final HotViewHolder hotViewHolder = (HotViewHolder) holder;

            hotViewHolder.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, TagView parent) {
                    // The tag index is used directly into hotItems, which matches the order in
                    // which the TagAdapter drew the tags.
                    context.startActivity(new Intent(context, SearchActivity.class)
                            .putExtra("SEARCH_TITLE_KEY", hotItems.get(position).getContentInfo())
                            .putExtra("fromPage", fromPage)
                            .putExtra("SEARCH_TYPE", 2));

                    return false;
                }
            });
            hotViewHolder.tagLayout.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        return singers == null ? 0 : singers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the hot row, and only when its section's first character equals
        // the marker; singers must be non-null and that section non-empty here.
        if (position == 0 && TextUtils.equals("热", singers.get(position).getSection().substring(0, 1))) {
            return 11;
        }

        return super.getItemViewType(position);
    }

    public void setOnSingerClickListener(OnSingerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Common base, so createItemHolder can return either holder type and bindViewHolder can branch
     * on instanceof.
     */
    static class BaseViewHolder2 extends RecyclerView.ViewHolder {
        BaseViewHolder2(View itemView) {
            super(itemView);
        }
    }

    public static class SingerViewHolder extends BaseViewHolder2 {
        TextView nameView;

        SingerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    public static class HotViewHolder extends BaseViewHolder2 {
        TagFlowLayout tagLayout;

        HotViewHolder(View itemView) {
            super(itemView);
            tagLayout = (TagFlowLayout) itemView.findViewById(R.id.flow_layout);
        }
    }
}

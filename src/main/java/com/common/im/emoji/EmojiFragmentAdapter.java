package com.common.im.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.im.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ViewPager adapter that splits an emoji list into pages of 7-column grids. Each page shows
 * sizePerPage - 1 = 27 emojis followed by a delete key. One RecyclerView per page is built up
 * front in the constructor. instantiateItem reloads that page's slice each time it is shown, and
 * destroyItem only detaches the view so it can be reused. A click on a page's last cell reports a
 * delete, and any other cell reports the tapped Emojicon to the listener. Example: 60 emojis give
 * ceil(60/27) = 3 pages, and the third page holds items 54 to 59 plus the delete key.
 */
public class EmojiFragmentAdapter extends PagerAdapter {
    private final List<Emojicon> giftList;
    private int sizePerPage = 28;
    private List<RecyclerView> mViews = new ArrayList<>();
    /**
     * Read at click time, so a listener set after construction still receives events.
     */
    private OnEmoJiSelectListener listener;
    public EmojiFragmentAdapter(Context mContext, List<Emojicon> gifts) {
        giftList = gifts;
        if (!isEmpty(giftList)) {
            mViews.clear();
            // getCount depends on giftList, which is why it is assigned before this loop runs.
            for (int i = 0; i < getCount(); i++) {
                RecyclerView recyclerView = new RecyclerView(mContext);
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                BaseQuickAdapter adapter = obtainAdapter();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    if (listener != null) {
                        // getItemList always appends the delete key last, so the last position is
                        // the delete key.
                        if (position == adapter.getItemCount() - 1) {// 删除
                            listener.onDelEmoJi();
                        } else {//选择
                            listener.onSelectEmoJi((Emojicon) adapter.getItem(position));
                        }
                    }
                });
                mViews.add(recyclerView);
            }
        }
        notifyDataSetChanged();
    }

    private BaseQuickAdapter<Emojicon, BaseViewHolder> obtainAdapter() {
        return new BaseQuickAdapter<Emojicon, BaseViewHolder>(null) {
            @Override
            public View getItemView(int layoutResId, ViewGroup parent) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // With 27 emojis plus the delete key in 7 columns there are 4 rows, so each cell
                // is a quarter of 203dp. At density 2.0 that is 406 / 4 = 101 px.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(203f) / 4));
                return imageView;
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Emojicon emojicon) {

                ImageView imageView = (ImageView) baseViewHolder.itemView;
                imageView.setImageResource(emojicon.getIcon());
            }
        };
    }


    @Override
    public int getCount() {
        // Each page holds sizePerPage - 1 emojis plus the delete key
        return (int) Math.ceil(giftList.size() * 1.0f / (sizePerPage - 1));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        BaseQuickAdapter giftAdapter = (BaseQuickAdapter) ((RecyclerView) view).getAdapter();
        giftAdapter.setNewData(getItemList(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mViews, so instantiateItem can add it back when the page returns.
        View view = (View) object;
        container.removeView(view);
    }


    private List<Emojicon> getItemList(int position) {
        // Example for page 2 of 60 emojis: start 2*27 = 54, end min(81, 60) = 60.
        int end = Math.min((position + 1) * (sizePerPage - 1), giftList.size());
        // Copying the subList means adding the delete key does not write into giftList.
        List<Emojicon> list = new ArrayList<>(giftList.subList(position * (sizePerPage - 1), end));
        // The delete entry carries only an icon. Clicks identify it by its position, not by its
        // content.
        Emojicon del=new Emojicon();
        del.setIcon(R.mipmap.msg_emoji_del);
        list.add(del);
        return list;
    }

    public void setEmoJiSelectListener(OnEmoJiSelectListener listener) {
        this.listener = listener;
    }

    public boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public interface OnEmoJiSelectListener {
        void onDelEmoJi();

        void onSelectEmoJi(Emojicon mGift);

    }

    public int dp2px(float value) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adds 0.5 before truncating, which rounds to the nearest pixel.
        return (int) (value * scale + 0.5f);
    }

}

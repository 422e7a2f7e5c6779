/*
 * Splits a gift list into pages of eight for a ViewPager, where each page is a RecyclerView in a
 * four-column grid whose adapter draws every cell through bindGift. refreshPages copies the list,
 * fills pagedGifts, builds one RecyclerView per page in pageViews, preselects the first gift and
 * reports it to the listener. instantiateItem then gives each page its slice, so refreshPages must
 * run before the pager asks for pages. Selection is shared state: selectedGiftNo decides which
 * cell binds as selected, and selectedView holds the last selected cell so that a click can reset
 * it. notifyDataSetChanged also rebinds every inner adapter, and POSITION_NONE makes the pager
 * rebuild its pages on each change.
 */
package com.quatatec.get.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.im.util.CollectionUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.get.live.base.ViewHolder;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.SpaceItemDecoration;
import app.chat.SvgaGiftLoader;

public class PropsAdapter extends PagerAdapter {
    /**
     * Owned by the adapter: setGifts and refreshPages copy into it instead of keeping the caller's
     * list, but getGifts returns it directly.
     */
    private List<GiftListBean> gifts = new ArrayList<>();
    /**
     * 每页大小
     */
    private int pageSize = 8;
    /**
     * recycler view list
     */
    private List<RecyclerView> pageViews = new ArrayList<>();
    /**
     * bindGift compares each gift's giftBaseNo with this value; TextUtils.equals treats two nulls
     * as equal, so a null here also matches gifts whose giftBaseNo is null.
     */
    private String selectedGiftNo;
    /**
     * Updated by setPrimaryItem to the page the pager reports as current.
     */
    RecyclerView recyclerView;
    /**
     * Root view of the cell drawn as selected, set by bindGift and onGiftClick; later clicks and
     * selectGift redraw it as unselected.
     */
    private View selectedView;
    /**
     * Gift bound to selectedView, used to restore that cell's own static icon.
     */
    private GiftListBean selectedViewGift;
    private Activity activity;
    private GiftSelectedListener listener;
    /**
     * Read at bind time by bindLoveValue; setShowLoveValue changes it and rebinds every page.
     */
    public boolean showLoveValue;

    public PropsAdapter(Activity activity, boolean showLoveValue) {
        this.activity = activity;
        this.showLoveValue = showLoveValue;
    }

    /**
     * Only copies and notifies; pagedGifts and pageViews are not rebuilt here, so splitPages or
     * refreshPages must follow before pages are instantiated.
     */
    public void setGifts(List<GiftListBean> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public List<GiftListBean> getGifts() {
        return gifts;
    }

    public List<RecyclerView> getPageViews() {
        return pageViews;
    }

    /**
     * Each page gets its own adapter with the layout from getItemLayoutId, and convert forwards to
     * the outer bindGift, so overriding either changes every page.
     */
    private BaseQuickAdapter<GiftListBean, ViewHolder> createPageAdapter() {
        return new BaseQuickAdapter<GiftListBean, ViewHolder>(getItemLayoutId()) {
            @Override
            protected void convert(ViewHolder holder, GiftListBean item) {
                bindGift(holder, item);

            }

            // Named like the outer method, so it must call PropsAdapter.this explicitly to reach
            // it.
            protected void bindGift(com.quatatec.get.live.base.ViewHolder holder, GiftListBean giftBean) {
                PropsAdapter.this.bindGift(holder, giftBean);
            }
        };
    }

    /**
     * 手动选中礼物
     *
     * @param giftBaseNo
     */
    public void selectGift(String giftBaseNo, GiftListBean listBean) {
        // The number is stored before the listener runs, and the listener is called even when
        // listBean is null; only the view reset is skipped for null.
        selectedGiftNo = giftBaseNo;
        if (listener != null) {
            listener.selectProp(listBean);
        }
        if (listBean == null) {
            return;
        }
        // Redraws the previous cell as unselected; the cell for the new gift shows as selected
        // once its page is bound again.
        updateSelection(false, selectedView, selectedViewGift);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the RecyclerView returned by instantiateItem.
        recyclerView = (RecyclerView) object;
    }

    protected void bindGift(com.quatatec.get.live.base.ViewHolder holder, final GiftListBean gift) {
        boolean selected = TextUtils.equals(gift.giftBaseNo, selectedGiftNo);
        StringBuilder titleBuilder = new StringBuilder();
        // Title is "name x99+" above 99 and "name xN" for 1 to 99, e.g. propsNum 150 gives "x99+"
        // and 5 gives "x5"; for zero or fewer the title stays empty.
        if (gift.propsNum > 99) {
            titleBuilder.append(gift.giftName).append(" ").append("x").append("99+");
        } else if (gift.propsNum > 0) {
            titleBuilder.append(gift.giftName).append(" ").append("x").append(gift.propsNum);
        }
        // Every bind starts from the static icon with the SVGA view hidden, so a reused cell never
        // keeps an earlier animation; updateSelection then switches the selected cell to
        // animation.
        holder.loadImage(R.id.msg_iv_gift, gift.staticIcon).setVisible(true, R.id.msg_iv_gift).setVisible(false, R.id.svgview).setText(R.id.msg_tv_gift_name, titleBuilder.toString());
        updateSelection(selected, holder.getView(R.id.msg_gift_plugin_layout), gift);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getView(R.id.msg_gift_plugin_layout).getLayoutParams();
        // A quarter of DensityUtils.getScreenWidth() minus 50dp, to fit the four columns: with 1080 and
        // 50dp equal to 150px, (1080 - 150) / 4 = 232 after integer division.
        params.width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(activity, 50.0F)) / 4;
        holder.getView(R.id.msg_gift_plugin_layout).setLayoutParams(params);
        if (selected) {
            // Remembers the bound selected cell so the next click can reset it.
            selectedView = holder.itemView;
            selectedViewGift = gift;
        }
        TextView tv = holder.getView(R.id.tv_LoveValue);
        bindLoveValue(gift.loveValue, tv);
    }

    /**
     * GONE when showLoveValue is off, so the view takes no space; otherwise pink for zero and up,
     * blue for negative values.
     */
    private void bindLoveValue(int loveValue, TextView tv) {
        if (showLoveValue) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(NumberUtils.parseLoveNumber(loveValue));
            if (loveValue >= 0) {
                tv.setBackgroundResource(R.drawable.shape_love_value_pink);
            } else {
                tv.setBackgroundResource(R.drawable.shape_love_value_blue);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public void refreshPages(List<GiftListBean> list) {
        this.gifts.clear();
        this.gifts.addAll(list);
        // Runs before the activity check, so pagedGifts follows the list even when no page views
        // can be built.
        splitPages();
        if (activity == null) {
            return;
        }
        // On an empty list the old pageViews stay, while getCount drops to zero.
        if (!CollectionUtil.isEmpty(list)) {
            pageViews.clear();
            // Page count is ceil(size / 8): 17 gifts give 3 pages.
            int c = gifts == null ? 0 : (int) Math.ceil(gifts.size() * 1.0f / pageSize);
            for (int i = 0; i < c; i++) {
                View view = activity.getLayoutInflater().inflate(R.layout.gift_plugin_recycler, null);
                RecyclerView rv = view.findViewById(R.id.gift_rv);
                rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                rv.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 5.0F), DensityUtils.dp2px(activity, 3.0F)));
                rv.setLayoutManager(new GridLayoutManager(activity, 4));
                BaseQuickAdapter pageAdapter = createPageAdapter();
                rv.setAdapter(pageAdapter);
                pageViews.add(rv);
                // The first gift is preselected; the same value is assigned on every pass of the
                // loop.
                selectedGiftNo = gifts.get(0).giftBaseNo;
                pageAdapter.notifyDataSetChanged();
                // Captures this page's adapter so that a click rebinds the page it came from.
                pageAdapter.setOnItemClickListener((adapter, view1, position) -> onGiftClick(pageAdapter, adapter, view1, position));
            }
        }
        notifyDataSetChanged();
        // The listener hears about the preselected first gift only after the pager and the pages
        // have been notified.
        if (listener != null && gifts != null && gifts.size() > 0) {
            listener.selectProp(gifts.get(0));
        }
    }

    /**
     * Order matters: the clicked cell is marked, the listener is told, the earlier cell is reset,
     * and then the page is rebound with selectedGiftNo already updated, so bindGift redraws the
     * page with the same selection.
     */
    private void onGiftClick(BaseQuickAdapter pageAdapter, BaseQuickAdapter adapter, View view, int position) {
        final GiftListBean gift = (GiftListBean) adapter.getItem(position);
        selectedGiftNo = gift.giftBaseNo;
        updateSelection(true, view, gift);
        if (listener != null) {
            listener.selectProp(gift);
        }
        // Clicking the cell that is already selected skips the reset, so its animation keeps
        // running.
        if (view != selectedView && selectedView != null) {
            updateSelection(false, selectedView, selectedViewGift);
        }
        selectedView = view;
        selectedViewGift = gift;
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * The view may be a cell root or msg_gift_plugin_layout itself, because findViewById also
     * checks the view it is called on; a null view does nothing.
     */
    private void updateSelection(boolean selected, View view, GiftListBean gift) {
        if (view == null) {
            return;
        }
        ConstraintLayout rl = view.findViewById(R.id.msg_gift_plugin_layout);
        // Resource 0 clears the selection background.
        rl.setBackgroundResource(selected ? R.mipmap.xuanzhongg : 0);
        ImageView iv = view.findViewById(R.id.msg_iv_gift);
        SVGAImageView svg = view.findViewById(R.id.svgview);
        // 选中后只循环播放999次，取消选中后停止
        if (selected) {
            if (iv != null) {
                iv.setVisibility(View.INVISIBLE);
            }
            if (svg != null) {
                svg.setVisibility(View.VISIBLE);
            }
            // A new loader is made on every call and given the SVGA view, which may be null.
            SvgaGiftLoader loader = new SvgaGiftLoader(this.activity, svg);
            loader.setLoops(999);
            loader.loadGift(gift.dynamicIcon);
        } else {
            if (iv != null) {
                iv.setVisibility(View.VISIBLE);
            }
            if (svg != null) {
                svg.setVisibility(View.GONE);
                // Stops playback, detaches the drawable's callback and clears drawable and
                // background, so the hidden view no longer holds the animation.
                svg.stopAnimation(true);
                Drawable drawable = svg.getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
                svg.setImageDrawable(null);
                svg.setBackgroundDrawable(null);
            }
            // selected is always false in this branch, so the static icon is the one loaded.
            ImageLoader.load(selected ? gift.dynamicIcon : gift.staticIcon, iv);
        }

    }

    @Override
    public int getCount() {
        // Same formula as splitPages; an empty list gives 0 pages.
        return gifts == null ? 0 : (int) Math.ceil(gifts.size() * 1.0f / pageSize);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the RecyclerView itself, so identity is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("getCount***", "instantiateItem" + pageViews.size());
        // position indexes both pageViews and pagedGifts, which refreshPages must have filled; the
        // tag is the category name of the page's first gift.
        RecyclerView rv = pageViews.get(position);
        BaseQuickAdapter mqAdapter = (BaseQuickAdapter) rv.getAdapter();
        mqAdapter.setNewData(pagedGifts.get(position));
        rv.setTag(pagedGifts.get(position).get(0).getCategoryName());
        container.addView(rv);
        return rv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the RecyclerView stays in pageViews to be added again later.
        container.removeView((View) object);
    }

    /**
     * Each slice is a new list, so later changes to gifts do not alter it.
     */
    List<List<GiftListBean>> pagedGifts = new ArrayList<>();

    public List<List<GiftListBean>> getPagedGifts() {
        return pagedGifts;
    }

    /**
     * Consecutive slices of eight with a shorter last slice: 10 gifts give [0, 8) and [8, 10).
     */
    public void splitPages() {
        pagedGifts.clear();
        int c = gifts == null ? 0 : (int) Math.ceil(gifts.size() * 1.0f / pageSize);
        for (int i = 0; i < c; i++) {
            int end = Math.min((i + 1) * pageSize, gifts.size());
            pagedGifts.add(new ArrayList<>(gifts.subList(i * pageSize, end)));
        }
    }

    /**
     * Rebuilds all slices but reloads only page pos, which must be below pageViews.size(); with no
     * gifts that page gets an empty list.
     */
    public void refreshPage(int pos) {
        pagedGifts.clear();
        int c = gifts == null ? 0 : (int) Math.ceil(gifts.size() * 1.0f / pageSize);
        for (int i = 0; i < c; i++) {
            int end = Math.min((i + 1) * pageSize, gifts.size());
            pagedGifts.add(new ArrayList<>(gifts.subList(i * pageSize, end)));
        }
        if (gifts.size() == 0) {
            pagedGifts.clear();
        }
        RecyclerView rv = pageViews.get(pos);              //获取当前项
        if (pagedGifts == null || pagedGifts.size() == 0) {
            List<GiftListBean> zeroList = new ArrayList<>();
            ((BaseQuickAdapter) rv.getAdapter()).setNewData(zeroList);          //更新移除
        } else {
            ((BaseQuickAdapter) rv.getAdapter()).setNewData(pagedGifts.get(pos));
            // The tag follows the page's new first gift.
            rv.setTag(pagedGifts.get(pos).get(0).getCategoryName());
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (RecyclerView rv : pageViews) {
            rv.getAdapter().notifyDataSetChanged();
        }
    }

    public void setGiftSelectedListener(GiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and instantiate every page on each notify, so instantiateItem
        // reloads the slices.
        return POSITION_NONE;
    }

    public void setShowLoveValue(boolean showLoveValue) {
        this.showLoveValue = showLoveValue;
        notifyDataSetChanged();
    }

    protected int getItemLayoutId() {
        return R.layout.msg_prop_plugin_recycler_item;
    }


    /**
     * Called with the preselected first gift from refreshPages, the clicked gift, or the argument
     * of selectGift, which may be null.
     */
    public interface GiftSelectedListener {
        void selectProp(GiftListBean gift);
    }

}

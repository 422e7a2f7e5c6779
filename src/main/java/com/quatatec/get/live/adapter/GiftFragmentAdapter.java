/*
 * Splits each category of gifts into pages of eight and shows every page as a four-column
 * RecyclerView inside a ViewPager. setGiftBeans first calls buildPages to fill pages and
 * pageOffsets, then inflates one RecyclerView per page and preselects the first gift of the first
 * category; instantiateItem later hands each RecyclerView its page of data. Selection is shared
 * across all pages: selectedGiftBaseNo decides which cell bindGift draws as selected, selectedView
 * holds the cell last highlighted, and a single SvgaGiftLoader plays the animation on the selected
 * cell. The listener is told of every selection.
 */
package com.quatatec.get.live.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.im.util.CollectionUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.get.live.base.ViewHolder;
import com.quatatec.get.live.model.GiftBean;
import com.quatatec.get.live.model.GiftListBean;
import com.quatatec.get.live.widget.GiftLabelView;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.SpaceItemDecoration;
import app.chat.SvgaGiftLoader;

/**
 * 礼物面板适配器，分页排列加载礼物
 */
public class GiftFragmentAdapter extends PagerAdapter {
    /**
     * Gifts per page; with the four-column grid built in setGiftBeans, a full page of eight fills
     * two rows.
     */
    private int pageSize = 8;
    private List<GiftBean> giftBeans;
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * One list per pager position, each a copy of up to pageSize gifts from a single category;
     * buildPages clears and refills it.
     */
    List<List<GiftListBean>> pages = new ArrayList<>();
    /**
     * Pager position of the first page of each category, in category order: for categories of 10
     * and 3 gifts buildPages leaves 0 and 2 here.
     */
    LinkedList<Integer> pageOffsets = new LinkedList<>();
    /**
     * Running total of pages that buildPages has added, reset at the start of each call.
     */
    int pageCount = 0;
    private Activity activity;
    private OnGiftSelectListener listener;
    /**
     * Cell last drawn as selected; its highlight and animation are cleared when another gift is
     * picked.
     */
    private View selectedView;
    /**
     * Selection key compared with each gift's giftBaseNo in bindGift; set on click, on
     * preselection in setGiftBeans, and to the categoryName argument in selectGift.
     */
    private String selectedGiftBaseNo;
    /**
     * Page the pager currently shows, set in setPrimaryItem.
     */
    RecyclerView currentRecyclerView;
    public boolean showLoveValue;
    /**
     * Created on the first selection and afterwards pointed at each newly selected cell's SVGA
     * view, so one loader serves every page.
     */
    private SvgaGiftLoader giftAnimator;

    public List<GiftBean> getGiftBeans() {
        return giftBeans;
    }

    public GiftFragmentAdapter(Activity activity) {
        this.activity = activity;
    }

    public GiftFragmentAdapter(Activity activity, boolean showLoveValue) {
        this.activity = activity;
        this.showLoveValue = showLoveValue;
    }

    public List<RecyclerView> getRecyclerViews() {
        return recyclerViews;
    }

    /**
     * Returns one title per page, not per category, from the category name of each page's first
     * gift; every page holds at least one gift because buildPages only creates ceil(size / 8)
     * pages.
     */
    public List<String> getCategoryNames() {
        List<String> titles = new ArrayList<>();
        getRecyclerViews();
        for (int i = 0; i < pages.size(); i++) {
            titles.add(pages.get(i).get(0).getCategoryName().toString());
        }
        return titles;
    }

    /**
     * Builds the item adapter for one page; binding is routed through bindGift so all pages share
     * this pager's selection state. Its data arrives later from instantiateItem.
     */
    private BaseQuickAdapter<GiftListBean, ViewHolder> createGiftAdapter() {
        return new BaseQuickAdapter<GiftListBean, ViewHolder>(getItemLayoutId()) {

            @Override
            public void convert(ViewHolder helper, GiftListBean item) {
                bindItem((ViewHolder) helper, (GiftListBean) item);
            }


            protected void bindItem(ViewHolder viewHolder, GiftListBean item) {
                bindGift(viewHolder, item);
            }
        };
    }

    /**
     * Clears the highlight on selectedView, stores categoryName as the selection key and reports
     * giftListBean to the listener.
     */
    public void selectGift(String categoryName, GiftListBean giftListBean) {
        updateGiftItemState(false, selectedView, null);
        selectedGiftBaseNo = categoryName;
        if (listener != null) {
            listener.onGiftSelected(giftListBean);
        }
    }

    /**
     * The cast holds because instantiateItem always returns the RecyclerView itself.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentRecyclerView = (RecyclerView) object;
    }


    /**
     * isCoin is true when nobleFlag is 1, or when the gift has no noble limit name; coin gifts
     * show the coin icon and the integer price, the others show getPriceText, which then returns
     * the noble limit name.
     */
    protected void bindGift(ViewHolder holder, GiftListBean giftListBean) {
        boolean selected = TextUtils.equals(giftListBean.giftBaseNo, selectedGiftBaseNo);
        boolean isCoin;
        Integer nobleFlag = giftListBean.nobleFlag;
        if (nobleFlag != null && giftListBean.nobleFlag == 1) {
            isCoin = true;
        } else {
            isCoin = TextUtils.isEmpty(giftListBean.nobleLimitName);
        }
        holder.loadImage(R.id.msg_iv_gift, giftListBean.staticIcon)
                .setVisible(true, R.id.msg_iv_gift)
                .setVisible(false, R.id.svgview)
                .setVisible(isCoin, R.id.iv_coin)
                .setText(R.id.msg_tv_gift_name, giftListBean.giftName)
                .setText(R.id.msg_tv_gift_price, isCoin ? "" + NumberUtils.getInteger(String.valueOf(giftListBean.giftPrice))
                        : getPriceText(giftListBean));

        updateGiftItemState(selected, holder.getView(R.id.msg_gift_plugin_layout), giftListBean);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.getView(R.id.msg_gift_plugin_layout).getLayoutParams();
        // Each cell gets a quarter of the screen width minus 50 dp, e.g. a 1080 px screen at
        // density 3 gives (1080 - 150) / 4 = 232 px, matching the four grid columns.
        lp.width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(activity, 50.0F)) / 4;
        holder.getView(R.id.msg_gift_plugin_layout).setLayoutParams(lp);
        TextView tvLoveValue = holder.getView(R.id.tv_LoveValue);
        // The love value and the gift label share the cell; only one of them is visible.
        if (showLoveValue) {
            holder.getView(R.id.label_gift).setVisibility(View.GONE);
            bindLoveValue(giftListBean.loveValue,tvLoveValue);
        } else {
            tvLoveValue.setVisibility(View.GONE);
            holder.getView(R.id.label_gift).setVisibility(View.VISIBLE);
            ((GiftLabelView)holder.getView(R.id.label_gift)).setData(giftListBean);
        }


        // RecyclerView recycles cells, so the selected cell is re-recorded on every bind so that
        // the next click or selectGift can clear its highlight.
        if (selected) {
            selectedView = holder.itemView;
        }
    }

    /**
     * Non-negative values get the pink background and negative ones the blue, so 0 is pink.
     */
    private void bindLoveValue(int loveValue, TextView tvLoveValue) {
        if (showLoveValue) {
            tvLoveValue.setVisibility(View.VISIBLE);
            tvLoveValue.setText(NumberUtils.parseLoveNumber(loveValue));
            if (loveValue >= 0) {
                tvLoveValue.setBackgroundResource(R.drawable.shape_love_value_pink);
            } else {
                tvLoveValue.setBackgroundResource(R.drawable.shape_love_value_blue);
            }
        } else {
            tvLoveValue.setVisibility(View.GONE);
        }

    }


    /**
     * Pages are built before the activity check, so page data is filled even when no activity is
     * set, but no RecyclerViews are created then.
     */
    public void setGiftBeans(List<GiftBean> benes) {
        this.giftBeans = benes;
        buildPages();
        if (activity == null) {
            return;
        }

        if (!CollectionUtil.isEmpty(benes)) {
            // recyclerViews is rebuilt from scratch here, as buildPages rebuilds pages and
            // pageOffsets.
            recyclerViews.clear();
            for (int k = 0; k < giftBeans.size(); k++) {
                int pageIndex;

                // Pages for this category are ceil(size / 8), e.g. 17 gifts give 3 pages; a null
                // giftList gives 0.
                int count = giftBeans.get(k).giftList == null ? 0 : (int) Math.ceil(giftBeans.get(k).giftList.size() * 1.0f / pageSize);


                for (pageIndex = 0; pageIndex < count; pageIndex++) {
                    RecyclerView giftRecyclerView = (RecyclerView) activity.getLayoutInflater().inflate(R.layout.gift_plugin_recycler, null).findViewById(R.id.gift_rv);
                    giftRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    giftRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(activity, 5.0F), DensityUtils.dp2px(activity, 3.0F)));
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
                    giftRecyclerView.setLayoutManager(gridLayoutManager);
                    final BaseQuickAdapter adapter = createGiftAdapter();
                    giftRecyclerView.setAdapter(adapter);
                    recyclerViews.add(giftRecyclerView);
                    // For every page of the first category, its first gift becomes the selection
                    // and is reported, so the listener may hear it once per page of that category.
                    if (k == 0) {
                        selectedGiftBaseNo = giftBeans.get(0).giftList.get(0).giftBaseNo;
                        if (listener != null) {
                            listener.onGiftSelected(giftBeans.get(0).giftList.get(0));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The lambda captures this page's adapter, so a click refreshes the page that
                    // was clicked.
                    adapter.setOnItemClickListener((clickedAdapter, view, position) -> onGiftItemClick(adapter, clickedAdapter, view, position));
                }

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Highlights the clicked cell first, then clears the previous cell only when it is a different
     * view, so tapping the selected gift keeps it highlighted; the final rebind lets bindGift
     * redraw the page with the new key.
     */
    private void onGiftItemClick(BaseQuickAdapter adapter, BaseQuickAdapter clickedAdapter, View view, int position) {
        GiftListBean giftListBean = (GiftListBean) clickedAdapter.getItem(position);
        selectedGiftBaseNo = giftListBean.giftBaseNo;
        updateGiftItemState(true, view, giftListBean);
        if (listener != null) {
            listener.onGiftSelected(giftListBean);
        }
        if (view != selectedView && selectedView != null) {
            updateGiftItemState(false, selectedView, null);
        }
        selectedView = view;
        adapter.notifyDataSetChanged();
    }

    /**
     * Selected: hides the static image, shows the SVGA view and loops the dynamic icon in it
     * through the shared loader. Unselected: stops the animation, detaches and drops its drawable,
     * and reloads the static image when giftListBean is given. A null element is ignored.
     */
    private void updateGiftItemState(boolean selected, View element, GiftListBean giftListBean) {
        if (element == null) return;
        ConstraintLayout clayout = element.findViewById(R.id.msg_gift_plugin_layout);
        clayout.setBackgroundResource(selected ? R.mipmap.xuanzhongg : 0);
        ImageView iv = element.findViewById(R.id.msg_iv_gift);
        SVGAImageView svgaImageView = element.findViewById(R.id.svgview);
        if (selected) {
            if (iv != null) iv.setVisibility(View.INVISIBLE);
            if (svgaImageView != null) svgaImageView.setVisibility(View.VISIBLE);
            if (giftAnimator == null) {
                giftAnimator = new SvgaGiftLoader(activity, svgaImageView);
            } else {
                giftAnimator.setSvgaView(svgaImageView);
            }
            giftAnimator.setLoops(999);
            giftAnimator.loadGift(giftListBean.dynamicIcon);
        } else {
            if (iv != null) iv.setVisibility(View.VISIBLE);
            if (svgaImageView != null) {
                svgaImageView.setVisibility(View.GONE);
                svgaImageView.stopAnimation(true);
                Drawable drawable = svgaImageView.getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
                svgaImageView.setImageDrawable(null);
                svgaImageView.setBackgroundDrawable(null);
            }
            // In this branch selected is false, so the static icon is loaded when a gift is given.
            if (giftListBean != null) ImageLoader.load(selected ? giftListBean.dynamicIcon : giftListBean.staticIcon, iv);
        }
    }

    /**
     * Sums ceil(size / 8) over the current categories, the same count buildPages uses; a null
     * category counts as no pages.
     */
    @Override
    public int getCount() {
        int totalCount = 0;
        for (int k = 0; k < giftBeans.size(); k++) {
            totalCount += giftBeans.get(k) == null || giftBeans.get(k).giftList == null ? 0 : (int) Math.ceil(giftBeans.get(k).giftList.size() * 1.0f / pageSize);
        }
        return totalCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * position indexes both recyclerViews and pages; the page's category name is stored as the
     * view's tag.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = recyclerViews.get(position);
        ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(pages.get(position));
        recyclerView.setTag(pages.get(position).get(0).getCategoryName());
        container.addView(recyclerView);
        return recyclerView;
    }

    /**
     * Only detaches the view; it stays in recyclerViews and is added back when the page is
     * instantiated again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }


    public List<List<GiftListBean>> getPages() {
        return pages;
    }

    public LinkedList<Integer> getPageOffsets() {
        return pageOffsets;
    }

    /**
     * Each category is cut into subList copies, so a category of 10 gives one page of gifts 0 to 7
     * and one of gifts 8 and 9.
     */
    private void buildPages() {
        pages.clear();
        pageOffsets.clear();
        pageCount = 0;
        pageOffsets.add(pageCount);
        for (int k = 0; k < giftBeans.size(); k++) {
            int pageCount = giftBeans.get(k) == null || giftBeans.get(k).giftList == null ? 0 : (int) Math.ceil(giftBeans.get(k).giftList.size() * 1.0f / pageSize);
            this.pageCount += pageCount;
            pageOffsets.add(this.pageCount);
            for (int t = 0; t < pageCount; t++) {
                pages.add(new ArrayList<GiftListBean>(giftBeans.get(k).giftList.subList(t * pageSize, Math.min((t + 1) * pageSize, giftBeans.get(k).giftList.size()))));
            }
        }
        // The last entry is the total page count rather than the start of a category, so it is
        // dropped.
        pageOffsets.removeLast();
    }

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged,
     * which rebinds their data.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Also refreshes each page's item adapter so selection and love-value changes reach cells
     * already on screen.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (RecyclerView recyclerView : recyclerViews) {
            RecyclerView.Adapter adapter = (RecyclerView.Adapter) recyclerView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnGiftSelectListener(OnGiftSelectListener listener) {
        this.listener = listener;
    }

    public void setShowLoveValue(boolean showLoveValue) {
        this.showLoveValue = showLoveValue;
        notifyDataSetChanged();
    }

    /**
     * 礼物选中监听
     */
    public interface OnGiftSelectListener {
        void onGiftSelected(GiftListBean giftListBean);
    }

    /**
     * Returns the noble limit name when it is set, otherwise the integer form of giftPrice.
     */
    public String getPriceText(GiftListBean giftListBean) {
        if (giftListBean.nobleLimitName == null) {
            return "" + NumberUtils.getInteger(String.valueOf(giftListBean.giftPrice));
        } else {
            return giftListBean.nobleLimitName;
        }
    }

    /**
     * Subclasses may return another layout, but it must still hold the view ids that bindGift and
     * updateGiftItemState look up.
     */
    protected int getItemLayoutId() {
        return R.layout.msg_gift_plugin_recycler_item;
    }

}

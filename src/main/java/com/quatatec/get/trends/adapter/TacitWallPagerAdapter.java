/*
 * Shows TacitWallBean entries as ViewPager pages, one TacitWallView per entry. Each view is built
 * with the adapter's row count, column count and permission checker. setItems replaces the list
 * and addItems appends to it, and both notify the pager. getItemPosition returning POSITION_NONE
 * makes the pager drop and rebuild every page on each notify, and destroyItem recycles each view
 * before removing it.
 */
package com.quatatec.get.trends.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quatatec.get.trends.bean.TacitWallBean;

import java.util.ArrayList;
import java.util.List;

import app.chat.PermissionChecker;
import app.chat.TacitWallView;

public class TacitWallPagerAdapter extends PagerAdapter {
    private Context context;
    private List<TacitWallBean> items;
    private int rowCount;
    private int columnCount;
    private PermissionChecker permissionChecker;

    public TacitWallPagerAdapter(Context context, int rowCount, int columnCount, PermissionChecker permissionChecker) {
        this.context = context;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.permissionChecker = permissionChecker;
    }
    /**
     * Clears and refills the one backing list in place, creating it on first use. A null argument
     * makes addAll throw after the old items are already cleared.
     */
    public void setItems(List<TacitWallBean> items) {
        if (this.items != null) {
            this.items.clear();
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void addItems(List<TacitWallBean> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Stays 0 until setItems or addItems is first called.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as stale, so a notify always recreates the visible pages from the
        // current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TacitWallBean tacitWallBean = items.get(position);
        // A fresh wall view is built for every instantiation and bound with both the bean and its
        // page index.
        TacitWallView tacitWallView = new TacitWallView(context, rowCount, columnCount, permissionChecker);
        tacitWallView.bind(tacitWallBean, position);
        container.addView(tacitWallView);
        return tacitWallView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof TacitWallView) {
            ((TacitWallView) object).recycle();
        }
        container.removeView((View) object);
    }
}

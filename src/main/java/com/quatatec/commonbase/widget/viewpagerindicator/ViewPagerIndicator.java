package com.quatatec.commonbase.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.TabStyle;
import app.chat.TabViewProvider;

/**
 * A row of equally wide tabs for a ViewPager: the provider makes the tab views and the indicator
 * style, which is drawn under the selected tab and follows the pager's scrolling; each tab is told
 * how far it is selected, and the nearer one is in the selected state.
 */
public class ViewPagerIndicator extends LinearLayout {
    public interface OnTabViewClickListener {
        void onTabViewClick(View v, int index);
    }

    private final RectF indicatorBounds = new RectF();
    private TabViewProvider provider;
    private TabStyle style;
    private ViewPager viewPager;
    private OnTabViewClickListener tabViewClickListener;
    private boolean smoothScroll = true;
    private int position;
    private float offset;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setSmoothScrollEnable(boolean enable) {
        smoothScroll = enable;
    }

    public void setOnTabViewClickListener(OnTabViewClickListener listener) {
        tabViewClickListener = listener;
    }

    public void setIndicatorAdapter(TabViewProvider provider) {
        this.provider = provider;
        removeAllViews();
        for (int i = 0; i < provider.getTabCount(); i++) {
            final int index = i;
            View tab = provider.getTabView(getContext(), i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabViewClickListener != null) tabViewClickListener.onTabViewClick(v, index);
                    if (viewPager != null) viewPager.setCurrentItem(index, smoothScroll);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        style = provider.getIndicator(getContext());
        onScrolled(position, 0);
    }

    public void bindViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onScrolled(position, positionOffset);
            }
        });
        onScrolled(pager.getCurrentItem(), 0);
    }

    private void onScrolled(int position, float offset) {
        this.position = position;
        this.offset = offset;
        if (provider != null) {
            for (int i = 0; i < getChildCount(); i++) {
                float percent = i == position ? 1 - offset : i == position + 1 ? offset : 0;
                getChildAt(i).setSelected(percent > 0.5f);
                provider.onTabSelectPercentChanged(getChildAt(i), i, percent);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (style == null || position >= getChildCount()) return;
        View current = getChildAt(position);
        View next = position + 1 < getChildCount() ? getChildAt(position + 1) : current;
        indicatorBounds.set(current.getLeft() + (next.getLeft() - current.getLeft()) * offset, 0,
                current.getRight() + (next.getRight() - current.getRight()) * offset, getHeight());
        style.draw(canvas, indicatorBounds);
    }
}

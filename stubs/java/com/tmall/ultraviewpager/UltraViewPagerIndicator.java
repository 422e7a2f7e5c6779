/* Stand-in for com.tmall.ultraviewpager.UltraViewPagerIndicator (library not served): a row of dots, one per
 * page, the current page's dot in the focus colour; set up through its builder methods, shown by build(). */
package com.tmall.ultraviewpager;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

public class UltraViewPagerIndicator extends View {
    private final UltraViewPager parent;
    private final ViewPager viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusColor = 0xFF333333;
    private int normalColor = 0xFFCCCCCC;
    private int radius = 6;
    private int padding = 12;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private int marginLeft, marginTop, marginRight, marginBottom;

    UltraViewPagerIndicator(UltraViewPager parent, ViewPager viewPager) {
        super(parent.getContext());
        this.parent = parent;
        this.viewPager = viewPager;
    }

    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int color) {
        focusColor = color;
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /** The gap between two dots. */
    public UltraViewPagerIndicator setIndicatorPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void build() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                radius * 2);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        lp.addRule(vertical == Gravity.TOP ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        lp.addRule(horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT
                : horizontal == Gravity.RIGHT ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(this, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    private int count() {
        return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        setMeasuredDimension(n == 0 ? 0 : n * radius * 2 + (n - 1) * padding, radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n <= 1) return;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == viewPager.getCurrentItem() ? focusColor : normalColor);
            canvas.drawCircle(radius + i * (radius * 2 + padding), radius, radius, paint);
        }
    }
}

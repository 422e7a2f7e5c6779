/* Stand-in for com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView (library served as 1.1.4, which does not
 * fit its callers and needs an unserved dependency): a RecyclerView whose items slide left to uncover the
 * right-hand menu from its SwipeMenuCreator; a tap on a button reports the item's position. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeMenuRecyclerView extends RecyclerView {
    private final SparseArray<SwipeMenu> menus = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener clickListener;
    private boolean enabled = true;
    private View swipedView;
    private SwipeMenu swipedMenu;
    private float downX, downY;
    private boolean dragging;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
        menus.clear();
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        clickListener = listener;
    }

    public void setSwipeItemMenuEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) closeMenu();
    }

    void closeMenu() {
        if (swipedView != null) swipedView.setTranslationX(0);
        swipedView = null;
        swipedMenu = null;
        invalidate();
    }

    private SwipeMenu menuFor(View child) {
        int type = getChildViewHolder(child).getItemViewType();
        SwipeMenu menu = menus.get(type);
        if (menu == null) {
            menu = new SwipeMenu();
            if (creator != null) creator.onCreateMenu(new SwipeMenu(), menu, type);
            menus.put(type, menu);
        }
        return menu;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
            if (swipedView != null && swipedView.getTranslationX() != 0) return true;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && enabled && creator != null) {
            float dx = e.getX() - downX;
            View child = findChildViewUnder(downX, downY);
            if (child != null && dx < -touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)
                    && menuFor(child).width() > 0) {
                swipedView = child;
                swipedMenu = menuFor(child);
                dragging = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (swipedView == null) return super.onTouchEvent(e);
        int menuWidth = swipedMenu.width();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - downX;
            if (!dragging && Math.abs(dx) > touchSlop) dragging = true;
            if (dragging) {
                float start = swipedView.getTranslationX() == 0 ? 0 : -menuWidth;
                swipedView.setTranslationX(Math.max(-menuWidth, Math.min(0, start + dx)));
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (dragging) {
                swipedView.setTranslationX(-swipedView.getTranslationX() > menuWidth / 2f ? -menuWidth : 0);
                invalidate();
            } else {
                click(e.getX(), e.getY());
            }
            dragging = false;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            closeMenu();
        }
        return true;
    }

    private void click(float x, float y) {
        View view = swipedView;
        int left = view.getRight() - swipedMenu.width();
        if (x >= left && y >= view.getTop() && y <= view.getBottom()) {
            int position = getChildAdapterPosition(view);
            if (clickListener != null && position != NO_POSITION) {
                clickListener.onItemClick(new SwipeMenuBridge(this), position);
            }
        } else {
            closeMenu();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (swipedView == null || swipedView.getTranslationX() == 0) return;
        float x = swipedView.getRight() + swipedView.getTranslationX();
        for (SwipeMenuItem item : swipedMenu.items) {
            int top = swipedView.getTop();
            int bottom = item.height < 0 ? swipedView.getBottom() : top + item.height;
            paint.setColor(item.backgroundColor);
            c.drawRect(x, top, x + item.width, bottom, paint);
            if (item.text != null) {
                paint.setColor(item.textColor);
                paint.setTextSize(item.textSize);
                c.drawText(item.text, x + item.width / 2f, (top + bottom) / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            }
            x += item.width;
        }
    }
}

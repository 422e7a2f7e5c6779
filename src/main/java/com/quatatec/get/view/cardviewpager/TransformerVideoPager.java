package com.quatatec.get.view.cardviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.chat.EventBus;
import app.chat.EventMessage;

/**
 * Cards in a row, the current one in the middle at full size and its neighbours peeking in smaller.
 * A selected page is told to the listener, and posted as event 10004 (from 0, sing cards) or 10005 (from 1, voice cards).
 */
public class TransformerVideoPager extends FrameLayout {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private final CardPager pager;
    private OnPageSelectedListener onPageSelectedListener;
    private int from = -1;

    public TransformerVideoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        pager = new CardPager(context);
        pager.setClipChildren(false);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float scale = 1 - 0.15f * Math.min(1, Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedListener != null) onPageSelectedListener.onPageSelected(position);
                if (from == 0) EventBus.post(new EventMessage<>(10004, position));
                else if (from == 1) EventBus.post(new EventMessage<>(10005, position));
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPageAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setCardSize(int width, int height) {
        pager.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }

    public void setPageSize(int width, int height) {
        setCardSize(width, height);
    }

    public void setOffscreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }

    /** 0: sing cards, 1: voice cards; picks the event a selected page posts. */
    public void setFrom(int from) {
        this.from = from;
    }

    public void setScrollAble(boolean scrollAble) {
        pager.scrollAble = scrollAble;
    }

    public void setCurItem(int item) {
        pager.setCurrentItem(item);
    }

    public void setOnOnPageSelectedListener(OnPageSelectedListener listener) {
        onPageSelectedListener = listener;
    }

    /** Swipes on the peeking neighbours move the pager too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pager.dispatchTouchEvent(event);
    }

    private static class CardPager extends ViewPager {
        boolean scrollAble = true;

        CardPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollAble && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollAble && super.onTouchEvent(ev);
        }
    }
}

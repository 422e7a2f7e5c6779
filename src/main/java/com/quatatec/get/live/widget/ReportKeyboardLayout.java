/*
 * Scrolls its content up so that a chosen input view stays above the soft keyboard. A global
 * layout listener reads the window's visible frame. The first bottom it sees becomes
 * originalBottom, and the keyboard height is the shrink from that value. When the height changes,
 * adjustScroll scrolls so the view set by setView sits just above the keyboard, or scrolls back to
 * 0 when the keyboard is judged closed. Two children are allowed: the first is pinned to the
 * bottom and the second placed above it. The context must be an Activity; otherwise the cast
 * throws, the exception is swallowed and nothing is adjusted.
 */
package com.quatatec.get.live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.quatatec.getting.R;

/**
 * 举报、申诉控件自定义
 */
public class ReportKeyboardLayout extends RelativeLayout {
    /**
     * On-screen Y of focusedView the first time it is measured with a non-zero value. Later fit
     * checks use this cached value.
     */
    private int viewLocationY;
    /**
     * -1 means no layout pass has been recorded yet, so the first pass only stores a height.
     */
    private int lastKeyboardHeight = -1;
    private int keyboardHeight = -1;
    /*******************
     * 以上是记录软键盘的信息
     /** 以下信息是页面本身的信息 */
    private int scrollOffset;
    /**
     * Bottom of the visible frame on the first layout pass, taken as the keyboard-closed position.
     * 0 means it has not been captured yet.
     */
    protected int originalBottom = 0;
    private Context context;
    private View focusedView;

    public ReportKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        listenKeyboard();
    }

    /**
     * childCount is read before super.addView, so 0 means the first child is being added and 1 the
     * second. With two children already present, a third add throws.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int childCount = getChildCount();
        if (childCount > 1) { // 该ViewGroup最多包含两个子View
            throw new IllegalStateException("can host only one direct child");
        }
        super.addView(child, index, params); // do the actual adding
        if (childCount == 0) { // 第一个子View放在底部
            // A child without an id, such as View.NO_ID (-1), gets id_autolayout so that the
            // second child's ABOVE rule can refer to it.
            if (child.getId() < 0) {
                child.setId(R.id.id_autolayout);
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            child.setLayoutParams(lp);
        } else if (childCount == 1) {// 第二个子View放在第一个子View之上
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.addRule(RelativeLayout.ABOVE, R.id.id_autolayout);
            child.setLayoutParams(lp);
        }
    }

    public void setView(View focusedView) {
        this.focusedView = focusedView;
    }

    // 监听软键盘的弹出和收起
    private void listenKeyboard() {
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                try {
                    Rect r = new Rect();
                    ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    if (originalBottom == 0) {
                        originalBottom = r.bottom;
                    }
                    // For example, originalBottom 1920 and r.bottom 1100 give 820. That is more
                    // than 1920 / 3 = 640, so the keyboard counts as shown.
                    keyboardHeight = originalBottom - r.bottom;
                    // 判断软键盘的状态，打开或者关闭
                    boolean isKeyboardShown = keyboardHeight > originalBottom / 3;
                    // Scrolling is adjusted only when the height differs from the previous pass,
                    // and both branches below make the same call.
                    if (lastKeyboardHeight != -1) { // 已有上一次记录的高度
                        if (keyboardHeight != lastKeyboardHeight) {
                            if (keyboardHeight > 100) {
                                adjustScroll(keyboardHeight, isKeyboardShown);
                            } else {
                                adjustScroll(keyboardHeight, isKeyboardShown);
                            }
                        }
                    }
                    lastKeyboardHeight = keyboardHeight;
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        });
    }

    /**
     * 根据软键盘的状态，滚动布局使focusedView不被遮挡
     */
    private void adjustScroll(int keyboardHeight, boolean isKeyboardShown) {
        int[] location = new int[2];
        int y = 0;
        if (focusedView != null) {
            focusedView.getLocationOnScreen(location);
            y = location[1];
            if (viewLocationY == 0) {
                viewLocationY = y;
            }
        }
        // Scrolling is skipped when the space below the cached position is larger than the
        // keyboard. For example, 1920 - 600 - 100 = 1220 is more than 820, so nothing moves.
        if (focusedView != null && originalBottom - viewLocationY - focusedView.getHeight() > keyboardHeight && keyboardHeight > 0) {
            return;
        }
        if (y > keyboardHeight && isKeyboardShown) {
            // Scrolls by how far the view's bottom would pass the keyboard top. For example, y
            // 1500 with the keyboard top at 1920 - 820 = 1100 and height 100 gives 1500 - 1100 +
            // 100 = 500. With no focusedView, y stays 0 and this branch is not taken for a
            // positive height.
            scrollOffset = y - (originalBottom - keyboardHeight) + focusedView.getHeight();
            scrollTo(0, scrollOffset);
        } else if (!isKeyboardShown) {
            scrollTo(0, 0);
            scrollOffset = 0;
        }
    }

}

/*
 * Frame that slides a left menu in and out with horizontal drags. Child 0 is laid out just off the
 * left edge and child 1 covers the visible area, so scrolling the whole frame to a negative X
 * reveals the menu. onInterceptTouchEvent takes over clearly horizontal drags. onTouchEvent
 * follows the finger with scrollX held between -leftMenuWidth and 0. On release it settles at one
 * end through the Scroller, which computeScroll advances frame by frame, and posts EventMessage
 * 60001 to EventBus. At least two children must come from the inflated layout.
 */
package com.quatatec.get.live.widget;

import app.chat.EventBus;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import app.chat.EventMessage;

public class SlideMenu extends FrameLayout {
    private View leftMenu;
    private View contentView;
    //菜单宽高。
    private int leftMenuWidth;
    private int leftMenuHeight;
    /**
     * Child sizes are read in onSizeChanged and used by onLayout and the scroll clamps.
     */
    private int contentWidth;

    // 用来实现平滑滚动的Scroller对象
    private Scroller scroller;

    // 定义手指当前位置
    private float lastTouchX;
    private float lastTouchY;


    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fixed child order is what places child 0 as the menu and child 1 as the content.
        leftMenu = getChildAt(0);
        contentView = getChildAt(1);
    }


    /**
     * 该方法在onMeasure之后，在onMeasure方法中我们已经测量了每个孩子View的宽高。
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        //拿到每个子View的宽高
        leftMenuWidth = leftMenu.getMeasuredWidth();
        leftMenuHeight = leftMenu.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //这里我们把菜单放在内容页面左方，所以菜单绝对坐标为：-leftMenuWidth,0(-leftMenuWidth,top,0,top+leftMenuHeight);
        //内容页面，与菜单重叠，绝对坐标：0,0（0,top,contentWidth,top+leftMenuHeight);
        leftMenu.layout(-leftMenuWidth, 0, 0, leftMenuHeight);
        contentView.layout(0, 0, contentWidth, leftMenuHeight);
    }

    /**
     * 横向滑动距离足够大时拦截事件，交给自身的onTouchEvent处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float lastMoveDeltaX;
        float lastMoveDeltaY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                //事件继续向下传递
                break;
            case MotionEvent.ACTION_MOVE:
                float moveEventX = ev.getX();
                float moveEventY = ev.getY();
                lastMoveDeltaX = moveEventX - lastTouchX;
                lastMoveDeltaY = moveEventY - lastTouchY;
                // A move counts as horizontal when |dx| is more than three times |dy| and over 50
                // px. For example, dx 60 and dy 15 give 60 > 45 and 60 > 50, so the frame takes
                // the gesture.
                if (Math.abs(lastMoveDeltaX) > Math.abs(lastMoveDeltaY) * 3 && Math.abs(lastMoveDeltaX) > 50) {
                    System.out.println("deltaX " + lastMoveDeltaX + " deltaY " + lastMoveDeltaY);
                    //继续调用自身的touch事件
                    return true;
                }
                break;
            default:
                break;
        }
        // A move that is not taken over is left to FrameLayout, so children keep getting the
        // events.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 手指滑动时菜单也要滑动，所以响应滑动事件，使菜单左右滑动。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int scrollX;
        float moveOffsetX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //这里谨防边界溢出，当菜单滑动到极限位置时，以最大位置作为基点移动菜单。
                float moveX = ev.getX();
                // lastTouchX still holds the down position after an intercept, so the first move
                // handled here applies the whole drag so far. Dragging right gives a positive
                // offset, which lowers scrollX and shows more menu.
                moveOffsetX = moveX - lastTouchX;
                scrollX = (int) (getScrollX() - moveOffsetX);
                if (scrollX < -leftMenuWidth) {
                    scrollX = -leftMenuWidth;
                }
                if (scrollX > 0) {
                    scrollX = 0;
                }
                // Values in (-50, 0] snap to 0, so for example -30 becomes 0 and the first 50 px
                // of opening drag leave the content still.
                if (scrollX > -50) {
                    scrollX = 0;
                }
                scrollTo(scrollX, 0);
                lastTouchX = moveX;
                break;
            case MotionEvent.ACTION_UP:
                int currentX = getScrollX();
                // The release settles at the nearer end. For example, with leftMenuWidth 600,
                // scrollX -200 ≥ -300 goes to 0 through openMenu, and -400 goes to -600 through
                // closeMenu.
                if (currentX >= -leftMenuWidth / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 使用Scroller实现平滑的滚动，Scroller的使用主要由三步：
     * 1.设置Scroller的滚动偏移量。
     * 2.执行一次平滑滚动，调用computeScrollOffset()刷新滚动位置，调用scrollTo(mScroller.getCurrX(),mScroller.getCurrY());
     * 3.在computeScroll中循环执行，直到滑动效果执行完成。
     */
    public void openMenu() {
        // Animates back to scrollX 0 over 100 ms, which hides the menu off the left edge, and
        // posts argument 0. invalidate starts the computeScroll loop.
        scroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0, 100);
        EventMessage msg = new EventMessage(60001, 0);
        EventBus.post(msg);
        invalidate();
    }

    private void closeMenu() {
        // Animates to -leftMenuWidth, which shows the whole menu, and posts argument 1.
        scroller.startScroll(getScrollX(), 0, -leftMenuWidth - getScrollX(), 0, 100);
        EventMessage msg = new EventMessage(60001, 1);
        EventBus.post(msg);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Each frame while the Scroller runs, the current position is applied and another redraw
        // is requested. The loop ends once the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}

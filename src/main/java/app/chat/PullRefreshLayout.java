/*
 * Wraps one scrollable child so that dragging past its top edge pulls out a header that triggers a
 * refresh, and dragging past its bottom edge pulls out a footer that triggers load-more. Touches
 * are intercepted once vertical travel exceeds the touch slop. onTouchEvent then scales each move
 * by offsetRadio, and onPullMove either translates a trigger or forwards the gesture to the
 * content. On release, a pull past the threshold settles there and calls the RefreshListener. The
 * caller must then call finishRefresh or finishLoadMore to collapse the trigger and reset its
 * state.
 */
package app.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class PullRefreshLayout extends FrameLayout {
    /**
     * With a TOP position the trigger stays still and only the content slides to uncover it. With
     * BOTTOM the trigger starts outside the bounds and moves together with the content. Header and
     * footer constants share the values 1 and 2.
     */
    public static final int POSITION_HEADER_TOP = 1;
    public static final int POSITION_HEADER_BOTTOM = 2;
    public static final int POSITION_FOOTER_TOP = 1;
    public static final int POSITION_FOOTER_BOTTOM = 2;
    private FrameLayout headerContainer;
    private int headerPosition = POSITION_HEADER_BOTTOM;
    /**
     * Translation in pixels the header must reach to start refreshing. It also caps the pull
     * fraction. When it is zero or less, onMeasure fills it from the header container's measured
     * height.
     */
    private float startRefreshDistance = 0;
    /**
     * PENDING means the current gesture may pull and report progress. REFRESHING means the
     * listener was called and finishRefresh is awaited. NONE means idle.
     */
    private static final int HEADER_PENDING = 1;
    private static final int HEADER_REFRESHING = 2;
    private static final int HEADER_NONE = 3;
    private RefreshTrigger headerView;
    private int headerState = HEADER_NONE;
    private View contentView;
    /**
     * The view whose vertical scrollability decides whether a drag goes to the content or pulls a
     * trigger.
     */
    private View scrollTarget;
    private FrameLayout footerContainer;
    private static final int FOOTER_PENDING = 1;
    private static final int FOOTER_REFRESHING = 2;
    private static final int FOOTER_NONE = 3;
    private RefreshTrigger footerView;
    private int footerPosition = POSITION_FOOTER_BOTTOM;
    /**
     * Set false by finishLoadMore(false). It blocks arming the footer and starting load-more until
     * finishRefresh sets it back to true.
     */
    private boolean loadMoreActive = true;
    private float startLoadMoreDistance = 0;
    private int footerState = FOOTER_NONE;
    private float lastTouchX;
    private float lastTouchY;
    private ValueAnimator footerAnimator;
    private ValueAnimator headerAnimator;
    private DefaultHeaderView defaultHeaderView;
    private DefaultFooterView defaultFooterView;
    private RefreshListener refreshListener;
    private float downY;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadEnabled = false;
    private float downX;
    /**
     * True once the content has received a synthesized down for the current gesture. Later moves
     * are then forwarded unchanged, and pulling a trigger must first send the content a cancel.
     */
    private boolean touchDispatched;
    /**
     * Divisor applied to finger travel: with 2, a 30px finger move translates a trigger by 15px.
     */
    private float offsetRadio = 2f;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        headerContainer = new FrameLayout(context);
        footerContainer = new FrameLayout(context);

        // Returns before creating the default triggers, so the layout editor shows only the
        // content.
        if (isInEditMode()) {
            return;
        }

        defaultHeaderView = new DefaultHeaderView(context);
        defaultFooterView = new DefaultFooterView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Exactly one child must be declared. The containers are added below, so this check must
        // run before those addView calls.
        if (getChildCount() != 1) {
            throw new RuntimeException("can only have one child widget");
        }

        contentView = getChildAt(0);
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();

        // The content is forced to fill the layout so that translating it reveals the trigger
        // beside or beneath it.
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;

        View child = contentView;
        scrollTarget = child;
        // If the child is a FrameLayout whose first child is a list, scrolling view, ScrollView or
        // WebView, that inner view is tested for scrolling. Otherwise the child itself is tested.
        if (child instanceof FrameLayout) {
            View nested = ((FrameLayout) child).getChildAt(0);
            if (nested instanceof AbsListView || nested instanceof ScrollingView
                    || nested instanceof ScrollView || nested instanceof WebView) {
                scrollTarget = nested;
            }
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Index 0 draws the container beneath the content, so in TOP mode it is revealed as the
        // content slides. Otherwise it is appended and drawn above the content.
        if (headerPosition == POSITION_HEADER_TOP) {
            addView(headerContainer, 0, params);
        } else {
            addView(headerContainer, params);
        }

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (footerPosition == POSITION_FOOTER_TOP) {
            addView(footerContainer, 0, params);
        } else {
            addView(footerContainer, params);
        }

        // Default triggers are used only when none was attached earlier. Attaching one also resets
        // the threshold from the trigger.
        if (headerView == null) {
            attachHeaderAt(defaultHeaderView, headerPosition);
        }

        if (footerView == null) {
            attachFooterAt(defaultFooterView, footerPosition);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the containers keeps the child count at one, so the check in onAttachedToWindow
        // passes again on reattach.
        removeView(headerContainer);
        removeView(footerContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Filled once from measurement: a 120px header container gives a 120px threshold unless a
        // positive value came from the trigger or a setter.
        if (startRefreshDistance <= 0) {
            startRefreshDistance = headerContainer.getMeasuredHeight();
        }

        if (startLoadMoreDistance <= 0) {
            startLoadMoreDistance = footerContainer.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int position_left = getPaddingLeft();
        int position_right = getPaddingRight();
        final int position_top = getPaddingTop();
        final int position_bottom = bottom - top - getPaddingBottom();
        // The content is laid out at padding plus margins with its measured size. Both triggers
        // are then placed relative to the content area's top and bottom.
        LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();

        int l = position_left + layoutParams.leftMargin;
        int t = position_top + layoutParams.topMargin;
        contentView.layout(l, t, l + width, t + height);

        layoutParams = (LayoutParams) headerContainer.getLayoutParams();
        width = headerContainer.getMeasuredWidth();
        height = headerContainer.getMeasuredHeight();

        if (headerPosition == POSITION_HEADER_TOP) {
            l = position_left + layoutParams.leftMargin;
            t = position_top + layoutParams.topMargin;
        } else {
            l = position_left + layoutParams.leftMargin;
            // For a 100px header with no padding, t is -100, so the header spans -100 to 0 and a
            // 100px translation brings it fully into view.
            t = position_top + layoutParams.topMargin - headerContainer.getMeasuredHeight();
        }
        headerContainer.layout(l, t, l + width, t + height);

        layoutParams = (LayoutParams) footerContainer.getLayoutParams();
        width = footerContainer.getMeasuredWidth();
        height = footerContainer.getMeasuredHeight();

        if (footerPosition == POSITION_FOOTER_TOP) {
            l = position_left + layoutParams.leftMargin;
            // In TOP mode the footer sits inside the bottom edge, covered by the content.
            // Otherwise it starts at the bottom edge, just outside the visible area.
            t = position_bottom - layoutParams.bottomMargin - footerContainer.getMeasuredHeight();
        } else {
            l = position_left + layoutParams.leftMargin;
            t = position_bottom - layoutParams.bottomMargin;
        }
        footerContainer.layout(l, t, l + width, t + height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down records the start point, arms idle triggers and stops any settle animation. A move
        // takes over the gesture once vertical travel exceeds the slop, after which the content
        // only sees what is forwarded to it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDispatched = false;
                downX = ev.getX();
                downY = ev.getY();
                // Only an idle trigger becomes PENDING. One that is already REFRESHING keeps that
                // state, so it gets no pull progress during the refresh.
                if (headerState == HEADER_NONE) {
                    headerState = HEADER_PENDING;
                    headerView.onPullStart(this);
                }
                if (footerState == FOOTER_NONE && loadMoreActive) {
                    footerState = FOOTER_PENDING;
                    footerView.onPullStart(this);
                }
                // Listeners are removed before cancel so the cancelled settle animation's end
                // callback cannot start a refresh or a load-more.
                if (headerAnimator != null && headerAnimator.isStarted()) {
                    headerAnimator.removeAllListeners();
                    headerAnimator.cancel();
                }
                if (footerAnimator != null && footerAnimator.isStarted()) {
                    footerAnimator.removeAllListeners();
                    footerAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (contentView == null) {
                    return false;
                }

                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only vertical distance counts, so horizontal drags of any length stay with the
                // children. With a slop of 8, a 5px vertical move is not intercepted.
                if (Math.abs(ev.getY() - downY) < touchSlop) {
                    return false;
                }

                // Seeding the last position here makes the first move in onTouchEvent measure from
                // the interception point rather than from the down point.
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that was never taken over still settles a trigger the down left
                // partly open.
                onTouchRelease(ev);
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float dy;
        float y;
        float x;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down only reaches here when no child consumed it.
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();

                dy = y - lastTouchY;
                lastTouchX = x;
                lastTouchY = y;

                // Math.rint rounds half to even, so with a ratio of 2 a 3px move gives 2 and a 1px
                // move gives 0. A zero delta takes the forwarding path in onPullMove.
                float deltaY = (float) Math.rint(dy / offsetRadio);

                onPullMove(deltaY, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchRelease(event);
                return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Forwards the gesture to the content. On the first call in a gesture it rewrites the passed
     * event into a DOWN shifted by the slop plus distance against the direction of travel, then
     * dispatches a MOVE copy at the real point, so the content sees enough travel to scroll.
     * Example: y 500, slop 8, distance -10 gives a down at 518 and a move at 500.
     */
    private void sendTouchToContent(MotionEvent event, float distance) {
        if (touchDispatched) {
            contentView.dispatchTouchEvent(event);
        } else {
            // The copy is taken before setLocation so the MOVE keeps the real coordinates.
            MotionEvent e = MotionEvent.obtain(event);
            if (distance > 0) {
                event.setLocation(event.getX(), event.getY() - ViewConfiguration.get(getContext
                        ()).getScaledTouchSlop() - distance);
            } else if (distance < 0) {
                event.setLocation(event.getX(), event.getY() + ViewConfiguration.get(getContext
                        ()).getScaledTouchSlop() - distance);
            }
            event.setAction(MotionEvent.ACTION_DOWN);
            contentView.dispatchTouchEvent(event);

            e.setAction(MotionEvent.ACTION_MOVE);
            contentView.dispatchTouchEvent(e);
            e.recycle();

            touchDispatched = true;
        }
    }

    /**
     * A pulled header has a positive translation and a pulled footer a negative one.
     */
    public boolean isHeaderPulled() {
        return getHeaderTransY() > 0;
    }

    public boolean isFooterPulled() {
        return getFooterTransY() < 0;
    }

    /**
     * An open trigger takes priority and follows the finger both ways. Only when neither trigger
     * is open does the direction of the delta choose between footer, header and content.
     */
    private void onPullMove(float deltaY, MotionEvent ev) {
        if (isHeaderPulled()) {
            // keep moving the header
            if (deltaY != 0) {
                moveHeader(getHeaderTransY() + deltaY, ev);
            }
        } else if (isFooterPulled()) {
            // keep moving the footer
            if (deltaY != 0) {
                moveFooter(getFooterTransY() + deltaY, ev);
            }
        } else {
            if (deltaY < 0) {
                // An upward move scrolls the content while it can still scroll down or while
                // load-more is disabled.
                if (canScrollDown() || !loadMoreEnabled) {
                    // send touch to origin view
                    sendTouchToContent(ev, deltaY);
                } else {
                    // With auto-load, loading starts as soon as the footer begins to move, without
                    // waiting for release past the threshold.
                    if (autoLoadEnabled) {
                        startLoadingMore();
                    }
                    // start pulling the footer
                    moveFooter(getFooterTransY() + deltaY, ev);
                }
            } else if (deltaY > 0) {
                if (canScrollUp() || !this.refreshEnabled) {
                    sendTouchToContent(ev, deltaY);
                } else {
                    // start pulling the header
                    moveHeader(getHeaderTransY() + deltaY, ev);
                }
            } else {
                sendTouchToContent(ev, deltaY);
            }
        }
    }

    /**
     * Cancels any gesture the content is running, so the content stops scrolling while the header
     * moves.
     */
    protected void moveHeader(float ty, MotionEvent ev) {
        if (touchDispatched) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            contentView.dispatchTouchEvent(ev);
            touchDispatched = false;
        }

        // interrupt the pull down
        if (ty < 0) {
            // Pushing past closed clamps the header at 0 and hands the movement back to the
            // content, which then scrolls instead.
            sendTouchToContent(ev, ty);
            ty = 0;
        }

        // With ty 60 and a threshold of 120 the fraction is 0.5. Any ty of 120 or more reports 1.
        float fraction = ty / startRefreshDistance;
        fraction = fraction > 1.0f ? 1.0f : fraction;
        if (headerView != null && headerState == HEADER_PENDING) {
            headerView.onPullChange(this, fraction);
        }

        // TOP moves only the content. A position of 3 moves only the header container. Otherwise
        // both move by the same amount.
        if (headerPosition == POSITION_HEADER_TOP) {
            contentView.setTranslationY(ty);
        } else if (headerPosition == 3) {
            headerContainer.setTranslationY(ty);
        } else {
            headerContainer.setTranslationY(ty);
            contentView.setTranslationY(ty);
        }
    }

    protected void moveFooter(float ty, MotionEvent ev) {
        if (touchDispatched) {
            // A copy carries the cancel, so the caller's event keeps its action for the forwarding
            // below.
            MotionEvent cEvent = MotionEvent.obtain(ev);
            cEvent.setAction(MotionEvent.ACTION_CANCEL);
            contentView.dispatchTouchEvent(cEvent);
            cEvent.recycle();
            touchDispatched = false;
        }

        // interrupt the pull up
        if (ty > 0) {
            sendTouchToContent(ev, ty);
            ty = 0;
        }

        // The footer translation is negative, so it is negated: ty -45 with a threshold of 90
        // gives 0.5.
        float fraction = -ty / startLoadMoreDistance;
        fraction = fraction > 1.f ? 1.f : fraction;
        if (footerView != null && footerState == FOOTER_PENDING && loadMoreActive) {
            footerView.onPullChange(this, fraction);
        }
        if (footerPosition == POSITION_FOOTER_TOP) {
            contentView.setTranslationY(ty);
        } else if (footerPosition == 3) {
            footerContainer.setTranslationY(ty);
        } else {
            footerContainer.setTranslationY(ty);
            contentView.setTranslationY(ty);
        }
    }

    /**
     * Forwards the release to the content if it had a gesture. Then the open trigger either
     * settles at the threshold and starts its action, or springs back to 0.
     */
    private void onTouchRelease(MotionEvent event) {
        if (touchDispatched) {
            sendTouchToContent(event, 0);
        }

        // header
        if (isHeaderPulled()) {
            final float contentTy = getHeaderTransY();
            // With a threshold of 120, a release at 150 animates 150 to 120 and then refreshes. A
            // release at 80 animates back to 0 with no refresh.
            if (contentTy >= startRefreshDistance) {
                animateHeader(contentTy, startRefreshDistance, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        startRefreshing();
                    }
                });
            } else {
                animateHeader(contentTy, 0, null);
            }
        } else if (isFooterPulled()) {
            // footer should go back
            final float contentTy = getFooterTransY();
            // The values are negated because a pulled footer's translation is negative: -100
            // against a threshold of 90 starts loading.
            if (-contentTy >= startLoadMoreDistance) {
                animateFooter(contentTy, -startLoadMoreDistance, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        startLoadingMore();
                    }
                });
            } else {
                animateFooter(contentTy, 0, null);
            }
        }
    }

    /**
     * Reads the translation of whichever view moves in the current mode. TOP reads the content's
     * translation.
     */
    private float getHeaderTransY() {
        if (headerPosition == POSITION_HEADER_TOP) {
            return contentView.getTranslationY();
        } else if (headerPosition == 3) {
            return headerContainer.getTranslationY();
        } else {
            return headerContainer.getTranslationY();
        }
    }

    private float getFooterTransY() {
        if (footerPosition == POSITION_FOOTER_TOP) {
            return contentView.getTranslationY();
        } else if (footerPosition == 3) {
            return footerContainer.getTranslationY();
        } else {
            return footerContainer.getTranslationY();
        }
    }

    /**
     * A single animator is reused. Clearing its listeners each time means only the latest
     * completion callback runs. Each 300ms frame moves the targets and reports progress while the
     * footer is PENDING.
     */
    private void animateFooter(float fromY, float toY, Animator.AnimatorListener listener) {
        // animate the content and/or the footer view
        View[] targets;
        if (footerPosition == POSITION_FOOTER_TOP) {
            targets = new View[]{contentView};
        } else if (footerPosition == 3) {
            targets = new View[]{footerContainer};
        } else {
            targets = new View[]{contentView, footerContainer};
        }

        final View[] finalTargets = targets;
        if (footerAnimator == null) {
            footerAnimator = new ValueAnimator();
        }
        footerAnimator.setFloatValues(fromY, toY);
        footerAnimator.setDuration(300);
        footerAnimator.removeAllListeners();
        footerAnimator.removeAllUpdateListeners();
        if (listener != null) {
            footerAnimator.addListener(listener);
        }
        footerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ty = (float) animation.getAnimatedValue();
                for (int i = 0; i < finalTargets.length; i++) {
                    finalTargets[i].setTranslationY(ty);
                }

                // Uses the same fraction as moveFooter, so the trigger's progress follows the
                // spring-back.
                float fraction = -ty / startLoadMoreDistance;
                fraction = fraction > 1.f ? 1.f : fraction;
                if (footerView != null && footerState == FOOTER_PENDING && loadMoreActive) {
                    footerView.onPullChange(PullRefreshLayout.this, fraction);
                }
            }
        });
        footerAnimator.start();
    }

    /**
     * Mirrors animateFooter for the header, with a positive translation and the refresh threshold.
     */
    private void animateHeader(float fromY, float toY, Animator.AnimatorListener listener) {
        // animate the content and/or the header view
        View[] targets;
        if (headerPosition == POSITION_HEADER_TOP) {
            targets = new View[]{contentView};
        } else if (headerPosition == 3) {
            targets = new View[]{headerContainer};
        } else {
            targets = new View[]{contentView, headerContainer};
        }

        final View[] finalTargets = targets;
        if (headerAnimator == null) {
            headerAnimator = new ValueAnimator();
        }
        headerAnimator.setFloatValues(fromY, toY);
        headerAnimator.setDuration(300);
        headerAnimator.removeAllListeners();
        headerAnimator.removeAllUpdateListeners();
        if (listener != null) {
            headerAnimator.addListener(listener);
        }
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ty = (float) animation.getAnimatedValue();
                for (int i = 0; i < finalTargets.length; i++) {
                    finalTargets[i].setTranslationY(ty);
                }
                float fraction = ty / startRefreshDistance;
                fraction = fraction > 1.f ? 1.f : fraction;
                if (headerView != null && headerState == HEADER_PENDING) {
                    headerView.onPullChange(PullRefreshLayout.this, fraction);
                }
            }
        });
        headerAnimator.start();
    }

    /**
     * Repeated calls while refreshing do nothing, so onRefresh fires once until finishRefresh
     * resets the state.
     */
    private void startRefreshing() {
        if (headerState == HEADER_REFRESHING) {
            return;
        }
        headerState = HEADER_REFRESHING;
        if (headerView != null) {
            headerView.onRefreshStart(this);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadingMore() {
        // Also skipped after finishLoadMore(false), until finishRefresh reactivates load-more.
        if (footerState == FOOTER_REFRESHING || !loadMoreActive) {
            return;
        }
        footerState = FOOTER_REFRESHING;
        if (footerView != null) {
            footerView.onRefreshStart(this);
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public void setHeaderView(RefreshTrigger headerView) {
        attachHeader(headerView, POSITION_HEADER_BOTTOM, null);
    }

    public void attachHeaderAt(RefreshTrigger headerView, int position) {
        attachHeader(headerView, position, null);
    }

    /**
     * Ignores a null trigger or one without a view. Otherwise it replaces the container's contents
     * and takes the threshold from the trigger. A non-positive value leaves the onMeasure fallback
     * in effect.
     */
    public void attachHeader(RefreshTrigger headerView, int position, LayoutParams params) {
        if (headerView == null || headerView.getRefreshView() == null) {
            return;
        }

        this.headerView = headerView;
        this.headerPosition = position;
        startRefreshDistance = headerView.getStartRefreshDistance();
        headerContainer.removeAllViews();
        if (params != null) {
            headerContainer.addView(headerView.getRefreshView(), params);
        } else {
            headerContainer.addView(headerView.getRefreshView());
        }
    }

    public void setFooterView(RefreshTrigger footerView) {
        attachFooter(footerView, POSITION_FOOTER_BOTTOM, null);
    }

    public void attachFooterAt(RefreshTrigger footerView, int position) {
        attachFooter(footerView, position, null);
    }

    public void attachFooter(RefreshTrigger footerView, int position, LayoutParams params) {
        if (footerView == null || footerView.getRefreshView() == null) {
            return;
        }

        this.footerPosition = position;
        this.footerView = footerView;
        startLoadMoreDistance = footerView.getStartRefreshDistance();
        footerContainer.removeAllViews();
        if (params != null) {
            footerContainer.addView(footerView.getRefreshView(), params);
        } else {
            footerContainer.addView(footerView.getRefreshView());
        }
    }

    public DefaultHeaderView getDefaultHeaderView() {
        return defaultHeaderView;
    }

    public DefaultFooterView getDefaultFooterView() {
        return defaultFooterView;
    }

    /**
     * Only the field changes. Drawing order was fixed when the container was added in
     * onAttachedToWindow, so a later change affects layout and translation but not which view
     * draws on top.
     */
    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public void setFooterPosition(int footerPosition) {
        this.footerPosition = footerPosition;
    }

    public void setStartRefreshDistance(float startRefreshDistance) {
        this.startRefreshDistance = startRefreshDistance;
    }

    public void setStartLoadMoreDistance(float startLoadMoreDistance) {
        this.startLoadMoreDistance = startLoadMoreDistance;
    }

    public void setOffsetRadio(float radio) {
        offsetRadio = radio;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnabled = refreshEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnabled = loadMoreEnable;
    }

    public void setAutoLoadEnable(boolean isAuto) {
        autoLoadEnabled = isAuto;
    }

    /**
     * Passes the flag to the footer and stores it. If loading was in progress, the footer returns
     * to idle and collapses after 200ms.
     */
    public void finishLoadMore(boolean loadMoreActive) {
        if (contentView == null) {
            return;
        }

        this.loadMoreActive = loadMoreActive;
        if (footerView != null) {
            footerView.onRefreshFinish(this, loadMoreActive);
        }

        if (footerState == FOOTER_REFRESHING) {
            // The state is reset inside the delayed task, so a second call within 200ms still sees
            // REFRESHING and posts another collapse.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    footerState = FOOTER_NONE;
                    animateFooter(getFooterTransY(), 0, null);
                }
            }, 200);
        }
    }

    /**
     * Always reactivates load-more, even when no refresh was running.
     */
    public void finishRefresh() {
        if (contentView == null) {
            return;
        }

        if (headerView != null) {
            headerView.onRefreshFinish(this, true);
        }

        loadMoreActive = true;

        // The header collapses 200ms later and becomes idle only if it was refreshing.
        if (headerState == HEADER_REFRESHING) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    headerState = HEADER_NONE;
                    animateHeader(getHeaderTransY(), 0, null);
                }
            }, 200);
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Below API 14, a list counts as scrolled when its first visible item is past 0 or its first
     * child's top is above the padding. Other views use canScrollVertically(-1) or a positive
     * scrollY. Newer APIs use canScrollVertically(-1) alone. A null target returns false, so the
     * header can always be pulled.
     */
    private boolean canScrollUp() {
        if (scrollTarget == null) {
            return false;
        }

        boolean ret;
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollTarget;
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                ret = scrollTarget.canScrollVertically(-1) || scrollTarget
                        .getScrollY() > 0;
            }
        } else {
            ret = scrollTarget.canScrollVertically(-1);
        }
        return ret;
    }

    private boolean canScrollDown() {
        if (scrollTarget == null) {
            return false;
        }
        // A positive direction asks whether the content can scroll further toward its end.
        return scrollTarget.canScrollVertically(1);
    }

    /**
     * onRefresh and onLoadMore each fire once per started action, from startRefreshing and
     * startLoadingMore.
     */
    public interface RefreshListener {
        void onRefresh(PullRefreshLayout refreshLayout);

        void onLoadMore(PullRefreshLayout refreshLayout);
    }
}

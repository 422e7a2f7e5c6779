package com.quatatec.commonbase.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The root view of every base screen: a title bar (back button, centred title, right buttons) over a
 * content area that shows one of the screen's layout, its empty view or its error view.
 */
public class BaseLayout extends FrameLayout {
    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    private final RelativeLayout titleBar;
    private final ImageView leftButton;
    private final TextView centerTitle;
    private final LinearLayout rightLayout;
    private final FrameLayout contentFrame;
    private View contentView, emptyView, errorView;
    private boolean titleBarCover;
    private OnInterceptTouchEventListener interceptListener;

    public BaseLayout(Context context) {
        super(context);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(Color.WHITE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setVisibility(GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(48), dp(48));
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleBar.addView(leftButton, lp);

        centerTitle = new TextView(context);
        centerTitle.setTextSize(17);
        centerTitle.setTextColor(Color.BLACK);
        centerTitle.setTypeface(Typeface.DEFAULT_BOLD);
        centerTitle.setSingleLine(true);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(centerTitle, lp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(rightLayout, lp);
        updateContentMargin();
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void updateContentMargin() {
        LayoutParams lp = (LayoutParams) contentFrame.getLayoutParams();
        lp.topMargin = titleBarCover || titleBar.getVisibility() != VISIBLE ? 0 : dp(48);
        contentFrame.setLayoutParams(lp);
    }

    private View replace(View old, View view) {
        if (old != null) contentFrame.removeView(old);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view.setVisibility(GONE);
            contentFrame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setContentView(View view) {
        contentView = replace(contentView, view);
        showContentView();
    }

    public void setEmptyView(View view) {
        emptyView = replace(emptyView, view);
    }

    public void setErrorView(View view) {
        errorView = replace(errorView, view);
    }

    private void show(View shown) {
        for (View v : new View[]{contentView, emptyView, errorView}) {
            if (v != null) v.setVisibility(v == shown ? VISIBLE : GONE);
        }
    }

    public void showContentView() {
        show(contentView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView() {
        show(errorView);
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? VISIBLE : GONE);
        updateContentMargin();
    }

    public void setTitleBarCover(boolean cover) {
        titleBarCover = cover;
        updateContentMargin();
    }

    public void setTitleBarBackground(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    public void setCenterTitle(CharSequence title) {
        centerTitle.setText(title);
    }

    public void setCenterTitle(CharSequence title, int colorResId) {
        centerTitle.setText(title);
        centerTitle.setTextColor(getResources().getColor(colorResId));
    }

    public void setLeftButton(int resId, OnClickListener listener) {
        leftButton.setImageResource(resId);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void hideLeftButton() {
        leftButton.setVisibility(GONE);
    }

    public void addRightButton(View view, LinearLayout.LayoutParams params) {
        rightLayout.addView(view, params);
    }

    public View addRightButton(int layoutResId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, rightLayout, false);
        rightLayout.addView(view);
        return view;
    }

    public ImageView addRightButton(int resId, int widthDp, int heightDp, int marginRightDp) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(widthDp), dp(heightDp));
        lp.rightMargin = dp(marginRightDp);
        rightLayout.addView(view, lp);
        return view;
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptListener != null && interceptListener.onInterceptTouchEvent(ev)) return true;
        return super.onInterceptTouchEvent(ev);
    }
}

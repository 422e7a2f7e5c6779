/*
 * Supplies a load-more footer for the SmartRefreshLayout library: it inflates a layout holding one
 * image and plays a frame animation in that image while loading. The layout calls onStartAnimator
 * when loading begins, which loads and starts the animation. It calls onFinish when loading ends,
 * which loads the drawable again and stops it. The other callbacks are empty or return fixed
 * values, so dragging, colours, horizontal drag and the no-more-data state leave the view
 * unchanged.
 */
package com.quatatec.get.live.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.quatatec.getting.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DefindFooter extends FrameLayout implements RefreshFooter {

    private ImageView loadingImage;
    /**
     * Kept from the constructor and used only to look up the animation drawable in the two
     * animator callbacks.
     */
    private Context context;

    public DefindFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefindFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to the footer itself; because
        // initView runs from the constructor, loadingImage is set before any callback can reach
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.component_footer,this);
        loadingImage = view.findViewById(R.id.img);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.DEFAULT;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        // The cast requires the resource to be an animation drawable; a drawable is fetched each
        // time and placed in the image before start is called on it.
        AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.refresh_loading_down);
        loadingImage.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        AnimationDrawable animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.refresh_loading_down);
        loadingImage.setImageDrawable(animationDrawable);
        // The drawable stopped here is the one just fetched and set into the image, which replaces
        // the one started in onStartAnimator.
        animationDrawable.stop();
        // Returning 0 asks the layout for no extra delay before it finishes the footer.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that this footer does not take on a no-more-data display.
        return false;
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
       
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

}

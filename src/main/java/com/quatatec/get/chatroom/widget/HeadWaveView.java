/*
 * Draws a pulsing ring effect: while running, a posted task adds a circle every mSpeed
 * milliseconds, and each circle grows from the initial radius toward the maximum radius over
 * mDuration milliseconds while its alpha falls. onDraw drops circles older than mDuration and
 * redraws about every 10 ms while any remain, so stop() lets existing circles finish while
 * stopImmediately() clears them at once. The creation task ends itself once more than two whole
 * seconds have passed since the last start() call. Circle reads the outer view's radii, duration
 * and interpolator live, so changing them also changes circles already on screen.
 */
package com.quatatec.get.chatroom.widget;

import app.chat.Logger;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * 声波效果view
 */

public class HeadWaveView extends View {
    /**
     * 开始创建圆圈的时间，超过一定时间后立即停止动画
     */
    private long mStartCreateTime;
    /**
     * 持续时间
     */
    private long mDuration = 1800;
    /**
     * 创建新圆圈的时间间隔
     */
    private int mSpeed = 800;
    /**
     * 圆圈最大半径占view一半的比率
     */
    private float mMaxRadiusRate = 0.85f;
    /**
     * 最大半径
     */
    private float mMaxRadius;
    /**
     * 初始半径
     */
    private float mInitialRadius;
    /**
     * 绘制圆圈画笔
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 是否正在运行
     */
    private boolean mIsRunning;
    /**
     * 紧密排列的圆圈
     */
    private List<Circle> mCircleList = new ArrayList<>();
    /**
     * Time of the last circle actually added; newCircle compares against it to skip creations
     * closer together than mSpeed.
     */
    private long mLastCreateTime;
    /**
     * Shared by every Circle for both radius growth and alpha fade; setInterpolator replaces null
     * with a linear one.
     */
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * 是否设置了maxRadius
     */
    private boolean mMaxRadiusSet;
    /**
     * 创建新圆圈
     */
    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                // Whole seconds since start(); long division means creation stops only once at
                // least 3000 ms have passed, e.g. 2999 ms gives 2 and creation continues.
                long time= Math.abs(mStartCreateTime - System.currentTimeMillis()) / 1000;
                Logger.log("time"+time);
                if(time>2){
                    stopImmediately();
                }else{
                    newCircle();
                    // Re-posts itself on the view's handler, so circles keep coming every mSpeed
                    // ms until stop or the time limit clears mIsRunning.
                    postDelayed(mCreateCircle, mSpeed);
                }
            }
        }
    };

    public HeadWaveView(Context context) {
        super(context);
    }

    public HeadWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 画笔
     */
    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!mMaxRadiusSet) {
            // Derived only when no explicit max was set, e.g. 200x300 with rate 0.85 gives 85 px;
            // setMaxRadiusRate therefore takes effect only from the next size change.
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2.0f;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    /**
     * 颜色
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 开始声波动画
     */
    public void start() {
        // Refreshed on every call, even when already running, which extends the two-second
        // creation window.
        mStartCreateTime=System.currentTimeMillis();
        if (!mIsRunning) {
            mIsRunning = true;
            // Runs the first creation synchronously; later ones come from the post inside the
            // runnable.
            mCreateCircle.run();
        }
    }

    /**
     * 停止声波动画,把所有圆圈绘制完
     */
    public void stop() {
        // Only the flag is cleared: the runnable sees it on its next post and stops re-posting,
        // while onDraw keeps animating existing circles until they expire.
        mIsRunning = false;
    }

    /**
     * 立即停止声波动画，所有圆圈都停止绘制，包括还没有绘制完的
     */
    public void stopImmediately() {
        mIsRunning = false;
        //删除所有圆圈
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float currentRadius = circle.getCurrentRadius();
            // A circle is drawn until mDuration ms after its creation, then removed through the
            // iterator so the list can change during the loop.
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                //根据进度算颜色
                float progress = (currentRadius - mInitialRadius) == 0 ? 1 : currentRadius - mInitialRadius;
                progress = progress / (mMaxRadius - mInitialRadius);
                int startColor = 0x4FE68E;
                int endColor = 0x1CB88F;
                // Progress toward the max radius picks a color between the two fixed values; the
                // RGB bits are then repacked with Color.rgb, which makes the color fully opaque
                // before any alpha is applied.
                int currentColor = (int) new ArgbEvaluator().evaluate(progress, startColor, endColor);
                int currentRed = (currentColor & 0xff0000) >> 16;
                int currentGreen = (currentColor & 0xff00) >> 8;
                int currentBlue = currentColor & 0xff;
                int color = Color.rgb(currentRed, currentGreen, currentBlue);
                mPaint.setColor(color);
                // The fade alpha is set only past 10% of the growth.
                if (progress > 0.1) {
                    mPaint.setAlpha(circle.getAlpha());
                }
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, mPaint);
            } else {
                //大于限定时间 从列表移除
                iterator.remove();
            }
        }
        //只要圆还存在，就一直刷新界面
        if (mCircleList.size() > 0) {
            // Keeps redrawing about every 10 ms while any circle remains; once the list is empty,
            // drawing stops until newCircle invalidates again.
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    /**
     * 创建新圆圈
     */
    private void newCircle() {
        long createTime = System.currentTimeMillis();
        // Skips creation if the last circle is under mSpeed ms old, so an extra call cannot double
        // up circles.
        if (createTime - mLastCreateTime < mSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();
        mLastCreateTime = createTime;
    }

    /**
     * 动画从开始到结束的变化速率
     */
    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    /**
     * 圆
     */
    class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        /**
         * 透明度
         */
        int getAlpha() {
            float fraction = 1.0f * (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            // Alpha falls from 255 toward 0 as the radius grows; at the halfway radius with linear
            // interpolation it is (int) 127.5 = 127.
            return (int) (255 - mInterpolator.getInterpolation(fraction) * 255);
        }

        /**
         * 半径
         */
        float getCurrentRadius() {
            // E.g. 900 ms into an 1800 ms duration gives progress 0.5 and, with the linear
            // interpolator, a radius halfway between initial and max.
            float progress = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(progress) * (mMaxRadius - mInitialRadius);
        }

    }
}

/*
 * Draws a circular countdown ring around a scaled icon and shrinks the view away when the count
 * runs out. Making the view visible with a count of 0 or less restarts the count at maxCount, and
 * tickHandler then lowers it once per tickDelay, recomputing sweepAngle and redrawing. When the
 * count reaches 1, a shrink animation runs, FinishListener.onStart fires as it starts, and the
 * view hides itself at the end or on cancel. Becoming GONE resets the count, recycles the icon
 * bitmap and calls FinishListener.onFinish. Detaching removes pending ticks and cancels a running
 * animation.
 */
package com.quatatec.get.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quatatec.getting.R;

import app.chat.CategoryConfig;
import app.chat.DensityUtils;
import app.chat.ViewAnimations;

public class CircleNumberProgress extends View {

    private int trackColor;
    private float circleSize;
    private float strokeWidth;
    private int textColor;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private int centerX;
    private int centerY;
    private float arcRadius;
    private int countdown;

    private final int tickMessage = 1;
    RectF arcBounds;
    private int maxCount = 100;
    Bitmap iconBitmap;
    float iconOffset = 0;
    /**
     * Integer division spreads CategoryConfig.requestTimeout over maxCount ticks; from 100 down to
     * 1 there are 99 ticks, so the ring empties in about 99 times this delay.
     */
    long tickDelay = CategoryConfig.requestTimeout / maxCount;

    /**
     * The progress arc in degrees is countdown / maxCount * 360; for example, a count of 75 gives
     * 270 degrees.
     */
    float sweepAngle = 0;
    AnimatorSet animatorSet;
    FinishListener finishListener;

    /**
     * This Handler has no looper argument, so it uses the looper of the thread that creates the
     * view. Each message lowers the count by one and either schedules the next tick or starts the
     * exit animation.
     */
    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case tickMessage:
                    countdown--;
                    // The arc is drawn one last time at this count before the shrink animation
                    // starts, and no further tick is posted.
                    if (countdown <= 1) {
                        sweepAngle = (float) countdown / maxCount * 360;
                        invalidate();
                        // The exit animation sets the view to GONE, which triggers the GONE branch
                        // of onVisibilityChanged and therefore FinishListener.onFinish.
                        animatorSet = ViewAnimations.shrinkOut(CircleNumberProgress.this);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                if (finishListener != null) {
                                    finishListener.onStart();
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                super.onAnimationCancel(animation);
                                setVisibility(GONE);
                            }
                        });
                        animatorSet.start();
                    } else {
                        sweepAngle = (float) countdown / maxCount * 360;
                        invalidate();
                        tickHandler.sendEmptyMessageDelayed(tickMessage, tickDelay);
                    }
                    break;
            }
        }

    };

    public void setmOnFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        void onStart();

        void onFinish(String type);

    }

    public CircleNumberProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    /**
     * Attributes are read by position in the TasksCompletedView styleable array; missing values
     * fall back to 80 px size, 10 px stroke and fixed colours.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TasksCompletedView, 0, 0);

        circleSize = attributes.getDimension(1, 80);
        strokeWidth = attributes.getDimension(3, 10);
        trackColor = attributes.getColor(0, 0x55555555);
        textColor = attributes.getColor(2, 0xffffffff);
        attributes.recycle();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#FF0000"));
        fillPaint.setStyle(Paint.Style.FILL);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#38F4F6F9"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#FFC556"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth + 1);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setARGB(255, 255, 255, 255);
        // The text size follows circleSize: with the default of 80 it is 80 / 2 - 6 = 34.
        textPaint.setTextSize(circleSize / 2 - 6);

    }

    /**
     * iconBitmap and arcBounds are only created in the VISIBLE branch of onVisibilityChanged, so
     * drawing depends on that branch having run. The arc starts at -90 degrees, which is the top
     * of the circle, and sweeps clockwise.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint  = new Paint();
        canvas.drawBitmap(iconBitmap, iconOffset, iconOffset, paint);
        if (countdown >= 0) {
            canvas.drawArc(arcBounds, -90, 360, false, trackPaint);  // Draw the track
            canvas.drawArc(arcBounds, -90, sweepAngle, false, progressPaint);       // Draw the arc
        }
    }

    /**
     * The method also runs when an ancestor's visibility changes, with visibility being the new
     * value. Only VISIBLE and GONE are handled; INVISIBLE leaves the state unchanged.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility) {
            case VISIBLE:
                centerX = getWidth() / 2;
                centerY = getHeight() / 2;

                arcRadius = circleSize + strokeWidth / 2;

                // 测试
                int centerX1 = DensityUtils.pxToDp(getContext(), centerX); // 圆心 x
                int circleSize1 = DensityUtils.pxToDp(getContext(), circleSize);
                int strokeWidth1 = DensityUtils.pxToDp(getContext(), strokeWidth); //宽度
                int arcRadius1 = DensityUtils.pxToDp(getContext(), arcRadius); //半径
                Log.e("asd", centerX1 + "");
                Log.e("asd", circleSize1 + "");
                Log.e("asd", strokeWidth1 + "");
                Log.e("asd", arcRadius1 + "");
                // The icon is 74 dp square, drawn at 11 dp from the corner, and the arc box spans
                // 4 to 92 dp. Both are centred at 48 dp (11 + 37 and 4 + 44), so the ring encloses
                // the icon.
                iconBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lianji_icon), DensityUtils.dp2px(getContext(), 74), DensityUtils.dp2px(getContext(), 74));
                iconOffset = DensityUtils.dp2px(getContext(), 11);
                arcBounds = new RectF();
                arcBounds.left = DensityUtils.dp2px(getContext(), 4);
                arcBounds.top = DensityUtils.dp2px(getContext(), 4);
                arcBounds.right = DensityUtils.dp2px(getContext(), 92);
                arcBounds.bottom = DensityUtils.dp2px(getContext(), 92);

                int tmp1 = DensityUtils.pxToDp(getContext(), arcBounds.left);
                int tmp2 = DensityUtils.pxToDp(getContext(), arcBounds.top);
                int tmp3 = DensityUtils.pxToDp(getContext(), arcBounds.right);
                int tmp4 = DensityUtils.pxToDp(getContext(), arcBounds.bottom);
                Log.e("asd", tmp1 + "");
                Log.e("asd", tmp2 + "");
                Log.e("asd", tmp3 + "");
                Log.e("asd", tmp4 + "");


                // A new count starts only when none is in progress. Any stale tick is removed
                // first so that only one tick chain runs at a time.
                if (countdown <= 0) {
                    countdown = maxCount;
                    tickHandler.removeMessages(tickMessage);
                    tickHandler.sendEmptyMessageDelayed(tickMessage, tickDelay);
                }
                break;
            // The count is set to 0 so that the next VISIBLE restarts it. The bitmap is recycled
            // and set to null, and the VISIBLE branch decodes it again.
            case GONE:
                countdown = 0;
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    iconBitmap.recycle();
                    iconBitmap = null;
                }
                if (finishListener != null) {
                    finishListener.onFinish("");
                }
                break;
        }
    }

    /**
     * Removing every pending message stops the tick chain from touching a detached view. Resetting
     * the count lets a later show start from the full count.
     */
    @Override
    protected void onDetachedFromWindow() {
        tickHandler.removeCallbacksAndMessages(null);
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        countdown = 0;
        super.onDetachedFromWindow();
    }

    /**
     * Refills the ring to a full 360 degrees without posting a tick; if ticks are already running,
     * they continue counting down from 100.
     */
    public void resetProgress() {
        this.countdown = 100;
        sweepAngle = (float) countdown / maxCount * 360;
        invalidate();
    }


    /**
     * The scale factors are the new size divided by the old size on each axis; for example, a 100
     * px source scaled to 222 px uses 2.22. The result is a new filtered bitmap, and the source is
     * left as it is.
     */
    public static Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = (float) newWidth / width;
        float scaleY = (float) newHeight / height;
        matrix.postScale(scaleX, scaleY);
        Bitmap resizedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
        return resizedBitmap;
    }
}

/*
 * Draws a stroked circular progress arc inside a 35 dp square. setProgress turns a 0–1 fraction
 * into a sweep angle and invalidates the view so onDraw redraws it.
 */
package com.quatatec.get.trends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.chat.DensityUtils;

public class VoiceCircleView extends View {

    Paint paint = new Paint();
    private int sweepAngle;
    RectF arcBounds;

    public VoiceCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1DE5DA"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dp2px(2.0F));

        // Insetting by 1 dp, half the 2 dp stroke width, keeps the stroke, which is centred on the
        // arc path, inside the 35 dp box.
        float margin = DensityUtils.dp2px(1.0F);
        arcBounds = new RectF(margin, margin, DensityUtils.dp2px(35.0F) - margin, DensityUtils.dp2px(35.0F) - margin);

        sweepAngle = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcBounds, 0.0f, sweepAngle, false, paint);
    }

    public void setProgress(float progress) {
        // The cast truncates. For example, progress 0.5 gives a 180 degree half ring that starts
        // at the 3 o'clock position and runs clockwise.
        this.sweepAngle = (int) (360f * progress);
        invalidate();
    }
}

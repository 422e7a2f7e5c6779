package com.quatatec.get.view.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The letter index at the side of the singer list: touching a letter shows it large and tells the listener. */
public class SideIndexBar extends View {
    private static final String[] INDEX = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnIndexChangedListener {
        void onIndexChanged(String letter, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlayTextView;
    private OnIndexChangedListener listener;
    private int navigationBarHeight;
    private int current = -1;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Keeps the letters above the navigation bar. */
    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        overlayTextView = overlay;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return (float) (getHeight() - navigationBarHeight) / INDEX.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        for (int i = 0; i < INDEX.length; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF4050") : Color.parseColor("#727375"));
            canvas.drawText(INDEX[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / itemHeight());
        index = Math.max(0, Math.min(INDEX.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != current) {
                    current = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEX[index]);
                    }
                    if (listener != null) listener.onIndexChanged(INDEX[index], index);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (overlayTextView != null) overlayTextView.setVisibility(GONE);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

package com.quatatec.get.view.planetcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.chat.BaseCloudAdapter;
import app.chat.PlanetTag;

/** The adapter's items as planets on a turning sphere; far ones are smaller and dimmer; a drag turns it by hand. */
public class TagCloudView extends ViewGroup implements Runnable {
    private static final float AUTO_STEP = 0.004f;

    public interface OnTagInitListener {
        void onTagInit(List<PlanetTag> tags);
    }

    private final List<PlanetTag> tags = new ArrayList<>();
    private final List<float[]> points = new ArrayList<>();
    private BaseCloudAdapter adapter;
    private OnTagInitListener onTagInitListener;
    private boolean touching;
    private float lastX, lastY;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseCloudAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataSetChanged(this::initTags);
        initTags();
    }

    public void setOnTagInitListener(OnTagInitListener listener) {
        onTagInitListener = listener;
    }

    public List<PlanetTag> getTagList() {
        return tags;
    }

    /** True stops the sphere's own turning (while the user looks at something else). */
    public void setOnTouch(boolean touching) {
        this.touching = touching;
        removeCallbacks(this);
        if (!touching) postDelayed(this, 16);
    }

    private void initTags() {
        removeAllViews();
        tags.clear();
        points.clear();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.createView(getContext(), i, this);
            addView(view);
            tags.add(new PlanetTag(view, adapter.getItem(i)));
            // spread evenly over the sphere (Fibonacci lattice)
            double y = count == 1 ? 0 : 1 - 2.0 * i / (count - 1);
            double r = Math.sqrt(1 - y * y);
            double phi = i * Math.PI * (3 - Math.sqrt(5));
            points.add(new float[]{(float) (Math.cos(phi) * r), (float) y, (float) (Math.sin(phi) * r)});
        }
        requestLayout();
        if (onTagInitListener != null) post(() -> onTagInitListener.onTagInit(tags));
    }

    private void rotate(float aroundY, float aroundX) {
        double cy = Math.cos(aroundY), sy = Math.sin(aroundY), cx = Math.cos(aroundX), sx = Math.sin(aroundX);
        for (float[] p : points) {
            float x = (float) (p[0] * cy + p[2] * sy);
            float z = (float) (-p[0] * sy + p[2] * cy);
            float y = (float) (p[1] * cx - z * sx);
            p[2] = (float) (p[1] * sx + z * cx);
            p[0] = x;
            p[1] = y;
        }
        requestLayout();
    }

    @Override
    public void run() {
        if (touching) return;
        rotate(AUTO_STEP, AUTO_STEP / 2);
        postDelayed(this, 16);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = Math.max(1, Math.min(getWidth(), getHeight()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                rotate((event.getX() - lastX) / size * 2, (event.getY() - lastY) / size * 2);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, Math.max(height, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2;
        for (int i = 0; i < tags.size(); i++) {
            View view = tags.get(i).getView();
            float[] p = points.get(i);
            int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
            float radius = Math.min(cx, cy) - Math.max(w, h) / 2f;
            int x = (int) (cx + p[0] * radius), y = (int) (cy + p[1] * radius);
            view.layout(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
            float depth = (p[2] + 1) / 2;
            view.setScaleX(0.6f + 0.8f * depth);
            view.setScaleY(0.6f + 0.8f * depth);
            view.setTranslationZ(depth);
            float alpha = 0.3f + 0.7f * depth;
            tags.get(i).setAlpha(alpha);
            adapter.setItemAlpha(view, i, alpha);
        }
    }
}

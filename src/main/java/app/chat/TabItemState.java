/*
 * Mutable holder for one tab item's transform and colour. It keeps offsets, scale, pivot, alpha
 * and an ARGB colour stored as four floats in 0..1, plus the view and a free tag. setAlpha keeps
 * the alpha field and the colour's alpha channel in step, and toArgb packs the float colour into
 * an int.
 */
package app.chat;

import android.graphics.Color;
import android.view.View;

/**
 * 保存TabItem的状态信息.
 * 缩放和平移后的 {@link #offsetX} & {@link #offsetY} & {@link #scale}
 * 改变颜色后的 {@link #color}
 *
 */
public class TabItemState {


    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float scale;
    private int index;
    private float alpha;
    private float pivotX;
    private float pivotY;

    private float[] color;
    private View view;
    private Object tag;

    public TabItemState() {
        this(0, 0, 0, 1.0f, 0);
    }

    public TabItemState(int index) {
        this(0, 0, 0, 1.0f, index);
    }

    public TabItemState(float offsetX, float offsetY, float offsetZ, float scale, int index) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.pivotX = 0;
        this.pivotY = 0;
        // The default colour is fully opaque with each RGB channel at 0.5; the alpha field is not
        // set here, so getAlpha returns 0 until setAlpha is called.
        this.color = new float[]{1f, 0.5f, 0.5f, 0.5f};
        this.scale = scale;
        this.index = index;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public float getOffsetZ() {
        return offsetZ;
    }

    public void setOffsetZ(float offsetZ) {
        this.offsetZ = offsetZ;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }


    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Also writes color[0], so the next toArgb call uses this alpha.
        color[0] = alpha;
    }

    public int getIndex() {
        return index;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }


    /**
     * 设置color值。这个值为ARGB
     *
     * @param cs 长度范围为[0,4]
     */
    public void setColor(float[] cs) {
        if (cs != null) {
            // Copies right-aligned into the four channels, so a shorter array overwrites the
            // trailing ones: a 3-element array replaces RGB and keeps alpha, and more than 4
            // elements makes arraycopy throw.
            System.arraycopy(cs, 0, this.color, this.color.length - cs.length, cs.length);
        }
    }

    /**
     * 把{@link #color}转换成为ARGB格式的值
     */
    public int toArgb() {
        int a[] = new int[4];
        for (int i = 0; i < 4; i++) {
            // Each channel is multiplied by 255 and truncated, so 0.5 gives 127, not 128.
            a[i] = (int) (color[i] * 0xFF);
        }
        // Color.argb takes alpha, red, green and blue in that order, which matches the layout of
        // color.
        return Color.argb(a[0], a[1], a[2], a[3]);
    }

    /**
     * 设置状态信息的tag
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 返回状态信息的tag
     */
    public Object getTag() {
        return tag;
    }
}

/*
 * Draws outlined text by painting the text twice in onDraw. The first pass uses the outer color
 * with a 3-pixel FILL_AND_STROKE. The second pass uses the inner color with zero stroke width on
 * top. Colors come from constructor arguments or styled attributes. Each pass sets the color by
 * writing TextView's private mCurTextColor through reflection and also on the shared paint.
 */
package com.quatatec.get.chatroom.widget;

import com.quatatec.getting.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

import app.chat.TextFontHelper;

/**
 * 有一定描边的TextView
 */
public class StrokeTextView extends android.support.v7.widget.AppCompatTextView {
    int mOuterColor;
    int mInnerColor;
    boolean isFont = true;

    /**
     * Only the two programmatic constructors apply the DIN bold italic font. In both, the outline
     * color comes before the text color.
     */
    public StrokeTextView(Context context, int mTextOutLineColor, int mTextOutLineTextColor) {
        super(context);
        mInnerColor = mTextOutLineTextColor;
        mOuterColor = mTextOutLineColor;
        TextFontHelper.applyDinBoldItalic(this);

    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Indices 0–2 refer to the StrokeTextView styleable. The default 0xffffff has zero alpha,
        // so a missing color attribute draws transparent.
        mInnerColor = attributes.getColor(0, 0xffffff);
        mOuterColor = attributes.getColor(2, 0xffffff);
        isFont = attributes.getBoolean(1, true);
        attributes.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr, int mTextOutLineColor,
                          int mTextOutLineTextColor) {
        super(context, attrs, defStyleAttr);
        mInnerColor = mTextOutLineTextColor;
        mOuterColor = mTextOutLineColor;
        TextFontHelper.applyDinBoldItalic(this);
    }

    private boolean m_bDrawSideLine = true;
    // 指定是否描边
    public void setM_bDrawSideLine(boolean m_bDrawSideLine) {
        this.m_bDrawSideLine = m_bDrawSideLine;
        invalidate();
    }

    /**
     * Field initializers run after the super constructor, so this is TextView's own paint. Changes
     * here affect what super.onDraw draws.
     */
    TextPaint m_TextPaint = getPaint(); // 取巧，直接拿系统提供好的

    @Override
    protected void onDraw(Canvas canvas) {
        if(m_bDrawSideLine){
            // Writing the field directly bypasses setTextColor, which would invalidate the view
            // from inside onDraw.
            setTextColorUseReflection(mOuterColor);
            m_TextPaint.setStrokeWidth(3);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas);

            setTextColorUseReflection(mInnerColor);
            // With zero stroke, the second pass covers the glyph body. Only the extra 3 pixels of
            // the first pass remain visible as the edge.
            m_TextPaint.setStrokeWidth(0); // 设置外框宽度
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }

    // 通过反射，直接强制修改 mCurTextColor 字段的值，然后达到相应的效果
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // If the field lookup fails, the exception is only printed, and just the paint color
            // below is changed.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        m_TextPaint.setColor(color);
    }
}

package com.quatatec.get.view.verify;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.chat.TextChangeListeners;

/** A code input of a fixed number of digits, each shown in its own underlined cell; also the app's keyboard helpers. */
public class VerificationCodeEditText extends AppCompatEditText {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int figures = 4;
    private TextChangeListeners.TextChangeListener listener;

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) listener.onTextRange(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onText(s);
            }
        });
    }

    public void setFigures(int figures) {
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    public int getFigures() {
        return figures;
    }

    public void setOnVerificationCodeChangedListener(TextChangeListeners.TextChangeListener listener) {
        this.listener = listener;
    }

    public void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /** After an input dialog: the keyboard goes away. */
    public static void reset(Activity activity) {
        hideSoftInput(activity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / figures;
        float gap = cell / 8;
        CharSequence text = getText();
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < figures; i++) {
            boolean filled = text != null && i < text.length();
            linePaint.setColor(filled ? Color.parseColor("#333333") : Color.parseColor("#D9DADD"));
            canvas.drawLine(cell * i + gap, getHeight() - linePaint.getStrokeWidth(), cell * (i + 1) - gap, getHeight() - linePaint.getStrokeWidth(), linePaint);
            if (filled) canvas.drawText(String.valueOf(text.charAt(i)), cell * i + cell / 2, baseline, textPaint);
        }
    }
}

/*
 * A password field that paints its own content instead of the normal EditText text. With no input
 * it draws a hint string and a caret line; with input it draws one filled dot per character when
 * passwordVisible is false, or the plain text followed by a caret when it is true. setSee sets
 * that flag, and setCursorShown switches the caret between transparent and the line color, so
 * toggling it repeatedly makes the caret blink. Every draw also moves the selection to the end of
 * the text.
 */
package com.quatatec.get.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quatatec.getting.R;

import app.chat.DensityUtils;

public class PasswordEditText extends android.support.v7.widget.AppCompatEditText {

  private int textColor = Color.parseColor("#000000");
  private Paint dotPaint, textPaint, linePaint;
  private int lineColor = Color.parseColor("#2FABEE");
  /**
   * Chooses the onDraw branch once there is text: false draws dots, true draws the characters.
   */
  private boolean passwordVisible;
  /**
   * When true the caret line is painted transparent, when false in lineColor.
   */
  private boolean cursorOn;

  public PasswordEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    initPaints();
    // The platform caret is hidden because onDraw paints its own caret line.
    setCursorVisible(false);
  }

  /**
   * Makes the view focusable and takes focus before switching the input type, then moves the
   * selection to the end so typing continues after the existing text.
   */
  public void setSee(boolean passwordVisible) {
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus();
    this.passwordVisible = passwordVisible;
    if (passwordVisible) {
      this.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    } else {
      this.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
    this.setSelection(getText().toString().length());
  }

  /**
   * Only stores the flag and redraws; any blinking depends on the caller toggling it over time.
   */
  public void setCursorShown(boolean cursorOn) {
    this.cursorOn = cursorOn;
    invalidate();
  }

  public void showKeyboard(Context context) {
    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
  }

  private void initPaints() {
    dotPaint = new Paint();
    textPaint = new Paint();
    dotPaint.setAntiAlias(true);
    dotPaint.setDither(true);
    dotPaint.setColor(textColor);
    dotPaint.setStyle(Paint.Style.FILL);

    // Text size and line width are converted from sp and dp so they scale with screen density.
    textPaint.setTextSize(DensityUtils.sp2px(getContext(), 15.0F));
    textPaint.setColor(getResources().getColor(R.color.color_191A38_80));
    textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setColor(lineColor);
    linePaint.setStyle(Paint.Style.FILL);
    linePaint.setDither(true);
    linePaint.setStrokeWidth(DensityUtils.dp2px(2.0F));
  }

  /**
   * super.onDraw is never called, so the EditText's own text is not rendered and everything
   * visible comes from this method.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    // Pinning the selection to the end on every draw keeps the insertion point after the last
    // character even if the user taps inside the field.
    this.setSelection(getText().toString().length());
    if (getText().toString().length() == 0) {
      // PorterDuff CLEAR wipes the canvas to transparent, then the origin moves to the vertical
      // middle so the y values below are relative to that centre line.
      canvas.drawColor(getResources().getColor(R.color.color_191A38_7), PorterDuff.Mode.CLEAR);
      canvas.translate(0, getHeight() / 2);
      textPaint.setColor(getResources().getColor(R.color.color_191A38_30));
      // ascent is negative and descent positive, so half their absolute sum centres the glyphs on
      // the middle line; e.g. ascent -14 and descent 4 give 5, putting the baseline 5 px below
      // centre.
      float halfHeight = (Math.abs(textPaint.ascent() + textPaint.descent())) / 2;
      // The hint starts half the view height in from the left edge.
      canvas.drawText(getResources().getString(R.string.input_pwd), getHeight() / 2, halfHeight,
          textPaint);
      //光标的移动
      if (cursorOn) {
        linePaint.setColor(getResources().getColor(cn.udesk.R.color.transparent));
        // The caret sits at x = halfHeight and spans twice halfHeight above and below the centre
        // line.
        canvas.drawLine(halfHeight, -halfHeight * 2, halfHeight, halfHeight * 2, linePaint);
      } else {
        linePaint.setColor(lineColor);
        canvas.drawLine(halfHeight, -halfHeight * 2, halfHeight, halfHeight * 2, linePaint);
      }
      return;
    } else {
      if (!passwordVisible) {
        // The caret x follows the dot spacing of 4 dp plus 12 dp per character; e.g. three
        // characters put dots at 4, 16 and 28 dp and the caret at 40 dp.
        drawDots(canvas);
        float halfHeight = (Math.abs(textPaint.ascent() + textPaint.descent())) / 2;
        if (cursorOn) {
          linePaint.setColor(getResources().getColor(cn.udesk.R.color.transparent));
          canvas.drawLine(DensityUtils.dp2px(4.0F) + DensityUtils.dp2px(12.0F) * getText().toString().length(),
              -halfHeight * 4,
              DensityUtils.dp2px(4.0F) + DensityUtils.dp2px(12.0F) * getText().toString().length(),
              halfHeight * 4,
              linePaint);
        } else {
          linePaint.setColor(lineColor);
          canvas.drawLine(DensityUtils.dp2px(4.0F) + DensityUtils.dp2px(12.0F) * getText().toString().length(),
              -halfHeight * 4,
              DensityUtils.dp2px(4.0F) + DensityUtils.dp2px(12.0F) * getText().toString().length(),
              halfHeight * 4,
              linePaint);
        }
      } else {
        // Repeats the clear-and-centre setup of the empty state but draws the real text in the
        // darker color.
        canvas.drawColor(getResources().getColor(R.color.color_191A38_7), PorterDuff.Mode.CLEAR);
        canvas.translate(0, getHeight() / 2);
        textPaint.setColor(getResources().getColor(R.color.color_191A38_80));
        float halfHeight = (Math.abs(textPaint.ascent() + textPaint.descent())) / 2;
        canvas.drawText(getText().toString(), getHeight() / 2, halfHeight, textPaint);
        // The caret is placed after the measured text width, offset by the same half-height left
        // margin as the text.
        int textWidth = measureText(textPaint, getText().toString());
        if (cursorOn) {
          //光标的移动
          linePaint.setColor(getResources().getColor(cn.udesk.R.color.transparent));
          canvas.drawLine(getHeight() / 2 + textWidth, -halfHeight * 4, textWidth + getHeight() / 2,
              halfHeight * 4,
              linePaint);
        } else {
          linePaint.setColor(lineColor);
          canvas.drawLine(getHeight() / 2 + textWidth, -halfHeight * 4, textWidth + getHeight() / 2,
              halfHeight * 4,
              linePaint);
        }
      }
    }
  }

  /**
   * 计算字符串所占宽度
   *
   * @param paint 字符串的画笔
   * @param text 字符串
   */
  public static int measureText(Paint paint, String text) {
    // Adds the ceiling of each character's width, so the total can be slightly larger than the
    // true width; e.g. widths 7.2 and 7.9 give 8 + 8 = 16. Null or empty text returns 0.
    int width = 0;
    if (text != null && text.length() > 0) {
      int len = text.length();
      float[] widths = new float[len];
      paint.getTextWidths(text, widths);
      for (int j = 0; j < len; j++) {
        width += (int) Math.ceil(widths[j]);
      }
    }
    return width;
  }

  private void drawDots(Canvas canvas) {
    // One circle per character, radius 4 dp, centres 12 dp apart starting 4 dp from the left,
    // vertically at half the view height.
    for (int i = 0;
        i < getText().length();
        i++) {
      canvas.drawCircle(DensityUtils.dp2px(4.0F) + DensityUtils.dp2px(12.0F) * i, getHeight() / 2,
          DensityUtils.dp2px(4.0F),
          dotPaint);
    }
  }
}

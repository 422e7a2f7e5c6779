/*
 * Lays out a list of strings as tappable text chips that wrap into rows: the view itself is a
 * vertical LinearLayout holding horizontal row layouts separated by gap views. Styling and
 * spacings are read once from XML attributes in the constructor, which also fixes the usable row
 * width from the display width minus twice the left padding. setData rebuilds all rows from
 * scratch, measuring the current row as it grows to decide where to wrap. Each chip reports its
 * index and view to the current ItemSelectListener when tapped.
 */
package com.quatatec.commonservice.widget;

import com.quatatec.getting.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;


public class FlowSimpleView extends LinearLayout {
    private List<String> items = new ArrayList<>();
    /**
     * Defaults used when the XML leaves an attribute unset; spacing values are in dp and the text
     * size in sp.
     */
    private int textColor = Color.parseColor("#727375");
    private int textSize = 14;
    private int paddingMiddle = 12;
    private int paddingLeft = 12;
    private int paddingBottom = 12;
    private Context context;
    private int contentWidth;
    private int bgResId;

    /**
     * Same field that setOnSelectListener sets; it is read at tap time, so a listener set after
     * setData still reaches existing chips.
     */
    public ItemSelectListener itemSelectListener;

    public FlowSimpleView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public FlowSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        readAttributes(context, attrs);
        // Depends on readAttributes having run first, since paddingLeft may come from XML.
        // Example: a 1080 px display with paddingLeft 12 dp at density 3 gives 1080 - 36 * 2 =
        // 1008. The value is based on the display, not on this view's own measured width, and is
        // not recomputed later.
        contentWidth = getScreenWidth(this.context) - (dpToPx(this.context, paddingLeft) * 2);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.flowSimpleView);
        textColor = typedArray.getColor(R.styleable.flowSimpleView_text_color, textColor);
        textSize = typedArray.getInt(R.styleable.flowSimpleView_text_size, textSize);
        bgResId = typedArray.getResourceId(R.styleable.flowSimpleView_bg_selector, R.drawable.selector_flow_layout);
        // Spacings are read with getInt, so the XML gives plain integers that dpToPx later treats
        // as dp.
        paddingLeft = typedArray.getInt(R.styleable.flowSimpleView_padding_left, paddingLeft);
        paddingMiddle = typedArray.getInt(R.styleable.flowSimpleView_padding_middle, paddingMiddle);
        paddingBottom = typedArray.getInt(R.styleable.flowSimpleView_padding_bottom, paddingBottom);
        typedArray.recycle();
    }

    /**
     * 设置item项
     * @param items
     */
    public void setData(List<String> items){
        // A null list leaves existing chips untouched; an empty list clears every view and leaves
        // one empty row.
        if (items == null) {
            return;
        }
        removeAllViews();
        this.items.clear();
        // The items are copied, so later changes to the caller's list do not shift positions
        // reported to the listener.
        this.items.addAll(items);
        LinearLayout linearLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(linearLayout);
        for (int i = 0; i < this.items.size(); i ++) {
            TextView textView = createItemView(this.items.get(i));
            View view = new View(this.context);
            // A square spacer of paddingMiddle dp follows every chip, including the last one in a
            // row.
            view.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(this.context, paddingMiddle), dpToPx(this.context, paddingMiddle)));
            // The row is re-measured without constraints on each pass so its width includes every
            // chip and spacer added so far.
            linearLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            textView.measure(measureSpec, measureSpec);
            // Width the row would reach with this chip and its spacer. Example: contentWidth 1008,
            // row 900, chip 80, spacer 36 gives 1016 > 1008, so the chip starts a new row.
            int currentWidth = linearLayout.getMeasuredWidth() + textView.getMeasuredWidth() + dpToPx(this.context, paddingMiddle);
            // Start a new row once the current one would exceed the available width
            if (currentWidth > contentWidth) {
                View v = new View(this.context);
                // Gap view of paddingBottom dp placed in the vertical container between rows to
                // give vertical spacing.
                v.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(this.context, paddingBottom), dpToPx(this.context, paddingBottom)));
                linearLayout = new LinearLayout(this.context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                addView(v);
                addView(linearLayout);
            }
            // Index into items captured per chip, so callbacks map back to the list passed to
            // setData.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelect(position, textView);
                    }
                }
            });
            linearLayout.addView(textView);
            linearLayout.addView(view);
        }
    }



    /**
     * Every chip gets the same colour, size and background resource; single-line text keeps the
     * one-line width measured in setData accurate.
     */
    private TextView createItemView(String text){
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setBackground(getResources().getDrawable(bgResId));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setText(text);
        return textView;
    }

    private int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.
        return (int) (dp * density + 0.5f);
    }

    /**
     * onMeasure and onLayout only delegate to LinearLayout; the wrapping comes entirely from the
     * row structure built in setData.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setOnSelectListener(ItemSelectListener l) {
        this.itemSelectListener = l;
    }

    public interface ItemSelectListener {
        void onItemSelect(int position, TextView textView);
    }


}

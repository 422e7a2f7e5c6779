/*
 * Adds a half-dp gap beneath every row and paints it in the theme's section background colour. The
 * gap is drawn between rows, within the list's horizontal padding.
 */
package app.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.quatatec.getting.R;

public class SectionDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private float dividerHeight;

    public SectionDividerDecoration(Context context) {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cpSectionBackground, typedValue, true);
        dividerPaint.setColor(context.getResources().getColor(typedValue.resourceId));
        // 0.5 dp converted to pixels; on a 3x-density display this is 1.5, which becomes 1 when it
        // is used as the offset.
        dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The int cast truncates, so on a 1x screen 0.5 px becomes 0 and no gap is reserved, while
        // onDraw still paints a half-pixel band.
        outRect.bottom = (int) dividerHeight;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last attached child, so no divider is drawn under the bottom-most
        // visible row.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            canvas.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, dividerPaint);
        }
    }
}

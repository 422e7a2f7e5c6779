package app.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid gaps the size of a divider drawable, with the drawable drawn in the gap left of and
 * above each item.
 */
public class GridDividerDecoration extends SpaceItemDecoration {

    private final Drawable divider;

    public GridDividerDecoration(Context context, Drawable divider) {
        super(divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getLeftDecorationWidth(child);
            int top = manager.getTopDecorationHeight(child);
            if (left > 0) {
                divider.setBounds(child.getLeft() - left, child.getTop(), child.getLeft(), child.getBottom());
                divider.draw(c);
            }
            if (top > 0) {
                divider.setBounds(child.getLeft(), child.getTop() - top, child.getRight(), child.getTop());
                divider.draw(c);
            }
        }
    }
}

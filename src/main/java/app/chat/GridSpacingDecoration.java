/*
 * Adds 4 dp on every side of each item, so neighbouring items end up 8 dp apart and the outer
 * edges get 4 dp.
 */
package app.chat;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * The spacing is converted to pixels once, when the decoration is created.
     */
    private int spacing = DensityUtils.dp2px(4f);

    public GridSpacingDecoration() {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}

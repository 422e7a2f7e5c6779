package app.chat;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap between neighbouring items, none at the outer edges: {@code horizontal} pixels
 * between items side by side, {@code vertical} pixels between rows.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int column = 0;
        int row = position;
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = position % spanCount;
            row = position / spanCount;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            column = position;
            row = 0;
        }
        outRect.set(column > 0 ? horizontal : 0, row > 0 ? vertical : 0, 0, 0);
    }
}

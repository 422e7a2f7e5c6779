package app.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The tabs of a tab row, as EmptyTabAdapter fills them: their count, views, items and ids, and a tab while the pages scroll. */
public abstract class TabAdapter {
    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract void onTabScrolled(View view, int position, float positionOffset);

    public abstract int getItemId(int position);

    public abstract Object getItem(int position);
}

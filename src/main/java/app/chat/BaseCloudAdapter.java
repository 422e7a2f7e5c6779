package app.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Items of a TagCloudView: one view per item; notifyDataSetChanged makes the cloud build its tags again. */
public abstract class BaseCloudAdapter {
    private Runnable onDataSetChanged;

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract int getViewType(int position);

    public abstract View createView(Context context, int position, ViewGroup parent);

    /** Dims the item's view as it turns away (alpha 0..1). */
    public abstract void setItemAlpha(View view, int position, float alpha);

    public void setOnDataSetChanged(Runnable onDataSetChanged) {
        this.onDataSetChanged = onDataSetChanged;
    }

    public void notifyDataSetChanged() {
        if (onDataSetChanged != null) onDataSetChanged.run();
    }
}

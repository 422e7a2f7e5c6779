/*
 * A TabAdapter that reports zero tabs, returns null for views and items and 0 for ids, and ignores
 * tab scrolling.
 */
package app.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 空的{@link TabAdapter}
 */
public class EmptyTabAdapter extends TabAdapter {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        return null;
    }

    @Override
    public void onTabScrolled(View view, int position, float positionOffset) {

    }

    @Override
    public int getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

}

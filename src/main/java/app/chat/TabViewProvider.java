package app.chat;

import android.content.Context;
import android.view.View;

/**
 * Tabs of a ViewPagerIndicator: their count and views, the style of the selected mark, and how
 * a tab looks while it is selected by the given fraction.
 */
public interface TabViewProvider {

    int getTabCount();

    View getTabView(Context context, int index);

    TabStyle getIndicator(Context context);

    void onTabSelectPercentChanged(View view, int position, float selectPercent);
}

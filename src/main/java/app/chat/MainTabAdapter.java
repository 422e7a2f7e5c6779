/*
 * Provides the bottom-tab views for a tab bar through TabViewProvider. Each tab is inflated from
 * one layout, given its title and a normal/selected icon selector, and stored in tabViews so
 * selection changes can restyle every tab. When selection progress reaches 0.9, the chosen tab
 * hides its title and shows its dot, while the others get their titles back. The tab at index 3
 * holds the red dot toggled by showRedDot and hideRedDot. setTabData must run before any tab is
 * built.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.get.utils.SelectorUtil;
import com.quatatec.getting.R;

public class MainTabAdapter implements TabViewProvider {

    private String[] titles;
    private Drawable[] normalIcons;
    private Drawable[] selectedIcons;

    /**
     * There are five fixed slots, so an index of 5 or more throws. onTabSelectPercentChanged walks
     * all five, so each slot must already have been built by getTabView.
     */
    private View[] tabViews = new View[5];
    private View redDot;
    private LayoutInflater inflater;

    public MainTabAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setTabData(String[] titles, Drawable[] normalIcons, Drawable[] selectedIcons) {
        this.titles = titles;
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
    }

    @Override
    public View getTabView(Context context, int index) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.layout_main_tab_item, null);
        TextView textView = frameLayout.findViewById(R.id.tvTitle);
        textView.setText(titles[index]);
        SelectorUtil.addSelectorFromDrawable(normalIcons[index], selectedIcons[index], textView);

        // redDot is set only once tab 3 has been built; until then showRedDot and hideRedDot do
        // nothing.
        if (index == 3) {
            redDot = frameLayout.findViewById(R.id.tvRedDot);
        }
        tabViews[index] = frameLayout;
        return frameLayout;
    }

    @Override
    public TabStyle getIndicator(Context context) {
        return null;
    }

    @Override
    public int getTabCount() {
        return titles.length;
    }

    @Override
    public void onTabSelectPercentChanged(View view, int index, float scrolled) {
        // Progress below 0.9 changes nothing, so tabs restyle only once a move is nearly complete.
        if (scrolled >= 0.9f) {
            for (int i = 0; i < tabViews.length; i++) {
                View tabView = tabViews[i];
                TextView titleTv = tabView.findViewById(R.id.tvTitle);
                View selectDot = tabView.findViewById(R.id.tvSelectDot);
                if (i == index) {
                    titleTv.setText("");
                    selectDot.setVisibility(View.VISIBLE);
                } else {
                    titleTv.setText(titles[i]);
                    selectDot.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showRedDot() {
        if (redDot != null) {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    public void hideRedDot() {
        if (redDot != null) {
            redDot.setVisibility(View.GONE);
        }
    }
}

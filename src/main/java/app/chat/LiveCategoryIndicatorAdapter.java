/*
 * Supplies the tab titles for a MagicIndicator CommonNavigator, one image tab per category and no
 * indicator. Each tab first shows the category's unfocused icon, which Glide loads and sizes to
 * the height dp2px(28). Selecting a tab swaps in the focus icon, sets its left margin and reports
 * a click event chosen by the mode passed to setup. Tapping a tab moves the ViewPager. A view tag
 * on the icon records whether the tab is selected, so a Glide result that arrives late for the
 * unfocused icon is dropped instead of covering the focus icon.
 */
package app.chat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.get.main.bean.LiveCategoryBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCategoryIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Copy of the categories that the navigator reads through getCount and getTitleView;
     * setCategories replaces its whole content.
     */
    private List<LiveCategoryBean> categories = new ArrayList<>();
    /**
     * Picks the statistics event that onSelected reports: the live event when true, the party
     * event when false.
     */
    private boolean isLiveMode;
    private ViewPager viewPager;

    /**
     * Call this before any tab can be tapped, because selectPage reads viewPager on every click.
     */
    public void setup(boolean isLiveMode, ViewPager viewPager) {
        this.isLiveMode = isLiveMode;
        this.viewPager = viewPager;
    }

    /**
     * A null list is ignored and the current tabs stay; an empty list removes every tab. Copying
     * the items means later changes to the caller's list reach the tabs only through another call.
     */
    public void setCategories(List<LiveCategoryBean> data) {
        if (data != null) {
            categories.clear();
            categories.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * No indicator is supplied, so selection shows only through the icon swap and margin changes.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The navigator passes an index in the range 0 to getCount() - 1, so the lookup stays
        // within the list.
        final LiveCategoryBean category = categories.get(index);
        CommonPagerTitleView titleItemView = new CommonPagerTitleView(context);
        titleItemView.setContentView(createIndicatorView(context, category, index));
        // onEnter and onLeave are empty, so partial scroll progress changes nothing; only full
        // selection and deselection restyle the tab.
        titleItemView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                ImageView imageView = titleItemView.findViewById(R.id.indicator_icon_iv);
                // The TRUE tag is set before the load starts, so an unfocused-icon bitmap that is
                // still pending from loadIconInto sees the tab as selected and is discarded.
                imageView.setTag(R.id.indicator_icon_iv, Boolean.TRUE);
                ImageLoader.load(category.focusIconUrl, imageView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // When selected, the first tab gets a 12dp left margin, against 3.5dp when
                // deselected; every other tab keeps 2dp in both states.
                if (index == 0) {
                    params.leftMargin = DensityUtils.dp2px(12.0f);
                } else {
                    params.leftMargin = DensityUtils.dp2px(2.0f);
                }
                NormalStatisticsEvent baseStatistics;
                // Both events carry the same extensions, the category's liveTypeId as sort_id and
                // its typeName as sort_title, so the two modes differ only in the event.
                if (isLiveMode) {
                    baseStatistics = NormalStatisticsEvent.sort_home_live_click;
                } else {
                    baseStatistics = NormalStatisticsEvent.sort_home_party_click;
                }
                StatisticsUtils.reportClick(baseStatistics.setExtension("sort_id", category.liveTypeId, "sort_title", category.typeName));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                ImageView imageView = titleItemView.findViewById(R.id.indicator_icon_iv);
                // Resetting the tag to FALSE lets later Glide results from loadIconInto apply to
                // this icon again.
                imageView.setTag(R.id.indicator_icon_iv, Boolean.FALSE);
                ImageLoader.load(category.unFocusIconUrl, imageView);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (index == 0) {
                    params.leftMargin = DensityUtils.dp2px(3.5f);
                } else {
                    params.leftMargin = DensityUtils.dp2px(2.0f);
                }
            }
        });

        // The lambda captures the index parameter of getTitleView, so each tab always selects its
        // own page.
        titleItemView.setOnClickListener((view) -> {
            selectPage(index, view);
        });
        return titleItemView;
    }

    private void selectPage(int index, View view) {
        // Tapping the tab that is already current does nothing; the view argument is not used.
        if (index != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Builds the tab's content and starts the unfocused-icon load at once, so the first frame can
     * show the tab before the bitmap arrives.
     */
    private View createIndicatorView(Context context, LiveCategoryBean category, int index) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_live_indicator_view, null);
        ImageView imageView = itemView.findViewById(R.id.indicator_icon_iv);
        loadIconInto(imageView, category.unFocusIconUrl, index);
        return itemView;
    }

    /**
     * Loads url as a Bitmap and, when it arrives, sets the view's height to dp2px(28) and its
     * width from the bitmap's aspect ratio. The target is a raw SimpleTarget, so the resource is
     * cast to Bitmap.
     */
    private void loadIconInto(ImageView linearLayout, String url, final int index) {

        final ImageView imageView = linearLayout;
        Glide.with(linearLayout.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyBitmap((Bitmap) resource, transition);
                    }

                    public void applyBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Skips the bitmap when the tab is already selected, which keeps the focus
                        // icon set by onSelected in place.
                        if (Boolean.TRUE.equals(imageView.getTag(R.id.indicator_icon_iv))) {
                            return;
                        }
                        imageView.setImageBitmap(bitmap);
                        // Worked example: a 90×30 bitmap gives w_h = 3.0, so the width becomes 3 ×
                        // dp2px(28) while the height stays at dp2px(28).
                        float w_h = bitmap.getWidth() * 1.0f / bitmap.getHeight();
                        int height = DensityUtils.dp2px(28.0f);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        params.height = height;
                        params.width = (int) (w_h * height);
                        // Uses the same margins as onDeselected, so an icon that has just loaded
                        // matches the deselected layout.
                        params.leftMargin = index == 0 ? DensityUtils.dp2px(3.5f) : DensityUtils.dp2px(2f);
                    }
                });
    }
}
